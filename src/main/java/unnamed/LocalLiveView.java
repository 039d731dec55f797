/*
 * Drives one live-view tile for a channel of a locally connected device. Playback, sound, capture,
 * recording, digital zoom and fisheye correction all go through PlayController2 against the tile's
 * SurfaceView, and the start result comes back through its stateCallback. PTZ commands are queued
 * on the shared Invoker, and two-way voice talk is set up and torn down through VoiceTalkManager
 * and SDK calls on an RxJava IO thread. UI changes reach the presenter directly or as uiHandler
 * messages. A playEvent statistics record is created at each start and logged once by
 * flushPlayEvent.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.audio.AudioEngine;
import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_AUDIO_CHANNEL;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.elvoro.did.R;
import com.elvoro.iVMS.base.loop.Invoker;
import com.elvoro.iVMS.base.loop.LoopCommand;
import com.elvoro.iVMS.business.liveview.fisheyemounttype.FishEyeMountBusiness;
import com.elvoro.iVMS.business.play.command.PCCmd;
import com.elvoro.iVMS.entity.BaseDevice;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.BaseChannel;
import com.elvoro.iVMS.entity.channel.ChannelCompress;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.liveview.quality.ShowChannelCompress;
import com.videogo.cameralist.CaptureImageCache;
import com.videogo.log.AppLocalPlayEvent;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalLiveView extends AbstractLiveViewController {
    /**
     * Player driver for this tile. Calls such as startPlay, stopPlay, openSound, capturePicture
     * and setDisplayRegion pass presenter.itemContainer.getmSurfaceView(), so the controller works
     * on the player bound to that surface. The constructor gives it uiHandler for its messages and
     * sets its stateCallback.
     */
    private PlayController2 playController;
    /**
     * Created in the constructor with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that builds this object, and the constructor must run on a looper
     * thread. It receives the codes sent by PlayController2, the record timer's 35 and the PTZ
     * callback's 67. It also runs the delayed PTZ restarts and the delayed fisheye correction
     * updates.
     */
    Handler uiHandler;
    // 当前是否开启音频播放
    public boolean audioOn = false;

    /**
     * Shares presenter and playController with this class. isPlaybackMode reads and refreshes its
     * cached fecCorrectCount, and setFishEyeMode and resetView use it to bind surfaces and apply
     * the correction type.
     */
    private FishEyeManager fishEyeHelper;
    /**
     * Number of DelayedRestartTask objects created but not yet run. The constructor increments it
     * and run decrements it, so only the last task of a burst sees 1.
     */
    private int pendingRestarts = 0;
    /**
     * Set only by isPlaybackMode. When true, captured pictures and stopped recordings are renamed
     * through appendFileSuffix before being reported, and a successful start reapplies the stored
     * fisheye window mode.
     */
    private boolean fishEyeEnabled = false;
    /**
     * Statistics for the current start attempt. checkPassword creates it and onStartFinish fills
     * in success time, resolution or error. flushPlayEvent logs it and sets it back to null, so it
     * is null between a flush and the next start.
     */
    private AppLocalPlayEvent playEvent;
    /**
     * Running total of received bytes. getStreamFlow adds the controller's count since the
     * previous call to this total.
     */
    private long accumulatedStreamFlow = 0;
    /**
     * Progress dialog shown while voice talk is being opened. It is dismissed and cleared by
     * stopTalk and by both talk subscriber callbacks. Its dismiss listener also clears it, so
     * startTalk builds a new one whenever no dialog is showing.
     */
    private LoadingDialog voiceTalkDialog;

    private static final String TAG = LocalLiveView.class.getName();

    /**
     * Renames an existing file by inserting GenerateFilePath.a between the base name and the
     * extension, and returns the path to report. Example: for "/x/img.jpg" the new path is
     * "/x/img" + GenerateFilePath.a + ".jpg". A path that does not exist is returned unchanged.
     */
    private static String appendFileSuffix(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }
        String filename = "";
        String extname = "";
        if (path != null && path.length() > 0) {
            int dot = path.lastIndexOf('.');
            // The dot must be neither missing nor the last character. Otherwise filename and
            // extname both stay empty and newPath is GenerateFilePath.a alone.
            if (dot > -1 && dot < path.length() - 1) {
                filename = path.substring(0, dot);
                extname = path.substring(dot);
            }
        }
        String newPath = filename + GenerateFilePath.a + extname;
        File newFile = new File(newPath);
        // When the target name is already taken, the file is left under its original name and that
        // original path is returned.
        if (newFile.exists()) {
            return path;
        }
        file.renameTo(newFile);
        return newPath;
    }


    /**
     * Builds the presenter, shows the camera name, creates uiHandler, and only then creates
     * PlayController2 with that handler. fishEyeHelper needs both presenter and controller, so it
     * is created after them. stateCallback is attached last.
     */
    public LocalLiveView(final Context context, ViewGroup container, ScreenItemContainer screenItemContainer, LocalDevice device,
                         LocalChannel channel) {
        super(context, device, channel);
        presenter = new LiveViewItemPresenter(container, screenItemContainer);
        presenter.context = context;
        refreshCameraName();

        setPlayType(9);
        uiHandler = new Handler() {
            @Override
            public final void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // Dispatches on msg.what. Codes not listed here are ignored.
                switch (msg.what) {
                    case 67:
                        // Code 67 is sent by the PTZ callback in applyPtz after a successful
                        // action 0.
                        if (listener != null) {
                            listener.onBufferingEnded(LocalLiveView.this);
                        }
                        break;
                    case 124:
                        presenter.showLoading(25);
                        break;
                    case 125:
                        presenter.showLoading(50);
                        break;
                    case 126:
                        presenter.showLoading(75);
                        break;
                    // Recording has started. msg.obj carries the file path of the recording.
                    case 107:
                        final String filepath = (String) msg.obj;
                        // The record file path is kept in url so that stopRecord can hand it to the
                        // listener's onRecordStopped when the recording is stopped.
                        url = filepath;
                        // Any earlier timer is cancelled first, so that only one task posts 35
                        // while recording.
                        cancelTimers();
                        refreshTimer = new Timer();
                        refreshTask = new TimerTask() {
                            @Override
                            public void run() {
                                uiHandler.sendEmptyMessage(35);
                            }
                        };
                        // Runs at once and then every 1000 ms on the Timer's own thread. It only
                        // posts 35, so the view change happens on uiHandler's thread. stopRecord
                        // cancels it through cancelTimers.
                        refreshTimer.schedule(refreshTask, 0, 1000);
                        break;
                    // Picture captured. msg.obj carries the saved file path. An empty path skips
                    // both the shutter sound and the listener.
                    case 109: {
                        final String filePath = (String) msg.obj;
                        if (!TextUtils.isEmpty(filePath)) {
                            SoundPlayer.getInstance((Application) LocalLiveView.this.context.getApplicationContext()).play(SoundPlayer.SOUND_PHOTO);
                            if (listener != null) {
                                String localFilePath = filePath;
                                // With fisheye on, the file is renamed first and the renamed path
                                // is what the listener receives.
                                if (fishEyeEnabled) {
                                    localFilePath = appendFileSuffix(localFilePath);
                                }
                                LogUtil.b(TAG, localFilePath);
                                listener.onPictureCaptured(LocalLiveView.this, localFilePath);
                            }
                        }
                        break;
                    }
                    // Shows the record indicator again on every timer tick. stopRecord hides it
                    // after cancelling the timer.
                    case 35:
                        presenter.setRecordVisible(true);
                        break;
                    default:
                        break;
                }
            }
        };
        playController = new PlayController2(uiHandler);
        fishEyeHelper = new FishEyeManager(presenter, playController);
        // Receives the start result and later end-of-play events. onStop, onException and
        // onComplete all call flushPlayEvent. Because that method clears playEvent, only the first
        // of them after a start logs anything.
        playController.stateCallback = new PlayStateDispatcher.PlayStateCallback() {

            @Override
            public void onStop() {
                // While the tile is still in LIVEVIEW_INIT the stop overlay is not shown, but the
                // event is still flushed.
                if (getStatus() != LiveViewEnum.LIVEVIEW_INIT) {
                    presenter.showStop();
                }
                flushPlayEvent();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onException() {
                flushPlayEvent();
            }

            @Override
            public void onComplete() {
                flushPlayEvent();
            }

            @Override
            public void onStartFinish(boolean a, int error) {
                LogUtil.b("onStartFinishUI", a + "   " + error);
                if (a) {
                    if (playEvent != null) {
                        playEvent.setSuccessTime(System.currentTimeMillis());
                    }
                    //播放成功的逻辑处理
                    presenter.showPlaying();
                    //先把背景恢复为黑色
                    presenter.setBackground((Bitmap) null);
                    // Sound opens only when the app setting is on and shouldOpenSound agrees.
                    // shouldOpenSound also closes sound when the tile is a floating window.
                    if (AppSettings.getInstance().enabled && shouldOpenSound()) {
                        openSound();
                    }
                    if (listener != null) {
                        listener.onPlaySuccess(LocalLiveView.this);
                    }

                    IntPair2 resolution = playController.getPictureSize(presenter.itemContainer.getmSurfaceView());
                    // minZoomScale is the shorter side divided by the longer one. Example:
                    // 1920*1080 gives 1080/1920 = 0.5625, and 720*1280 gives the same 0.5625. A
                    // missing or non-positive size leaves minZoomScale and the event resolution
                    // unchanged.
                    if (resolution != null && resolution.first > 0 && resolution.second > 0) {
                        if (resolution.first < resolution.second)
                            minZoomScale = (float) resolution.first / resolution.second;
                        else
                            minZoomScale = (float) resolution.second / resolution.first;
                        LogUtil.f(TAG, "\u5206\u8fa8\u7387\uff1a" + resolution.first + "*" + resolution.second + "   " + minZoomScale);
                        if (playEvent != null) {
                            playEvent.resolution = resolution.first + "*" + resolution.second;
                        }
                    }
                    // Reapplies the stored windowCount and windowIndex, so the correction mode
                    // chosen before a restart carries over to the new stream.
                    if (fishEyeEnabled) {
                        fishEyeHelper.isFecPlaying();
                        setFishEyeMode(windowCount, windowIndex);
                    }
                } else {
                    if (playEvent != null) {
                        playEvent.playSuccessRate = 1;
                        playEvent.errorCode = error;
                    }
                    // The prompt appears only for the current container of an enabled tile whose
                    // context is an Activity, since an AlertDialog needs an Activity context. The
                    // encrypted overlay and onEncrypted are issued in every case.
                    if (error == 8201) {//加密了
                        presenter.showEncrypted();

                        if (presenter.isCurrentContainer() && enabled) {
                            if (presenter.context instanceof Activity && enabled) {
                                LayoutInflater inflate = LayoutInflater.from(presenter.context);
                                final View view = inflate.inflate(R.layout.password_error_layout, null);
                                final EditText editText = (EditText) view.findViewById(R.id.new_password);
                                // Input is capped at 16 characters.
                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                                TextView messageOne = (TextView) view.findViewById(R.id.message1);
                                TextView messageTwo = (TextView) view.findViewById(R.id.message2);
                                TextView forgetPassword = (TextView) view.findViewById(R.id.forget_pwd);
                                forgetPassword.setVisibility(View.GONE);
                                messageTwo.setVisibility(View.GONE);
                                messageOne.setText(R.string.realplay_encrypt_password_error_message);
                                AlertDialog.Builder clistener = new AlertDialog.Builder(
                                        presenter.context);
                                // The dialog is not cancelable, so only its two buttons close it.
                                // The button labelled cancel has an empty handler and just closes
                                // the dialog.
                                clistener.setCancelable(false);

                                clistener.setTitle(R.string.realplay_encrypt_password_error_title);
                                messageOne.setText(R.string.realplay_encrypt_password_error_message);
                                clistener.setView(view);
                                clistener.setPositiveButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                            }
                                        });
                                clistener.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                });
                                // Confirm hides the controls and restarts with the typed text and
                                // hardDecode true. checkPassword stores non-empty text as the
                                // device's sessionInfo before starting.
                                clistener.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setControlsVisible(false);
                                        startPlay(editText.getText().toString(), true);
                                    }
                                });
                                clistener.show();
                            }
                        }
                        if (listener != null) {
                            listener.onEncrypted(LocalLiveView.this);
                        }
                    } else {
                        // Any other error code is turned into text by AppErrorManager and shown on
                        // the tile, and the listener gets onPlayPaused rather than a failure call.
                        String errActionMsg = AppErrorManager.getInstance().getErrorMessage(error);
                        presenter.showFailure(errActionMsg);
                        if (listener != null) {
                            listener.onPlayPaused(LocalLiveView.this);
                        }
                    }
                    flushPlayEvent();
                }
            }
        };
    }

    /**
     * Returns false only when the base class refuses. Once it allows the change, the controller's
     * own result is only logged and true is returned. closeSound follows the same pattern.
     */
    @Override
    public final boolean openSound() {
        boolean retBll = super.openSound();
        if (!retBll)
            return false;
        //普通形式的播放
        boolean ret = playController.openSound(presenter.itemContainer.getmSurfaceView());
        LogUtil.a("Local11111111111 openSound ", getCameraName() + " " + ret);
        return true;
    }

    @Override
    public final boolean closeSound() {
        boolean retBll = super.closeSound();
        if (!retBll)
            return false;
        //普通形式的播放
        boolean ret = playController.closeSound(presenter.itemContainer.getmSurfaceView());
        LogUtil.a("Local11111111111 closeSound ", getCameraName() + " " + ret);
        return true;
    }

    /**
     * Returns true only for the current container outside a floating window. In a floating window
     * it also closes sound as a side effect, which matters to callers that check it only before
     * opening sound.
     */
    public final boolean shouldOpenSound() {
        if (presenter.itemContainer.floatWindow) {
            closeSound();
            return false;
        } else if (presenter.isCurrentContainer()) {
            return true;
        }
        return false;
    }

    /**
     * Cancels and clears both the Timer and its task. Calling it when no timer is running does
     * nothing.
     */
    private void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }


    @Override
    public final boolean startPlay() {
        boolean ret = false;

        ret = checkPassword(null, enabled, false);

        return ret;
    }

    @Override
    public final boolean startPlay(String sessionInfo, boolean isForce) {
        return checkPassword(sessionInfo, isForce, false);
    }

    @Override
    public final boolean checkPassword(String password, boolean hardDecode, boolean isSetOperation) {
        boolean ret = super.startPlay(password, hardDecode);
        if (!ret) {
            presenter.setStatus(LiveViewEnum.LIVEVIEW_STOP);
            return ret;
        }

        boolean isNetWorkConnect = ConnectionDetector.isNetworkAvailable(context);
        if (!isNetWorkConnect) {
            presenter.showFailure(context.getString(R.string.realplay_play_fail_becauseof_network));
            return false;
        }
        LogUtil.b(TAG, "getPlayStatus() " + presenter.getStatus());
        // PLAYING, LOADING and START count as busy. With isSetOperation the running stream is
        // stopped first so the new start replaces it. Without it the call returns false before any
        // listener or UI change.
        if (presenter.getStatus() == LiveViewEnum.LIVEVIEW_PLAYING
                || presenter.getStatus() == LiveViewEnum.LIVEVIEW_LOADING
                || presenter.getStatus() == LiveViewEnum.LIVEVIEW_START) {
            if (isSetOperation) {
                playController.stopPlay(presenter.itemContainer.getmSurfaceView());
            } else {
                return false;
            }
        }
        if (listener != null) {
            listener.onPlayStarted(LocalLiveView.this);
        }
        presenter.showStart();
        // A non-empty password is stored on the device as sessionInfo, and the device is then
        // removed from LocalDeviceManager. A null or empty password leaves the device untouched.
        if(!TextUtils.isEmpty(password)){
            ((LocalDevice) super.getDevice()).sessionInfo=password;
            LocalDeviceManager.getInstance().removeDevice((LocalDevice) super.getDevice());
        }
        //建立埋点，用于接收打点数据
        playEvent = new AppLocalPlayEvent(1, ((LocalDevice) super.getDevice()).getAddress(), ((LocalChannel) super.getChannel()).getIndex(),
                getDataHolder().getItemCount());

        //直接播放
        LogUtil.b(TAG, "startLiveView4500 ");
        // The outcome is reported later through stateCallback.onStartFinish. The true returned
        // here only means the start was requested.
        playController.startPlay(presenter.itemContainer.getmSurfaceView(), ((LocalDevice) super.getDevice()), ((LocalChannel) super.getChannel()));
        ret = true;
        return ret;
    }


    @Override
    public final boolean stopPlay() {
        boolean ret = false;
        ret = super.stopPlay();
        if (!ret)
            return ret;

        resetZoom();

        LogUtil.a(TAG, "stopPlay");
        if (isRecordRunning()) {
            stopRecord();
        }

        if (initialized) {
            stopTalk();
        }
        // The frame is taken before the player is stopped. It is then cached as the channel cover,
        // saved through CaptureManager and set as the tile background after the stop overlay.
        Bitmap bitmap = playController.getPictureBitmap(presenter.itemContainer.getmSurfaceView());
        LocalChannel localChannel = (LocalChannel) super.getChannel();
        CaptureImageCache.INSTANCE.cacheCoverBitmap(localChannel, bitmap);

        CaptureManager.getInstance().saveCaptureAsync(localChannel, bitmap);

        //先放掉鱼眼模式,再停止播放视频
        presenter.detachFishEye();
        playController.stopPlay(presenter.itemContainer.getmSurfaceView());

        presenter.showStop();
        if (listener != null) {
            listener.onPlayStopped(LocalLiveView.this);
        }
        presenter.setBackground(bitmap);

        // Stopping while still loading or starting is recorded on playEvent as a failed start
        // before the event is flushed.
        if (presenter.getStatus() == LiveViewEnum.LIVEVIEW_LOADING
                || presenter.getStatus() == LiveViewEnum.LIVEVIEW_START) {
            playEvent.playSuccessRate = 1;//失败
            playEvent.errorCode = -2;//原因：主动操作
        }
        flushPlayEvent();
        ret = true;
        return ret;
    }

    @Override
    public final boolean resetZoom() {
        //还原缩放率
        if (listener != null) {
            listener.onFishEyeChanged(LocalLiveView.this);
        }
        playController.setDisplayRegion(presenter.itemContainer.getmSurfaceView(), false, null, null);
        zoomScale = 1f;
        presenter.showScale(zoomScale);
        return true;
    }


    @Override
    public final LiveViewEnum getStatus() {
        return presenter.getStatus();
    }

    @Override
    public final float getScale() {
        return zoomScale;
    }

    @Override
    public final boolean capturePicture() {
        if (!super.capturePicture())
            return false;
        boolean ret = true;
        SurfaceView surfaceView = presenter.itemContainer.getmSurfaceView();
        // Capture is refused with hardware decoding. A failed capture shows the error text for
        // the last error.
        if (surfaceView != null && playController.isHardDecoding(surfaceView)) {
            Utils.showToast(context,
                    R.string.kNotSupportCaptureAndEnlargeAndFisheye);
            ret = false;
        } else {
            ret = playController.capturePicture(surfaceView);
            if (!ret) {
                final StringBuffer failInfo = new StringBuffer();
                String errActionMsg = AppErrorManager.getInstance()
                        .getErrorMessage(
                                AppErrorManager.getInstance()
                                        .getLastError());
                failInfo.append(errActionMsg);
                Utils.showToast(context, failInfo.toString());
            }
        }
        return ret;
    }

    @Override
    public final boolean isZoomInRect(float zoom, CustomRect center, CustomRect zoomRect) {
        if (!super.isZoomInRect(zoom, center, zoomRect)) {
            return false;
        }
        SurfaceView surfaceView = presenter.itemContainer.getmSurfaceView();
        // Digital zoom is refused with hardware decoding, and zoomScale is then left as it was.
        if (surfaceView != null && playController.isHardDecoding(surfaceView)) {
            Utils.showToast(context,
                    R.string.kNotSupportCaptureAndEnlargeAndFisheye);
            return false;
        }
        this.zoomScale = zoom;
        presenter.showScale(zoomScale);
        // center and zoomRect are copied field by field into new CustomRect instances, and the
        // copies are passed to the controller.
        com.videogo.widget.CustomRect customRect = new com.videogo.widget.CustomRect();
        customRect.a(center.a, center.b, center.c, center.d);
        com.videogo.widget.CustomRect customZoomRect = new com.videogo.widget.CustomRect();
        customZoomRect.a(zoomRect.a, zoomRect.b, zoomRect.c, zoomRect.d);
        playController.setDisplayRegion(surfaceView, true, customRect, customZoomRect);
        return true;

    }


    @Override
    public final boolean startRecord() {
        if (!super.startRecord())
            return false;
        if (context instanceof Activity) {
            SoundPlayer.getInstance(((Activity) context).getApplication()).play(SoundPlayer.SOUND_RECORD);
        } else {
            SoundPlayer.getInstance((Application) context).play(SoundPlayer.SOUND_RECORD);
        }
        boolean ret = playController.startRecord(presenter.itemContainer.getmSurfaceView());
        if (!ret) {
            final StringBuffer failInfo = new StringBuffer();
            String errActionMsg = AppErrorManager.getInstance()
                    .getErrorMessage(
                            AppErrorManager.getInstance().getLastError());
            failInfo.append(errActionMsg);
            Utils.showToast(context, failInfo.toString());
            if (listener != null) {
                listener.onRecordFailed(LocalLiveView.this);
            }
            // When recording fails to start, stopRecord is called to reset the record indicator and
            // state.
            stopRecord();
        }
        return ret;
    }

    @Override
    public final boolean stopRecord() {
        if (!super.stopRecord())
            return false;
        boolean ret = false;
        presenter.setRecordVisible(false);
        // The record path is reported before playController.stopRecord runs and even when it
        // fails. url is then cleared either way.
        if (isRecordRunning()) {
            cancelTimers();
            if (listener != null) {
                String localUrl = url;
                // With fisheye on, the recorded file is renamed and the renamed path is reported.
                if (fishEyeEnabled) {
                    localUrl = appendFileSuffix(localUrl);
                }
                LogUtil.b(TAG, localUrl);
                listener.onRecordStopped(LocalLiveView.this, localUrl);
            }
            ret = playController.stopRecord(presenter.itemContainer.getmSurfaceView());
            if (!ret) {
                final StringBuffer failInfo = new StringBuffer();
                String errActionMsg = AppErrorManager.getInstance()
                        .getErrorMessage(
                                AppErrorManager.getInstance()
                                        .getLastError());
                failInfo.append(errActionMsg);
                Utils.showToast(context, failInfo.toString());
            }
            url = null;
        }
        return ret;
    }

    @Override
    public final String getCameraName() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return "";
        return ((LocalDevice) super.getDevice()).getName() + "-" + ((LocalChannel) super.getChannel()).name;
    }


    @Override
    public final boolean stopTalk() {
        if (!super.stopTalk())
            return false;
        if (voiceTalkDialog != null) {
            voiceTalkDialog.dismiss();
            voiceTalkDialog = null;
        }
        if (presenter.context instanceof Activity) {
            ((Activity) presenter.context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        if (AppSettings.getInstance().enabled) {
            openSound();
        }
        // Schedules a delayed logout, and when a talk is active undoes startTalk's steps in
        // reverse order: stopVoiceTalk(0), NET_DVR_StopVoiceCom on a valid handle,
        // stopVoiceTalk(1), closing the audio engine, then removing the exception listener. The
        // subscriber ignores every outcome.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                LocalDeviceBusiness deviceLoginManager = DeviceLoginManager.getInstance();
                deviceLoginManager.logoutAfterDelay3(getLocalDevice());
                VoiceTalkManager mgr = VoiceTalkManager.getInstance();
                if (mgr.isTalking) {
                    mgr.stopVoiceTalk(0);
                    if (mgr.talkHandle >= 0) {
                        HCNetSDK.getInstance().NET_DVR_StopVoiceCom(mgr.talkHandle);
                        mgr.talkHandle = -1;
                    }
                    mgr.stopVoiceTalk(1);
                    mgr.audioEngine.close();
                    mgr.channelNo = -1;
                    ExceptionCallbackManager.getInstance().removeListener(mgr.eventCallback);
                    mgr.isTalking = false;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object t) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable arg0) {
            }
        });
        if (listener != null) {
            listener.onTalkStopped(this);
        }
        initialized = false;
        return true;
    }

    @Override
    public final boolean applyCompress(int streamType, boolean setMainType, ShowChannelCompress streamInfo, boolean isHard) {
        if (!super.applyCompress(streamType, setMainType, streamInfo, isHard)) {
            return false;
        }
        boolean ret = true;
        if (streamInfo == null) {
            // Example: streamType 2 on a channel with quality 1 calls setStreamType(channel, 0).
            // Any other streamType on a channel with quality 0 calls setStreamType(channel, 1).
            // Any other combination does nothing. The failure toast and onBufferingStarted are
            // issued only when a listener is set.
            switch (streamType) {
                case 2:
                    if (((LocalChannel) super.getChannel()).quality == 1) {
                        ret = StreamConfigManager.getInstance().setStreamType((LocalChannel) super.getChannel(), 0);
                        if (listener != null) {
                            if (ret) {
                                listener.onQualityChanged(this);
                            } else {
                                final StringBuffer failInfo = new StringBuffer();
                                failInfo.append(((LocalDevice) super.getDevice()).getName())
                                        .append(((LocalChannel) super.getChannel()).name)
                                        .append(context.getString(R.string.kModifyQualityFail));
                                Utils.showToast(context, failInfo.toString());
                                listener.onBufferingStarted(this);
                            }
                        }
                    }
                    break;
                default:
                    if (((LocalChannel) super.getChannel()).quality == 0) {
                        ret = StreamConfigManager.getInstance().setStreamType((LocalChannel) super.getChannel(), 1);
                        if (listener != null) {
                            if (ret) {
                                listener.onQualityChanged(this);
                            } else {
                                final StringBuffer failInfo = new StringBuffer();
                                failInfo.append(((LocalDevice) super.getDevice()).getName())
                                        .append(((LocalChannel) super.getChannel()).name)
                                        .append(context.getString(R.string.kModifyQualityFail));
                                Utils.showToast(context, failInfo.toString());
                                listener.onBufferingStarted(this);
                            }
                        }
                    }
                    break;
            }
            return true;
        }
        // 当有新码流崎数据时
        if (streamInfo != null) {
            // The previous quality and the three values for streamInfo's stream type are saved
            // before anything is written, so a failed applyStreamParameter can put the channel
            // back exactly as it was.
            LocalChannel localChannel = ((LocalChannel) super.getChannel());
            int preStreamType = localChannel.quality;// 上次图像质量数据
            ChannelCompress preStreamData = localChannel.compress;// 上次图像质量数据
            int preResolution = preStreamData.streamPara.GetResolution(streamInfo.getStreamType());
            int preBitrate = preStreamData.streamPara.GetBitrate(streamInfo.getStreamType());
            int preFrameRate = preStreamData.streamPara.GetFrameRate(streamInfo.getStreamType());

            // 设置本地
            localChannel.compress.setResolution(streamInfo.getStreamType(), streamInfo.getResolutionIndex());
            localChannel.compress.setFrameRate(streamInfo.getStreamType(), streamInfo.getFrameRateIndex());
            localChannel.compress.setBitrate(streamInfo.getStreamType(), streamInfo.getBitrateIndex());
            ret = StreamConfigManager.getInstance().applyStreamParameter(localChannel);

            if (ret) {
                // On success, setMainType also switches the channel to the configured stream type.
                if (setMainType) {
                    StreamConfigManager.getInstance().setStreamType(localChannel, streamInfo.getStreamType());
                }
                if (listener != null) {
                    listener.onQualityChanged(this);
                }
            } else {
                // 设置失败，还原本地数据,提示设置失败
                localChannel.quality = preStreamType;
                localChannel.compress.setResolution(streamInfo.getStreamType(),
                        preResolution);
                localChannel.compress.setBitrate(streamInfo.getStreamType(), preBitrate);
                localChannel.compress.setFrameRate(streamInfo.getStreamType(),
                        preFrameRate);
                String errActionMsg = AppErrorManager.getInstance()
                        .getErrorMessage(
                                AppErrorManager.getInstance()
                                        .getLastError());
                final StringBuffer failInfo = new StringBuffer();
                failInfo.append(((LocalDevice) super.getDevice()).getName())
                        .append("-")
                        .append(((LocalChannel) super.getChannel()).name)
                        .append(" [").append(errActionMsg).append("]");
                Utils.showToast(context, failInfo.toString());
                if (listener != null) {
                    listener.onBufferingStarted(this);
                }
            }

            return true;
        }

        return true;
    }

    @Override
    public final boolean applyPtz(int command, boolean stop, boolean lastStatus) {
        if (!super.applyPtz(command, stop, lastStatus)) {
            return false;
        }
        if (command == 0) {
            loadingDialog.show();
        }
        if (lastStatus) {
            // The delayed task calls applyPtz with lastStatus false, so the reissued command does
            // not schedule another restart.
            uiHandler.postDelayed(new DelayedRestartTask(command, !stop), 300);
        }

        // device.timeout, which setPtzSpeed writes, is handed to the command. In the callback, a
        // successful action 0 records audioOn as the opposite of stop and sends 67 to uiHandler. A
        // failed command that was not a stop shows device, channel and error text. Failed stop
        // commands are silent.
        PtzCommand ptzcommand = new PtzCommand(presenter.itemContainer.getmSurfaceView(), playController, stop, command, ((LocalDevice) super.getDevice()).timeout,
                new PtzCommand.PtzCallback() {

                    @Override
                    public void onResult(int action, boolean stop, boolean succ, int errorCode) {
                        LogUtil.b(TAG, "command = " + action + ",isStop = " + stop + ",succ = " + succ + ",errorCode = " + errorCode);
                        dismissLoading();
                        //先记录音频播放状态
                        if (action == 0 && succ) {
                            audioOn = !stop;

                            uiHandler.sendEmptyMessage(67);
                        }
                        if (!succ && !stop) {
                            String errActionMsg = AppErrorManager
                                    .getInstance().getErrorMessage(
                                            errorCode);
                            final StringBuffer failInfo = new StringBuffer();
                            BaseDevice device = getLocalDevice();
                            BaseChannel channel = getLocalChannel();
                            failInfo.append(device == null ? "" : device.getName())
                                    .append("-")
                                    .append(channel == null ? "" : channel.name)
                                    .append(" [").append(errActionMsg).append("]");
                            Utils.showToast(context, failInfo.toString());
                        }
                    }
                });
        LoopCommand livekCommand = new LoopCommand(LoopCommand.CmdType.PTZ, ptzcommand);
        ArrayList<LoopCommand> commands = new ArrayList<LoopCommand>();
        commands.add(livekCommand);
        // The shared Invoker is created on first use here. The branch taken depends on the type of
        // the first command in the list.
        if (Invoker.instance == null) {
            Invoker.instance = new Invoker();
        }
        Invoker invoker = Invoker.instance;
        if (!commands.isEmpty()) {
            if (LoopCommand.CmdType.CAPTURE == commands.get(0).type) {
                invoker.submit(commands);
            } else if (LoopCommand.CmdType.PTZ == commands.get(0).type) {
                LoopCommand ptzLoopCommand = commands.get(0);
                // The queue is changed under its own lock. A command marked mainThread is only
                // logged and not queued. When the queue is empty, the command is added and a
                // FlushCommandTask is posted to the background handler. When it is not empty, the
                // command is only appended, so a flush task is posted only when the queue goes
                // from empty to non-empty.
                synchronized (invoker.commands) {
                    if (ptzLoopCommand.mainThread) {
                        LogUtil.f("Invoker",
                                "Invoker \u4e91\u53f0\u63a7\u5236\u64cd\u4f5c\u547d\u4ee4\u5e94\u8be5\u5728\u540e\u53f0\u7ebf\u7a0b\u6267\u884c");
                    } else if (!invoker.commands.isEmpty()) {
                        invoker.commands.add(ptzLoopCommand);
                    } else {
                        invoker.commands.add(ptzLoopCommand);
                        invoker.backgroundHandler.post(invoker.new FlushCommandTask(ptzLoopCommand, (byte) 0));
                    }
                }
            } else if (LoopCommand.CmdType.CHANNEL_ENABLE_CHANGE != commands.get(0).type
                    && LoopCommand.CmdType.UPDATE_CLOUD_MSG == commands.get(0).type) {
                LoopCommand updateCommand = commands.get(0);
                if (!updateCommand.mainThread) {
                    LogUtil.f("Invoker",
                            "Invoker \u66f4\u65b0\u6d88\u606f\u64cd\u4f5c\u5e94\u8be5\u5728UI\u7ebf\u7a0b\u6267\u884c");
                }
                invoker.lastRunTime = System.currentTimeMillis();
                invoker.mainHandler.postDelayed(invoker.new TimedCommandTask(updateCommand, (byte) 0), updateCommand.delay);
            }
        }
        // Commands 9 and 10 update the focus arrows and commands 1 to 8 the direction arrows.
        // Other values, 0 included, update no arrow.
        if (command == 9 || command == 10) {
            presenter.updateFocalArrows(stop, command);
        } else if (command > 0 && command < 9) {
            presenter.updatePtzDirection(command, 0, stop, true);
        }
        return true;
    }

    /**
     * Delays a PTZ reissue so that only the newest request of a burst is acted on. Example: three
     * calls within 300 ms raise pendingRestarts to 3. The first two tasks to run see 3 and 2 and
     * only decrement, and the third sees 1, decrements to 0 and calls applyPtz(index, stopFlag,
     * false).
     */
    public final class DelayedRestartTask implements Runnable {

        private int index = -1;
        private boolean stopFlag = false;

        public DelayedRestartTask(int index, boolean stopFlag) {
            pendingRestarts++;
            this.index = index;
            this.stopFlag = stopFlag;
        }

        @Override
        public final void run() {
            if (pendingRestarts == 1) {
                pendingRestarts--;
                applyPtz(index, stopFlag, false);
            } else {
                pendingRestarts--;
            }
        }
    }

    @Override
    public final boolean canPlayIndex(final int index, final int subIndex, boolean isPause) {
        if (!super.canPlayIndex(index, subIndex, isPause)) {
            return false;
        }
        if (audioOn) {
            applyPtz(0, isPause, false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PCCmd pccmd = playController.getCurrentCmd(presenter.itemContainer.getmSurfaceView());
                if (pccmd != null ? !pccmd.player.startPlay(index, subIndex) : true) {
                    final StringBuffer failInfo = new StringBuffer();
                    String errActionMsg = AppErrorManager.getInstance().getErrorMessage(AppErrorManager.getInstance().getLastError());
                    BaseDevice device = getLocalDevice();
                    BaseChannel channel = getLocalChannel();
                    failInfo.append(device == null ? "" : device.getName())
                            .append("-")
                            .append(channel == null ? "" : channel.name)
                            .append(" [")
                            .append(errActionMsg)
                            .append("]");
                    Utils.showToast(context, failInfo.toString());
                }
            }
        }).start();
        return true;
    }

    @Override
    public final void setPtzSpeed(int speed) {
        ((LocalDevice) super.getDevice()).timeout = speed;
        LocalDeviceManager.getInstance().removeDevice((LocalDevice) super.getDevice());

    }

    @Override
    public final boolean isFocusSupported() {
        // Returns false whether or not a device and channel are set. isPlaying does the same.
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;

        return false;
    }

    @Override
    public final boolean isSelected() {
        // Returns true whenever both device and channel are set and false otherwise, without
        // looking at playback state. isOffline, isLoading, isStopped, isFailed, isPtzSupported,
        // isTalking, isSoundOn and isRecording follow the same rule.
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isOffline() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isLoading() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isStopped() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isFailed() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isPlaying() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;

        return false;
    }

    @Override
    public final boolean isPtzSupported() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isZoomable() {

        return false;
    }

    @Override
    public final boolean isFullScreen() {

        return false;
    }

    @Override
    public final boolean isTalking() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isSoundOn() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isRecording() {
        if (((LocalDevice) super.getDevice()) == null || ((LocalChannel) super.getChannel()) == null)
            return false;
        return true;
    }

    @Override
    public final boolean isPlaybackMode() {
        // 安装方式为3时需重新获取鱼眼安装方式
        boolean flag = fishEyeHelper.fecCorrectCount != 3;
        if (!flag) {
            flag = true;
            FishEyeMountResolver resolver = FishEyeMountBusiness.getInstance();
            // Device and channel come from the player of the surface's current command. Both are
            // null when no command exists and are passed to getMountType as they are.
            PCCmd pccmd = fishEyeHelper.playerManager.getCurrentCmd(fishEyeHelper.playViewProvider.getSurfaceView());
            LocalDevice device = (LocalDevice) (pccmd != null ? pccmd.player.getDevice() : null);
            pccmd = fishEyeHelper.playerManager.getCurrentCmd(fishEyeHelper.playViewProvider.getSurfaceView());
            LocalChannel channel = (LocalChannel) (pccmd != null ? pccmd.player.getChannel() : null);

            fishEyeHelper.fecCorrectCount = resolver.getMountType(device, channel);
            int type = fishEyeHelper.fecCorrectCount;
            if (fishEyeHelper.fecCorrectCount == 3) {
                flag = false;
            }
        }
        fishEyeEnabled = flag;
        if (fishEyeEnabled) {
          fishEyeHelper.isFecPlaying();
        }
        return fishEyeEnabled;
    }

    @Override
    public final boolean isDigitalZoom() {
        return fishEyeEnabled;
    }


    @Override
    public final boolean setFishEyeMode(final int count, final int mode) {
        if (!super.setFishEyeMode(count, mode)) {
            return false;
        }

        LogUtil.b(TAG, count + "  " + mode);
        // 切换鱼眼矫正模式
        windowIndex = mode;
        windowCount = count;
        switch (mode) {
            case 0:
                presenter.attachFishEye();
                List<SurfaceView> surfaces = presenter.fishEyeView.getSurfaceList();
                for (int i = 0; i < surfaces.size(); ++i) {
                    fishEyeHelper.setFecPlayerView(i, surfaces.get(i).getHolder());
                }
                if (listener != null) {
                    listener.onZoomChanged(LocalLiveView.this, 1f, true);
                }
                break;
            case 1:
            case 2:
                presenter.detachFishEye();
                fishEyeHelper.setFecPlayerView(0,
                        presenter.itemContainer.getmSurfaceView().getHolder());
                if (listener != null) {
                    listener.onZoomChanged(LocalLiveView.this, 0.75f, false);
                }
                break;
            default:
                presenter.detachFishEye();
                if (listener != null) {
                    listener.onZoomChanged(LocalLiveView.this, 0.75f, true);
                }
                break;
        }
        // The correction type is applied 100 ms later on uiHandler, after the surface holders have
        // been handed over above.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fishEyeHelper.setFecCorrectType(count, mode);
            }
        }, 100);

        return true;

    }

    @Override
    public final void resetView() {
        if (fishEyeEnabled) {
            windowIndex = -1;
            windowCount = 3;
            presenter.detachFishEye();
            if (listener != null) {
                listener.onZoomChanged(LocalLiveView.this, 0.75f, false);
            }
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fishEyeHelper.setFecCorrectType(windowCount, windowIndex);
                }
            }, 100);
        }

    }

    @Override
    public final void setSoundEnabled(boolean isOpened) {
        presenter.updateControlStatus(isOpened);
    }

    @Override
    public final boolean isHardDecoding() {
        return playController.isHardDecoding(presenter.itemContainer.getmSurfaceView());
    }


    @Override
    public final void setContext(Context context) {
        presenter.context = context;
    }


    @Override
    public final void attachContainer(ViewGroup container) {
        presenter.container = container;
    }

    @Override
    public final void refreshSurface() {
        presenter.refreshSurface();
    }

    @Override
    public final void pausePlay() {
        if (((LocalChannel) super.getChannel()).quality == 0)
            StreamConfigManager.getInstance().setStreamType((LocalChannel) super.getChannel(), 1);
    }

    @Override
    public final void refreshCameraName() {
        // Shows the text from getCameraName, which is empty while device or channel is missing.
        // The constructor calls it right after creating the presenter.
        presenter.setCameraName(getCameraName(), true);
    }

    @Override
    public final void hideControls() {
        // Calls the static LiveViewItemPresenter.clearState, not a method of this tile's presenter
        // instance.
        LiveViewItemPresenter.clearState();
    }


    public final LocalChannel getLocalChannel() {
        LocalChannel channel = (LocalChannel) super.getChannel();
        return channel;
    }

    public final LocalDevice getLocalDevice() {
        LocalDevice device = (LocalDevice) super.getDevice();
        return device;
    }


    @Override
    public final boolean startTalk(final int channelNo) {
        if (!super.startTalk(channelNo)) {
            return false;
        }
        //音频对讲
        if (presenter.context instanceof Activity) {
            ((Activity) presenter.context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (voiceTalkDialog == null) {
            voiceTalkDialog = new LoadingDialog(context);
            voiceTalkDialog.setCancelable(false);
            voiceTalkDialog.setMessage(context.getString(
                    R.string.start_voice_talk));
            voiceTalkDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            voiceTalkDialog = null;
                        }
                    });
            voiceTalkDialog.show();
        }
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object arg) {
                Subscriber subscriber = (Subscriber) arg;
                boolean success = false;

                //进行鉴权，登陆，获取capabilties等操作
                closeSound();
                success = DeviceLoginManager.getInstance().connectDevice(getLocalDevice());
                if (success) {
                    LogUtil.d("login1 userId", "" + getLocalDevice().userId);
                    // tChannel stays 1 unless channelNo is 1, in which case it is handle + channel
                    // index - subRate. Example: handle 33, index 2 and subRate 1 give 34.
                    int tChannel = 1;
                    if (1 == channelNo) {
                        tChannel = getLocalDevice().handle
                                + getLocalChannel().getIndex()
                                - getLocalDevice().subRate;
                    }
                    VoiceTalkManager talkManager = VoiceTalkManager.getInstance();

                    // The device's userId, logged after connectDevice, is stored as
                    // talkManager.channelNo, and the SDK calls below pass it as their first
                    // argument.
                    talkManager.channelNo = getLocalDevice().userId;
                    // A talk already in progress sets last error 5607 and skips every SDK call,
                    // then logs out after the delay.
                    if (talkManager.isTalking) {
                        AppErrorManager.getInstance().setLastError(5607);
                        success = false;
                    } else {
                        boolean ret = false;
                        NET_DVR_COMPRESSION_AUDIO audioParam = new NET_DVR_COMPRESSION_AUDIO();
                        // channelNo 0 reads the current audio format without a channel. Any other
                        // value reads it for tChannel through the V50 call.
                        if (channelNo == 0) {
                            ret = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress(
                                            talkManager.channelNo, audioParam);
                        } else {
                            final NET_DVR_AUDIO_CHANNEL channelParam = new NET_DVR_AUDIO_CHANNEL();
                            channelParam.dwChannelNum = tChannel;
                            ret = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress_V50(
                                            talkManager.channelNo, channelParam, audioParam);
                        }
                        if (!ret) {
                            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                            success = false;
                        } else if (!VoiceTalkManager.isAudioParamSupported(audioParam, channelNo)) {
                            AppErrorManager.getInstance().setLastError(5204);
                            success = false;
                        } else {
                            // The engine is opened before any talk starts. checkErrorCode decides
                            // from its code whether opening succeeded.
                            talkManager.audioEngine = new AudioEngine(3);
                            int errorCode = talkManager.audioEngine
                                    .open();
                            success = VoiceTalkManager.checkErrorCode(errorCode);
                            if (success) {
                                LogUtil.f("VoiceTalkManager",
                                        "VoiceTalkManager open AudioEngine errorCode: "
                                                + Integer.toHexString(errorCode));
                                // 打开对讲
                                ret = talkManager.startVoiceTalk(audioParam, 1);
                                if (!ret) {
                                    talkManager.talkHandle = -1;
                                    talkManager.audioEngine.close();
                                    success = false;
                                } else {
                                    VoiceTalkManager.VoiceTalkCallback voiceTalkCb = new VoiceTalkManager.VoiceTalkCallback(talkManager);
                                    int channelNoTmp = talkManager.channelNo;
                                    // An existing talk handle is refused with 5607. Otherwise
                                    // NET_DVR_StartVoiceCom_MR_V30 opens the channel, and a
                                    // returned -1 records the SDK's last error.
                                    if (talkManager.talkHandle >= 0) {
                                        AppErrorManager.getInstance()
                                                .setLastError(5607);
                                        ret = false;
                                    } else {
                                        talkManager.talkHandle = HCNetSDK
                                                .getInstance()
                                                .NET_DVR_StartVoiceCom_MR_V30(
                                                        channelNoTmp,
                                                        tChannel,
                                                        voiceTalkCb);
                                        if (-1 == talkManager.talkHandle) {
                                            AppErrorManager.getInstance()
                                                    .setLastError(
                                                            HCNetSDK.getInstance()
                                                                    .NET_DVR_GetLastError());
                                            ret = false;
                                        } else {
                                            ret = true;
                                        }
                                    }
                                    if (!ret) {
                                        talkManager
                                                .stopVoiceTalk(1);
                                        talkManager.audioEngine.close();
                                        success = false;
                                    } else {
                                        // The PCM callback is set on the engine before
                                        // startVoiceTalk(audioParam, 0). If that second start
                                        // fails, the SDK channel, the first start and the engine
                                        // are all closed.
                                        VoiceTalkManager.VoiceTalkAudioCallback pcmCallBack = new VoiceTalkManager.VoiceTalkAudioCallback(
                                                talkManager);
                                        talkManager.audioEngine
                                                .setAudioCallBack(pcmCallBack, 2);
                                        ret = talkManager.startVoiceTalk(
                                                audioParam, 0);
                                        if (!ret) {
                                            HCNetSDK.getInstance().NET_DVR_StopVoiceCom(talkManager.talkHandle);
                                            talkManager.talkHandle = -1;
                                            talkManager.stopVoiceTalk(1);
                                            talkManager.audioEngine.close();
                                            success = false;
                                        } else {
                                            ExceptionCallbackManager
                                                    .getInstance()
                                                    .addListener(
                                                            talkManager.eventCallback);
                                            talkManager.isTalking = true;
                                            success = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only a failure after a successful connect schedules a logout here. A failed
                    // connect goes straight to onError.
                    if (!success) {
                        DeviceLoginManager.getInstance().logoutAfterDelay3(getLocalDevice());
                    }
                }
                // Success emits true and completes. Failure emits a VideoGoNetSDKException
                // carrying AppErrorManager's last error, which onError converts to message text.
                if (success) {
                    subscriber.onNext(success);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new VideoGoNetSDKException(
                            "",
                            AppErrorManager.getInstance()
                                    .getLastError()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                if (voiceTalkDialog != null) {
                    voiceTalkDialog.dismiss();
                    voiceTalkDialog = null;
                }
                if (AppSettings.getInstance().enabled) {
                    if (shouldOpenSound())
                        openSound();
                }
                if (presenter.context instanceof Activity) {
                    ((Activity) presenter.context)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                if (listener != null) {
                    listener.onTalkFailed(LocalLiveView.this);
                }
                String errActionMsg = AppErrorManager
                        .getInstance()
                        .getErrorMessage(
                                ((VideoGoNetSDKException) e)
                                        .getErrorCode());
                Utils.showToast(context,
                        errActionMsg);
            }

            @Override
            public void onNext(final Object t) {
                if (voiceTalkDialog != null) {
                    voiceTalkDialog.dismiss();
                    voiceTalkDialog = null;
                }
                if (listener != null) {
                    listener.onTalkStarted(LocalLiveView.this);
                }
                initialized = true;
            }

        });
        return true;
    }

    @Override
    public final long getStreamFlow() {
        // Each call adds the bytes received since the previous call to the running total.
        accumulatedStreamFlow += playController.takeBytesReceived();
        return accumulatedStreamFlow;
    }

    /**
     * Stamps the end time, logs playEvent and clears it, so a second call before the next start
     * does nothing. It is synchronized because the state callbacks and stopPlay can each call it.
     */
    private synchronized void flushPlayEvent() {
        if (playEvent != null) {
            playEvent.setEndTime(System.currentTimeMillis());
            OblatixLog.log(playEvent);
            playEvent = null;
        }
    }
}
