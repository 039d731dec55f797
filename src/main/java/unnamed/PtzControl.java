/*
 * Sends pan/tilt/zoom and display commands to a device through the CAS client, using one shared
 * instance for the whole process. ptzControl takes the device and camera from a PlaySession and
 * makes sure the device holds an operation code and key, fetching them and caching them on the
 * DeviceInfoEx if needed. It then picks a direct LAN or UPnP address or the forwarding server, and
 * issues the command in up to four attempts. Each failure path reports to the caller's Handler
 * through sendResult as message 123 carrying an error code; success sends nothing. toPtzCode and
 * commandName translate small integer command codes into numeric codes and command names.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_DISPLAY_INFO;
import com.hik.CASClient.ST_PTZ_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 云台控制（单例）。
 */
public class PtzControl {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PtzControl instance = null;
    private AppSettings appSettings = null;
    private CASClient casClient = null;
    public HCNetSDK netSdk = null;
    private String hardwareCode = null;
    private CloudRepository cloudRepository;

    /**
     * 函数作用:获取单例对象
     */
    public static PtzControl getInstance() {
        if (instance == null) {
            synchronized (PtzControl.class) {
                if (instance == null) {
                    instance = new PtzControl();
                }
            }
        }
        return instance;
    }

    /**
     * 函数作用:构造函数
     */
    private PtzControl() {
        // The CAS client and net SDK references are read from AccountManager once, when the
        // singleton is first built.
        appSettings = AppSettings.getInstance();
        casClient = AccountManager.getInstance().casClient;
        netSdk = AccountManager.getInstance().netSdk;
        hardwareCode = appSettings.getHardwareCode();
        cloudRepository = CloudRepository.getInstance();
    }

