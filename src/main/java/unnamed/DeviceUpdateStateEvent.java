package unnamed;

/** Posted by DeviceManager3 whenever the upgrade task of a device (keyed by its serial) changes state. */
public class DeviceUpdateStateEvent {
    public final String key;
    public final DeviceUpgradeTask task;

    public DeviceUpdateStateEvent(String key, DeviceUpgradeTask task) {
        this.key = key;
        this.task = task;
    }
}
