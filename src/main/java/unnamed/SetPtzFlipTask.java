/*
 * Sends a display-control command to one channel of a device through the CAS client on a
 * background thread, with a non-cancelable loading dialog shown from onPreExecute until
 * onPostExecute. The background step fetches the device's operation code and encryption key when
 * they are missing and caches them on the passed DeviceInfoEx. It then picks the LAN, UPnP or CAS
 * server address and retries the command; any failure ends in a CASClientSDKException whose code
 * is stored in errorCode. onPostExecute then shows a success toast, or turns errorCode into a
 * redirect or a matching error toast.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_DISPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.elvoro.did.R;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置云台翻转<br/>
 */
public final class SetPtzFlipTask extends HikAsyncTask<Object, Void, Boolean> {
    /**
     * 错误码
     */
    private int errorCode = 0;

    private Context context;
    private CameraInfoEx cameraInfo;
    private DeviceInfoEx deviceInfo;
    /**
     * Assigned only in onPreExecute, while onPostExecute dismisses it, so the task relies on
     * onPreExecute having run first.
     */
    private Dialog progressDialog;

    public SetPtzFlipTask(Context context, DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo) {
        this.context = context;
        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected final Boolean doInBackground(final Object[] params) {
        return sendFlipCommand();
    }

    @Override
    protected final void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (result) {
            Utils.showToast(context, R.string.set_ptz_flip_success);
        } else {
            // Codes here are whatever the exception carried. Those built from the SDK's last error
            // are 380000 plus that error, which is why the PTZ cases sit in the 380450–380464
            // range; any unlisted code gets the generic flip-failure toast with the code shown.
            switch (errorCode) {
                case 106002:
                    ActivityUtils.openHardwareVerify(context, null);
                    break;
                case 99991:
                    Utils.showToast(context, R.string.encrypt_password_open_fail_networkexception);
                    break;
                case 99997:
                    // The cast requires the task to have been built with an Activity context.
                    ActivityUtils.redirectToLogin((Activity) context);
                    break;
                case 380450:
                case 380456:
                    Utils.showErrorToast(context, R.string.camera_lens_too_busy, errorCode);
                    break;
                case 380451:
                    Utils.showErrorToast(context, R.string.ptz_control_timeout_sound_lacalization_failed,
                            errorCode);
                    break;
                case 380452:
                    Utils.showErrorToast(context, R.string.ptz_control_timeout_cruise_track_failed, errorCode);
                    break;
                case 380453:
                    Utils.showErrorToast(context, R.string.ptz_preset_invalid_position_failed, errorCode);
                    break;
                case 380454:
                    Utils.showErrorToast(context, R.string.ptz_preset_current_position_failed, errorCode);
                    break;
                case 380455:
                    Utils.showErrorToast(context, R.string.ptz_preset_sound_localization_failed, errorCode);
                    break;
                case 380457:
                case 380458:
                case 380462:
                case 380463:
                    Utils.showErrorToast(context, R.string.ptz_operation_too_frequently, errorCode);
                    break;
                case 380459:
                    Utils.showErrorToast(context, R.string.ptz_operation_failed, errorCode);
                    break;
                case 380460:
                    Utils.showErrorToast(context, R.string.ptz_preset_exceed_maxnum_failed, errorCode);
                    break;
                case 380461:
                    Utils.showErrorToast(context, R.string.ptz_privacying_failed, errorCode);
                    break;
                case 380464:
                    Utils.showErrorToast(context, R.string.ptz_mirroring_failed, errorCode);
                    break;
                default:
                    Utils.showErrorToast(context, R.string.set_ptz_flip_fail, errorCode);
                    break;
            }
        }
    }

