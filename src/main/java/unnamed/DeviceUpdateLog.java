/*
 * Holds one firmware-update log record whose fields Gson writes under the names given in
 * @SerializedName. The constructor fills every field at once, and no method here changes them
 * afterwards.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.CommonEvent;

/**
 * One step of a firmware update as DeviceManager3 logs it: the task, its phase (1 check, 2
 * download, 3 upgrade, 4 reboot), the device type, firmware code, device key and result code.
 */
public class DeviceUpdateLog extends CommonEvent {

    @SerializedName("taskId")
    private String taskId;

    @SerializedName("phase")
    private int phase;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("firmwareCode")
    private String firmwareCode;

    @SerializedName("device")
    private String device;

    @SerializedName("result")
    private int result;

    public DeviceUpdateLog(String taskId, int phase, String deviceType, String firmwareCode, String device, int result) {
        // Every instance carries the fixed name "app_device_update". The six values are stored
        // exactly as passed, with no range or null checks.
        super("app_device_update");
        this.taskId = taskId;
        this.phase = phase;
        this.deviceType = deviceType;
        this.firmwareCode = firmwareCode;
        this.device = device;
        this.result = result;
    }
}
