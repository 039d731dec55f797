/*
 * Holds, in one process-wide instance, the choices made while adding a device, read and written
 * through public fields. getInstance creates the instance lazily on first call, and startTime is
 * taken then, so logAddTime measures from that first call. The model checks test prefixes and
 * substrings of deviceModel.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.devicemgt.AddDeviceType;
import com.videogo.log.AppAddTimeEvent;

/**
 * 缓存添加设备时，用户选择的相关状态
 * */
public final class DeviceAddState {

    /** 设备验证码 */
    public String deviceCode = "";

    public String deviceId;

    /** 设备ssid */
    public String deviceSsid = "";

    public int step = 0;

    public int mode = 0;

    /** 设备类型 */
    public AddDeviceType deviceType = AddDeviceType.WIRELESS_IPC;

    private static DeviceAddState instance;

    /** 设备模型 */
    public String deviceModel;

    /** 设备名 */
    public String deviceName;

    private long startTime = System.currentTimeMillis();

    private long lastAddTime;

    private DeviceAddState() {
    }

    public static DeviceAddState getInstance() {
        if(instance == null) {
            instance = new DeviceAddState();
        }
        return instance;
    }

    /** 是否是CS系列设备 */
    public final boolean isCsDevice() {
        // && binds tighter than ||, so a W2S type counts as CS even when deviceModel is empty or
        // null.
        return !TextUtils.isEmpty(deviceModel) && deviceModel.startsWith("CS-") ||
                deviceType == AddDeviceType.W2S;
    }

    /** 是否是CV310或者CV248 */
    public final boolean isCv310OrCv248() {
        return !TextUtils.isEmpty(deviceModel) &&
                (deviceModel.contains("CS-CV310") ||
                        deviceModel.contains("CS-CV248"));
    }

    public final void logAddTime(final int pluginErrorCode) {
        this.lastAddTime = System.currentTimeMillis();
        // Whole seconds, truncated: 61500 ms elapsed gives 61.
        int addTime = (int) ((lastAddTime - startTime) / 1000);
        OblatixLog.log(new AppAddTimeEvent(addTime, pluginErrorCode));
    }

}
