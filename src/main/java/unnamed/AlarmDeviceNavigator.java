/*
 * openDeviceDetail only hands the operational_fail text and the error code to Utils.showToast on
 * the given activity. The one instance is created when the class loads.
 */
package unnamed;

import android.app.Activity;

import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

/**
 * Tells the user why an alarm host refused a command on a peripheral, by the host's error code.
 */
public final class AlarmDeviceNavigator {
    public static final AlarmDeviceNavigator instance = new AlarmDeviceNavigator();

    private AlarmDeviceNavigator() {
    }

    public void openDeviceDetail(int errorCode, Activity activity) {
        Utils.showToast(activity, R.string.operational_fail, errorCode);
    }
}
