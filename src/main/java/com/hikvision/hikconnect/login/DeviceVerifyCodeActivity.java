/*
 * Verifies the user before a device's encryption key is fetched: on creation it shows where the
 * code was sent, looks up the device by the serial from the intent, and starts an SmsCodeTask to
 * send a code. A successful send starts a 60-second resend countdown through the base class
 * handler; submitting runs an EncryptKeyTask with the typed code. When a key arrives it is
 * returned to the caller as the activity result, and for the default screen index it is also saved
 * on the device and stored locally.
 */
package com.hikvision.hikconnect.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.hikvision.hikconnect.R;
import com.videogo.accountmgt.UserInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.DevPwdUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppSettings;
import unnamed.DeviceManager2;
import unnamed.EncryptKeyTask;
import unnamed.SmsCodeTask;
import unnamed.UserInfoManager;

public class DeviceVerifyCodeActivity extends BaseVerifyActivity implements EncryptKeyTask.EncryptKeyCallback, SmsCodeTask.SmsCodeCallback {

    private DeviceInfoEx deviceInfo;
    private int screenIndex;
    private SmsCodeTask keyTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Email is preferred as the target shown in the tip; the phone number is used only when
        // the email is empty.
        if (TextUtils.isEmpty(userInfo.getEmail())) {
            setTipText(getString(R.string.SMS_security_code_tip, userInfo.getPhone()));
        } else {
            setTipText(getString(R.string.email_security_code_tip, userInfo.getEmail()));
        }

        String sn = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // -1 is the value used when the launching intent has no screen_index extra.
        screenIndex = getIntent().getIntExtra("screen_index", -1);
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(sn);
        requestEncryptKey();
    }

    private void requestEncryptKey() {
        // Any earlier send task is cancelled first, so a resend never leaves two SmsCodeTask
        // instances running and holds only the newest in keyTask.
        if(keyTask != null){
            keyTask.cancel();
            keyTask =null;
        }
        keyTask = new SmsCodeTask(this, this);
        keyTask.execute(new Void[0]);
    }

    @Override
    protected final void cancelVerify() {
        onBackPressed();
    }

    @Override
    public final void submitVerifyCode() {
        EncryptKeyTask encryptKeyTask = new EncryptKeyTask(this, deviceInfo, this);
        // The typed code is passed as the task's single String parameter; its length was already
        // checked in the base class.
        encryptKeyTask.execute(new String[]{verifyCodeEdit.getText().toString()});
    }

    @Override
    public final void resendVerifyCode() {
        requestEncryptKey();
    }

    @Override
    public final void onSuccess() {
        // 开始重新获取验证码的倒计时
        regetVerifyCodeTv.setClickable(false);

        // Countdown trace: the first run comes after 1000 ms and drops second from 60 to 59,
        // posting 59; after 60 runs it posts 0, and on the 61st run second becomes -1, so message
        // 6 is posted and both task and timer are cancelled.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            private int second = 60;

            @Override
            public void run() {
                second--;
                if (second != -1) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 5;
                        msg.arg1 = second;
                        handler.sendMessage(msg);
                    }
                } else {
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 6;
                        handler.sendMessage(msg);
                    }
                    cancel();
                    timer.cancel();
                }
            }
        }, 1000, 1000);
    }

    @Override
    public final void onError(int errorCode) {
        showErrorToast(R.string.get_encrypt_key_fail, errorCode);
    }

    @Override
    public final void onKeyReceived(String key) {
        // Only when no screen index was given is the key stored on the device and saved; with a
        // screen index the key is just handed back to the caller.
        if (screenIndex == -1) {
            deviceInfo.setEncryptKey(key, true);
            DevPwdUtil.savePassword(this, deviceInfo.getDeviceSerial(), key, AppSettings.getInstance().realUserName, deviceInfo.getCapability("support_modify_pwd"));
        }
        // The result always carries the key and the screen index, so the caller can tell which
        // screen requested it, including -1.
        Intent data = new Intent();
        data.putExtra("encryptKey", key);
        data.putExtra("screen_index", screenIndex);
        this.setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public final void onFailure(int errorCode) {
        showErrorToast(R.string.get_encrypt_key_fail, errorCode);
    }
}
