/*
 * Checks that an address was typed, then requests the verification code on a background thread by
 * blocking on the register biz. The outcome is reported on the UI thread. Success forwards the
 * address, plus the user type, area and login extras this screen received, to RegisterStepTwo, and
 * this screen stays below it. Every other button closes the screen.
 */
package com.hikvision.hikconnect.register.byemail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

/**
 * First step of the old e-mail registration: the e-mail address gets a code, then step two checks it.
 */
public class RegisterStepOne extends RootActivity implements View.OnClickListener {
    private EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step_one);
        emailEdit = (EditText) findViewById(R.id.phone_no_et);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.previous_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and previous both just close the screen; only next sends a request.
        if (v.getId() != R.id.next_btn) {
            finish();
            return;
        }
        final String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Utils.showToast(this, R.string.register_email_is_null);
            return;
        }
        // A plain thread is used because toBlocking().first() waits until the request emits or
        // fails.
        new Thread() {
            @Override
            public void run() {
                int errorCode = 0;
                try {
                    BizFactory.create(IRegisterBiz.class).getEmailVerCode(email, null, null).toBlocking().first();
                } catch (RuntimeException e) {
                    // Failures come out of toBlocking as a RuntimeException. When its cause is a
                    // VideoGoNetSDKException, that exception's code is used; otherwise the code is
                    // 100000, which reaches the generic message.
                    errorCode = e.getCause() instanceof VideoGoNetSDKException
                            ? ((VideoGoNetSDKException) e.getCause()).getErrorCode() : 100000;
                }
                final int code = errorCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCodeSent(email, code);
                    }
                });
            }
        }.start();
    }

    private void onCodeSent(String email, int errorCode) {
        // Two codes get their own messages; any other non-zero code is shown through
        // get_security_code_fail with the number, e.g. 100000 for a failure without an SDK code.
        switch (errorCode) {
            case 0:
                Intent intent = new Intent(this, RegisterStepTwo.class);
                // The address travels under phone_no_key, the same key RegisterStepThree reads for
                // the phone or e-mail.
                intent.putExtra("phone_no_key", email);
                // Read as usertype and passed on as user_type; the area and login extras are
                // forwarded unchanged.
                intent.putExtra("user_type", getIntent().getIntExtra("usertype", 0));
                intent.putExtra("areaItem", getIntent().getSerializableExtra("areaItem"));
                intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                startActivity(intent);
                break;
            case 101008:
                Utils.showToast(this, R.string.register_email_illeagel);
                break;
            case 101006:
                Utils.showToast(this, R.string.register_email_used);
                break;
            default:
                Utils.showToast(this, R.string.get_security_code_fail, errorCode);
                break;
        }
    }
}
