/*
 * Runs the phone-registration screen that checks the SMS code sent to a number and can ask for a
 * new code. onCreate reads the number and area from the caller's intent and wires four buttons to
 * onClick. Both resending and checking go through request, which calls the server on a worker
 * thread and reports back on the UI thread. A valid code opens RegisterStepThree, carrying the
 * full number, the code and the caller's OAuth extra.
 */
package com.hikvision.hikconnect.register.byphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.register.byemail.RegisterStepThree;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import unnamed.RegisterSmsSender;
import unnamed.UserRegister;

/**
 * Second step of the old phone registration: the SMS code sent to the number is checked, then
 * step three names the account.
 */
public class RegisterVerifyStep extends RootActivity implements View.OnClickListener {
    private EditText codeEdit;
    private String phoneNo;
    private AreaItem areaItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new_verify_code);
        // Both extras are read once here; fullPhoneNo builds the account from them on each
        // request.
        phoneNo = getIntent().getStringExtra("phone_no_key");
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
        ((TextView) findViewById(R.id.register_begin_tip_tv)).setText(getString(R.string.input_sms_security_code, phoneNo));
        codeEdit = (EditText) findViewById(R.id.verify_code_et);
        findViewById(R.id.register_verify_next_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.del_verify_bt).setOnClickListener(this);
        findViewById(R.id.register_reget_verify_code_tv).setOnClickListener(this);
    }

    /**
     * Puts the area's telephone code before the number, so area "44" and number "7700" give
     * "447700"; with no area the number is sent bare.
     */
    private String fullPhoneNo() {
        return (areaItem == null ? "" : areaItem.getTelephoneCode()) + phoneNo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.del_verify_bt:
                codeEdit.setText("");
                break;
            case R.id.register_reget_verify_code_tv:
                // A null code tells request to send a new SMS rather than to check one.
                request(null);
                break;
            case R.id.register_verify_next_btn:
                String code = codeEdit.getText().toString().trim();
                // Codes shorter than four characters after trimming are refused locally and never
                // reach the server.
                if (code.length() < 4) {
                    Utils.showToast(this, R.string.verify_sms_code_must_4);
                    return;
                }
                request(code);
                break;
            default:
                break;
        }
    }

    /** Sends a new code when code is null, else checks the code typed. */
    private void request(final String code) {
        // The account is built on the UI thread before the worker starts, so the thread only reads
        // final values.
        final String account = fullPhoneNo();
        new Thread() {
            @Override
            public void run() {
                // Zero means success; any VideoGoNetSDKException replaces it with the server's
                // error code.
                int errorCode = 0;
                try {
                    if (code == null) {
                        RegisterSmsSender.getInstance().sendSmsCode(account);
                    } else {
                        UserRegister.getInstance().verifySmsCode(code, account);
                    }
                } catch (VideoGoNetSDKException e) {
                    errorCode = e.getErrorCode();
                }
                final int result = errorCode;
                // Toasts and the next activity need the UI thread, so the outcome is posted back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != 0) {
                            // Error 101011 gets its own message and every other code a general
                            // failure message; both pass the code as a format argument.
                            Utils.showToast(RegisterVerifyStep.this,
                                    result == 101011 ? R.string.verify_code_error_sms : R.string.register_sms_code_fail, result);
                        } else if (code != null) {
                            Intent intent = new Intent(RegisterVerifyStep.this, RegisterStepThree.class);
                            // The next step receives the number with its area code prefixed, not
                            // the number as typed.
                            intent.putExtra("phone_no_key", account);
                            intent.putExtra("sms_code_key", code);
                            intent.putExtra("reg_type", 1);
                            intent.putExtra("areaItem", areaItem);
                            intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                            startActivity(intent);
                        }
                    }
                });
            }
        }.start();
    }
}
