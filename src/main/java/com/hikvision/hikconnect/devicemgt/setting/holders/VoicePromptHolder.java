/*
 * Drives the voice prompt switch row for online devices whose category is "SCP". refresh() shows
 * the row and makes the switch text clickable, and on the first such pass enters state 2 and
 * dispatches ActionEvent(10). state, voiceChannelCount and voiceSwitchStatus are public, so other
 * code can set them before calling refreshViewByState(), which chooses the views for each state. A
 * tap on the switch enters state 5 and dispatches ActionEvent(11).
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.videogo.device.DeviceInfoEx;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class VoicePromptHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.not_support_voice_tv)
    TextView mNotSupportVoiceTv;
    @BindView(R.id.voice_promote_loading)
    ProgressBar mVoicePromoteLoading;
    @BindView(R.id.voice_promote_tv)
    TextView mVoicePromoteTv;
    /**
     * States handled by refreshViewByState(): 2 and 5 show the progress bar; 3 shows the switch or
     * the not-supported text depending on voiceChannelCount; 4 shows the not-supported text; 6
     * redraws the switch from voiceSwitchStatus; 7 only reveals the switch; 1 and any other value
     * change nothing.
     */
    public int state;
    private boolean firstLoad = true;

    /**
     * A count of 0 or below, including the initial -1, makes state 3 show the not-supported text
     * instead of the switch.
     */
    public int voiceChannelCount = -1;
    /**
     * In state 3 only 1 draws the switch on, while in state 6 only 0 draws it off, so a value of 2
     * is drawn off in state 3 and on in state 6.
     */
    public int voiceSwitchStatus;

    public VoicePromptHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
        state = 1;
        voiceChannelCount = -1;
        voiceSwitchStatus = 0;
    }

    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }
        final DeviceInfoEx deviceInfo = host.getDeviceInfo();
        if (deviceInfo != null) {
            // deviceCategory is compared in a null-tolerant way here, as in the query condition
            // below.
            if ("SCP".equals(deviceInfo.deviceCategory) && deviceInfo.isOnline()) {
                itemView.setVisibility(View.VISIBLE);
                mVoicePromoteTv.setOnClickListener(this);
            } else {
                itemView.setVisibility(View.GONE);
            }

            // firstLoad is cleared only here, so the first request goes out on the first refresh
            // that finds an online SCP device, however many hidden refreshes came before.
            if (firstLoad && host != null
                    && "SCP".equals(deviceInfo.deviceCategory) && deviceInfo.isOnline()) {
                state = 2;
                refreshViewByState();
                host.dispatchEvent(new ActionEvent(10), this);
                firstLoad = false;
            }
        }
    }

    public final void refreshViewByState() {
        switch (state) {
            case 2:
                mVoicePromoteLoading.setVisibility(View.VISIBLE);
                mVoicePromoteTv.setVisibility(View.GONE);
                break;
            case 4:
                // Without an activity the views stay unchanged, because the label text comes from
                // the activity's resources.
                Activity activity = host.getActivity();
                if (activity != null) {
                    mVoicePromoteLoading.setVisibility(View.GONE);
                    mVoicePromoteTv.setVisibility(View.VISIBLE);
                    mVoicePromoteTv.setEnabled(false);
                    mVoicePromoteTv.setVisibility(View.GONE);
                    // Only this state writes the label text; state 3 reveals the label with
                    // whatever text it already holds.
                    mNotSupportVoiceTv.setText(activity.getResources().getString(R.string.not_support));
                    mNotSupportVoiceTv.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                mVoicePromoteLoading.setVisibility(View.GONE);
                // For example, a count of -1 (never set) or 0 hides the switch and disables it, so
                // it cannot be tapped.
                if (voiceChannelCount <= 0) {
                    mVoicePromoteTv.setEnabled(false);
                    mVoicePromoteTv.setVisibility(View.GONE);
                    mNotSupportVoiceTv.setVisibility(View.VISIBLE);
                    break;
                }

                mNotSupportVoiceTv.setVisibility(View.GONE);
                mVoicePromoteTv.setEnabled(true);
                mVoicePromoteTv.setVisibility(View.VISIBLE);
                if (voiceSwitchStatus == 1) {
                    mVoicePromoteTv.setBackgroundResource(R.drawable.autologin_on);
                } else {
                    mVoicePromoteTv.setBackgroundResource(R.drawable.autologin_off);
                }
                break;
            case 7:
                mVoicePromoteTv.setVisibility(View.VISIBLE);
                mVoicePromoteLoading.setVisibility(View.GONE);
                break;
            case 5:
                mVoicePromoteTv.setVisibility(View.GONE);
                mVoicePromoteLoading.setVisibility(View.VISIBLE);
                break;
            case 6:
                if (voiceSwitchStatus == 0) {
                    mVoicePromoteTv.setBackgroundResource(R.drawable.autologin_off);
                } else {
                    mVoicePromoteTv.setBackgroundResource(R.drawable.autologin_on);
                }
                mVoicePromoteTv.setVisibility(View.VISIBLE);
                mVoicePromoteLoading.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // refresh() gives this listener only to mVoicePromoteTv, which is why the view id is not
        // checked.
        if (host != null) {
            state = 5;
            refreshViewByState();
            host.dispatchEvent(new ActionEvent(11), this);
        }
    }
}
