/*
 * Declares calls only; moves and presets name the stream by handle, and getLastError gives the
 * device's last error.
 */
package unnamed;

/**
 * PTZ of a live stream on a LAN device (PTZComponent): moves with a speed, presets, and the last
 * device error.
 */
public interface PtzController {

    boolean controlWithSpeed(int handle, boolean stop, int command, int speed);

    boolean setPreset(int handle, int command, int index);

    int getLastError();
}
