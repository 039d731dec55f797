/*
 * Sets a logged-in device's clock to the phone's local time when its ability set reports
 * login-timing support and at least ten minutes have passed since the last successful sync. It
 * holds the device's monitor throughout; DeviceAbilityParser.checkAbility takes the same monitor
 * again, which Java allows.
 */
package unnamed;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.elvoro.iVMS.entity.LocalDevice;
import com.videogo.util.LogUtil;

import java.util.Calendar;

public class DeviceTimeSync {
    private static final String TAG = DeviceTimeSync.class.getName();
    private static DeviceTimeSync instance = null;

    static synchronized DeviceTimeSync getInstance() {
        if (instance == null)
            instance = new DeviceTimeSync();
        return instance;
    }

    private DeviceTimeSync() {
    }

    /**
     * Returns without action for a null device, no session (userId below 0), a failed ability
     * check, missing support, or a sync less than 600000 ms ago. For example, a sync at 12:00
     * makes a call at 12:05 do nothing, and lets one at 12:10 proceed.
     */
    static void syncTime(LocalDevice device) {
        if (device == null) return;
        synchronized (device) {
            if (device.userId >= 0) {
                if (DeviceAbilityParser.checkAbility(device)/* 获取设备能力集 */) {
                    // 60 * 1000 * 10: 10分钟
                    boolean flag = System.currentTimeMillis() - device.lastUpdateTime >= 60 * 1000 * 10;
                    boolean bSupport = device.ability.supported;
                    //需要支持登录校时功能，并且距上次校时已满10分钟
                    if (!(bSupport && flag))
                        return;
                    Calendar calendar = Calendar.getInstance();
                    NET_DVR_TIME time = new NET_DVR_TIME();
                    // MONTH starts at 0, so 1 is added.
                    time.dwYear = calendar.get(Calendar.YEAR);
                    time.dwMonth = (1 + calendar.get(Calendar.MONTH));
                    time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
                    time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
                    time.dwMinute = calendar.get(Calendar.MINUTE);
                    time.dwSecond = calendar.get(Calendar.SECOND);
                    int timeCfgCommand = 119;
                    // Only a successful set updates lastUpdateTime, so after a failure the next
                    // call tries again instead of waiting ten minutes.
                    if (HCNetSDK.getInstance().NET_DVR_SetDVRConfig(device.userId, timeCfgCommand, -1, time)) {
                        device.lastUpdateTime = System.currentTimeMillis();
                        LogUtil.f(TAG, "校时成功,  月份： " + time.dwMonth);
                        return;
                    }
                    LogUtil.f(TAG, "校时失败， 错误码：" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                }
            }
        }
    }
}
