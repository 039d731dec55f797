/*
 * Holds one device's info alongside its list of DeviceConfig entries, both public and stored
 * exactly as passed.
 */
package unnamed;

import com.videogo.device.IDeviceInfo;

import java.util.List;

public final class DeviceCameraBundle {

    public List<DeviceConfig> cameras;
    public IDeviceInfo deviceInfo;

    public DeviceCameraBundle(List<DeviceConfig> cameras,
                              IDeviceInfo deviceInfo) {
        this.cameras = cameras;
        this.deviceInfo = deviceInfo;
    }
}
