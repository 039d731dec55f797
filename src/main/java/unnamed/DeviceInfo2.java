/*
 * A two-call contract: refresh redraws the row, and destroy releases its views and host at the
 * end.
 */
package unnamed;

/**
 * One row of the device settings screen: it shows the host's device (refresh) and lets go of its
 * views and host when the screen closes (destroy).
 */
public interface DeviceInfo2 {
    void refresh();

    void destroy();
}
