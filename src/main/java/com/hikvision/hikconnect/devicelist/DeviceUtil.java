/*
 * Tells from the model string alone whether the device has a cable network port; any model
 * containing "-DB", in any case, has none.
 */
package com.hikvision.hikconnect.devicelist;

import android.text.TextUtils;

/** Facts about a device model that the add screens need. */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** Whether the model has a network port for a cable; doorbells ("DB" models) have none. */
    public static boolean isSupportNetWork(String model) {
        // A null or empty model gives true; for example "x-db1" upper-cases to "X-DB1", which
        // contains "-DB", so the result is false.
        return TextUtils.isEmpty(model) || !model.toUpperCase().contains("-DB");
    }
}
