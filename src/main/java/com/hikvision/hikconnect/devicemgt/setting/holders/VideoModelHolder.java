/*
 * Drives the video mode row for W2S devices and shows PAL or NTSC once the mode is known.
 * refresh() shows the row only for an online W2S device, and on the first visible pass switches to
 * state 2 and dispatches ActionEvent(12). state and videoMode are public, so other code can set
 * them before calling refreshViewByState(), which shows the progress bar (2), the mode text (3) or
 * the failure layout (4). Tapping the failure layout repeats the request, and a view with id
 * video_mode_layout opens VideoModeActivity with request code 1004 and the current mode.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.device.w2s.others.VideoModeActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;

import unnamed.ActionEvent;
import unnamed.BaseDeviceItemPresenter;
import unnamed.DeviceItemHost;

public class VideoModelHolder extends BaseDeviceItemPresenter implements View.OnClickListener {
    @BindView(R.id.video_mode_fail_layout)
    LinearLayout mVideoModeFailLayout;
    @BindView(R.id.video_mode_loading)
    ProgressBar mVideoModeLoading;
    @BindView(R.id.video_mode_success_layout)
    LinearLayout mVideoModeSuccessLayout;
    @BindView(R.id.video_mode_tv)
    TextView mVideoModeTv;

    /**
     * Starts at 1, which refreshViewByState() has no case for, so nothing changes until state is
     * set to 2, 3 or 4.
     */
    public int state = 1;
    /**
     * Cleared only inside the visible W2S branch, so the request goes out the first time the row
     * is actually shown, not on the first refresh.
     */
    private boolean firstLoad = true;
    /**
     * 1 is displayed as "PAL" and any other value as "NTSC"; the raw value is also passed to
     * VideoModeActivity.
     */
    public int videoMode = 1;

    public VideoModelHolder(DeviceItemHost host, View itemView) {
        super(host, itemView);
    }

    @Override
    public final void refresh() {
        if (host == null) {
            return;
        }
        final DeviceInfoEx deviceInfo = host.getDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        DeviceModel deviceModel = deviceInfo.getDeviceModel();
        // With a null model the row's visibility is left as it was.
        if (deviceModel != null) {
            if (deviceModel == DeviceModel.W2S && deviceInfo.isOnline()) {
                itemView.setVisibility(View.VISIBLE);
                if (host != null && firstLoad) {
                    state = 2;
                    refreshViewByState();
                    host.dispatchEvent(new ActionEvent(12), this);
                    firstLoad = false;
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    public final void refreshViewByState() {
        switch (state) {
            case 2:
                // Forces the row visible even if refreshViewByState() is called while the row is
                // hidden.
                itemView.setVisibility(View.VISIBLE);
                mVideoModeLoading.setVisibility(View.VISIBLE);
                mVideoModeFailLayout.setVisibility(View.GONE);
                mVideoModeSuccessLayout.setVisibility(View.GONE);
                break;
            case 3:
                if (videoMode == 1) {
                    mVideoModeTv.setText("PAL");
                } else {
                    mVideoModeTv.setText("NTSC");
                }
                mVideoModeLoading.setVisibility(View.GONE);
                mVideoModeFailLayout.setVisibility(View.GONE);
                mVideoModeSuccessLayout.setVisibility(View.VISIBLE);
                // The row gets its click listener only in this state, once a mode has been
                // displayed; before that, this holder handles no taps on the row.
                itemView.setOnClickListener(this);
                break;
            case 4:
                mVideoModeLoading.setVisibility(View.GONE);
                mVideoModeSuccessLayout.setVisibility(View.GONE);
                mVideoModeFailLayout.setVisibility(View.VISIBLE);
                // Taps on the failure layout come back to onClick() as a retry.
                mVideoModeFailLayout.setOnClickListener(this);
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_mode_fail_layout:
                state = 2;
                refreshViewByState();
                host.dispatchEvent(new ActionEvent(12), this);
                break;
            case R.id.video_mode_layout:
                Activity activity = host.getActivity();
                DeviceInfoEx deviceInfo = host.getDeviceInfo();
                if (activity != null && deviceInfo != null) {
                    Intent intent = new Intent(activity, VideoModeActivity.class);
                    intent.putExtra("com.videogo.VIDEO_MODE", videoMode);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceId());
                    // Request code 1004 identifies this screen's result when it returns to the
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 1004);
                    break;
                }
                break;
        }
    }

}
