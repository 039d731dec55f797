/*
 * Response bean holding a device's extended status, parsed with Gson-style @SerializedName keys.
 */
package com.videogo.pre.http.bean.device;

import com.google.gson.annotations.SerializedName;
import com.videogo.pre.http.bean.BaseResp;

public class QueryDeviceExtStatusResp extends BaseResp {

    @SerializedName("status")
    public DeviceExtStatusInfo deviceExtStatusInfo;

    public static class DeviceExtStatusInfo {
        /**
         * The JSON key mixes upper case and underscores, so it is mapped explicitly.
         */
        @SerializedName("Battery_WorkStatus")
        public String batteryWorkStatus;
    }
}