    /**
     * 函数作用:云台控制
     */
    public final void ptzControl(PlaySession playSession, Handler handler, int commandCode, int actionCode, int ptzSpeed) {

        LogUtil.f("RealPlayerCtrl",
                "ptzControl:command=" + commandCode + ", action=" + actionCode + ", speed=" + ptzSpeed + ", presetIndex="
                        + 0);
        DeviceInfoEx deviceInfo = playSession.deviceInfo;
        CameraInfoEx cameraInfo = playSession.cameraInfo;

        // A missing device, camera or CAS client is reported through sendFailure as 400001 with
        // status 0.
        if (deviceInfo == null || cameraInfo == null || casClient == null) {
            sendFailure(handler);
            return;
        }

        // The session id from CloudRepository serves as the access token for every CAS call made
        // for this command.
        String thirdAccessToken = cloudRepository.sessionId;
        // retry is incremented at the top of each pass, so passes run with retry equal to 1, 2, 3
        // and 4, which allows at most four command attempts.
        int retry = 0;
        while (retry <= 3) {
            retry++;
            List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
            // The server info is rebuilt on every pass, so a direct address chosen in an earlier
            // pass does not carry over.
            ST_SERVER_INFO cas = new ST_SERVER_INFO();
            cas.szServerIP = deviceInfo.getCasIp();
            cas.nServerPort = deviceInfo.getCasPort();
            // 缺少令牌时先获取
            if (deviceInfo.operationCode == null || deviceInfo.encryptKey == null) {
                boolean bGetToken = false;
                int trytime = 0;
                int error = 0;
                // Allows three fetch attempts (trytime values 0, 1 and 2). The first result with
                // at least one entry fills the code, key and encrypt type.
                while (trytime++ < 3) {
                    bGetToken = casClient.getDevOperationCodeEx(cas, thirdAccessToken,
                            hardwareCode, new String[] { deviceInfo.getDeviceSerial() }, 1,
                            devInfoList);
                    // Errors are offset by 380000; for example, a last error of 42 becomes 380042.
                    error = 380000
                            + casClient.getLastError();
                    if (bGetToken && devInfoList.size() > 0) {
                        deviceInfo.operationCode = devInfoList.get(0).szOperationCode;
                        deviceInfo.encryptKey = devInfoList.get(0).szKey;
                        deviceInfo.encryptType = devInfoList.get(0).enEncryptType;
                        break;
                    }
                }
                // If three fetches still leave no token, the last error is reported with
                // commandCode as status, and no further command attempts are made.
                if (deviceInfo.operationCode == null || deviceInfo.encryptKey == null) {
                    sendResult(handler, error, commandCode);
                    return;
                }
            }

            ST_DEV_INFO devInfo = new ST_DEV_INFO();
            devInfo.szDevSerial = deviceInfo.getDeviceSerial();
            devInfo.szOperationCode = deviceInfo.operationCode;
            devInfo.szKey = deviceInfo.encryptKey;
            devInfo.enEncryptType = deviceInfo.encryptType;

            boolean bForward = true;
            // A direct connection is used only when the support value is 0 or 1 and the device is
            // on the LAN (local command port) or reachable by UPnP (net command port). Otherwise
            // the command is forwarded through the CAS address.
            if (deviceInfo.getSupportValue("support_ptz_model") == 1
                    || deviceInfo.getSupportValue("support_ptz_model") == 0) {
                if (deviceInfo.getInLan() == 1) {
                    bForward = false;
                    cas.szServerIP = deviceInfo.getLocalIp();
                    cas.nServerPort = deviceInfo.getLocalCmdPort();
                } else if (deviceInfo.getInUpnp() == 1) {
                    bForward = false;
                    cas.szServerIP = deviceInfo.getNetIp();
                    cas.nServerPort = deviceInfo.getNetCmdPort();
                }
            }
            if (bForward) {
                LogUtil.b("PTZ control info", "转发");
            } else {
                LogUtil.b("PTZ control info", "直连");
            }

            boolean iRet = false;
            switch (commandCode) {
                // Command 4 sends a display request named from actionCode; ptzSpeed is not used on
                // this path.
                case 4:
                    // 显示控制
                    ST_DISPLAY_INFO st_display_info = new ST_DISPLAY_INFO();
                    st_display_info.szCommand = commandName(actionCode);
                    st_display_info.iChannel = cameraInfo.getChannelNo();
                    st_display_info.szRes = "";
                    iRet = casClient.displayCtrl(thirdAccessToken, cas, devInfo,
                            st_display_info, bForward);
                    break;
                default:
                    // Every other command sends both the command name and the action name. An
                    // unmapped code yields an empty name rather than an error.
                    ST_PTZ_INFO ptzInfo = new ST_PTZ_INFO();
                    ptzInfo.szCommand = commandName(commandCode);
                    ptzInfo.iChannel = cameraInfo.getChannelNo();
                    ptzInfo.szAction = commandName(actionCode);
                    ptzInfo.iSpeed = ptzSpeed;
                    ptzInfo.iPresetIndex = 0;
                    iRet = casClient.ptzCtrl(thirdAccessToken, cas, devInfo, ptzInfo,
                            bForward);
                    break;
            }

            if (iRet) {
                // 操作成功
                return;
            } else {
                int error = 380000
                        + casClient.getLastError();
                // For these two codes the cached token is cleared first, so the next pass fetches
                // a fresh one at 661.
                if (error == 380042 || error == 380003) {
                    // 清除令牌，下次重新获取
                    deviceInfo.operationCode = null;
                    deviceInfo.encryptKey = null;
                    // Passes 1 to 3 retry; after the fourth failure (retry == 4) the error is
                    // reported. The other branch at 750 follows the same count but keeps the
                    // token.
                    if (retry <= 3) {
                        // 未超过重试次数，重试
                        continue;
                    } else {
                        sendResult(handler, error, commandCode);
                        return;
                    }
                } else {
                    if (retry <= 3) {
                        // 未超过重试次数，重试
                        continue;
                    } else {
                        sendResult(handler, error, commandCode);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 函数作用:失败消息
     */
    public static void sendFailure(Handler handler) {
        // Reports 400001 with status 0.
        sendResult(handler, 400001,  0);
    }

    /**
     * 函数作用:通知错误信息
     */
    public static void sendResult(Handler handler, int errorCode, int status) {
        // With no handler the result is only logged. Otherwise message 123 carries the error code
        // in arg1 and the status (the command code from ptzControl) in arg2.
        if (handler == null) {
            LogUtil.d("RealPlayerCtrl", "sendMessage handler is null:123");
        } else {
            Message msg = Message.obtain();
            msg.what = 123;
            msg.arg1 = errorCode;
            msg.arg2 = status;
            msg.obj = null;
            handler.sendMessage(msg);
        }
    }

    /**
     * 函数作用:云台命令对应码
     */
    public static int toPtzCode(int command) {

        // Unknown commands map to -1. For example, 9 gives 39, while 4, 10, 11 and 102 all give -1
        // even though commandName names three of them.
        int ptzCode;

        switch (command) {
        case 0:
            ptzCode = 21;
            break;
        case 2:
            ptzCode = 23;
            break;
        case 3:
            ptzCode = 24;
            break;
        case 1:
            ptzCode = 22;
            break;
        case 5:
            ptzCode = 11;
            break;
        case 6:
            ptzCode = 12;
            break;
        case 7:
            ptzCode = 8;
            break;
        case 8:
            ptzCode = 9;
            break;
        case 9:
            ptzCode = 39;
            break;
        case 100:
            ptzCode = 0;
            break;
        case 101:
            ptzCode = 1;
            break;
        default:
            ptzCode = -1;
            break;
        }

        return ptzCode;
    }

    /**
     * 函数作用:云台命令对应名字
     */
    private static String commandName(int actionCode) {
        // Codes not listed below, such as 4, return an empty string.
        String action = "";

        switch (actionCode) {
            case 0:
                action = "UP";
                break;
            case 2:
                action = "LEFT";
                break;
            case 3:
                action = "RIGHT";
                break;
            case 1:
                action = "DOWN";
                break;
            case 5:
                action = "ZOOMIN";
                break;
            case 6:
                action = "ZOOMOUT";
                break;
            case 7:
                action = "SET_PRESET";
                break;
            case 8:
                action = "CLE_PRESET";
                break;
            case 10:
                action = "FOCUSNEAR";
                break;
            case 11:
                action = "FOCUSFAR";
                break;
            case 9:
                action = "GOTO_PRESET";
                break;
            case 102:
                action = "CENTER";
                break;
            case 100:
                action = "START";
                break;
            case 101:
                action = "STOP";
                break;
            default:
                break;
        }

        return action;
    }
}
