/*
 * Drives the video and two-way talk area of an intercom call. It finds its views in a given
 * ViewGroup, starts and stops a PlaySession for video through the shared RealPlayerHelper, and
 * starts or stops voice talk through a RealPlayInfo. Both sessions report back by posting message
 * codes to the handler field. The handler updates the loading percentage, shows failure text or
 * toasts, applies the app sound setting and calls the optional StateCallback and PlayCallback.
 * playStage, talking and paused are shared by these paths, and the surface callbacks keep the
 * latest SurfaceHolder so that startPlay can attach it whether the surface appears before or after
 * the session is built.
 */
package com.hikvision.hikconnect.pre.videointercom;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.ExtraException;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.Random;

import unnamed.AppSettings;
import unnamed.AudioController;
import unnamed.DeviceManager2;
import unnamed.PlaySession;
import unnamed.RealPlayInfo;

public class VideoIntercomPlayControl implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = VideoIntercomPlayControl.class.getName();
    public enum PlayStage {
        PLAY_STAGE,
        PLAYING_STAGE,
        STOP_STAGE,
        EXIT_STAGE
    }

    /**
     * onReset is called from message 113 only when deviceInfo is set, and onFail is called after
     * the talk error toast for message 114.
     */
    public interface PlayCallback {
        void onReset();

        void onFail();
    }

    /**
     * onStart fires when startPlay begins a session, and onStop fires from stop and from startPlay
     * when the camera has no local connect support.
     */
    public interface StateCallback {
        void onStart();

        void onStop();
    }

    private LinearLayout loadingLayout;
    TextView loadingText;
    private TextView noVideoText;

    // 1 while starting, 3 once playing, 2 after stopping
    int playStage = 0;
    private TextView failureText;
    int playType;

    CameraInfoEx cameraInfo;
    /**
     * Holds the last created surface holder, or null after it is destroyed; startPlay hands it to
     * each new session, so a surface created before playback starts is not lost.
     */
    private SurfaceHolder pendingHolder = null;
    PlaySession talkback;
    private RealPlayInfo talkInfo;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * A Handler built with no arguments uses the looper of the thread that builds this object, so
     * every case below runs on that thread; both sessions post here through setHandler.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Playback has started: stage 3 makes startPlay ignore further clicks, and the
                // session's sound follows the app-wide setting.
                case 102:
                    HikStat.onEvent(6001, 1, System.currentTimeMillis(), 0);
                    playStage = 3;
                    if (AppSettings.getInstance().enabled) {
                        talkback.setSound(true);
                    } else {
                        talkback.setSound(false);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    return;
                // Playback failed with the code in arg1; the session is stopped first, and
                // stop(true) also sets paused, before the code is turned into text.
                case 103:
                    VideoIntercomPlayControl videoIntercomPlayControl = VideoIntercomPlayControl.this;
                    int errorCode = message.arg1;
                    LogUtil.b(videoIntercomPlayControl.TAG, "handlePlayFail:" + errorCode);
                    videoIntercomPlayControl.stop(true);
                    StringBuilder sb = new StringBuilder();
                    switch (errorCode) {
                        // These three codes send the user to the login screen and show no failure
                        // text.
                        case 99997:
                        case 330001:
                        case 380146:
                            ActivityUtils.redirectToLogin(videoIntercomPlayControl.activity);
                            return;
                        case 102003:
                        case 340404:
                        case 380121:
                            sb.append(videoIntercomPlayControl.activity.getString(R.string.realplay_fail_device_not_exist));
                            break;
                        case 102004:
                            sb.append(videoIntercomPlayControl.activity.getString(R.string.realplay_fail_connect_device));
                            break;
                        // These two codes open the hardware check screen instead of showing text.
                        case 106002:
                        case 380128:
                            ActivityUtils.openHardwareVerify(videoIntercomPlayControl.activity, null);
                            return;
                        case 330005:
                        case 330426:
                        case 340005:
                        case 340410:
                        case 380045:
                            sb.append(videoIntercomPlayControl.activity.getString(R.string.remoteplayback_over_link));
                            break;
                        case 330409:
                        case 340409:
                            sb.append(videoIntercomPlayControl.activity.getString(R.string.realplay_set_fail_status));
                            break;
                        // The text depends on how the camera is shared: shareType 2 or 5 gives the
                        // share-specific text, while any other value or a null cameraInfo gives
                        // the general no-permission text.
                        case 340411:
                            if (videoIntercomPlayControl.cameraInfo == null || (videoIntercomPlayControl.cameraInfo.shareType != 2 && videoIntercomPlayControl.cameraInfo.shareType != 5)) {
                                sb.append(videoIntercomPlayControl.activity.getString(R.string.realplay_no_permission));
                                break;
                            } else {
                                sb.append(videoIntercomPlayControl.activity.getString(R.string.realplay_share_no_permission));
                                break;
                            }
                        case 340454:
                            sb.append(videoIntercomPlayControl.activity.getString(R.string.realplay_share_time_over));
                            break;
                        case 400003:
                            sb.append(videoIntercomPlayControl.activity.getString(R.string.camera_not_online));
                            break;
                        // Unlisted codes show the generic failure text with the code appended, so
                        // code 12345 shows that text followed by 12345.
                        default:
                            sb.append(videoIntercomPlayControl.activity.getString(R.string.realplay_play_fail)).append(errorCode);
                            break;
                    }
                    videoIntercomPlayControl.showFailure(sb.toString());
                    // Runs after the failure text is shown, and only when cameraInfo is set,
                    // because the serial is read from it inside the thread.
                    if (videoIntercomPlayControl.cameraInfo != null && (errorCode == 381102 || errorCode == 102003 || errorCode == 340404 || errorCode == 340302 || errorCode == 380121 || errorCode == 380045 || errorCode == 340015)) {
                        // refresh the device info in the background
                        new Thread() {
                            @Override
                            public final void run() {
                                try {
                                    CameraMgtCtrl.b(cameraInfo.getDeviceSerial());
                                    DeviceInfoEx deviceBySerial = DeviceManager2.getInstance().getDeviceBySerial(cameraInfo.getDeviceSerial());
                                    // deviceInfo is replaced only when the lookup returns a
                                    // device; on either exception it keeps its previous value.
                                    if (deviceBySerial != null) {
                                        deviceInfo = deviceBySerial;
                                    }
                                } catch (VideoGoNetSDKException e) {
                                    e.printStackTrace();
                                } catch (ExtraException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                    return;
                // Clearing talking here goes around setTalkEnabled, so the sound switch keeps
                // whatever enabled state it had.
                case 113:
                    if (!(deviceInfo == null || playCallback == null)) {
                        playCallback.onReset();
                    }
                    talking = false;
                    return;
                case 114:
                    VideoIntercomPlayControl.this.showTalkbackError(message.arg1);
                    if (VideoIntercomPlayControl.this.playCallback != null) {
                        VideoIntercomPlayControl.this.playCallback.onFail();
                        return;
                    }
                    return;
                // Talk ended: release detaches the sound switch callback and applies the sound
                // setting again.
                case 115:
                    VideoIntercomPlayControl.this.release();
                    return;
                // Loading steps 124, 125 and 126 show 25%, 50% and 75%, then after 500 ms a random
                // value in the next quarter; nextInt(25) returns 0 to 24, so step 124 ends between
                // 25% and 49%.
                case 124:
                    VideoIntercomPlayControl.this.loadingLayout.setVisibility(View.VISIBLE);
                    if (VideoIntercomPlayControl.this.loadingText != null) {
                        final int quarterProgress = 25;
                        VideoIntercomPlayControl.this.loadingText.setText(quarterProgress + "%");
                        VideoIntercomPlayControl.this.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (VideoIntercomPlayControl.this.loadingText != null) {
                                    VideoIntercomPlayControl.this.loadingText.setText(String.valueOf(new Random().nextInt(25) + quarterProgress + "%"));
                                }
                            }
                        }, 500);
                        return;
                    }
                    return;
                case 125:
                    VideoIntercomPlayControl.this.loadingLayout.setVisibility(View.VISIBLE);
                    if (VideoIntercomPlayControl.this.loadingText != null) {
                        final int halfProgress = 50;
                        VideoIntercomPlayControl.this.loadingText.setText(halfProgress + "%");
                        VideoIntercomPlayControl.this.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (VideoIntercomPlayControl.this.loadingText != null) {
                                    VideoIntercomPlayControl.this.loadingText.setText(String.valueOf(new Random().nextInt(25) + halfProgress + "%"));
                                }
                            }
                        }, 500);
                        return;
                    }
                    return;
                case 126:
                    VideoIntercomPlayControl.this.loadingLayout.setVisibility(View.VISIBLE);
                    if (VideoIntercomPlayControl.this.loadingText != null) {
                        final int threeQuarterProgress = 75;
                        VideoIntercomPlayControl.this.loadingText.setText(threeQuarterProgress + "%");
                        VideoIntercomPlayControl.this.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (VideoIntercomPlayControl.this.loadingText != null) {
                                    VideoIntercomPlayControl.this.loadingText.setText(String.valueOf(new Random().nextInt(25) + threeQuarterProgress + "%"));
                                }
                            }
                        }, 500);
                        return;
                    }
                    return;
                // These two codes release the talk state and show the same toast that
                // showTalkbackError gives for them.
                case 361010:
                case 380077:
                    VideoIntercomPlayControl.this.release();
                    Utils.showToast(VideoIntercomPlayControl.this.activity, R.string.realplay_play_talkback_fail_ison);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Replaces the loading and no-video prompts with err; the surface itself is left as it is.
     */
    private void showFailure(String err) {

        loadingLayout.setVisibility(View.GONE);

        failureText.setVisibility(View.VISIBLE);
        failureText.setText(err);
        noVideoText.setVisibility(View.GONE);
    }

    /**
     * Stops the video session only when talkback, deviceInfo and cameraInfo are all set, but
     * paused is recorded in every case; stage 2 lets startPlay run again.
     */
    public final void stop(boolean isPause) {

        if (talkback != null && deviceInfo != null && cameraInfo != null) {
            if (stateCallback != null) {
                stateCallback.onStop();
            }
            playStage = 2;
            playerHelper.stopRealPlay(talkback, false);

            surfaceView.setVisibility(View.INVISIBLE);
            surfaceView.setVisibility(View.VISIBLE);

            loadingLayout.setVisibility(View.GONE);
            failureText.setVisibility(View.GONE);
        }
        paused = isPause;
    }

    /** The window's sound switch, found with the other views of the window. */
    AudioController audioController;
    /**
     * Set by stop from its argument and cleared when startPlay starts a session.
     */
    boolean paused = false;
    DeviceInfoEx deviceInfo;
    Activity activity;
    RealPlayerHelper playerHelper;
    StateCallback stateCallback;
    PlayCallback playCallback;
    /**
     * True while voice talk is marked active; setTalkEnabled changes it only when the value
     * differs, and release and message 113 clear it.
     */
    boolean talking = false;


    /**
     * Detaches the sound switch callback and, only while playing (stage 3) with a session, applies
     * the app sound setting to the session again; talking is cleared in every case.
     */
    final void release() {
        if (this.audioController != null) {
            this.audioController.setCallback(null);
        }
        if (this.playStage == 3 && this.talkback != null) {
            if (AppSettings.getInstance().enabled) {
                this.talkback.setSound(true);
            } else {
                this.talkback.setSound(false);
            }
        }
        this.talking = false;
    }

    /**
     * Views are looked up in viewGroup, which must contain the surface, loading, failure,
     * no-video and sound ids used here.
     */
    public VideoIntercomPlayControl(Activity activity, DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo, ViewGroup viewGroup, int playType) {

        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
        this.activity = activity;
        this.playType = playType;

        // The helper is fetched with the application context, not with the activity.
        this.playerHelper = RealPlayerHelper.getInstance((Application) this.activity.getApplicationContext());
        this.surfaceView = (SurfaceView) viewGroup.findViewById(R.id.surface_view);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.setFormat(-2);
        // Registering this object as the callback is what fills pendingHolder and passes surfaces
        // to the session.
        this.surfaceHolder.addCallback(this);

        this.surfaceView.setVisibility(View.GONE);
        this.surfaceView.setVisibility(View.VISIBLE);


        this.loadingText = (TextView) viewGroup.findViewById(R.id.realplay_loading_tv);
        this.loadingLayout = (LinearLayout) viewGroup.findViewById(R.id.realplay_loading_pb_ly);
        this.failureText = (TextView) viewGroup.findViewById(R.id.play_failure_tv);
        this.noVideoText = (TextView) viewGroup.findViewById(R.id.no_video_prompt);
        this.audioController = new AudioController(viewGroup.findViewById(R.id.realplay_sound_btn));
    }

    /**
     * Maps a talk error code to a toast; the timeout, network and default texts also receive the
     * code, the others do not.
     */
    private void showTalkbackError(int errorCode) {
        switch (errorCode) {
            case 360001:
            case 360002:
            case 361001:
            case 361002:
                Utils.showToast(this.activity, R.string.realplay_play_talkback_request_timeout, errorCode);
                return;
            case 360013:
            case 361013:
            case 380127:
                Utils.showToast(this.activity, R.string.realplay_play_talkback_fail_privacy);
                return;
            case 361010:
            case 380077:
                Utils.showToast(this.activity, R.string.realplay_play_talkback_fail_ison);
                return;
            case 361012:
                Utils.showToast(this.activity, R.string.realplay_fail_device_not_exist);
                return;
            case 382101:
            case 382102:
            case 382103:
                Utils.showToast(this.activity, R.string.realplay_play_talkback_network_exception, errorCode);
                return;
            default:
                Utils.showToast(this.activity, R.string.realplay_play_talkback_fail, errorCode);
                return;
        }
    }

    /**
     * Does nothing while starting or playing (stage 1 or 3), or without camera and device info. A
     * camera without local connect support shows the device-not-found failure and reports onStop,
     * while a missing network gives only a toast and leaves the stage unchanged.
     */
    public final void startPlay() {
        if (this.playStage != 1 && this.playStage != 3 && this.cameraInfo != null && this.deviceInfo != null) {
            if (!this.cameraInfo.supportsLocalConnect()) {
                if (this.stateCallback != null) {
                    this.stateCallback.onStop();
                }
                showFailure(this.activity.getString(R.string.realplay_fail_device_not_exist));
            } else if (!ConnectionDetector.isNetworkAvailable(this.activity)) {
                Utils.showToast(this.activity, R.string.realplay_play_fail_becauseof_network);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                failureText.setVisibility(View.GONE);
                playStage = 1;
                if (stateCallback != null) {
                    stateCallback.onStart();
                }
                // The channel is set on talkCameraInfo, a new object, so cameraInfo's own channel
                // is not set here; it is sent as 65535 unless playType is 10.
                CameraInfoEx talkCameraInfo = new CameraInfoEx();
                talkCameraInfo.a(this.cameraInfo);
                if (this.playType != 10) {
                    talkCameraInfo.setChannelNo(65535);
                }
                // A new session is built on each start and replaces any earlier talkback;
                // pendingHolder is null if no surface exists yet, and surfaceCreated attaches one
                // later.
                this.talkback = new PlaySession(this.activity, 3, false);
                this.talkback.setHandler(handler);
                this.talkback.setDeviceInfo(talkCameraInfo, this.deviceInfo);
                this.talkback.setSurface(this.pendingHolder);
                playerHelper.startRealPlay(this.talkback, null, false);
                paused = false;
            }
        }
    }

    /**
     * Starts the two-way talk with the caller; 113 reports it started, 114 that it failed.
     */
    public final void play() {
        if (this.cameraInfo != null && this.deviceInfo != null) {
            // Any talk already running is stopped first, so only one talkInfo is active at a time.
            stopStream();
            this.talkInfo = new RealPlayInfo(this.activity);
            this.talkInfo.setDevice(this.cameraInfo, this.deviceInfo, 0);
            this.talkInfo.setHandler(this.handler);
            this.playerHelper.startVoiceTalk(this.talkInfo);
        }
    }

    /**
     * Ends the two-way talk, if one runs; 115 reports it ended.
     */
    public final void stopStream() {
        if (this.talkInfo != null) {
            this.playerHelper.stopVoiceTalk(this.talkInfo);
            // Clearing talkInfo makes a second call do nothing.
            this.talkInfo = null;
        }
    }

    /**
     * Disables the sound switch while talking and enables it again afterwards; repeated calls with
     * the same value do nothing.
     */
    public final void setTalkEnabled(boolean talking) {
        if (talking != this.talking) {
            this.talking = talking;
            this.audioController.audioSwitch.setEnabled(!this.talking);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A session that already exists gets the surface now, and the holder is kept for a session
        // started later.
        if (this.talkback != null) {
            this.talkback.setSurface(holder);
        }
        this.pendingHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface from the session and forgets the holder, so a later startPlay
        // starts without one.
        if (this.talkback != null) {
            this.talkback.setSurface(null);
        }
        this.pendingHolder = null;
    }

    @Override
    public void onClick(View view) {
        // Only the play button is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.play_btn:
                startPlay();
                return;
            default:
                return;
        }
    }
}
