/*
 * Renders a device's encryption settings row: an on/off toggle, a hint shown while encryption is
 * off, and a modify-password entry, and routes taps on the toggle and entry to confirmation
 * dialogs. refresh reads capabilities, online state and encryption status from the host's device
 * info to set visibility and drawables, and registers this holder as click listener. onClick logs
 * an event per tap, then either opens a screen (close encryption, encryption password, old safe
 * mode check) or, when a password is already stored, dispatches ActionEvent 6 to the host.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DeviceEncryptCloseActivity;
import com.hikvision.hikconnect.devicemgt.DeviceEncryptPasswordActivity;
import com.hikvision.hikconnect.devicemgt.safemode.CheckOldSafeModeActivity;
import com.videogo.accountmgt.UserInfo;
import com.videogo.device.DeviceInfoEx;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;
import unnamed.LogEvent;
import unnamed.UserInfoManager;

public class EncryptHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.encrypt_button)
    Button mEncryptButton;

    @BindView(R.id.modify_password_layout)
    LinearLayout mModifyPasswordLayout;

    @BindView(R.id.enctypt_hint_tv)
    TextView mEnctyptHintTv;


    public EncryptHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    /**
     * Shows the row only when support_encrypt is nonzero and the device is online; otherwise the
     * item is hidden and no listeners are set. Status 1 counts as on: on drawable, empty hidden
     * hint. Any other status, including values besides 0, gets the off drawable and the hint.
     */
    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }

        final com.videogo.device.DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx != null) {
            if ((deviceInfoEx.getCapability("support_encrypt") != 0) && deviceInfoEx.isOnline()) {
                mEncryptButton.setBackgroundResource(deviceInfoEx.getEncryptStatus() == 1 ? R.drawable
                        .autologin_on : R.drawable.autologin_off);
                if (deviceInfoEx.getEncryptStatus() == 1) {
                    mEnctyptHintTv.setText("");
                    mEnctyptHintTv.setVisibility(View.GONE);
                } else{
                    mEnctyptHintTv.setText(R.string.encpty_hint_off);
                    mEnctyptHintTv.setVisibility(View.VISIBLE);
                }
                mEncryptButton.setOnClickListener(this);
                mModifyPasswordLayout.setOnClickListener(this);

                // The entry appears only when status is not 0 and support_modify_pwd is nonzero;
                // e.g. status 1 with support_modify_pwd 1 shows it, status 0 hides it whatever the
                // capability, and a status of 2 would show it beside the off drawable.
                if (deviceInfoEx.getEncryptStatus() == 0 || deviceInfoEx.getCapability("support_modify_pwd") == 0) {
                    mModifyPasswordLayout.setVisibility(View.GONE);
                } else {
                    mModifyPasswordLayout.setVisibility(View.VISIBLE);
                }
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.encrypt_button:
                // The toggle tap is logged before any check, so it is recorded even when the
                // method returns early.
                OblatixLog.log(new LogEvent(140012));
                final Activity activity = host.getActivity();
                final DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
                if (activity == null || deviceInfoEx == null) {
                    return;
                }
                AlertDialog.Builder builder = null;
                // Status 1: confirming opens DeviceEncryptCloseActivity; a finishing activity gets
                // no dialog.
                if (deviceInfoEx.getEncryptStatus() == 1) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    builder = new AlertDialog.Builder(activity)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int i) {
                                        }
                                    }).setPositiveButton(R.string.certain,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int i) {
                                            // Re-reads activity and device info at tap time, since
                                            // the dialog may outlive the state seen when it was
                                            // built.
                                            Activity activity = host.getActivity();
                                            com.videogo.device.DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
                                            if (activity == null || deviceInfoEx == null) {
                                                return;
                                            }
                                            Intent intent = new Intent(activity, DeviceEncryptCloseActivity.class);
                                            intent.putExtra("device_id", deviceInfoEx.getDeviceID());
                                            activity.startActivity(intent);
                                        }
                                    });
                    builder.setMessage(activity.getString(R.string.detail_safe_close_btn_tip));
                } else {
                    // Status not 1: cancel sits in the positive slot and confirm in the negative
                    // slot, the reverse of the branch above, so the enabling action is wired to
                    // setNegativeButton.
                    builder = new AlertDialog.Builder(activity)
                            .setPositiveButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int i) {
                                        }
                                    }).setNegativeButton(R.string.certain,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int i) {
                                            final Activity activity = host.getActivity();
                                            final DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
                                            if (activity == null || deviceInfoEx == null) {
                                                return;
                                            }
                                            // A missing password, including the literal text
                                            // "null", opens DeviceEncryptPasswordActivity under
                                            // the deviceID extra; otherwise the host handles it
                                            // through ActionEvent 6.
                                            if (TextUtils.isEmpty(deviceInfoEx.getEncryptPassword()) || deviceInfoEx.getEncryptPassword().equals("null")) {
                                                Intent intent = new Intent(activity,
                                                        DeviceEncryptPasswordActivity.class);
                                                intent.putExtra("deviceID", deviceInfoEx.getDeviceID());
                                                activity.startActivity(intent);
                                            } else {
                                                if (host != null) {
                                                    host.dispatchEvent(new ActionEvent(6),EncryptHolder.this);
                                                }
                                            }
                                        }
                                    });
                    // Message priority: third-party type 2 with third-party status 1 first, then a
                    // user whose type is 1, then the default tip; a null userInfo falls through to
                    // the default.
                    UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                    if (deviceInfoEx.thirdPartyType == 2 && deviceInfoEx.getThirdPartyStatus() == 1) {
                        builder.setMessage(activity.getString(R.string.detail_safe_btn_baidu_tip));
                    } else if (userInfo != null && userInfo.getUserType() == 1) {
                        builder.setMessage(activity.getString(R.string.detail_safe_btn_company_tip));
                    } else {
                        builder.setMessage(activity.getString(R.string.detail_safe_btn_tip));
                    }
                }
                // Both branches leave builder non-null by this point, so the dialog for the
                // current status is shown.
                builder.create().show();
                break;
            case R.id.modify_password_layout:
                // Modify-password tap: logged, then a confirm dialog whose modify button opens
                // CheckOldSafeModeActivity with a fade transition.
                OblatixLog.log(new LogEvent(140013));
                final Activity activity1 = host.getActivity();
                final DeviceInfoEx deviceInfoEx1 = host.getDeviceInfo();
                if (activity1 == null || deviceInfoEx1 == null) {
                    return;
                }
                new AlertDialog.Builder(activity1).setTitle(R.string.change_verification_code)
                        .setMessage(R.string.modify_safemode_dialog_tip_tx)
                        .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string
                        .modify_safemode_modify_tx, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int i) {
                        // Uses the activity and device info captured at click time rather than
                        // re-reading them from the host.
                        Intent intent = new Intent(activity1, CheckOldSafeModeActivity.class);
                        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx1.getDeviceID());
                        activity1.startActivity(intent);
                        activity1.overridePendingTransition(R.anim.fade_up, R.anim
                                .alpha_fake_fade);
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
