/*
 * Drives the safe-mode plan row: its visibility, the on/off text, a one-time load request and the
 * loading, loaded or failed display. refresh() shows the row only for online devices that report
 * support_safe_mode_plan. On its first visible pass it sets planState to 2 and dispatches
 * ActionEvent(4) to the host. updateStateView() renders whatever planState holds, and state 3
 * calls refresh() to redraw the text. onClick() either dispatches the load again (retry) or opens
 * DeviceSafeModePlanActivity, and both actions clear the "new" badge.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.safemode.DeviceSafeModePlanActivity;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;

import unnamed.AppSettings;
import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class DefencePlanHolder extends BaseDeviceItemPresenter implements View.OnClickListener {

    /**
     * Display state read by updateStateView(): 2 is loading, 3 is loaded and 4 is failed. The
     * initial 1 matches no case, so updateStateView() changes nothing until this is set.
     */
    public int planState = 1;

    /**
     * Cleared once the first load request is out; retry asks again.
     */
    private boolean needsLoad = true;

    @BindView(R.id.defence_plan_set_layout)
    ViewGroup mSetDefencePlanLayout;

    @BindView(R.id.defence_plan_state)
    TextView mDefencePlanStateView;

    @BindView(R.id.defence_plan_retry)
    TextView mDefencePlanRetryView;

    @BindView(R.id.defence_plan_new)
    ImageView mDefencePlanNewView;

    @BindView(R.id.defence_plan_progress)
    ProgressBar mDefencePlanProgressBar;

    @BindView(R.id.defence_plan_arrow)
    ImageView mDefencePlanArrowView;

    public DefencePlanHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }
        final DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx == null) {
            return;
        }
        // A zero support value or an offline device hides the row, and in that case no text is
        // updated and no load is requested.
        if (0 == deviceInfoEx.getSupportValue("support_safe_mode_plan") || !deviceInfoEx.isOnline()) {
            itemView.setVisibility(View.GONE);
        } else {
            // A defenceMode of 1 reads as On, and every other value, including 0, reads as Off.
            if (deviceInfoEx.defenceMode == 1) {
                mDefencePlanStateView.setText(R.string.on);
            } else {
                mDefencePlanStateView.setText(R.string.off);
            }
            mDefencePlanRetryView.setOnClickListener(this);
            mSetDefencePlanLayout.setOnClickListener(this);
            // Resource 0 clears the image, so the badge shows only while isDefencePlanNew is true.
            mDefencePlanNewView.setImageResource(AppSettings.getInstance().isDefencePlanNew
                    ? R.drawable.more_new : 0);
            itemView.setVisibility(View.VISIBLE);
            // needsLoad is cleared before dispatching, so the refresh() called from state 3 of
            // updateStateView() does not send another request.
            if (needsLoad && host != null) {
                planState = 2;
                needsLoad = false;
                host.dispatchEvent(new ActionEvent(4), this);
            }
        }
    }

    public final void updateStateView() {
        switch (planState) {
            case 2: // loading
                mDefencePlanStateView.setVisibility(View.INVISIBLE);
                mDefencePlanProgressBar.setVisibility(View.VISIBLE);
                // Removing the row's listener while loading keeps the plan screen from opening
                // until state 3 restores the listener.
                mSetDefencePlanLayout.setOnClickListener(null);
                break;
            case 3: // loaded
                mDefencePlanProgressBar.setVisibility(View.GONE);
                mDefencePlanRetryView.setVisibility(View.GONE);
                mDefencePlanStateView.setVisibility(View.VISIBLE);
                mSetDefencePlanLayout.setOnClickListener(this);
                // Rebinding refreshes the on/off text.
                refresh();
                break;
            case 4: // failed, offer a retry
                mDefencePlanProgressBar.setVisibility(View.GONE);
                // The state text stays hidden and the row stays unclickable, as the loading state
                // left them, so only the retry link, wired in refresh(), responds.
                mDefencePlanRetryView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.defence_plan_retry:
                if (host != null) {
                    // Retry ignores needsLoad and dispatches directly. It sets planState to 2 but
                    // does not redraw, so the spinner appears only when updateStateView() is
                    // called afterwards.
                    planState = 2;
                    host.dispatchEvent(new ActionEvent(4), this);
                }
                // Either tap counts as having seen the feature: the prompt setting is disabled and
                // the badge is cleared at once.
                AppSettings.getInstance().disableDefencePlanPrompt();
                mDefencePlanNewView.setImageResource(0);
                break;
            case R.id.defence_plan_set_layout:
                AppSettings.getInstance().disableDefencePlanPrompt();
                mDefencePlanNewView.setImageResource(0);
                final DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
                BaseActivity activity = host.getActivity();
                if (activity == null) {
                    return;
                }
                // The plan screen receives only the device serial, under the EXTRA_DEVICE_ID key.
                Intent intent = new Intent(activity, DeviceSafeModePlanActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                activity.startActivity(intent);
                break;
        }
    }

}
