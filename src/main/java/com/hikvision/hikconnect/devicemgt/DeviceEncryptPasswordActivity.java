/*
 * Lets the user set a device's encryption password and saves it on the server in the background.
 * onCreate looks up the device by the string in the "deviceID" extra and closes at once if none is
 * found. Pressing save checks the text locally and needs a network connection. It then shows a
 * non-cancelable loading dialog and starts a worker thread that calls updateDeviceEncrypt, then
 * updates the cached device and the stored password. Results from that thread and from the
 * focus-loss strength check go as Message objects through postResult to ResultHandler, which runs
 * on the thread that created it in onCreate and picks a toast or follow-up screen from the code.
 */
package com.hikvision.hikconnect.devicemgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.ExtraException;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

import unnamed.AppSettings;
import unnamed.DeviceInfoCtrl;
import unnamed.DeviceManager2;
import unnamed.LoadingDialog;

public class DeviceEncryptPasswordActivity extends RootActivity implements
        View.OnClickListener, View.OnFocusChangeListener {
    // 提示Toast
    private Toast toast = null;

    // 设备
    String deviceId = null;
    /**
     * Cached device record for deviceId. After a successful server call the worker thread writes
     * the new password, hashed password and encrypt status into it.
     */
    DeviceInfoEx deviceInfo = null;

    // ui
    private Button cancelBtn = null;
    private EditText passwordEt = null;
    /**
     * Made non-cancelable in onCreate, so it stays up until ResultHandler dismisses it on SAVE_OK
     * or SAVE_FAIL. LOCAL_VALIDATE_FAIL leaves it as it is.
     */
    private LoadingDialog loadingDialog = null;
    private Button saveBtn = null;

    protected String pendingPassword = null;

    private LocalValidate localValidator = null;

    AppSettings accountInfo = null;

    /**
     * Stays null if onCreate finished early, and then postResult drops every message.
     */
    private ResultHandler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_encrypt_password_page);

        Intent intent = this.getIntent();
        if (null != intent) {
            // The same string is used as the serial for the lookup and later sent to
            // updateDeviceEncrypt and savePassword.
            this.deviceId = intent.getStringExtra("deviceID");
            this.deviceInfo =
                    DeviceManager2.getInstance().getDeviceBySerial(this.deviceId);
        }
        // Finishes before any view or listener is set up when there is no intent or the lookup
        // finds no device, since every later step reads deviceInfo.
        if (null == this.deviceInfo) {
            this.finish();
            return;
        }

        this.handler = new ResultHandler();
        this.localValidator = new LocalValidate();

        this.accountInfo = AppSettings.getInstance();

        this.cancelBtn = (Button) this.findViewById(R.id.cancel_btn);
        this.passwordEt = (EditText) this.findViewById(R.id.password_et);
        this.passwordEt.setOnFocusChangeListener(this);
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.setCancelable(false);
        this.saveBtn = (Button) this.findViewById(R.id.password_save_btn);
        this.cancelBtn.setOnClickListener(this);
        this.saveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;

            case R.id.password_save_btn:
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.passwordEt.getWindowToken(), 0);

                // 校验输入
                final String password = this.passwordEt.getText().toString();
                boolean validationPassed = true;
                // Empty text and text containing a space are rejected, each with its own toast.
                if ("".equals(password)) {
                    showToast(R.string.encrypt_password_is_null);
                    validationPassed = false;
                } else if (password.length() < 0) {
                    showToast(R.string.password_too_short);
                    validationPassed = false;
                } else if (password.contains(" ")) {
                    showToast(R.string.pwd_is_empty);
                    validationPassed = false;
                }

                // On failure nothing is sent, and focus returns to the field with any selection
                // collapsed to its end.
                if (!validationPassed) {
                    this.passwordEt.requestFocus();
                    this.passwordEt.setSelection(this.passwordEt.getSelectionEnd());
                    break;
                }

                // 保存
                if (!ConnectionDetector.isNetworkAvailable(this)) {
                    showToast(R.string.save_encrypt_password_fail_network_exception);
                    break;
                }
                // Shown before the thread starts. Only ResultHandler dismisses it.
                this.loadingDialog.show();
                new Thread() {
                    @Override
                    public final void run() {
                        try {
                            // Blocking server call with 1 as the second argument, the same value
                            // set as encrypt status below. If it throws VideoGoNetSDKException,
                            // none of the local updates below happen and the error code is posted
                            // as SAVE_FAIL.
                            DeviceInfoCtrl.getInstance().updateDeviceEncrypt(deviceId, 1, password, null);
                            deviceInfo.setPassword(password, false);
                            // Keeps the plain password locally with the account user name and the
                            // device's support_modify_pwd capability.
                            DevPwdUtil.savePassword(DeviceEncryptPasswordActivity.this, deviceId, password,
                                    accountInfo.userName, deviceInfo.getCapability("support_modify_pwd"));
                            // The stored encrypted password is md5 applied twice to the plain
                            // text.
                            String tmpPwd = MD5Util.md5(MD5Util.md5(password));
                            deviceInfo.setEncryptPwd(tmpPwd);
                            deviceInfo.setEncryptStatus(1);
                            try {
                                // Waits five seconds after the local updates before reporting
                                // success, so the loading dialog stays up at least that long.
                                Thread.sleep(5000);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            // Posted from the worker thread; the handler does the UI work on its
                            // own thread.
                            postResult(ResultHandler.SAVE_OK, 0);
                        } catch (VideoGoNetSDKException e) {
                            LogUtil.d("DeviceEncryptPasswordSetting", "save password fail, errCode:" + e.getErrorCode());
                            postResult(ResultHandler.SAVE_FAIL, e.getErrorCode());
                        }
                    }
                }.start();

                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs only when the password field loses focus. A failed local strength check posts
        // LOCAL_VALIDATE_FAIL with the validator's error code, which ResultHandler turns into a
        // toast.
        if (v == this.passwordEt && !hasFocus) {
            // 本地检测密码强度
            try {
                LocalValidate.validatePassword(this.passwordEt.getText().toString());
            } catch (ExtraException e) {
                LogUtil.d("DeviceEncryptPasswordSetting", "validateUser-> local validate password fail, error code:" + e.getErrorCode());
                this.postResult(ResultHandler.LOCAL_VALIDATE_FAIL, e.getErrorCode());
            }
        }
    }

    /**
     * Can be called from the worker thread because sendMessage only queues the pooled message for
     * the handler's thread. what selects the branch and arg1 carries the error code, or 0 on
     * success.
     */
    final void postResult(final int what, final int arg1) {
        if (null != this.handler) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Dispatches on msg.what, using the three values 0, 1 and 3.
     */
    final class ResultHandler extends Handler {
        static final int SAVE_OK = 0;
        static final int SAVE_FAIL = 1;
        static final int LOCAL_VALIDATE_FAIL = 3;


        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCAL_VALIDATE_FAIL:
                    // Known validator codes map to specific password toasts. Any other code shows
                    // the network-failure text together with the code and is logged.
                    switch (msg.arg1) {
                        case 410012:
                            showToast(R.string.password_is_null);
                            break;
                        case 410013:
                            showToast(R.string.password_too_short);
                            break;
                        case 410014:
                            showToast(R.string.password_too_long);
                            break;
                        case 410015:
                            showToast(R.string.password_same_character);
                            break;
                        case 410017:
                            showToast(R.string.confirm_password_is_null);
                            break;
                        case 410018:
                            showToast(R.string.password_no_equals);
                            break;
                        default:
                            showErrorMessage(R.string.save_encrypt_password_fail_network_exception, msg.arg1);
                            LogUtil.d("DeviceEncryptPasswordSetting", "unknown error, errCode:"+msg.arg1);
                            break;
                    }
                    break;
                // Success closes the dialog, confirms with a toast and closes this screen.
                case SAVE_OK:
                    loadingDialog.dismiss();
                    showToast(R.string.save_encrypt_password_success);
                    finish();
                    break;
                case SAVE_FAIL:
                    loadingDialog.dismiss();

                    // Two server codes lead to other screens: 99997 goes to login and 106002 opens
                    // hardware verification. The other listed codes only show a toast.
                    switch (msg.arg1) {
                        case 99997:
                            ActivityUtils.redirectToLogin(DeviceEncryptPasswordActivity.this);
                            break;
                        case 106002:
                            ActivityUtils.openHardwareVerify(DeviceEncryptPasswordActivity.this, null);
                            break;
                        case 105002:
                            showToast(R.string.save_encrypt_password_fail);
                            break;
                        case 99991:
                            showToast(R.string.save_encrypt_password_fail_network_exception);
                            break;
                        default:
                            // Unlisted codes show a generic failure message with the code and are
                            // logged.
                            showErrorMessage(R.string.operational_fail, msg.arg1);
                            LogUtil.d("DeviceEncryptPasswordSetting", "unknown error, errCode:"+msg.arg1);
                            break;
                    }

                    break;
            }
        }
    }
}
