/*
 * Reads the phone number and region from the intent and checks the typed code with the server on a
 * background thread. On success it opens step three with the number, the code and the region. On
 * failure this screen stays open and a toast shows the error code.
 */
package com.hikvision.hikconnect.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import unnamed.CloudRepository;

/**
 * Second step of the old password recovery: the code sent for the account is checked, then the
 * new password is set in step three.
 */
public class RetrievePwdStepTwo extends RootActivity implements View.OnClickListener {
    private EditText codeEdit;
    private String phoneNo;
    private String region;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_pwd_step_two);
        phoneNo = getIntent().getStringExtra("phone_no_key");
        region = getIntent().getStringExtra("region_nuimber");
        if (region == null) {
            region = "";
        }
        ((TextView) findViewById(R.id.register_tip)).setText(R.string.input_receive_security_code_tip);
        codeEdit = (EditText) findViewById(R.id.phone_no_et);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.previous_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and previous both just close the screen; only next goes on.
        if (v.getId() != R.id.next_btn) {
            finish();
            return;
        }
        final String code = codeEdit.getText().toString().trim();
        // The code is trimmed first, so " 123 " becomes "123" and is refused for being under four
        // characters.
        if (code.length() < 4) {
            Utils.showToast(this, R.string.verify_sms_code_must_4);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                int errorCode = 0;
                try {
                    // The account is the region followed by the number, the same form step three
                    // sends.
                    CloudRepository.getInstance().verifySmsCode(region + phoneNo, code);
                } catch (VideoGoNetSDKException e) {
                    errorCode = e.getErrorCode();
                }
                final int result = errorCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != 0) {
                            Utils.showToast(RetrievePwdStepTwo.this, R.string.verify_code_incorret, result);
                            return;
                        }
                        Intent intent = new Intent(RetrievePwdStepTwo.this, RetrievePwdStepThree.class);
                        intent.putExtra("phone_no_key", phoneNo);
                        intent.putExtra("verify_code_key", code);
                        // Region goes under "regonNum", the key step three reads. This screen is
                        // not finished, so going back from step three returns here.
                        intent.putExtra("regonNum", region);
                        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                        startActivity(intent);
                    }
                });
            }
        }.start();
    }
}
