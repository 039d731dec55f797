/*
 * Sends a remote-control key press to a device through the SDK. A lazily created singleton serves
 * every caller. clickKey connects the device first and only then issues the key, and it records
 * the SDK's last error in the application error manager whenever connecting or sending fails.
 */
package unnamed;

import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.iVMS.entity.LocalDevice;

/**
 * 外部键码类实现， 发送外部键码
 */
public final class ClickKeyBusinessImpl implements ClickKeyBusiness {
    /**
     * Created on the first getInstance call. The synchronized accessor keeps two threads from
     * building two instances.
     */
    private static ClickKeyBusiness instance = null;
    public static synchronized ClickKeyBusiness getInstance() {
        if (instance == null) {
            instance = new ClickKeyBusinessImpl();
        }
        return instance;
    }
    private ClickKeyBusinessImpl() {
    }

    /**
     * 功能描述： 发送外部键码
     * @param localDevice 本地设备实体类
     * @param keyCode 键码
     * @return boolean 最近一次操作是否成功
     */
    @Override
    public final boolean clickKey(LocalDevice localDevice, int keyCode) {
        boolean ret = false;
        // A failed connection is reported with the SDK's last error code before any key is sent.
        if (!DeviceLoginManager.getInstance().connectDevice(localDevice)) {
            int iErrCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AppErrorManager.getInstance().setLastError(iErrCode);
            return false;
        }
        // Only codes 12 through 18 are forwarded, each passed on unchanged. Any other code sends
        // nothing, leaves ret false, and so reaches the error recording below.
        switch (keyCode) {
        case 12:
           ret = HCNetSDK.getInstance().NET_DVR_ClickKey(localDevice.userId, 
                12);
            break;
        case 13:
            ret = HCNetSDK.getInstance().NET_DVR_ClickKey(localDevice.userId, 
                13);
            break;
        case 14:
            ret = HCNetSDK.getInstance().NET_DVR_ClickKey(localDevice.userId, 
                14);
            break;
        case 15:
            ret = HCNetSDK.getInstance().NET_DVR_ClickKey(localDevice.userId, 
                15);
            break;
        case 16:
            ret = HCNetSDK.getInstance().NET_DVR_ClickKey(localDevice.userId, 
                16);
            break;
        case 17:
            ret = HCNetSDK.getInstance().NET_DVR_ClickKey(localDevice.userId, 
                17);
            break;
        case 18:
            ret = HCNetSDK.getInstance().NET_DVR_ClickKey(localDevice.userId, 
                18);
            break;
        default :
            break;
        }
        if (!ret) {
            int iErrCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AppErrorManager.getInstance().setLastError(iErrCode);
        }
        return ret;
    }

    }
