/*
 * Reads and switches a device's alarm outputs through the SDK. loadAlarmOutputs connects and reads
 * the on/off status of every output. It builds one entry per output with a default name, replaces
 * that name with the device's configured one where it can be read, and swaps the result into the
 * device's output list. setAlarmOutput switches one output on or off. Both stop early with error
 * 5600 when there is no network. After a connection, each path that returns schedules the device
 * logout through logoutAfterDelay3.
 */
package unnamed;

import android.content.res.Resources;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMOUTCFG_V30;
import com.hikvision.netsdk.NET_DVR_ALARMOUTSTATUS_V30;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.base.ByteArrayUtil;
import com.elvoro.iVMS.base.NetStatusUtil;
import com.elvoro.iVMS.entity.LocalDevice;
import com.videogo.util.LogUtil;

import java.util.ArrayList;

public final class OutputAlarmBusinessImpl implements OutputAlarmBusiness {
    /**
     * Created by getInstance on first use and shared by every caller afterwards.
     */
    private static OutputAlarmBusinessImpl instance = null;

    public static OutputAlarmBusiness getInstance() {
        if (instance == null) {
            instance = new OutputAlarmBusinessImpl();
        }
        return instance;
    }

    private OutputAlarmBusinessImpl() {
    }

    @Override
    public final boolean loadAlarmOutputs(LocalDevice localDevice) {
        int errorCode;
        if (!NetStatusUtil.isNetworkConnected()) {
            errorCode = 5600;
            AppErrorManager.getInstance().setLastError(errorCode);
            return false;
        }

        // A failed connection returns false without setting an error here.
        boolean connected = DeviceLoginManager.getInstance().connectDevice(localDevice);

        if (!connected) {
            return false;
        }
        // One call fills the status of all outputs. Below, an Output[index] value greater than
        // zero is read as on.
        NET_DVR_ALARMOUTSTATUS_V30 alarmOutStatus = new NET_DVR_ALARMOUTSTATUS_V30();
        if (!HCNetSDK.getInstance().NET_DVR_GetAlarmOut_V30(localDevice.userId, alarmOutStatus)) {
            errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AppErrorManager.getInstance().setLastError(errorCode);
            DeviceLoginManager.getInstance().logoutAfterDelay3(localDevice);
            return false;
        }
        LogUtil.f("OutputAlarmBusiness", "OutputAlarm count " + localDevice.flags);
        // flags is used as the output count. Zero or less returns true and leaves outputAlarms as
        // it was.
        if (localDevice.flags <= 0) {
            DeviceLoginManager.getInstance().logoutAfterDelay3(localDevice);
            return true;
        }
        int count = localDevice.flags;
        int index = 0;
        ArrayList<LocalDevice.OutputAlarmConfig> alarmConfigs = new ArrayList<>();
        // The default name is the kAlarmOutput string, a space and the zero-based index, so output
        // 2 gets that text followed by " 2".
        while (index < count) {
            StringBuilder sb = new StringBuilder();
            Resources resources = CustomApplication.getInstance().getResources();
            int resId = R.string.kAlarmOutput;
            sb.append(resources.getString(resId));
            sb.append(" ");
            sb.append(index);
            String name = sb.toString();
            alarmConfigs.add(new LocalDevice.OutputAlarmConfig(index, alarmOutStatus.Output[index] > 0, name));
            index++;
        }
        for (LocalDevice.OutputAlarmConfig outputAlarmConfig : alarmConfigs) {
            NET_DVR_ALARMOUTCFG_V30 alarmOutCfg = new NET_DVR_ALARMOUTCFG_V30();
            // Command 1026 reads one output's configuration, addressed by its index. When the read
            // fails, the default name built in the loop above stays.
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(localDevice.userId, 1026, outputAlarmConfig.outputIndex, alarmOutCfg)) {
                StringBuilder lengthLog = new StringBuilder("OutputAlarmBusiness 数组长度： ");
                lengthLog.append(alarmOutCfg.sAlarmOutName.length);
                lengthLog.append(" outputname: ");
                lengthLog.append(ByteArrayUtil.toTrimmedString(alarmOutCfg.sAlarmOutName));
                LogUtil.f("OutputAlarmBusiness", lengthLog.toString());
                // Logs every byte of the raw name buffer, one line per byte, before the buffer is
                // trimmed into the entry's name.
                int byteIndex = 0;
                while (byteIndex < alarmOutCfg.sAlarmOutName.length) {
                    StringBuilder byteLog = new StringBuilder("OutputAlarmBusiness byte: ");
                    byteLog.append((int) alarmOutCfg.sAlarmOutName[byteIndex]);
                    LogUtil.f("OutputAlarmBusiness", byteLog.toString());
                    byteIndex++;
                }
                outputAlarmConfig.name = ByteArrayUtil.toTrimmedString(alarmOutCfg.sAlarmOutName);
            }
        }
        // Clear and addAll run under outputAlarmLock, so code holding the same lock sees either
        // the old list or the whole new one.
        synchronized (localDevice.outputAlarmLock) {
            localDevice.outputAlarms.clear();
            localDevice.outputAlarms.addAll(alarmConfigs);
        }
        DeviceLoginManager.getInstance().logoutAfterDelay3(localDevice);
        return true;
    }

    @Override
    public final boolean setAlarmOutput(LocalDevice localDevice, LocalDevice.OutputAlarmConfig outputAlarmConfig) {
        boolean z = false;
        if (!NetStatusUtil.isNetworkConnected()) {
            // Same network check and error code as loadAlarmOutputs.
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        } else if (DeviceLoginManager.getInstance().connectDevice(localDevice)) {
            // alarmOn is sent as 1 and off as 0 to the output at outputIndex.
            if (HCNetSDK.getInstance().NET_DVR_SetAlarmOut(localDevice.userId, outputAlarmConfig.outputIndex, outputAlarmConfig.alarmOn ? 1 : 0)) {
                z = true;
            }
            if (!z) {
                AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            // Logout is scheduled whether or not the switch succeeded. A failed connection returns
            // false with no error recorded and no logout.
            DeviceLoginManager.getInstance().logoutAfterDelay3(localDevice);
            return z;
        } else {
            return false;
        }
    }
}
