/*
 * Validates name and password locally, then builds a RegistInfo from them plus the extras carried
 * from the earlier steps. UserRegister.register is called on a background thread, and the outcome
 * code returns to the UI thread. Code 0 opens RegisterSuccessWelcomeActivity with the new name and
 * password and closes this screen. Two codes get specific messages, and the rest get a generic one
 * with the code.
 */
package com.hikvision.hikconnect.register.byemail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.register.RegisterSuccessWelcomeActivity;
import com.videogo.main.RootActivity;
import com.videogo.register.RegistInfo;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import unnamed.UserRegister;

/**
 * Last step of the old registration: the user name and password of the account whose phone
 * ("reg_type" 1) or e-mail (otherwise) and code were checked before.
 */
public class RegisterStepThree extends RootActivity implements View.OnClickListener {
    private EditText userNameEdit;
    private EditText passwordEdit;
    private EditText confirmEdit;
    /**
     * Optional; without it the area label is empty and area id 0 is sent.
     */
    private AreaItem areaItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step_three);
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
        ((TextView) findViewById(R.id.area_edit)).setText(areaItem == null ? "" : areaItem.getName());
        userNameEdit = (EditText) findViewById(R.id.username_et);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        confirmEdit = (EditText) findViewById(R.id.confirmpsw_et);
        findViewById(R.id.complete_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            finish();
            return;
        }
        // The name is trimmed, but the password is kept as typed, spaces included, for both the
        // checks and registration.
        final String userName = userNameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Utils.showToast(this, R.string.user_name_is_null);
            return;
        }
        // Only a minimum length of 6 is checked; e.g. abc12 fails and abc123 passes.
        if (password.length() < 6) {
            Utils.showToast(this, R.string.password_too_short);
            return;
        }
        // Checked after the length, so a short password reports too short even when the
        // confirmation differs.
        if (!password.equals(confirmEdit.getText().toString())) {
            Utils.showToast(this, R.string.password_no_equals);
            return;
        }
        final RegistInfo info = new RegistInfo();
        // Without reg_type the default 2 takes the e-mail branch; only 1 treats phone_no_key as a
        // phone number.
        int regType = getIntent().getIntExtra("reg_type", 2);
        info.setUserName(userName);
        info.setPassword(password);
        info.setUserType(getIntent().getIntExtra("user_type", 0));
        if (regType == 1) {
            info.setPhoneNum(getIntent().getStringExtra("phone_no_key"));
        } else {
            info.setEmail(getIntent().getStringExtra("phone_no_key"));
        }
        // The code checked in an earlier step is sent again with the registration.
        info.setVcode(getIntent().getStringExtra("sms_code_key"));
        info.setmAreaId(areaItem == null ? 0 : areaItem.getId());
        info.setRegType(regType);
        new Thread() {
            @Override
            public void run() {
                int errorCode = 0;
                try {
                    UserRegister.getInstance().register(info);
                } catch (VideoGoNetSDKException e) {
                    // Only a VideoGoNetSDKException yields a non-zero code; a normal return from
                    // register counts as success.
                    errorCode = e.getErrorCode();
                }
                final int result = errorCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            Intent intent = new Intent(RegisterStepThree.this, RegisterSuccessWelcomeActivity.class);
                            // The new name and password are passed on under phone_no_key and
                            // pwd_key.
                            intent.putExtra("phone_no_key", userName);
                            intent.putExtra("pwd_key", password);
                            intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                            startActivity(intent);
                            finish();
                        } else if (result == 101002) {
                            Utils.showToast(RegisterStepThree.this, R.string.user_name_is_exist);
                        } else if (result == 101011) {
                            Utils.showToast(RegisterStepThree.this, R.string.verify_code_error);
                        } else {
                            // Any other code shows register_fail with the number filled in.
                            Utils.showToast(RegisterStepThree.this, R.string.register_fail, result);
                        }
                    }
                });
            }
        }.start();
    }
}
