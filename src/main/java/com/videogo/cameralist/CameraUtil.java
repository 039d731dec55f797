/*
 * Two sorting rules for the camera list. getDeviceCategory puts a device into one of five groups,
 * testing shared devices first, then alarm hosts and door stations, then multi-channel recorders,
 * then single cameras. compareTime orders fixed-format time strings newest first and puts empty
 * ones last.
 */
package com.videogo.cameralist;

import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;

/**
 * Rules the camera list sorts by.
 */
public class CameraUtil {

    /**
     * The group a device is listed in, in list order: 1 single cameras, 2 recorders (several
     * channels), 3 alarm hosts and door stations, 4 other devices, 5 devices shared by others.
     */
    public static int getDeviceCategory(DeviceInfoEx device) {
        // Sharing wins over every model test, so a shared recorder still lands in group 5.
        if (device.isShared()) {
            return 5;
        }
        DeviceModel model = device.getDeviceModel();
        if (model == DeviceModel.A1 || model == DeviceModel.A1C || model == DeviceModel.DOORDSK
                || "SCP".equals(device.deviceCategory)) {
            return 3;
        }
        // The channel count is tested before the IPC check, so an IPC-model device with 4 channels
        // is listed as a recorder (2).
        if (device.getChannelNum() > 1 || model == DeviceModel.NVR || model == DeviceModel.N1
                || model == DeviceModel.R1 || model == DeviceModel.R2) {
            return 2;
        }
        // A device of an unlisted model with exactly one channel is a single camera (1); with 0
        // channels it falls to 4.
        if (model == DeviceModel.IPC || device.getChannelNum() == 1) {
            return 1;
        }
        return 4;
    }

    /**
     * Orders times written "yyyy-MM-dd HH:mm:ss" newest first; a missing time goes last.
     */
    public static int compareTime(String time1, String time2) {
        if (TextUtils.isEmpty(time1)) {
            return TextUtils.isEmpty(time2) ? 0 : 1;
        }
        if (TextUtils.isEmpty(time2)) {
            return -1;
        }
        // Both strings have the same fixed-width layout, so plain string order matches time order;
        // reversing the arguments makes the later time sort first, e.g. "…10:00:00" before
        // "…09:00:00".
        return time2.compareTo(time1);
    }
}