    /**
     * 发送翻转命令
     */
    private Boolean sendFlipCommand() {
        try {
            DeviceInfoCtrl deviceInfoCtrl = DeviceInfoCtrl.getInstance();
            DeviceInfoEx nowGroupDevInfo = deviceInfo;
            CameraInfoEx nowDisplayCameraInfo = cameraInfo;
            if (nowGroupDevInfo == null || nowDisplayCameraInfo == null
                    || deviceInfoCtrl.casClient == null) {
                return true;
            }
            // 操作失败时重试，第4次仍失败则抛出异常
            int failTime = 0;
            int lastErr = 0;
            // failTime counts passes, and a failure only throws once it exceeds 3, so the command
            // is tried at most four times: passes 1 to 3 fail and loop, then pass 4 fails with
            // failTime 4 and throws with the last error.
            while (true) {
                failTime++;
                List<ST_DEV_INFO> dev_infos = new ArrayList<ST_DEV_INFO>();
                ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
                // The CAS address is set first because the operation-code request below always
                // goes to it; the LAN or UPnP override applies only to the display command.
                serverInfo.szServerIP = nowGroupDevInfo.getCasIp();
                serverInfo.nServerPort = nowGroupDevInfo.getCasPort();

                // Credentials cached on the DeviceInfoEx are reused across passes and remain on
                // that object after the task ends; they are fetched only when either the code or
                // the key is missing.
                if (nowGroupDevInfo.operationCode == null || nowGroupDevInfo.encryptKey == null) {
                    boolean b = false;
                    // 取三次
                    for (int i = 0; i < 3; i++) {
                        b = deviceInfoCtrl.casClient.getDevOperationCodeEx(serverInfo,
                                deviceInfoCtrl.apiManager.sessionId, deviceInfoCtrl.userAccount,
                                new String[] {
                                    nowGroupDevInfo.getDeviceSerial()
                                }, 1, dev_infos);
                        lastErr = 380000 + deviceInfoCtrl.casClient.getLastError();
                        if (b && dev_infos.size() > 0) {
                            nowGroupDevInfo.operationCode = dev_infos.get(0).szOperationCode;
                            nowGroupDevInfo.encryptKey = dev_infos.get(0).szKey;
                            nowGroupDevInfo.encryptType = dev_infos.get(0).enEncryptType;
                            break;
                        }
                    }
                    if (nowGroupDevInfo.operationCode == null || nowGroupDevInfo.encryptKey == null) {
                        throw new CASClientSDKException("getDevOperationCode null", lastErr);
                    }
                }

                ST_DEV_INFO dev_info = new ST_DEV_INFO();
                dev_info.szDevSerial = nowGroupDevInfo.getDeviceSerial();
                dev_info.szOperationCode = nowGroupDevInfo.operationCode;
                dev_info.szKey = nowGroupDevInfo.encryptKey;
                dev_info.enEncryptType = nowGroupDevInfo.encryptType;
                // Direct connect stays true only when the CAS address is used. LAN (inLan 1) takes
                // precedence over UPnP (inUpnp 1), and either one sends to the matching local or
                // net command port with direct connect off.
                boolean isDirectConnect = true;
                // 按连接方式选择服务器地址
                if (nowGroupDevInfo.getInLan() == 1) {
                    isDirectConnect = false;
                    serverInfo.szServerIP = nowGroupDevInfo.getLocalIp();
                    serverInfo.nServerPort = nowGroupDevInfo.getLocalCmdPort();
                } else if (nowGroupDevInfo.getInUpnp() == 1) {
                    isDirectConnect = false;
                    serverInfo.szServerIP = nowGroupDevInfo.getNetIp();
                    serverInfo.nServerPort = nowGroupDevInfo.getNetCmdPort();
                }

                ST_DISPLAY_INFO st_display_info = new ST_DISPLAY_INFO();
                st_display_info.szCommand = "CENTER";
                st_display_info.iChannel = nowDisplayCameraInfo.getChannelNo();
                st_display_info.szRes = "";
                boolean result = deviceInfoCtrl.casClient.displayCtrl(deviceInfoCtrl.apiManager.sessionId,
                        serverInfo, dev_info, st_display_info, isDirectConnect);
                lastErr = 380000 + deviceInfoCtrl.casClient.getLastError();
                if (result) {
                    break;
                } else if ((lastErr == 380042 || lastErr == 380003)) {
                    nowGroupDevInfo.operationCode = null;
                    nowGroupDevInfo.encryptKey = null;
                    if (failTime > 3) {
                        throw new CASClientSDKException("displayCtrl null", lastErr);
                    }
                } else {
                    if (failTime > 3) {
                        throw new CASClientSDKException("displayCtrl null", lastErr);
                    }
                }
            }
        } catch (CASClientSDKException e) {
            // The code is kept for onPostExecute, which reads it after this method returns false.
            errorCode = e.getErrorCode();
            return false;
        }
        return true;
    }
}
