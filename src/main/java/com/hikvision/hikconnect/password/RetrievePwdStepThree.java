/*
 * Takes the new password twice, checks it, and sends a reset request built from what step two
 * passed: phone number, region prefix and verified code. The request runs on a plain background
 * thread. Its result reaches the UI thread as an error code, with 0 meaning success. Only on
 * success are the user name, region and password saved to AppSettings, after which the welcome
 * screen opens and this one closes.
 */
package com.hikvision.hikconnect.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.req.ResetPwdInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.accountmgr.ResetPwdReq;
import com.videogo.restful.model.accountmgr.ResetPwdResp;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;

import unnamed.AppSettings;
import unnamed.CloudRepository;

/**
 * Last step of the old password recovery: the new password is set with the code checked in step
 * two, kept as the account's stored password, and the welcome screen logs in with it.
 */
public class RetrievePwdStepThree extends RootActivity implements View.OnClickListener {
    /** Tells the welcome screen that it follows a password recovery. */
    public static final String KEY_FROM_RETRIEVE = "key_from_retrieve";

    private EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_pwd_step_three);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        confirmEdit = (EditText) findViewById(R.id.confirmpsw_et);
        findViewById(R.id.complete_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than cancel is taken as complete.
        if (v.getId() == R.id.cancel_btn) {
            finish();
            return;
        }
        final String password = passwordEdit.getText().toString();
        // At least six characters; a five-character entry shows the too-short toast and nothing is
        // sent.
        if (password.length() < 6) {
            Utils.showToast(this, R.string.password_too_short);
            return;
        }
        if (!password.equals(confirmEdit.getText().toString())) {
            Utils.showToast(this, R.string.password_no_equals);
            return;
        }
        final String phoneNo = getIntent().getStringExtra("phone_no_key");
        // A missing region becomes empty, so the account is then the bare phone number; region
        // "44" and phone "7000" give the account "447000".
        final String region = getIntent().getStringExtra("regonNum") == null ? "" : getIntent().getStringExtra("regonNum");
        final ResetPwdInfo info = new ResetPwdInfo();
        info.setAccount(region + phoneNo);
        info.setSmsCode(getIntent().getStringExtra("verify_code_key"));
        // The request carries only the MD5 digest of the password; the typed text is kept for
        // AppSettings below.
        info.setNewPassword(MD5Util.md5(password));
        info.setFeatureCode(AppSettings.getInstance().getHardwareCode());
        new Thread() {
            @Override
            public void run() {
                // Stays 0 on success; a VideoGoNetSDKException replaces it with its error code,
                // which the failure toast shows.
                int errorCode = 0;
                try {
                    CloudRepository.getInstance().restClient.postInfo(new ResetPwdReq().buidParams(info),
                            "/api/user/password/reset", new ResetPwdResp());
                } catch (VideoGoNetSDKException e) {
                    errorCode = e.getErrorCode();
                }
                // Copied into a final local so the UI runnable can read it.
                final int result = errorCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != 0) {
                            Utils.showToast(RetrievePwdStepThree.this, R.string.update_fail, result);
                            return;
                        }
                        AppSettings settings = AppSettings.getInstance();
                        // Saved without the region prefix; the region is stored on its own.
                        settings.setUserName(phoneNo);
                        settings.setRegionInfo(region);
                        settings.setSecurityPassword(password);
                        Intent intent = new Intent(RetrievePwdStepThree.this, RetrieveSuccessWelcomeActivity.class);
                        intent.putExtra(KEY_FROM_RETRIEVE, true);
                        // Passes the oauth extra on unchanged, null if step two had none.
                        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }.start();
    }
}
