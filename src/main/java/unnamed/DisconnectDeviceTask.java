/*
 * Runnable that disconnects one device and then clears its preconnect state, so the work can be
 * handed to another thread.
 */
package unnamed;

import com.videogo.device.DeviceInfoEx;

final class DisconnectDeviceTask implements Runnable {
    final DeviceManager2 deviceManager;
    final DeviceInfoEx device;

    DisconnectDeviceTask(DeviceManager2 deviceManager, DeviceInfoEx info) {
        this.deviceManager = deviceManager;
        device = info;
    }

    @Override
    public void run() {
        // With a null device the run does nothing.
        if (device != null) {
            try {
                // An exception from disconnect is printed and swallowed, so clearPreconnect below
                // still runs.
                device.disconnect(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            device.clearPreconnect();
        }
    }
}
