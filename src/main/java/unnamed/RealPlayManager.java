/*
 * Drives one live-view tile: it builds a play session for the tile's camera and device, binds it
 * to the tile's surface, and reacts to results that the player sends back as messages to
 * playHandler. Starting runs through checkPassword, which creates a PlaySession, gives it
 * playHandler, the surface and the sound setting, and starts it through the shared
 * RealPlayerHelper. Play success or failure, recording, capture, quality, talk and PTZ outcomes
 * then arrive as message codes, and the handler updates the presenter, the listener and the
 * timers. stopPlay clears the timers, pending sleep messages, zoom, recording and talk, keeps the
 * last frame as a cover, and releases the session. Fisheye devices route video through the
 * session's fecPlayer, either to the main surface or to a list of surfaces. After a successful
 * start, either a play-limit timer with a five-second countdown or a pair of delayed sleep
 * messages decides when playback is stopped.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.hikvision.hikconnect.liveview.ui.aLiveViewAgent;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.widget.realplay.FloatViewLayout;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;
import com.elvoro.did.R;
import com.elvoro.iVMS.ui.control.liveview.quality.ShowChannelCompress;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.cameralist.CaptureImageCache;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.ExtraException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Most overridden actions call the superclass version first and do their own work only when that
 * returns true, so the superclass acts as the gate for each action.
 */
public class RealPlayManager extends AbstractLiveViewController implements aLiveViewAgent.AgentCallback {

    private static final String TAG = RealPlayManager.class.getName();
    private RealPlayerHelper playerHelper;
    /**
     * Holds the session created by the latest successful checkPassword. It stays null until the
     * first start, which is why most methods check it before use.
     */
    private PlaySession playSession;
    /**
     * Set while the password dialog is open so showPasswordErrorAfterFailure does not stack a
     * second dialog. Every dialog button and the cancel listener clear it.
     */
    private boolean passwordDialogShown = false;
    private boolean autoResume = true;
    /**
     * Follows the surface's lifecycle: surfaceCreated stores the new holder and surfaceDestroyed
     * sets this to null. checkPassword also reads it fresh from the view before binding a session.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * A new talk session is created on each startTalk call. stopTalk and the talk-failure message
     * use it to end the talk.
     */
    public RealPlayInfo talkbackSession = null;
    /**
     * Counts how many times the microphone-permission toast has been shown after a talk failure.
     * After two, the generic talk-failure toast with the error code is shown instead.
     */
    private int permissionRetryCount = 0;
    /**
     * These three resource ids are set by messages 111 and 112 just before
     * showPasswordErrorAfterFailure, which reads them. A value of 0 hides the matching line in the
     * dialog.
     */
    private int promptTitleRes;
    private int promptMessageRes;
    private int promptExtraRes;
    /**
     * The limit timer fires once, after the device's playLimitTime, and posts message 37, which
     * starts the countdown timer that ticks once per second.
     */
    private Timer limitTimer = null;
    private TimerTask limitTimerTask = null;
    private Timer countdownTimer = null;
    private TimerTask countdownTimerTask = null;
    /**
     * The timer thread decrements this and the handler reads it. Message 37 resets it to 5 and the
     * first tick runs at once, giving 4, 3, 2, 1, 0. The tick about five seconds later reaches -1,
     * and that stops playback.
     */
    int countdownSeconds = 5;
    Handler playHandler;
    private LoadingDialog talkLoadingDialog;

    public final DeviceInfoEx getDeviceInfo() {
        return (DeviceInfoEx) super.getDevice();
    }

    public final CameraInfoEx getCameraInfo() {
        return (CameraInfoEx) super.getCamera();
    }

    /**
     * Builds the presenter for the tile, hooks the surface lifecycle to the session, gets the
     * shared player helper, and creates the handler that takes every asynchronous player result.
     */
    public RealPlayManager(Context context, ViewGroup parentView, ScreenItemContainer itemContainer, DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx1) {
        super(context, deviceInfoEx, cameraInfoEx1);
        this.presenter = new LiveViewItemPresenter(parentView, itemContainer);
        this.presenter.context = context;
        this.refreshCameraName();
        this.presenter.setCallback(this);
        // The holder is read at construction so surfaceHolder is set even before any callback
        // runs. The callback below then replaces it or sets it to null as the surface is created
        // and destroyed.
        this.surfaceHolder = this.presenter.itemContainer.getmSurfaceView().getHolder();
        this.surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            // Rebinds an existing session to a newly created surface. Fisheye sessions bind
            // through fecPlayer according to windowIndex, and all others bind with setSurface.
            public final void surfaceCreated(SurfaceHolder holder) {
                RealPlayManager.this.surfaceHolder = holder;
                LogUtil.debug(RealPlayManager.TAG, ("SurfaceViewTest surfaceCreated : " + RealPlayManager.this.presenter.getWindowIndex()));
                if (RealPlayManager.this.playSession != null) {
                    if (RealPlayManager.this.isPlaybackMode() && RealPlayManager.this.playSession.fecPlayer != null) {
                        if (RealPlayManager.this.windowIndex != -1) {
                            // The plain surface is set only while the session is not yet playing.
                            // A playing fisheye session keeps its current output and is resumed
                            // further down.
                            if (RealPlayManager.this.getStatus() != LiveViewEnum.LIVEVIEW_PLAYING) {
                                RealPlayManager.this.playSession.setSurface(holder);
                            }
                            // Window index 0 is the multi-surface layout. The fisheye view is
                            // attached and surface i is handed to player view slot i. Any other
                            // index uses slot 0 with the main holder.
                            if (RealPlayManager.this.windowIndex != 0) {
                                RealPlayManager.this.playSession.fecPlayer.setPlayerView(0, RealPlayManager.this.surfaceHolder);
                            } else {
                                RealPlayManager.this.presenter.attachFishEye();
                                List surfaceViews = RealPlayManager.this.presenter.fishEyeView.getSurfaceList();
                                for (int i = 0; i < surfaceViews.size(); ++i) {
                                    RealPlayManager.this.playSession.fecPlayer.setPlayerView(i, ((SurfaceView) surfaceViews.get(i)).getHolder());
                                }

                            }
                            if (RealPlayManager.this.getStatus() == LiveViewEnum.LIVEVIEW_PLAYING) {
                                RealPlayManager.this.playSession.fecPlayer.resume();
                            }
                        } else {
                            RealPlayManager.this.playSession.setSurface(holder);
                            RealPlayManager.this.playSession.fecPlayer.setPlayerView(0, null);
                        }
                    } else RealPlayManager.this.playSession.setSurface(holder);
                }
            }

            public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtil.debug(TAG, ("SurfaceViewTest surfaceChanged : " + RealPlayManager.this.presenter.getWindowIndex()));
                // Only a fisheye session with a fecPlayer needs the surface size, so every other
                // case returns.
                if (!RealPlayManager.this.isPlaybackMode() || RealPlayManager.this.playSession == null || RealPlayManager.this.playSession.fecPlayer == null) {
                    return;
                }
                // In the multi-surface layout the same width and height are pushed to slots 0 to
                // 3, four slots in all. Otherwise only slot 0 is sized.
                if (RealPlayManager.this.windowIndex == 0) {
                    int i = 0;
                    while (i < 4) {
                        RealPlayManager.this.playSession.fecPlayer.setSurfaceSize(i, width, height);
                        ++i;
                    }
                } else RealPlayManager.this.playSession.fecPlayer.setSurfaceSize(0, width, height);

            }

