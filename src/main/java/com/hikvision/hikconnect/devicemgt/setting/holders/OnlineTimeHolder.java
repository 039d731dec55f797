/*
 * Renders the offline-notification toggle for a device, with online-time and offline-notify rows,
 * and turns toggle taps into ActionEvent 7 for the host. refresh sets the toggle drawable from
 * offlineNotifyStatus, hides the two rows and the tip, and derives the item's own visibility from
 * the rows. onClick reads getOfflineNotify instead: turning the notification off needs
 * confirmation in a dialog, while turning it on is requested at once; both paths record a
 * statistics event first and end in requestOfflineNotify.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.videogo.device.DeviceInfoEx;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class OnlineTimeHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.online_time_layout)
    LinearLayout mOnlineTimeLayout;

    @BindView(R.id.offline_notify_layout)
    LinearLayout mOfflineNotifyLayout;

    @BindView(R.id.offline_notify_button)
    Button mOfflineNotifyButton;

    @BindView(R.id.online_time_tip)
    TextView mOnlineTimeTipView;

    public OnlineTimeHolder(DeviceItemHost itemHost, View itemView) {
        super(itemHost, itemView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.offline_notify_button:
            final Activity activity = host.getActivity();
            final com.videogo.device.DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
            if (activity == null || deviceInfoEx == null) {
                return;
            }
            // Value 1 is treated as currently enabled; a finishing activity gets neither the
            // statistics event nor the dialog.
            if (deviceInfoEx.getOfflineNotify() == 1) {
                if (activity.isFinishing()) {
                    return;
                }
                HikStat.onEvent(activity, HikAction.DD_closeOfflineNotice);
                // Cancel sits in the positive slot and confirm in the negative slot, so the
                // request is wired to setNegativeButton.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.detail_notify_online_close_btn_tip)
                        .setPositiveButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                }
                            })
                        .setNegativeButton(R.string.certain,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    requestOfflineNotify();
                                }
                            })
                        .create()
                        .show();
            } else {
                HikStat.onEvent(activity, HikAction.DD_openOfflineNotice);
                requestOfflineNotify();
            }
            break;
        default:
            break;
        }

    }

    /**
     * Single point where the request leaves the holder; with no host it is a no-op.
     */
    private void requestOfflineNotify() {

        if (host!=null){
            host.dispatchEvent(new ActionEvent(7), this);
        }
    }

    /**
     * The WrongConstant suppression is needed because the visibility passed below is computed
     * rather than one of the named View constants.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void refresh() {

        if (host == null) {
            return;
        }
        com.videogo.device.DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx != null) {
            mOfflineNotifyButton.setBackgroundResource(deviceInfoEx
                .offlineNotifyStatus == 1 ? R.drawable.autologin_on : R.drawable.autologin_off);
            mOfflineNotifyButton.setOnClickListener(this);
            mOnlineTimeLayout.setVisibility(View.GONE);
            mOnlineTimeTipView.setVisibility(View.GONE);
            mOfflineNotifyLayout.setVisibility(View.GONE);
            // the item is hidden only when both rows are hidden
            itemView.setVisibility(mOnlineTimeLayout.getVisibility() & mOfflineNotifyLayout.getVisibility());
        }
    }
}
