/*
 * Pairs a device with one of its channels and uses the device's runtime type to answer whether it
 * is local and whether it needs a correction sub-player.
 */
package unnamed;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;

/**
 * A device with the channel one live-play window shows: a cloud device (DeviceInfoEx with its
 * CameraInfoEx) or a LAN device (LocalDevice with its LocalChannel).
 */
public class DeviceCameraInfo2 {
    private final IDeviceInfo deviceInfo;
    private final DeviceConfig cameraInfo;

    public DeviceCameraInfo2(IDeviceInfo deviceInfo, DeviceConfig cameraInfo) {
        this.deviceInfo = deviceInfo;
        this.cameraInfo = cameraInfo;
    }

    public IDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DeviceConfig getCameraInfo() {
        return cameraInfo;
    }

    public boolean isValid() {
        return deviceInfo != null && cameraInfo != null;
    }

    /** Any device that is not a cloud DeviceInfoEx is a LAN one. */
    public boolean isLocal() {
        // A null device also counts as local, because instanceof is false for null.
        return !(deviceInfo instanceof DeviceInfoEx);
    }

    public boolean isShared() {
        // Reads the channel directly, so call it only when isValid is true.
        return cameraInfo.isShared();
    }

    /** A cloud channel whose device corrects fisheye pictures plays with a correction sub-player. */
    public boolean hasSubPlayer() {
        // Only a cloud device whose support_fec value is exactly 1 qualifies; LAN devices never
        // do.
        return deviceInfo instanceof DeviceInfoEx && ((DeviceInfoEx) deviceInfo).getSupportValue("support_fec") == 1;
    }
}
