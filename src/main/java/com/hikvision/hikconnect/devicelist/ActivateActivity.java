/*
 * Runs a step-by-step screen whose layouts show() swaps, with one visible at a time. The first
 * step is picked from SadpDeviceSearcher's static flags: activation when deviceActivated is 1,
 * otherwise the platform check in afterActivation. Each device action goes through callDevice,
 * which runs one Sadp call on a worker thread. Back on the UI thread, it either runs the next step
 * or shows a failure toast. Each successful step updates the shared flags, so onCreate and
 * afterActivation skip it on a later pass. The password that worked is kept in devicePassword for
 * the verify code step.
 */
package com.hikvision.hikconnect.devicelist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.sadp.Sadp;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.DeviceAddState;
import unnamed.SadpDeviceSearcher;

/**
 * Readies a device found on the LAN for adding (its LAN serial in "com.videogo.EXTRA_DEVICE_ID",
 * its state in {@link SadpDeviceSearcher}'s flags): activates a new device with a password; where
 * the device's cloud platform is off, turns it on once the service terms are agreed and the
 * device password given, then sets the verify code (video encryption password) where none is
 * set. Answers RESULT_OK when the device is ready.
 */
public class ActivateActivity extends RootActivity implements View.OnClickListener {

    LinearLayout mActivate_before_layout;
    Button mActivateNextBtn;
    LinearLayout mActivating_layout;
    EditText mDevice_password_et;
    Button mActivateBtn;
    LinearLayout mOpen_server_deal_layout;
    CheckBox mAgreeDealCb;
    TextView mTvDeal;
    LinearLayout mServiceLayout;
    LinearLayout mView_deal_layout;
    Button mOpenHCNextBtn;
    LinearLayout mVerify_device_pwd_layout;
    EditText mVerifyDevicePwdEt;
    Button mDevicePwdVerifyBtn;
    LinearLayout mSettingVideoPwd;
    EditText mVideoEncryptionPwdEt;
    Button mSettingVideoEncryptionBtn;

    private Unbinder unbinder;
    /**
     * The LAN serial from the intent; every Sadp call targets it.
     */
    private String serial;
    /**
     * The password the device last accepted, from activation or platform enabling. It is always
     * set before the verify code step, because that step is reached only after platform enabling
     * succeeds.
     */
    private String devicePassword;

    /** One call to the device over the LAN: 1 when done. */
    private interface DeviceCall {
        /**
         * Returns the Sadp result code; callDevice treats only 1 as success and anything else as a
         * refusal.
         */
        int call(Sadp sadp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_device_page);
        unbinder = ButterKnife.bind(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.sadp_activate_title);
        titleBar.addBackButton();
        serial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        for (View view : new View[] {mActivateNextBtn, mActivateBtn, mTvDeal, mOpenHCNextBtn, mDevicePwdVerifyBtn,
                mSettingVideoEncryptionBtn}) {
            view.setOnClickListener(this);
        }
        // Next on the terms step is enabled only while the agree box is checked.
        mOpenHCNextBtn.setEnabled(false);
        mAgreeDealCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mOpenHCNextBtn.setEnabled(isChecked);
            }
        });
        // deviceActivated 1 marks a device not yet activated, so the activation intro shows; a
        // successful activation sets it to 0.
        if (SadpDeviceSearcher.deviceActivated == 1) {
            show(mActivate_before_layout);
        } else {
            afterActivation();
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /** Shows one step of the screen. */
    private void show(View step) {
        for (View view : new View[] {mActivate_before_layout, mActivating_layout, mOpen_server_deal_layout,
                mVerify_device_pwd_layout, mSettingVideoPwd}) {
            // Compares by identity: exactly the given layout becomes visible and the other four
            // are hidden; a view outside the list hides all five.
            view.setVisibility(view == step ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activateNext) {
            show(mActivating_layout);
        } else if (id == R.id.activateBtn) {
            final String password = mDevice_password_et.getText().toString();
            // A weak password is refused locally, before any device call.
            if (SadpDeviceSearcher.isWeakPassword(password)) {
                showToast(R.string.activate_weak_password);
                return;
            }
            callDevice(new DeviceCall() {
                @Override
                public int call(Sadp sadp) {
                    return sadp.SADP_ActivateDevice(serial, password);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // The password is kept for the verify code step only after the device accepts
                    // it.
                    devicePassword = password;
                    SadpDeviceSearcher.deviceActivated = 0;
                    afterActivation();
                }
            });
        } else if (id == R.id.view_deal) {
            // Only reveals the terms text; agreeing is done with the check box.
            mServiceLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.openHCNextBtn) {
            show(mVerify_device_pwd_layout);
        } else if (id == R.id.device_pwd_verify_Btn) {
            final String password = mVerifyDevicePwdEt.getText().toString();
            callDevice(new DeviceCall() {
                @Override
                public int call(Sadp sadp) {
                    return sadp.SADP_EnableHCPlatform(serial, password);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    devicePassword = password;
                    // Marks the platform as on, then opens the verify code step only when the
                    // device reports no verify code set (verificationCodeModified 0); otherwise
                    // the device is ready.
                    SadpDeviceSearcher.hcPlatformEnabled = 1;
                    if (SadpDeviceSearcher.verificationCodeModified == 0) {
                        show(mSettingVideoPwd);
                    } else {
                        ready();
                    }
                }
            });
        } else if (id == R.id.setVideoEncryptionPwdBtn) {
            final String code = mVideoEncryptionPwdEt.getText().toString();
            callDevice(new DeviceCall() {
                @Override
                public int call(Sadp sadp) {
                    // Sends the device password kept from the earlier step, not a field on this
                    // step.
                    return sadp.SADP_ModifyVerificationCode(serial, devicePassword, code);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    SadpDeviceSearcher.verificationCodeModified = 1;
                    // The new verify code is stored in DeviceAddState for the rest of the adding
                    // flow.
                    DeviceAddState.getInstance().deviceCode = code;
                    ready();
                }
            });
        }
    }

    private void afterActivation() {
        // The terms step shows only when the device has the cloud platform (hcPlatform 1) but it
        // is off (hcPlatformEnabled 0); otherwise the device is ready at once.
        if (SadpDeviceSearcher.hcPlatform == 1 && SadpDeviceSearcher.hcPlatformEnabled == 0) {
            show(mOpen_server_deal_layout);
        } else {
            ready();
        }
    }

    private void ready() {
        setResult(RESULT_OK);
        finish();
    }

    /** Makes the call off the main thread, then goes on, or says that the device refused. */
    private void callDevice(final DeviceCall call, final Runnable done) {
        showWaitingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking Sadp call runs on a new thread so the UI stays responsive; only a
                // result of 1 counts as done.
                final boolean ok = call.call(SadpDeviceSearcher.getInstance().sadp) == 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        if (ok) {
                            done.run();
                        } else {
                            showToast(R.string.sadp_activate_fail);
                        }
                    }
                });
            }
        }).start();
    }
}
