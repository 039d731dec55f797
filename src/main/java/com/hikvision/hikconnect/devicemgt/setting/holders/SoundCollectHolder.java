/*
 * Drives the sound-collection switch row as a small state machine over three views: a toggle
 * button, a progress bar and a retry label. refresh() shows the row only for an online device
 * whose support_audio_onoff value is 1, and on the first refresh it shows the progress bar and
 * dispatches ActionEvent(2) to the host. state, switchStatusList and soundCollectStatus are
 * public, so other code can set them before calling refreshViewByState(), which picks the visible
 * view and derives soundCollectStatus. Tapping the button dispatches ActionEvent(3), and tapping
 * retry repeats the first request.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;

import java.util.List;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class SoundCollectHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.sound_collect_btn)
    Button mSoundCollectBtn;
    @BindView(R.id.sound_collect_progressbar)
    ProgressBar mSoundCollectProgressbar;
    @BindView(R.id.sound_collect_retry)
    TextView mSoundCollectRetry;

    /**
     * State read by refreshViewByState(): 0 shows the button, 1 the progress bar, 2 is resolved
     * from switchStatusList, 3 shows retry, and any other value leaves the views unchanged.
     */
    public int state = 0;
    public List<DeviceSwitchStatus> switchStatusList;
    /**
     * Cleared at the end of every refresh(), so only the very first refresh() can send the initial
     * request; if the row was hidden on that call, later refreshes that show it send nothing.
     */
    private boolean firstBind = true;
    /**
     * 1 selects the on drawable for the button; any other value selects off.
     */
    public int soundCollectStatus = 0;

    public SoundCollectHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }

        DeviceInfoEx deviceInfoEx = host.getDeviceInfo();
        if (deviceInfoEx.getSupportValue("support_audio_onoff") == 1 && deviceInfoEx.isOnline()) {
            itemView.setVisibility(View.VISIBLE);
            // Draws the last known status before any new result arrives, so a later refresh keeps
            // the switch as it was.
            mSoundCollectBtn.setBackgroundResource(soundCollectStatus == 1 ? R.drawable.autologin_on : R.drawable.autologin_off);
            if (firstBind && host != null) {
                state = 1;
                refreshViewByState();
                host.dispatchEvent(new ActionEvent(2), this);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
        mSoundCollectRetry.setOnClickListener(this);
        mSoundCollectBtn.setOnClickListener(this);
        firstBind = false;
    }

    public final void refreshViewByState() {
        switch (state) {
            case 1:
                mSoundCollectProgressbar.setVisibility(View.VISIBLE);
                mSoundCollectBtn.setVisibility(View.GONE);
                mSoundCollectRetry.setVisibility(View.GONE);
                break;
            case 0:
                mSoundCollectProgressbar.setVisibility(View.GONE);
                mSoundCollectBtn.setVisibility(View.VISIBLE);
                mSoundCollectRetry.setVisibility(View.GONE);
                break;
            case 2:
                // Takes the first entry whose type is 22; for example, entries with types [5, 22,
                // 22] use the one at index 1.
                DeviceSwitchStatus deviceSwitchStatus = null;
                if (switchStatusList != null && switchStatusList.size() > 0) {
                    for (int i = 0; i < switchStatusList.size(); i++) {
                        if (switchStatusList.get(i).getType() == 22) {
                            deviceSwitchStatus = switchStatusList.get(i);
                            break;
                        }
                    }
                }

                if (deviceSwitchStatus != null) {
                    mSoundCollectBtn.setVisibility(View.VISIBLE);
                    mSoundCollectProgressbar.setVisibility(View.GONE);
                    mSoundCollectRetry.setVisibility(View.GONE);
                    // Only status 1 is drawn and stored as on; every other value, including
                    // unexpected ones, becomes off.
                    if (deviceSwitchStatus.getStatus() == 1) {
                        soundCollectStatus = 1;
                        mSoundCollectBtn.setBackgroundResource(R.drawable.autologin_on);
                    } else {
                        soundCollectStatus = 0;
                        mSoundCollectBtn.setBackgroundResource(R.drawable.autologin_off);
                    }
                    break;
                }
                // No matching switch entry: show the retry view like a failure
            case 3:
                // Reached for state 3 and also for state 2 when no type-22 entry exists (null or
                // empty list included); either way the stored status resets to 0.
                soundCollectStatus = 0;
                mSoundCollectRetry.setVisibility(View.VISIBLE);
                mSoundCollectProgressbar.setVisibility(View.GONE);
                mSoundCollectBtn.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sound_collect_btn:
                if (host != null) {
                    // Neither the drawable nor soundCollectStatus changes here; the handler only
                    // dispatches ActionEvent(3) with this holder.
                    host.dispatchEvent(new ActionEvent(3), SoundCollectHolder.this);
                }
                break;
            case R.id.sound_collect_retry:
                if (host != null) {
                    // Retry repeats the first-refresh sequence: show the progress bar first, then
                    // send the same request event.
                    state = 1;
                    refreshViewByState();
                    host.dispatchEvent(new ActionEvent(2), SoundCollectHolder.this);
                }
                break;
            default:
        }
    }
}