            public final void surfaceDestroyed(SurfaceHolder holder) {
                LogUtil.debug(TAG, ("SurfaceViewTest surfaceDestroyed : " + RealPlayManager.this.presenter.getWindowIndex()));
                // The session is detached before the holder is cleared, so it is not left drawing
                // to a surface Android has already released.
                if (RealPlayManager.this.playSession != null) RealPlayManager.this.playSession.setSurface(null);

                RealPlayManager.this.surfaceHolder = null;
            }
        });
        this.playerHelper = RealPlayerHelper.getInstance((Application) context.getApplicationContext());
        // Fisheye devices start at window index 1, the same index resetView returns to.
        if (this.isPlaybackMode()) this.windowIndex = 1;
        // The no-argument Handler binds to the looper of the thread that builds this object.
        // TimerTasks and the background sync thread post codes here, so that UI changes run on
        // that thread.
        this.playHandler = new Handler() {
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Posted once per second by the refresh timer that message 107 starts, and
                    // keeps the recording indicator visible.
                    case 35: {
                        presenter.setRecordVisible(true);
                        break;
                    }
                    // One countdown tick. While the count is 0 or more, the limit text shows the
                    // limit in minutes followed by the count. At -1 the countdown is cancelled and
                    // playback stops.
                    case 36: {
                        if (countdownSeconds >= 0) {
                            presenter.setLimitText(RealPlayManager.this.context.getString(R.string.limit_prompt, String.valueOf(getDeviceInfo().playLimitTime / 60)) + "(" + countdownSeconds + ")");
                        } else {
                            presenter.setLimitText(null);
                            cancelCountdownTimer();
                            stopPlay();
                        }
                        break;
                    }
                    // Sent by the limit timer. A floating window stops at once. Otherwise a
                    // countdown starts. For example, a playLimitTime of 300 seconds shows the
                    // limit as 300/60 = 5, followed by "(5)".
                    case 37: {
                        if (presenter.itemContainer.floatWindow) stopPlay();
                        else {
                            cancelCountdownTimer();
                            countdownSeconds = 5;
                            presenter.setLimitText(RealPlayManager.this.context.getString(R.string.limit_prompt, String.valueOf(getDeviceInfo().playLimitTime / 60)) + "(" + countdownSeconds + ")");
                            countdownTimer = new Timer();
                            countdownTimerTask = new TimerTask() {
                                @Override
                                public final void run() {
                                    countdownSeconds--;
                                    playHandler.sendEmptyMessage(36);
                                }
                            };
                            countdownTimer.schedule(countdownTimerTask, 0L, 1000L);
                        }
                        break;
                    }
                    // The warning that comes five seconds before message 39. A floating window
                    // stops at once, and any other tile shows the sleep text.
                    case 38: {
                        if (!presenter.itemContainer.floatWindow) {
                            String sleepText = RealPlayManager.this.context.getString(R.string.sleep_mode);
                            presenter.setLimitText(sleepText);
                            break;
                        }
                        stopPlay();
                        break;
                    }
                    case 39: {
                        stopPlay();
                        return;
                    }
                    // Play success. The loading UI and cover are cleared and the session is told
                    // it succeeded. On fisheye devices the current window layout is re-applied.
                    case 102:
                    case 139: {
                        presenter.showPlaying();
                        presenter.setBackground(null);
                        LogUtil.debug(TAG, "onPlaySuccess");
                        playSession.notifyPlaySuccess();
                        LiveViewItemPresenter.release();
                        if (isPlaybackMode()) {
                            // minZoomScale is the smaller of arg1 and arg2 divided by the larger.
                            // For example, arg1 1080 and arg2 1920 give 1080/1920 = 0.5625, and
                            // swapping them gives the same value.
                            if (msg.arg1 < msg.arg2) minZoomScale = (float) msg.arg1 / (float) msg.arg2;
                            else minZoomScale = (float) msg.arg2 / (float) msg.arg1;
                            setFishEyeMode(windowCount, windowIndex);
                        }

                        // The play type reported by the running player is stored here; stopPlay
                        // resets it to 0 on stop.
                        setPlayType(playSession.getStatus());
                        if (listener != null) {
                            listener.onPlaySuccess(RealPlayManager.this);
                        }
                        // Sound opens only when the app setting is on and the tile is visible in a
                        // single window. isVisibleToUser also closes sound on a floating window.
                        if (AppSettings.getInstance().enabled && isVisibleToUser()) {
                            openSound();
                        }

                        // A sleepDelay of 0 or less uses the play-limit timer. Otherwise any
                        // pending sleep messages are removed first, so a repeated success does not
                        // queue duplicates. For example, a sleepDelay of 60 posts the warning
                        // after 55000 ms and the stop after 60000 ms.
                        if (getDeviceInfo().sleepDelay <= 0) {
                            startLimitTimer();
                        } else {
                            playHandler.removeMessages(38);
                            playHandler.removeMessages(39);
                            playHandler.sendEmptyMessageDelayed(38, (getDeviceInfo().sleepDelay - 5) * 1000);
                            // Both messages are keyed by the device's sleepDelay, in seconds,
                            // converted to milliseconds; removeSleepMessages clears them, and any
                            // stop through stopPlay does the same.
                            playHandler.sendEmptyMessageDelayed(39, getDeviceInfo().sleepDelay * 1000);
                        }
                        return;
                    }
                    case 103: {
                        // A failure first tears down any partial session through stopPlay, so
                        // the error screen replaces the video and timers are cleared.
                        stopPlay();
                        LogUtil.debug(TAG, "onPlayFailure");
                        int errorCode = msg.arg1;
                        int offline = 0;
                        String failText = "";
                        LogUtil.debug(TAG, "handlePlayFail:" + errorCode);
                        // Each error code leads to one of three outcomes. Some codes open another
                        // screen and return early. Some set the offline flag. All others pick a
                        // failure text, and unknown codes get a generic text that includes the
                        // code.
                        switch (errorCode) {
                            case 99997:
                            case 380146: {
                                ActivityUtils.redirectToLogin((Activity) RealPlayManager.this.context);
                                return;
                            }
                            case 102003:
                            case 340404:
                            case 380121: {
                                offline = 1;
                                break;
                            }
                            case 102004: {
                                failText = RealPlayManager.this.context.getString(R.string.realplay_fail_connect_device);
                                break;
                            }
                            case 106002:
                            case 380128: {
                                ActivityUtils.openHardwareVerify(RealPlayManager.this.context, null);
                                return;
                            }
                            case 245404: {
                                offline = 1;
                                break;
                            }
                            case 245405: {
                                failText = RealPlayManager.this.context.getString(R.string.pyro_loading_fail);
                                break;
                            }
                            // The text for this code depends on whether the stored preference
                            // INTEGER_KEY_2 equals 2.
                            case 245411: {
                                if (PreferenceKey.INTEGER_KEY_2.get().intValue() == 2)
                                    failText = RealPlayManager.this.context.getString(R.string.hc_terminal_result_desc_two);
                                else failText = RealPlayManager.this.context.getString(R.string.kPlayFail);
                                break;
                            }
                            case 245454:
                            case 260001: {
                                failText = RealPlayManager.this.context.getString(R.string.realplay_play_fail_becauseof_network);
                                break;
                            }
                            // Password errors show the dialog and return, so no failure screen is
                            // drawn. Shared cameras, with shareType 2 or 5, get the encrypt title
                            // and no extra message line.
                            case 330001:
                            case 330002: {
                                if (getCameraInfo() != null && (getCameraInfo().shareType == 2 || getCameraInfo().shareType == 5)) {
                                    showPasswordErrorDialog(R.string.realplay_encrypt_password_error_title, R.string.realplay_password_error_message4, 0);
                                    return;
                                }
                                showPasswordErrorDialog(R.string.realplay_password_error_title, R.string.realplay_password_error_message3, R.string.realplay_password_error_message1);
                                return;
                            }
                            case 330005:
                            case 330426:
                            case 340005:
                            case 340410:
                            case 380045: {
                                failText = RealPlayManager.this.context.getString(R.string.remoteplayback_over_link);
                                break;
                            }
                            case 330409:
                            case 340409: {
                                failText = RealPlayManager.this.context.getString(R.string.realplay_set_fail_status);
                                break;
                            }
                            case 340411: {
                                if (getCameraInfo() != null && (getCameraInfo().shareType == 2 || getCameraInfo().shareType == 5)) {
                                    failText = RealPlayManager.this.context.getString(R.string.realplay_share_no_permission);
                                } else {
                                    failText = RealPlayManager.this.context.getString(R.string.realplay_no_permission);
                                }
                                break;
                            }
                            case 340454: {
                                failText = RealPlayManager.this.context.getString(R.string.realplay_share_time_over);
                                break;
                            }
                            case 400003: {
                                offline = 1;
                                break;
                            }
                            default: {
                                failText = Utils.getErrorText(RealPlayManager.this.context, R.string.realplay_play_fail, errorCode);
                                break;
                            }
                        }

                        // Offline codes set the camera's status to 2, show the offline state and
                        // call onPlayResumed. Every other code shows the failure text and calls
                        // onPlayPaused.
                        if (offline != 0) {
                            getCameraInfo().setStatus(2);
                            presenter.showOffline();
                            if (listener != null) {
                                listener.onPlayResumed(RealPlayManager.this);
                            }
                        } else {
                            presenter.showFailure(failText);
                            if (listener != null) {
                                listener.onPlayPaused(RealPlayManager.this);
                            }
                        }

                        if (getCameraInfo() != null) {
                            // For this fixed set of codes, a background thread syncs the camera by
                            // serial and swaps in the refreshed device. Network or extra
                            // exceptions are printed and the old device is kept.
                            if (errorCode == 381102 || errorCode == 102003 || errorCode == 340404 || errorCode == 340302 || errorCode == 380121 || errorCode == 380045 || errorCode == 340015) {
                                // refresh the camera and device info in the background
                                (new Thread() {
                                    public final void run() {
                                        if (RealPlayManager.this.getCameraInfo() != null && !TextUtils.isEmpty(RealPlayManager.this.getCameraInfo().getDeviceSerial())) {
                                            try {
                                                CameraMgtCtrl.syncCameraInfo(RealPlayManager.this.getCameraInfo().getDeviceSerial());
                                                DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(RealPlayManager.this.getCameraInfo().getDeviceSerial());
                                                if (null != device) {
                                                    RealPlayManager.this.primary = device;
                                                }
                                            } catch (VideoGoNetSDKException e) {
                                                e.printStackTrace();
                                            } catch (ExtraException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                }).start();
                            }
                        }

                        return;
                    }
                    // The quality change succeeded. The loading dialog that applyCompress opened
                    // is dismissed.
                    case 105: {
                        dismissLoading();
                        if (listener != null) {
                            listener.onQualityChanged(RealPlayManager.this);
                        }
                        break;
                    }
                    // The quality change failed. A toast shows the failure text with msg.arg1 in
                    // brackets, and the loading dialog is dismissed.
                    case 106: {
                        String levelFailText = RealPlayManager.this.context.getString(R.string.realplay_set_vediomode_fail) + "(" + msg.arg1 + ")";
                        Utils.showToastText(RealPlayManager.this.context, levelFailText);
                        dismissLoading();
                        if (listener != null) {
                            listener.onBufferingStarted(RealPlayManager.this);
                        }
                        break;
                    }
                    case 107: {
                        // The record path from the message is kept in url so stopRecord can pass it
                        // to the listener's onRecordStopped.
                        url = (String) msg.obj;
                        // Any earlier refresh timer is cancelled first, so only one task posts
                        // message 35 each second for the recording in progress.
                        cancelPlayTimers();
                        refreshTimer = new Timer();
                        refreshTask = new TimerTask() {
                            public final void run() {
                                RealPlayManager.this.playHandler.sendEmptyMessage(35);
                            }
                        };
                        refreshTimer.schedule(refreshTask, 0L, 1000L);
                        break;
                    }
                    // Recording failed. A toast shows the code, the listener is told, and
                    // stopRecord tidies the indicator and the record task.
                    case 108: {
                        Utils.showToastWithCode(RealPlayManager.this.context, R.string.remoteplayback_record_fail, msg.arg1);
                        if (listener != null) {
                            listener.onRecordFailed(RealPlayManager.this);
                        }
                        stopRecord();
                        break;
                    }
                    case 109: {
                        // Capture result. An empty or null path is ignored. Otherwise the shutter
                        // sound plays and the listener receives the path.
                        String capturePath = (String) msg.obj;
                        if (TextUtils.isEmpty(capturePath)) return;
                        SoundPlayer.getInstance((Application) RealPlayManager.this.context.getApplicationContext()).play(SoundPlayer.SOUND_PHOTO);
                        if (listener != null) {
                            listener.onPictureCaptured(RealPlayManager.this, capturePath);
                        }
                        return;
                    }
                    case 110: {
                        Utils.showToast(RealPlayManager.this.context, R.string.remoteplayback_capture_fail);
                        break;
                    }
                    // Messages 111 and 112 choose the dialog's resource ids before
                    // showPasswordErrorAfterFailure reads them. Message 111 on a camera that is
                    // not encrypted gets the three-line password prompt.
                    case 111: {
                        if (getCameraInfo() != null && getCameraInfo().isEncrypted()) {
                            promptTitleRes = R.string.realplay_encrypt_password_error_title;
                            promptMessageRes = R.string.realplay_password_error_message4;
                            promptExtraRes = 0;
                        } else {
                            promptTitleRes = R.string.realplay_password_error_title;
                            promptMessageRes = R.string.realplay_password_error_message3;
                            promptExtraRes = R.string.realplay_password_error_message1;
                        }

                        showPasswordErrorAfterFailure();
                        break;
                    }
                    case 112: {
                        if (getCameraInfo() != null && getCameraInfo().isEncrypted()) {
                            promptTitleRes = R.string.realplay_encrypt_password_error_title;
                            promptMessageRes = R.string.realplay_password_error_message4;
                            promptExtraRes = 0;
                        } else {
                            promptTitleRes = R.string.realplay_encrypt_password_error_title;
                            promptMessageRes = R.string.realplay_encrypt_password_error_message;
                            promptExtraRes = 0;
                        }

                        showPasswordErrorAfterFailure();
                        break;
                    }
                    case 113: {
                        // initialized marks an active talk; stopPlay uses it to end talk when
                        // playback stops.
                        initialized = true;
                        // The loading dialog is dismissed and cleared so startTalk can create a
                        // fresh one for the next talk attempt.
                        if (talkLoadingDialog != null) {
                            talkLoadingDialog.dismiss();
                            talkLoadingDialog = null;
                        }

                        if (listener != null) {
                            listener.onTalkStarted(RealPlayManager.this);
                        }
                        break;
                    }
                    // Talk failed. This undoes what startTalk did: the dialog is dismissed,
                    // orientation returns to sensor, sound reopens if allowed, and the talk
                    // session is stopped. A toast is then chosen by error code.
                    case 114: {
                        int errorCode = msg.arg1;
                        if (RealPlayManager.this.talkLoadingDialog != null) {
                            RealPlayManager.this.talkLoadingDialog.dismiss();
                            RealPlayManager.this.talkLoadingDialog = null;
                        }
                        if (RealPlayManager.this.presenter.context instanceof Activity) {
                            ((Activity) RealPlayManager.this.presenter.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        if (RealPlayManager.this.listener != null) {
                            RealPlayManager.this.listener.onTalkFailed(RealPlayManager.this);
                        }
                        if (AppSettings.getInstance().enabled && RealPlayManager.this.isVisibleToUser()) {
                            RealPlayManager.this.openSound();
                        }
                        if (RealPlayManager.this.talkbackSession != null) {
                            RealPlayManager.this.playerHelper.stopVoiceTalk(RealPlayManager.this.talkbackSession);
                        }

                        RealPlayManager.this.initialized = false;
                        switch (errorCode) {
                            case 360001:
                            case 360002:
                            case 361001:
                            case 361002: {
                                Utils.showToastWithCode(RealPlayManager.this.context, R.string.realplay_play_talkback_request_timeout, errorCode);
                                break;
                            }
                            case 360013:
                            case 361013:
                            case 380127: {
                                Utils.showToast(RealPlayManager.this.context, R.string.realplay_play_talkback_fail_privacy);
                                break;
                            }
                            case 361010:
                            case 380077: {
                                Utils.showToast(RealPlayManager.this.context, R.string.realplay_play_talkback_fail_ison);
                                break;
                            }
                            case 361012: {
                                Utils.showToast(RealPlayManager.this.context, R.string.realplay_fail_device_not_exist);
                                break;
                            }
                            case 382101:
                            case 382102:
                            case 382103: {
                                Utils.showToastWithCode(RealPlayManager.this.context, R.string.realplay_play_talkback_network_exception, errorCode);
                                break;
                            }
                            default: {
                                // Per the existing note, isAudioDenied is true when a test
                                // recording started. So for codes not listed above, the permission
                                // toast shows only when recording could not start, and at most
                                // twice. After that the generic failure toast shows the code.
                                if (!isAudioDenied() && RealPlayManager.this.permissionRetryCount < 2) {
                                    RealPlayManager.this.permissionRetryCount += 1;
                                    Utils.showToast(RealPlayManager.this.context, R.string.video_perssion);
                                } else Utils.showToastWithCode(RealPlayManager.this.context, R.string.realplay_play_talkback_fail, errorCode);

                                break;
                            }
                        }
                        break;
                    }
                    // Talk ended normally. resetPlayState dismisses the dialog, restores
                    // orientation and sound, and tells the listener.
                    case 115: {
                        resetPlayState();
                        break;
                    }
                    case 123: {
                        // A PTZ result. Most codes map to a fixed toast. Codes 380515 to 380518
                        // update the direction indicator instead, and three codes are silent. Any
                        // other code toasts based on msg.arg2, with 9 getting the quick-locate
                        // text.
                        switch (msg.arg1) {
                            case 380450: {
                                Utils.showToast(RealPlayManager.this.context, R.string.camera_lens_too_busy);
                                break;
                            }
                            case 380452: {
                                Utils.showToast(RealPlayManager.this.context, R.string.ptz_control_timeout_cruise_track_failed);
                                break;
                            }
                            case 380453: {
                                Utils.showToast(RealPlayManager.this.context, R.string.ptz_preset_invalid_position_failed);
                                break;
                            }
                            case 380454: {
                                Utils.showToast(RealPlayManager.this.context, R.string.ptz_preset_current_position_failed);
                                break;
                            }
                            case 380455: {
                                Utils.showToast(RealPlayManager.this.context, R.string.ptz_preset_sound_localization_failed);
                                break;
                            }
                            case 380456: {
                                Utils.showToast(RealPlayManager.this.context, R.string.camera_lens_too_busy);
                                break;
                            }
                            case 380457:
                            case 380458:
                            case 380462: {
                                Utils.showToast(RealPlayManager.this.context, R.string.ptz_operation_too_frequently);
                                break;
                            }
                            case 380460: {
                                Utils.showToast(RealPlayManager.this.context, R.string.ptz_preset_exceed_maxnum_failed);
                                break;
                            }
                            case 380461: {
                                Utils.showToast(RealPlayManager.this.context, R.string.ptz_privacying_failed);
                                break;
                            }
                            case 380464: {
                                Utils.showToast(RealPlayManager.this.context, R.string.ptz_mirroring_failed);
                                break;
                            }
                            case 380515:
                            case 380516:
                            case 380517:
                            case 380518: {
                                presenter.updatePtzDirection(-1, msg.arg1, true, false);
                                break;
                            }
                            case 380451:
                            case 380459:
                            case 380463: {
                                break;
                            }
                            default: {
                                switch (msg.arg2) {
                                    case 9: {
                                        Utils.showToast(RealPlayManager.this.context, R.string.quickly_locate_set_fail);
                                        return;
                                    }
                                    default: {
                                        Utils.showToast(RealPlayManager.this.context, R.string.ptz_operation_failed);
                                        return;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Messages 124, 125 and 126 move the loading progress to 25, 50 and 75.
                    // Message 126 skips this if play has already reached the playing state.
                    case 124: {
                        presenter.showLoading(25);
                        break;
                    }
                    case 125: {
                        PlaySession session = playSession;
                        // The controller receives the presenter's item count and the container's
                        // current play count. The play count stays 0 when the container is neither
                        // known layout type.
                        int playMode = presenter.getItemCount();
                        int playWindow = 0;
                        if (presenter.container instanceof LiveViewFrameLayout) {
                            playWindow = ((LiveViewFrameLayout) presenter.container).getCurrentPlayCount();
                        } else if (presenter.container instanceof FloatViewLayout) {
                            playWindow = ((FloatViewLayout) presenter.container).getCurrentPlayCount();
                        }

                        LogUtil.debug("RealPlayerManager", "playMode : " + playMode + ", PlayWindow : " + playWindow);
                        session.realPlayController.setDisplaySize(playMode, playWindow);
                        presenter.showLoading(50);
                        break;
                    }
                    case 126: {
                        if (getStatus() != LiveViewEnum.LIVEVIEW_PLAYING) {
                            presenter.showLoading(75);
                        }
                        break;
                    }
                    case 136: {
                        if (RealPlayManager.this.getCameraInfo().privacyMode) break;
                    }
                }
            }
        };
    }

    // true when a test recording could be started
    private static boolean isAudioDenied() {
        boolean ret = false;

        // Opens a recorder with the minimum buffer size for the same settings, starts it, and
        // tests whether its state left stopped. Any exception from the constructor or start yields
        // false.
        try {
            AudioRecord record = new AudioRecord(1, 22050, 2, 2, AudioRecord.getMinBufferSize(22050, 2, 2));
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                ret = true;
            }
            record.release();
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Shared by stopTalk and message 115. It undoes the talk UI, reopens sound only when a session
     * exists and the tile is visible, and tells the listener talk stopped.
     */
    private void resetPlayState() {
        if (this.talkLoadingDialog != null) {
            this.talkLoadingDialog.dismiss();
            this.talkLoadingDialog = null;
        }

        if (this.presenter.context instanceof Activity) {
            ((Activity) this.presenter.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        if (this.playSession != null && AppSettings.getInstance().enabled && this.isVisibleToUser()) {
            this.openSound();
        }

        if (this.listener != null) {
            this.listener.onTalkStopped(this);
        }

    }

    private void showPasswordErrorDialog(int titleRes, int messageRes, int extraMessageRes) {
        // The dialog needs an Activity context and a visible tile. Otherwise nothing is shown and
        // passwordDialogShown stays unchanged.
        if (this.presenter.context instanceof Activity && visible) {
            LogUtil.debug(TAG, "handlePasswordError device: " + ((DeviceInfoEx) super.getDevice()).getDisplayName());
            this.passwordDialogShown = true;
            View dialogContent = LayoutInflater.from(this.presenter.context).inflate(R.layout.password_error_layout, null);
            final EditText passwordInput = (EditText) dialogContent.findViewById(R.id.new_password);
            // The new password input accepts at most 16 characters.
            passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            TextView messageView = (TextView) dialogContent.findViewById(R.id.message1);
            TextView errorCodeView = (TextView) dialogContent.findViewById(R.id.message2);
            TextView forgetPwdView = (TextView) dialogContent.findViewById(R.id.forget_pwd);
            ((DeviceInfoEx) super.getDevice()).getSupportValue("support_remote_auth_randcode");
            forgetPwdView.setVisibility(View.GONE);

            // A resource id of 0 hides the matching message line instead of setting its text.
            if (messageRes != 0) messageView.setText(messageRes);
            else messageView.setVisibility(View.GONE);

            if (extraMessageRes != 0) errorCodeView.setText(extraMessageRes);
            else errorCodeView.setVisibility(View.GONE);

            messageView.setText(messageRes);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.presenter.context);
            // The dialog cannot be dismissed by tapping outside it, so the buttons below clear
            // passwordDialogShown.
            dialogBuilder.setCancelable(false);
            if (titleRes != 0) dialogBuilder.setTitle(titleRes);

            dialogBuilder.setView(dialogContent);
            dialogBuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    RealPlayManager.this.passwordDialogShown = false;
                }
            });

            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public final void onCancel(DialogInterface dialog) {
                    RealPlayManager.this.passwordDialogShown = false;
                }
            });

            // The button labelled confirm hides the tile controls and retries play with the
            // entered text through startPlay(password, true). The button labelled cancel above
            // only clears the flag.
            dialogBuilder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    RealPlayManager.this.setControlsVisible(false);
                    RealPlayManager.this.startPlay(passwordInput.getText().toString(), true);
                    RealPlayManager.this.passwordDialogShown = false;
                }
            });
            dialogBuilder.setTitle(titleRes);
            dialogBuilder.show();
        }

    }

    /**
     * Tells the listener, stops play, and shows the encrypted state. The dialog opens only for a
     * single-window tile with no password dialog already open.
     */
    private void showPasswordErrorAfterFailure() {
        if (this.listener != null) {
            this.listener.onEncrypted(this);
        }
        this.stopPlay();
        this.presenter.showEncrypted();
        if (this.autoResume && !this.passwordDialogShown && this.presenter.isSingleWindow()) {
            this.showPasswordErrorDialog(this.promptTitleRes, this.promptMessageRes, this.promptExtraRes);
        }
    }

    @Override
    public final boolean startPlay() {
        // The no-argument start passes null and the tile's visible flag, and never forces a
        // restart.
        return this.checkPassword(null, visible, false);
    }

    @Override
    public final boolean startPlay(String password, boolean deviceOnline) {
        return this.checkPassword(password, deviceOnline, false);
    }

    @Override
    public final boolean checkPassword(String cameraName, boolean deviceOnline, boolean force) {

        // Returns true only when a new session was created and started. Every other path returns
        // false: the superclass refuses, the network is down, play is already active without
        // force, or the camera is offline.
        boolean isSuccess = false;
        if (!super.startPlay(cameraName, deviceOnline)) {
            this.presenter.setStatus(LiveViewEnum.LIVEVIEW_STOP);
        } else if (!ConnectionDetector.isNetworkAvailable(this.context)) {
            this.presenter.showFailure(this.context.getString(R.string.realplay_play_fail_becauseof_network));
        } else {
            // If play is already active, a call without force does nothing. A forced call stops
            // the old session before building a new one.
            if (this.presenter.getStatus() == LiveViewEnum.LIVEVIEW_PLAYING || this.presenter.getStatus() == LiveViewEnum.LIVEVIEW_LOADING || this.presenter.getStatus() == LiveViewEnum.LIVEVIEW_START) {
                if (!force) {
                    return isSuccess;
                }
                if (this.playSession != null) {
                    this.playerHelper.stopRealPlay(this.playSession, false);
                }
            }
            if (!((CameraInfoEx) super.getCamera()).isOnline()) {
                if (this.listener != null) {
                    this.listener.onPlayResumed(this);
                }
                this.presenter.showOffline();
            } else {
                zoomScale = 1.0f;
                this.presenter.showStart();
                if (listener != null) listener.onPlayStarted(this);

                int playPtzSupportCount;
                // Devices with a local address and a positive port get 3 as the session's first
                // argument. Otherwise the play status is updated and 0 is passed.
                if (!TextUtils.isEmpty(((DeviceInfoEx) super.getDevice()).getLocalAddress()) && ((DeviceInfoEx) super.getDevice()).getLocalPort() > 0) {
                    playPtzSupportCount = 3;
                } else {
                    Utils.updatePlayStatus((DeviceInfoEx) super.getDevice(), 0, 1);
                    playPtzSupportCount = 0;
                }
                // Playback mode is only checked when a device exists, so a null device creates a
                // non-fisheye session.
                this.playSession = new PlaySession(context, playPtzSupportCount, ((DeviceInfoEx) super.getDevice()) == null ? false : isPlaybackMode());

                this.playSession.setHandler(this.playHandler);
                this.playSession.setDisplayMode(this.presenter.getItemCount());
                this.playSession.setDeviceInfo(this.getCameraInfo(), this.getDeviceInfo());
                this.surfaceHolder = this.presenter.itemContainer.getmSurfaceView().getHolder();
                this.playSession.setSurface(this.surfaceHolder);
                if (this.isPlaybackMode() && this.playSession != null && this.playSession.fecPlayer != null) {
                    this.surfaceHolder = this.presenter.itemContainer.getmSurfaceView().getHolder();
                    this.playSession.fecPlayer.setPlayerView(0, this.surfaceHolder);
                }

                // Sound starts enabled only when the app setting is on and the tile is visible in
                // a single window.
                this.playSession.setSound(AppSettings.getInstance().enabled && this.isVisibleToUser());
                this.playerHelper.startRealPlay(this.playSession, cameraName, false);
                // On the first play only, a saved capture of the camera is decoded as an RGB_565
                // bitmap to show as a cover while the stream loads. There is no subscribeOn, so
                // decoding runs on the subscribing thread, and only delivery moves to the UI
                // scheduler.
                if (firstPlay) {
                    this.firstPlay = false;
                    // show the last captured picture as cover while the stream loads
                    if (this.getCameraInfo() != null && getDeviceInfo() != null && playerHelper.canPlay(null, this.getDeviceInfo(), null, false) && this.getCameraInfo().isOnline()) {
                        Observable capturePathObservable = Observable.create(new Observable.OnSubscribe() {

                            public void call(Object arg1) {
                                Subscriber subscriber = (Subscriber) arg1;
                                if (!subscriber.isUnsubscribed()) {
                                    try {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                                        Bitmap bitmap = BitmapFactory.decodeFile(CaptureManager.getCapturePath((DeviceConfig) RealPlayManager.this.getCameraInfo()), options);
                                        subscriber.onNext(bitmap);
                                        subscriber.onCompleted();
                                    } catch (Throwable e) {
                                        subscriber.onError(e);
                                    }

                                }
                            }
                        }).filter(new Func1() {
                            public final Object call(Object arg1) {
                                Bitmap bitmap = (Bitmap) arg1;
                                // A null bitmap, from a missing or unreadable file, or a camera
                                // that went offline, drops the value, so onNext never sees a null.
                                return Boolean.valueOf(bitmap != null && RealPlayManager.this.getCameraInfo().isOnline());
                            }
                        }).observeOn(Utils.getUiScheduler());

                        capturePathObservable.subscribe(new Subscriber() {
                            public final void onCompleted() {
                            }

                            public final void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            public final void onNext(Object value) {
                                Bitmap realPlayCoverBitmap = (Bitmap) value;
                                // The cover is applied only while the tile has not reached
                                // playing, so a late decode cannot cover live video.
                                if (RealPlayManager.this.getStatus() == LiveViewEnum.LIVEVIEW_INIT || RealPlayManager.this.getStatus() == LiveViewEnum.LIVEVIEW_LOADING || RealPlayManager.this.getStatus() == LiveViewEnum.LIVEVIEW_START || RealPlayManager.this.getStatus() == LiveViewEnum.LIVEVIEW_STOP) {
                                    RealPlayManager.this.presenter.setBackground(realPlayCoverBitmap);
                                }

                            }
                        });
                    }
                }
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    @Override
    public final LiveViewEnum getStatus() {
        return this.presenter.getStatus();
    }

    @Override
    public final boolean stopPlay() {
        boolean isSuccessful = false;
        // Teardown runs only when the superclass agrees and a session exists. The steps clear
        // timers, sleep messages, zoom, recording and talk before the player is released.
        if (super.stopPlay() && this.playSession != null) {
            this.setPlayType(0);
            this.cancelLimitTimer();
            this.removeSleepMessages();
            this.resetZoom();
            if (this.isRecordRunning()) {
                this.stopRecord();
            }

            if (this.initialized) {
                this.stopTalk();
            }

            Bitmap bitmap = null;

            try {
                // The last frame is captured, cached and saved as the cover so it can be shown as
                // the stopped item's background; a failure leaves the background null.
                bitmap = this.playSession.capturePicture();
                CaptureImageCache.INSTANCE.cacheCoverBitmap(this.getCameraInfo(), bitmap);
                this.playerHelper.onCoverCaptured(this.playSession);
            } catch (Throwable e) {
                LogUtil.printError(TAG, e);
            }

            // Both the plain surface and the fisheye slot 0 are detached before stopRealPlay
            // releases the session.
            this.playSession.setSurface(null);
            if (this.playSession.fecPlayer != null) {
                this.playSession.fecPlayer.setPlayerView(0, null);
            }

            this.playerHelper.stopRealPlay(this.playSession, false);
            this.presenter.showStop();
            if (this.listener != null) {
                this.listener.onPlayStopped(this);
            }

            // The captured last frame, or null if capture failed, becomes the stopped tile's
            // background after showStop.
            this.presenter.setBackground(bitmap);
            this.presenter.detachFishEye();
            isSuccessful = true;
        }

        return isSuccessful;
    }

    @Override
    public final String getCameraName() {
        return this.getCameraInfo().getCameraName();
    }

    @Override
    public final boolean isPlaybackMode() {
        // Fisheye handling is on only when the device reports the support value
        // support_fisheye_mode as 1. A null device counts as not fisheye.
        return this.getDeviceInfo() != null && this.getDeviceInfo().getSupportValue("support_fisheye_mode") == 1;
    }

    @Override
    public final boolean openSound() {
        boolean isSuccessful = false;
        if (super.openSound() && this.playSession != null) {
            this.playSession.isPtzSupported(); // its controller opens the sound here
            isSuccessful = true;
        }

        return isSuccessful;
    }

    @Override
    public final boolean closeSound() {
        boolean holdState = false;
        if (super.closeSound() && this.playSession != null) {
            this.playSession.realPlayController.refreshSound(); // turns the sound off
            holdState = true;
        }

        return holdState;
    }

    public final boolean isVisibleToUser() {
        boolean visibleToUser = false;
        // This has a side effect: a floating-window tile closes its sound and reports false. Only
        // a single-window tile reports true.
        if (this.presenter.itemContainer.floatWindow) this.closeSound();
        else if (this.presenter.isSingleWindow()) visibleToUser = true;

        return visibleToUser;
    }

    @Override
    public final float getScale() {
        return this.zoomScale;
    }

    @Override
    public final boolean capturePicture() {
        boolean started = false;
        if (super.capturePicture()) {
            // Capture runs as a task. Its result comes back as message 109 with the saved path, or
            // as message 110 on failure.
            this.playerHelper.startCaptureTask(this.playSession);
            started = true;
        }

        return started;
    }

    @Override
    public final boolean startTalk(int iArg) {
        boolean started = false;
        if (super.startTalk(iArg)) {
            // Orientation is locked to portrait while talking. Message 114 and resetPlayState both
            // restore sensor orientation.
            if (this.presenter.context instanceof Activity) {
                ((Activity) this.presenter.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Only one loading dialog exists at a time. Its dismiss listener clears the field, so
            // the next startTalk can create a new one.
            if (this.talkLoadingDialog == null) {
                this.talkLoadingDialog = new LoadingDialog(this.context);
                this.talkLoadingDialog.setCancelable(false);
                this.talkLoadingDialog.setMessage(this.context.getString(R.string.start_voice_talk));
                this.talkLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public final void onDismiss(DialogInterface dialog) {
                        RealPlayManager.this.talkLoadingDialog = null;
                    }
                });
                this.talkLoadingDialog.show();
            }

            this.closeSound();
            this.talkbackSession = new RealPlayInfo(this.context);
            // The talk session takes the play session's status, or 3 when no play session exists.
            // Its results arrive as message 113 for success and 114 for failure.
            this.talkbackSession.setDevice(this.getCameraInfo(), this.getDeviceInfo(), this.playSession != null ? this.playSession.getStatus() : 3);
            this.talkbackSession.setHandler(this.playHandler);
            this.playerHelper.startVoiceTalk(this.talkbackSession);

            started = true;
        }

        return started;
    }

    @Override
    public final boolean stopTalk() {
        boolean flag = false;
        if (super.stopTalk()) {
            this.resetPlayState();
            if (this.talkbackSession != null) {
                this.playerHelper.stopVoiceTalk(this.talkbackSession);
            }

            this.initialized = false;
            flag = true;
        }

        return flag;
    }

    @Override
    public final void refreshSurface() {
        this.presenter.refreshSurface();
    }

    @Override
    public final void refreshCameraName() {
        this.presenter.setCameraName(this.getCameraName(), false);
    }

    @Override
    public final void pausePlay() {
        (this.getCameraInfo()).setStreamState(0);
        if (this.playerHelper != null && this.playSession != null) {
            this.playerHelper.resetStream(this.playSession);
        }

    }

    @Override
    public final boolean startRecord() {
        boolean handled = false;
        // Acts as a toggle: if recording is running, this stops it. Otherwise the record sound
        // plays and the record task starts, and its path comes back as message 107.
        if (super.startRecord()) {
            if (this.isRecordRunning()) {
                this.stopRecord();
            } else {
                if (this.context instanceof Activity) {
                    SoundPlayer.getInstance(((Activity) this.context).getApplication()).play(SoundPlayer.SOUND_RECORD);
                } else SoundPlayer.getInstance((Application) this.context).play(SoundPlayer.SOUND_RECORD);

                this.playerHelper.startRecordTask(this.playSession, this.context.getResources());
            }

            handled = true;
        }

        return handled;
    }

    @Override
    public final boolean stopRecord() {
        boolean v2 = false;
        if (super.stopRecord()) {
            // The indicator is hidden whenever the superclass agrees, but the sound, listener call
            // and task stop happen only while a recording is running.
            this.presenter.setRecordVisible(false);
            if (this.playSession != null && this.isRecordRunning()) {
                if (this.context instanceof Activity) {
                    SoundPlayer.getInstance(((Activity) this.context).getApplication()).play(SoundPlayer.SOUND_RECORD);
                } else {
                    SoundPlayer.getInstance(((Application) this.context)).play(SoundPlayer.SOUND_RECORD);
                }

                this.cancelPlayTimers();
                if (this.listener != null) {
                    // The listener gets the path stored by message 107 before url is cleared.
                    this.listener.onRecordStopped(this, this.url);
                }

                this.playerHelper.stopRecordTask(this.playSession);
                this.url = null;
                v2 = true;
            }
        }

        return v2;
    }

    /**
     * Stops the once-per-second refresh that posts message 35. Both the timer and the task are
     * cancelled and set to null, so each can be created again.
     */
    private void cancelPlayTimers() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }

        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }

    }

    @Override
    public final boolean applyPtz(int code, boolean pressed, boolean timer) {
        boolean finished = false;
        if (super.applyPtz(code, pressed, timer)) {
            int action = code;
            int direction = -1;
            // Codes 1 to 8 are directions. Codes 1, 5 and 7 send 0, codes 2, 6 and 8 send 1, code
            // 3 sends 2, and code 4 sends 3. For example, pressing code 6 sends direction 1 with a
            // stop flag of false, and releasing it sends the same direction with stop true.
            if (code > 0 && code < 9) {
                this.presenter.updatePtzDirection(code, 0, pressed, false);
                switch (code) {
                    case 1:
                    case 5:
                    case 7: {
                        direction = 0;
                        break;
                    }
                    case 2:
                    case 6:
                    case 8: {
                        direction = 1;
                        break;
                    }
                    case 3: {
                        direction = 2;
                        break;
                    }
                    case 4: {
                        direction = 3;
                        break;
                    }
                }
                playerHelper.ptzControl(this.playSession, this.playHandler, direction, this.getDeviceInfo().ptzSpeed, !pressed);
            } else {
                if (code == 9 || code == 10) {
                    this.presenter.updateFocalArrows(pressed, code);
                }

                // Other codes are remapped before sending: 9 becomes 5, 10 becomes 6, 11 becomes
                // 10, 12 becomes 11, and any other value passes through unchanged. Codes 9 and 10
                // also update the focal arrows.
                if (code == 9) action = 5;
                else if (code == 10) action = 6;
                else if (code == 11) action = 10;
                else if (code == 12) action = 11;

                LogUtil.debug(TAG, "iCommand:" + action);
                this.playerHelper.ptzControl(this.playSession, this.playHandler, action, this.getDeviceInfo().ptzSpeed, !pressed);
            }
            finished = true;
        }

        return finished;
    }

    @Override
    public final boolean isZoomInRect(float scale, CustomRect zoomOut, CustomRect zoomIn) {
        boolean isZoom = false;
        // A zoom exception is only printed. The stored scale and the on-screen scale are still set
        // to the requested value.
        if (super.isZoomInRect(scale, zoomOut, zoomIn) && this.playSession != null) {
            try {
                playSession.zoomTo(true, zoomOut, zoomIn);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            this.zoomScale = scale;
            this.presenter.showScale(scale);
            isZoom = true;
        }

        return isZoom;
    }

    @Override
    public final boolean resetZoom() {
        boolean rectIn = false;
        // Needs a session. The listener is told first, the player zoom is cleared, and the scale
        // returns to 1.0 even if the zoom call throws.
        if (this.playSession != null) {
            if (this.listener != null) {
                this.listener.onFishEyeChanged(this);
            }

            try {
                this.playSession.zoomTo(false, null, null);
            } catch (PlaySDKException e) {
                e.printStackTrace();
            } catch (InnerException e) {
                e.printStackTrace();
            } catch (BaseException e) {
                e.printStackTrace();
            }

            this.zoomScale = 1.0f;
            this.presenter.showScale(this.zoomScale);
            rectIn = true;
        }

        return rectIn;
    }

    @Override
    public final boolean applyCompress(int cmd, boolean apply, ShowChannelCompress compress, boolean download) {
        boolean result = false;
        if (super.applyCompress(cmd, apply, compress, download)) {
            // A non-download request opens the loading dialog and runs the video-level task.
            // Messages 105 and 106 dismiss the dialog later.
            if (!download) {
                this.loadingDialog.setMessage(this.context.getString(R.string.setting_video_level));
                this.loadingDialog.show();
                this.playerHelper.setVideoLevelTask(this.playSession, cmd, this.playHandler);
            } else {
                // The stream info is split on "-". A first part other than "0", together with a
                // video level other than 0, restarts play. For example, "2-1" at level 1 resets
                // the stream, stops play and starts again.
                String[] encryptKey = this.getCameraInfo().getStreamInfo().split("-");
                if (encryptKey.length > 0 && !encryptKey[0].equals("0") && this.getCameraInfo().getVideoLevel() != 0) {
                    this.playerHelper.resetStream(this.playSession);
                    this.stopPlay();
                    this.checkPassword(null, true, false);
                }
            }
            result = true;
        }

        return result;
    }

    @Override
    public final boolean setFishEyeMode(final int windowCount, final int index) {
        boolean isEye = false;
        if (super.setFishEyeMode(windowCount, index)) {
            this.windowIndex = index;
            this.windowCount = windowCount;
            // Index 0 spreads output over the fisheye view's surfaces and reports zoom 1.0.
            // Indices 1 and 2 use fecPlayer slot 0 on the main holder. Any other index binds the
            // plain surface. Every non-zero index reports 0.75.
            switch (index) {
                case 0: {
                    this.presenter.attachFishEye();
                    List surfaceViews = this.presenter.fishEyeView.getSurfaceList();
                    for (int i = 0; i < surfaceViews.size(); ++i) {
                        SurfaceView surfaceView = (SurfaceView) surfaceViews.get(i);
                        this.playSession.fecPlayer.setPlayerView(i, surfaceView.getHolder());
                    }

                    if (this.listener != null) {
                        this.listener.onZoomChanged(this, 1.0f, false);
                    }

                    isEye = true;
                    break;
                }
                case 1:
                case 2: {
                    this.presenter.detachFishEye();
                    this.playSession.fecPlayer.setPlayerView(0, this.surfaceHolder);
                    if (this.listener != null) {
                        this.listener.onZoomChanged(this, 0.75f, false);
                    }

                    isEye = true;
                    break;
                }
                default: {
                    this.presenter.detachFishEye();
                    this.playSession.setSurface(this.surfaceHolder);
                    if (this.listener != null) {
                        this.listener.onZoomChanged(this, 0.75f, false);
                    }

                    isEye = true;
                    break;
                }
            }
            // fecPlayer opens the chosen layout 100 ms later on the handler thread, after the
            // surfaces above have been assigned.
            this.playHandler.postDelayed(new Runnable() {
                public final void run() {
                    RealPlayManager.this.playSession.fecPlayer.open(index, windowCount);

                }
            }, 100L);
        }

        return isEye;
    }

    @Override
    public final void resetView() {
        // Only fisheye sessions are reset. Other devices keep their view untouched.
        if (this.isPlaybackMode() && this.playSession != null) {
            // Resetting the view goes back to window index 1 with a count of 3, applied through
            // setFishEyeMode.
            this.windowIndex = 1;
            this.windowCount = 3;
            this.setFishEyeMode(this.windowCount, this.windowIndex);
        }

    }

    @Override
    public final boolean isHardDecoding() {
        // Always reports software decoding, whatever the device or session.
        return false;
    }

    private void startLimitTimer() {
        // The limit timer runs only when the device has a positive playLimitTime and the session
        // status is 3 or 5. It fires once, for example after 300 × 1000 = 300000 ms for a limit of
        // 300, and posts message 37.
        if (this.getDeviceInfo() != null && this.playSession != null && this.getDeviceInfo().playLimitTime > 0 && (this.playSession.getStatus() == 3 || this.playSession.getStatus() == 5)) {
            this.cancelLimitTimer();
            this.limitTimer = new Timer();
            this.limitTimerTask = new TimerTask() {
                public final void run() {
                    RealPlayManager.this.playHandler.sendEmptyMessage(37);
                }
            };
            this.limitTimer.schedule(this.limitTimerTask, this.getDeviceInfo().playLimitTime * 1000);
        }

    }

    /**
     * Stops the per-second countdown ticks. Both the timer and the task are cancelled and nulled,
     * so message 37 can start a fresh countdown.
     */
    private void cancelCountdownTimer() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

        if (this.countdownTimerTask != null) {
            this.countdownTimerTask.cancel();
            this.countdownTimerTask = null;
        }

    }

    private void cancelLimitTimer() {
        if (this.limitTimer != null) {
            this.limitTimer.cancel();
            this.limitTimer = null;
        }

        if (this.limitTimerTask != null) {
            this.limitTimerTask.cancel();
            this.limitTimerTask = null;
        }

        // The limit text is cleared as well, so a cancelled limit leaves no stale prompt on the
        // tile.
        this.presenter.setLimitText(null);
    }

    /**
     * Removes both pending sleep messages, so neither the warning nor the stop fires for a session
     * that has ended or been extended.
     */
    private void removeSleepMessages() {
        this.playHandler.removeMessages(38);
        this.playHandler.removeMessages(39);
    }

    @Override
    public final void onDone() {
        // Without a sleep delay, the countdown is cancelled and a full new limit period starts.
        // With a sleep delay, the pending sleep messages are removed and a remote delay request is
        // sent. An error from that request stops play.
        this.presenter.setLimitText(null);
        if (this.getDeviceInfo().sleepDelay <= 0) {
            this.cancelCountdownTimer();
            this.startLimitTimer();
        } else {
            this.removeSleepMessages();
            DeviceRepository.setDelaySleep(this.getDeviceInfo().getDeviceSerial(), this.getCameraInfo().getChannelNo()).asyncRemote(new AsyncListener() {
                public final void onError(Object error) {
                    RealPlayManager.this.stopPlay();
                }

                public final void onResult(Object result, From from) {
                }
            });
        }

    }

    @Override
    public final void setPtzSpeed(int speed) {
        this.getDeviceInfo().ptzSpeed = speed;
    }

    @Override
    public final long getStreamFlow() {
        // Reports 0 when no session exists.
        return this.playSession == null ? 0L : this.playSession.getStreamFlow();
    }

    @Override
    public final void setContext(Context context) {
        super.setContext(context);
        // The presenter keeps its own context reference, so it is updated together with the
        // superclass's context.
        this.presenter.context = context;
    }

    @Override
    public final void attachContainer(ViewGroup viewGroup) {
        this.presenter.container = viewGroup;
    }

    @Override
    public final void setSoundEnabled(boolean soundEnabled) {
        this.presenter.updateControlStatus(soundEnabled);
    }

    @Override
    public final boolean isZoomable() {
        // True only for shared cameras, with shareType 2 or 5, when the preference INTEGER_KEY_2
        // is not 2. The capability checks below use this to decide whether a per-camera permission
        // is also required.
        return this.getCameraInfo() == null ? false : ((this.getCameraInfo()).shareType == 2 || (this.getCameraInfo()).shareType == 5) && PreferenceKey.INTEGER_KEY_2.get().intValue() != 2;
    }

    @Override
    public final boolean isFullScreen() {
        // False when isZoomable is true, when the preference equals 2, or when the channel number
        // is 0. Otherwise it is true unless the device type equals one fixed type string.
        return this.isZoomable() ? false : (PreferenceKey.INTEGER_KEY_2.get().intValue() == 2 ? false : (this.getCameraInfo().getChannelNo() == 0) ? false : !this.getDeviceInfo().deviceType.equals("DS-K"));
    }

    @Override
    public final boolean isSelected() {
        boolean supported = false;
        if (this.getDeviceInfo() != null && this.getCameraInfo() != null) {
            if (this.isZoomable()) {
                // When isZoomable is true, both device support and camera permission 3 are needed.
                // Otherwise a support_talk value of 1 or 3 alone is enough. The checks that follow
                // use the same pattern with their own keys and permission numbers.
                if ((this.getDeviceInfo().getSupportValue("support_talk") == 1 || this.getDeviceInfo().getSupportValue("support_talk") == 3) && this.getCameraInfo().getPermission(3) == 1) {
                    supported = true;
                }
            } else if (this.getDeviceInfo().getSupportValue("support_talk") == 1 || this.getDeviceInfo().getSupportValue("support_talk") == 3) {
                supported = true;
            }
        }

        return supported;
    }

    @Override
    public final boolean isOffline() {
        boolean isPushGuardSecret = false;
        if (this.getDeviceInfo() != null && this.getCameraInfo() != null) {
            if (this.isZoomable()) {
                if (this.getDeviceInfo().getSupportValue("support_ptz") == 1 && this.getCameraInfo().getPermission(8) == 1) {
                    isPushGuardSecret = true;
                }
            } else if (this.getDeviceInfo().getSupportValue("support_ptz") == 1) {
                isPushGuardSecret = true;
            }
        }

        return isPushGuardSecret;
    }

    @Override
    public final boolean isLoading() {
        // Null device or camera gives false. A camera that is not zoomable is always allowed, and
        // a zoomable one needs permission 5. isStopped and isFailed use permissions 6 and 4 the
        // same way.
        return this.getDeviceInfo() != null && this.getCameraInfo() != null ? !this.isZoomable() || this.getCameraInfo().getPermission(5) == 1 : false;
    }

    @Override
    public final boolean isStopped() {
        return this.getDeviceInfo() != null && this.getCameraInfo() != null ? !this.isZoomable() || this.getCameraInfo().getPermission(6) == 1 : false;
    }

    @Override
    public final boolean isDigitalZoom() {
        return this.getDeviceInfo().getSupportValue("support_fisheye_mode") == 1;
    }

    @Override
    public final boolean isFailed() {
        return this.getDeviceInfo() != null && this.getCameraInfo() != null ? !this.isZoomable() || this.getCameraInfo().getPermission(4) == 1 : false;
    }

    @Override
    public final boolean isPlaying() {
        // Zoomable cameras always get false. Otherwise the result follows the device's
        // support_unlock value.
        return this.getDeviceInfo() == null ? false : (this.isZoomable() ? false : this.getDeviceInfo().getSupportValue("support_unlock") == 1);
    }

    @Override
    public final boolean isPtzSupported() {
        // Uses the same local address and positive port test that checkPassword uses to choose the
        // session's first argument.
        return this.getDeviceInfo() != null && this.getCameraInfo() != null ? !TextUtils.isEmpty((this.getDeviceInfo()).getLocalAddress()) && (this.getDeviceInfo()).getLocalPort() > 0 : false;
    }

    @Override
    public final boolean isRecording() {
        boolean supported = false;
        if (this.getDeviceInfo() != null && this.getCameraInfo() != null) {
            if (this.isZoomable()) {
                if (this.getCameraInfo().getPermission(15) == 1 && this.getDeviceInfo().getSupportValue("ptz_focus") == 1) {
                    supported = true;
                }
            } else if (this.getDeviceInfo().getSupportValue("ptz_focus") == 1) {
                supported = true;
            }
        }

        return supported;
    }

    @Override
    public final boolean isSoundOn() {
        boolean supported = false;
        if (this.getDeviceInfo() != null && this.getCameraInfo() != null) {
            if (this.isZoomable()) {
                if (this.getCameraInfo().getPermission(11) == 1 && this.getDeviceInfo().getSupportValue("ptz_preset") == 1) {
                    supported = true;
                }
            } else if (this.getDeviceInfo().getSupportValue("ptz_preset") == 1) {
                supported = true;
            }
        }

        return supported;
    }

    @Override
    public final boolean isTalking() {
        boolean supported = false;
        if (this.getDeviceInfo() != null && this.getCameraInfo() != null) {
            if (this.isZoomable()) {
                if (this.getCameraInfo().getPermission(14) == 1 && this.getDeviceInfo().getSupportValue("ptz_zoom") == 1) {
                    supported = true;
                }
            } else if (this.getDeviceInfo().getSupportValue("ptz_zoom") == 1) {
                supported = true;
            }
        }

        return supported;
    }

    @Override
    public final boolean isFocusSupported() {
        // True only for cameras that are not zoomable and whose device reports ptz_center_mirror
        // as 1.
        return this.getDeviceInfo() != null && this.getCameraInfo() != null ? !this.isZoomable() && this.getDeviceInfo().getSupportValue("ptz_center_mirror") == 1 : false;
    }

    @Override
    public final void hideControls() {
        // Calls a static method on the presenter class rather than this tile's presenter instance,
        // so it is not tied to this tile.
        LiveViewItemPresenter.clearState();
    }

}
