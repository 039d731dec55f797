/*
 * Drives playback of recorded video from a local device channel inside one playback window,
 * joining a PlayController2 to a PlayBackAngent view and an optional PlayBackUiListener.
 * startPlayBack builds a search and a PlaybackPlayer2 command and queues it on the controller.
 * Results come back two ways: as Message codes on the handler, and through the state and ready
 * callbacks set in the constructor. Those update the view, notify the listener and close the
 * statistics event. Pause, resume, stop, record, capture, sound, zoom, speed and stream conversion
 * all act on the command bound to the agent's SurfaceView. A one-second Timer counts record
 * seconds and posts UI updates, and finishPlayEvent logs each start's AppLocalPlayEvent at most
 * once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;

import butterknife.ButterKnife;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.remoteplayback.manager.PLAYBACK_SPEED;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackEnum;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackSearchEnum;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.hikvision.hikconnect.remoteplayback.ui.PlayBackAngent;
import com.hikvision.hikconnect.widget.realplay.PlayBackScreenFrameLayout;
import com.elvoro.did.R;
import com.elvoro.iVMS.business.play.command.PCCmd;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.videogo.log.AppLocalPlayEvent;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.StorageUtils;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class LocalPlayBackControl extends aPlayBackControl {
    /**
     * Device and channel being played; the channel supplies the time ranges turned into search
     * results, the stream conversion parameters and the sound flag read by the player.
     */
    public LocalDevice device;
    public LocalChannel channel;
    /**
     * Activity context, used for toasts and string resources.
     */
    private Context context;
    /**
     * Statistics for the current start attempt; created in startPlayBack and set to null once
     * finishPlayEvent has logged it.
     */
    private AppLocalPlayEvent playEvent;
    private PlayController2 playController;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates this control; it is the handler given to PlayController2, and messages are
     * dispatched by their what code.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refreshes the play UI whenever a code 100 message arrives from any thread.
                case 100:
                    LogUtil.f("LocalPlayBackControl", "mPlayBackCallBack  MSG_PLAY_UI_UPDATE");
                    LocalPlayBackControl.this.updatePlayUi();
                    return;
                // Recording has begun: the seconds counter restarts from zero and the timer is
                // restarted before the path in msg.obj is handed on.
                case 107:
                    LogUtil.f("LocalPlayBackControl", "mPlayBackCallBack  MSG_START_RECORD_SUCCESS");
                    LocalPlayBackControl.this.recordSeconds = 0;
                    LocalPlayBackControl.this.startTimer();
                    LocalPlayBackControl.this.handleRecordStarted((String) msg.obj);
                    return;
                // A capture finished; the timer is restarted without resetting recordSeconds, and
                // the sound and listener fire only when msg.obj holds a non-empty path.
                case 109:
                    LogUtil.f("LocalPlayBackControl", "mPlayBackCallBack  MSG_CAPTURE_PICTURE_SUCCESS");
                    LocalPlayBackControl.this.startTimer();
                    String path = (String) msg.obj;
                    if (!TextUtils.isEmpty(path)) {
                        LocalPlayBackControl.this.soundPlayer.play(SoundPlayer.SOUND_PHOTO);
                        if (LocalPlayBackControl.this.uiListener != null) {
                            LocalPlayBackControl.this.uiListener.onPictureSaved(path);
                            return;
                        }
                        return;
                    }
                    return;
                // Search succeeded: the channel's own time ranges become the file list, each
                // TimeRange turning into a RemoteFileInfo with the same start and stop and
                // fileType 1, so three ranges yield three files.
                case 211:
                    LogUtil.f("LocalPlayBackControl", "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_FILE_SUCCUSS");
                    LocalPlayBackControl.this.agent.setLoadingProgress(40);
                    LocalPlayBackControl.this.fileSearch.searchComplete = true;
                    List<RemoteFileInfo> fileList = new ArrayList();
                    // A shallow copy of the channel's task list is iterated, so changes to that
                    // list during the loop do not affect it.
                    LinkedList<TimeRange> searchList = (LinkedList) LocalPlayBackControl.this.channel.tasks.clone();
                    Iterator it = searchList.iterator();
                    while (it.hasNext()) {
                        TimeRange cloudTimeRange = (TimeRange) it.next();
                        RemoteFileInfo file = new RemoteFileInfo();
                        file.startTime = cloudTimeRange.start;
                        file.stopTime = cloudTimeRange.end;
                        file.fileType = 1;
                        fileList.add(file);
                    }
                    LocalPlayBackControl.this.fileSearch.remoteFiles = fileList;
                    if (LocalPlayBackControl.this.uiListener != null) {
                        LocalPlayBackControl.this.uiListener.onSearchSuccess(LocalPlayBackControl.this.agent.getWindowIndex());
                        return;
                    }
                    return;
                // Search failed: the status is set to FAIL first, the code in arg1 picks a no-file
                // or an error display, and onSearchFailed is sent afterwards in every case.
                case 212:
                    LogUtil.f("LocalPlayBackControl", "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_FILE_FAIL");
                    LocalPlayBackControl.this.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_FAIL;
                    switch (msg.arg1) {
                        // These four codes are shown as no recording found rather than as an
                        // error.
                        case 380067:
                        case 380070:
                        case 5300:
                        case 1001:
                            LocalPlayBackControl.this.agent.showNoFile();
                            if (LocalPlayBackControl.this.uiListener != null) {
                                LocalPlayBackControl.this.uiListener.onSearchNoFile(LocalPlayBackControl.this.agent.getWindowIndex());
                                break;
                            }
                            break;
                        // Code 7 overwrites FAIL with INIT and then falls through to the same
                        // error display as any other code.
                        case 7:
                            LocalPlayBackControl.this.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;
                        default:
                            LocalPlayBackControl.this.agent.showError(AppErrorManager.getInstance().getErrorMessage(msg.arg1));
                            if (LocalPlayBackControl.this.uiListener != null) {
                                LocalPlayBackControl.this.uiListener.onPlayError(LocalPlayBackControl.this.agent.getWindowIndex());
                                break;
                            }
                            break;
                    }
                    if (LocalPlayBackControl.this.uiListener != null) {
                        LocalPlayBackControl.this.uiListener.onSearchFailed(LocalPlayBackControl.this.agent.getWindowIndex());
                        return;
                    }
                    return;
                // Only moves the loading indicator to 25, below the 40 set on search success.
                case 214:
                    LocalPlayBackControl.this.agent.setLoadingProgress(25);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * The context must be an Activity, since its Application is reached through a cast; any other
     * Context type throws ClassCastException here.
     */
    public LocalPlayBackControl(Context context, PlayBackScreenFrameLayout playbackBusinessFrame, LocalDevice localDevice, LocalChannel localChannel) {
        agent = new PlayBackAngent(context, playbackBusinessFrame, this);
        this.playController = new PlayController2(this.handler);
        this.soundPlayer = SoundPlayer.getInstance(((Activity) context).getApplication());
        this.device = localDevice;
        this.channel = localChannel;
        this.context = context;
        // The initial quality follows whether the channel already has conversion parameters;
        // toggleConvertStream derives it the same way.
        if (localChannel.mainStreamPara != null) {
            this.quality = PLAYBACK_QUALITY.CUSTOM;
        } else {
            this.quality = PLAYBACK_QUALITY.CLEAR;
        }
        // Start result, ignored entirely while the status is EXTRA_STOP. On success the view shows
        // playing and drops the frozen frame. On failure the event records the error, the same
        // code mapping as the handler's 212 case picks the display, and the event is closed.
        this.playController.stateCallback = new PlayStateDispatcher.PlayStateCallback() {
            @Override
            public final void onStartFinish(boolean isSucc, int errorCode) {
                LogUtil.f("LocalPlayBackControl", "onStartFinishUI  isSucc : " + isSucc + " lastErrorCode : " + errorCode + " lastErrorString : " + AppErrorManager.getInstance().getErrorMessage(errorCode));
                if (LocalPlayBackControl.this.getPlayStatus() != PlayBackEnum.PLAYBACK_EXTRA_STOP_STATUS) {
                    if (isSucc) {
                        long startTime = System.currentTimeMillis();
                        if (LocalPlayBackControl.this.playEvent != null) {
                            LocalPlayBackControl.this.playEvent.setSuccessTime(startTime);
                        }
                        LocalPlayBackControl.this.agent.showPlaying();
                        if (LocalPlayBackControl.this.uiListener != null) {
                            LocalPlayBackControl.this.uiListener.onPlayResumed(LocalPlayBackControl.this.agent.getWindowIndex());
                        }
                        IntPair2 size = LocalPlayBackControl.this.playController.getPictureSize(LocalPlayBackControl.this.agent.getSurfaceView());
                        // Resolution is stored as width*height, for example 1920*1080, only when
                        // the event exists and both sides are positive.
                        if (!(LocalPlayBackControl.this.playEvent == null || size == null || size.first <= 0 || size.second <= 0)) {
                            LocalPlayBackControl.this.playEvent.resolution = size.first + "*" + size.second;
                        }
                        // Clears the still frame set by pause or stop so the live picture is
                        // visible.
                        LocalPlayBackControl.this.agent.setFrameBitmap(null);
                        return;
                    }
                    // playSuccessRate 1 is written on a failed start here, as it is by
                    // stopPlayBack for a stop while READY.
                    if (LocalPlayBackControl.this.playEvent != null) {
                        LocalPlayBackControl.this.playEvent.playSuccessRate = 1;
                        LocalPlayBackControl.this.playEvent.errorCode = errorCode;
                    }
                    switch (errorCode) {
                        case 380067:
                        case 380070:
                        case 5300:
                        case 1001:
                            LocalPlayBackControl.this.agent.showNoFile();
                            if (LocalPlayBackControl.this.uiListener != null) {
                                LocalPlayBackControl.this.uiListener.onSearchNoFile(LocalPlayBackControl.this.agent.getWindowIndex());
                                break;
                            }
                            break;
                        case 7:
                            LocalPlayBackControl.this.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;
                        default:
                            LocalPlayBackControl.this.agent.showError(AppErrorManager.getInstance().getErrorMessage(errorCode));
                            if (LocalPlayBackControl.this.uiListener != null) {
                                LocalPlayBackControl.this.uiListener.onPlayError(LocalPlayBackControl.this.agent.getWindowIndex());
                                break;
                            }
                            break;
                    }
                    LocalPlayBackControl.this.finishPlayEvent();
                }
            }

            @Override
            public final void onStop() {
                LogUtil.f("LocalPlayBackControl", "onStopFinishUI ");
                LocalPlayBackControl.this.finishPlayEvent();
            }

            @Override
            public final void onPause() {
                LogUtil.f("LocalPlayBackControl", "onReStartUI ");
            }

            // Reaching the end stops playback through the normal stop path, which also closes the
            // event.
            @Override
            public final void onComplete() {
                LogUtil.f("LocalPlayBackControl", "onPlayFinishedUI ");
                LocalPlayBackControl.this.stopPlayBack();
            }

            // No code is passed to this callback, so the message comes from the last error
            // recorded by AppErrorManager.
            @Override
            public final void onException() {
                LogUtil.f("LocalPlayBackControl", "onPlayExceptionUI ");
                LocalPlayBackControl.this.agent.showError(AppErrorManager.getInstance().getErrorMessage(AppErrorManager.getInstance().getLastError()));
                if (LocalPlayBackControl.this.uiListener != null) {
                    LocalPlayBackControl.this.uiListener.onPlayError(LocalPlayBackControl.this.agent.getWindowIndex());
                }
                LocalPlayBackControl.this.finishPlayEvent();
            }
        };
        // Runs when the player reports data. It refreshes the UI, then moves playTime to the
        // channel's lastUpdate and tells the listener. That second step needs a non-zero
        // lastUpdate, a listener and PLAYING status.
        this.playController.statusListener = new PlayerBase.PlayerReadyListener() {
            @Override
            public final void onReady(PlayerBase cmd) {
                LogUtil.f("LocalPlayBackControl", "osdTimeUi");
                LocalPlayBackControl.this.updatePlayUi();
                long time = cmd.getChannel().lastUpdate;
                if (time != 0 && LocalPlayBackControl.this.uiListener != null && LocalPlayBackControl.this.getPlayStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
                    LocalPlayBackControl.this.playTime = time;
                    LocalPlayBackControl.this.uiListener.onPlayTimeChanged(LocalPlayBackControl.this.fileSearch, LocalPlayBackControl.this.agent.getWindowIndex());
                }
            }
        };
        // Binds annotated views of this object from the playback frame.
        ButterKnife.bind(this, playbackBusinessFrame);
    }

    @Override
    public final void refreshPlayView() {
        this.agent.refresh();
        if (this.uiListener != null) {
            this.agent.getWindowIndex();
        }
    }

    @Override
    public final void startPlayBack(String playbackTestUrl, Calendar timeCalendar) {
        // Only whether the password argument is empty reaches the log, never its text.
        LogUtil.f("LocalPlayBackControl", "startPlayBack  password : " + (TextUtils.isEmpty(playbackTestUrl) ? "" : "******") + " selectTime : " + DateTimeUtil.formatDateTime(timeCalendar) + " status : " + getPlayStatus());
        setPlaySpeed(PLAYBACK_SPEED.ONE);
        // Starts only from a status other than PLAYING or READY, so a repeat call while a start is
        // pending only resets the speed to ONE.
        if (PlayBackEnum.PLAYBACK_PLAYING_STATUS != getPlayStatus() && PlayBackEnum.PLAYBACK_READY_STATUS != getPlayStatus()) {
            // With no time given, playback starts at 00:00:00 of today; fields 1, 2 and 5 are
            // Calendar.YEAR, MONTH and DAY_OF_MONTH.
            if (timeCalendar == null) {
                Calendar startTime = Calendar.getInstance();
                startTime.set(startTime.get(1), startTime.get(2), startTime.get(5), 0, 0, 0);
                timeCalendar = startTime;
            }
            RemoteFileSearch search = new RemoteFileSearch();
            search.setSearchTime(timeCalendar);
            this.selectTime = timeCalendar;
            this.playTime = timeCalendar.getTimeInMillis();
            // firstPlay tells the player whether a new search was started. A completed search
            // whose start differs from the new one by under 1000 ms is kept: asking for
            // 10:00:00.600 after 10:00:00.000 reuses it with firstPlay false, while a 1 s gap
            // replaces it.
            boolean firstPlay = true;
            // Reuse the previous search when it targets the same time.
            if (this.fileSearch == null || !this.fileSearch.searchComplete || Math.abs(this.fileSearch.startTime.getTimeInMillis() - search.startTime.getTimeInMillis()) >= 1000) {
                this.fileSearch = search;
                this.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCHING;
                if (this.uiListener != null) {
                    this.uiListener.onSearchStarted(this.agent.getWindowIndex());
                }
            } else {
                this.fileSearch.setSearchTime(timeCalendar);
                firstPlay = false;
            }
            this.agent.showLoading();
            if (this.uiListener != null) {
                this.uiListener.onPlayStateChanged(this.agent.getWindowIndex());
            }
            // Sound is requested only when the global sound setting is on and this window is
            // selected.
            this.channel.enabled = AppSettings.getInstance().enabled && this.agent.isSelected();
            // The last argument records the layout: 1 when the agent's window mode is 1, otherwise
            // 4.
            this.playEvent = new AppLocalPlayEvent(2, this.device.getDeviceId(), this.channel.getIndex(), this.agent.getWindowMode() == 1 ? 1 : 4);
            PlayController2 playController = this.playController;
            SurfaceView surfaceView = this.agent.getSurfaceView();
            LocalDevice localDevice = this.device;
            LocalChannel localChannel = this.channel;
            Calendar calendar = search.stopTime;
            // The stop time always comes from the freshly built search, even when the previous
            // search object is kept.
            PlayerBase cmd = new PlaybackPlayer2(surfaceView, localDevice, localChannel, timeCalendar, calendar, firstPlay, playController.handler);
            // The controller's own listeners are attached before queuing, so the command's events
            // pass through the controller.
            cmd.playbackListener = playController.defaultListener;
            cmd.readyListener = playController.dataListener;
            cmd.stopListener = playController.errorListener;
            cmd.completionListener = playController.finishListener;
            playController.addPlayCmd(new PCCmd(cmd));
            // Speed was already set to ONE above, so this call loops zero times and only notifies
            // the listener again.
            changePlaySpeed(PLAYBACK_SPEED.ONE);
        }
    }

    @Override
    public final void pausePlayBack() {
        // Acts only while playing. Recording is stopped first, then the record timer stops. The
        // current frame is kept as a still before the player is paused.
        if (getPlayStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
            if (this.recordPath != null) {
                stopRecord();
            }
            stopTimer();
            this.agent.showPaused();
            this.agent.setFrameBitmap(this.playController.getPictureBitmap(this.agent.getSurfaceView()));
            PCCmd cmd = this.playController.getCurrentCmd(this.agent.getSurfaceView());
            if (cmd != null) {
                // PlayerBase.resume pauses the component (pause2)
                cmd.player.resume();
            }
            if (this.uiListener != null) {
                this.uiListener.onPlayPaused(this.agent.getWindowIndex());
            }
        }
    }

    @Override
    public final void resumePlayBack() {
        LogUtil.b("LocalPlayBackControl", "recoverPlayBack");
        // Acts only when paused; the timer restarts before the player is resumed and the view
        // switches to playing.
        if (isPaused()) {
            startTimer();
            PCCmd cmd = this.playController.getCurrentCmd(this.agent.getSurfaceView());
            if (cmd != null) {
                // PlayerBase.isSoundOn resumes the component
                cmd.player.isSoundOn();
            }
            this.agent.showPlaying();
            if (this.uiListener != null) {
                this.uiListener.onPlayResumed(this.agent.getWindowIndex());
            }
        }
    }

    @Override
    public final void stopPlayBack() {
        LogUtil.b("LocalPlayBackControl", "LocalStopPlayBack");
        // Speed is reset to ONE on every call; the rest runs only when the status is not already
        // STOP.
        setPlaySpeed(PLAYBACK_SPEED.ONE);
        if (getPlayStatus() != PlayBackEnum.PLAYBACK_STOP_STATUS) {
            stopTimer();
            resetZoom();
            // The last picture is grabbed before stopPlay is called, so it can stay on screen
            // after the stream ends.
            this.agent.setFrameBitmap(this.playController.getPictureBitmap(this.agent.getSurfaceView()));
            this.playController.stopPlay(this.agent.getSurfaceView());
            if (this.recordPath != null) {
                stopRecord();
            }
            this.agent.showStopped();
            if (this.uiListener != null) {
                this.uiListener.onPlayStopped(this.agent.getWindowIndex());
            }
            if (this.searchStatus == PlayBackSearchEnum.PLAYBACK_SEARCHING) {
                this.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;
            }
            // Stopping while READY, after a start but before the status reached PLAYING, is logged
            // as a failed start with error code -2.
            if (getPlayStatus() == PlayBackEnum.PLAYBACK_READY_STATUS) {
                this.playEvent.playSuccessRate = 1;
                this.playEvent.errorCode = -2;
            }
            finishPlayEvent();
        }
    }

    @Override
    public final void toggleRecord() {
        // Stops a running recording; otherwise it checks that storage is mounted and has enough
        // free space before asking the controller to record.
        if (this.recordPath != null) {
            stopRecord();
        } else if (!StorageUtils.isExternalStorageMounted()) {
            Utils.showToast(this.context, R.string.remoteplayback_SDCard_disable_use);
        } else if (StorageUtils.getAvailableExternalBytes() < 20971520) {
            // Less than 20 MB left
            Utils.showToast(this.context, R.string.remoteplayback_capture_fail_for_memory);
        } else if (!this.playController.startRecord(this.agent.getSurfaceView())) {
            // If the controller cannot start, the toast appends the last error message, and any
            // set recordPath is stopped.
            Utils.showToast(this.context, this.context.getResources().getString(R.string.remoteplayback_record_fail) + " " + AppErrorManager.getInstance().getErrorMessage(AppErrorManager.getInstance().getLastError()));
            if (this.recordPath != null) {
                stopRecord();
            }
        }
    }

    @Override
    public final void stopRecord() {
        // Cleanup runs even when the controller reports failure. The counter, sound, view and
        // listener are all updated. recordPath is cleared last, so the listener still receives the
        // old path.
        if (!this.playController.stopRecord(this.agent.getSurfaceView())) {
            Utils.showToast(this.context, this.context.getResources().getString(R.string.operational_fail) + " " + AppErrorManager.getInstance().getErrorMessage(AppErrorManager.getInstance().getLastError()));
        }
        this.recordSeconds = 0;
        this.soundPlayer.play(SoundPlayer.SOUND_RECORD);
        this.agent.showRecordStopped();
        if (this.uiListener != null) {
            this.uiListener.onRecordStopped(this.recordPath);
        }
        this.recordPath = null;
    }

    @Override
    public final void capturePicture() {
        // Capture is refused while the video decodes in hardware.
        if (this.agent.getSurfaceView() != null && this.playController.isHardDecoding(this.agent.getSurfaceView())) {
            Utils.showToast(this.context, R.string.kNotSupportCaptureAndEnlargeAndFisheye);
        } else if (!this.playController.capturePicture(this.agent.getSurfaceView())) {
            if (this.uiListener != null) {
                this.uiListener.onCaptureFailed();
            }
            Utils.showToast(this.context, AppErrorManager.getInstance().getErrorMessage(AppErrorManager.getInstance().getLastError()));
        }
    }

    @Override
    public final void toggleSound() {
        // Flips the global AppSettings flag, which startPlayBack also reads to decide whether the
        // channel plays with sound, and applies it to this window's player.
        if (AppSettings.getInstance().enabled) {
            AppSettings.getInstance().enabled = false;
            this.playController.closeSound(this.agent.getSurfaceView());
        } else {
            AppSettings.getInstance().enabled = true;
            this.playController.openSound(this.agent.getSurfaceView());
        }
        if (this.uiListener != null) {
            this.uiListener.onAudioToggled();
        }
    }

    /**
     * Turning on uses the channel's stored parameters. Turning off passes null and, only if that
     * succeeds, clears and saves the channel's parameters. On success playback restarts at
     * playTime with the matching quality; on failure a toast shows device-channel [error].
     */
    public final void toggleConvertStream(boolean isOpen) {
        boolean setConvertStreamSuccess = false;
        if (isOpen) {
            ConvertStreamPara streamPara = this.channel.mainStreamPara;
            setConvertStreamSuccess = this.playController.convertStream(this.agent.getSurfaceView(), streamPara);
        } else if (this.playController.convertStream(this.agent.getSurfaceView(), null)) {
            setConvertStreamSuccess = true;
            this.channel.mainStreamPara = null;
            PlaybackQualityHelper.getInstance().saveChannelCompress(this.channel, null);
        }
        if (this.uiListener != null) {
            this.uiListener.onConvertStreamChanged(setConvertStreamSuccess);
        }
        if (setConvertStreamSuccess) {
            if (this.channel.mainStreamPara != null) {
                this.quality = PLAYBACK_QUALITY.CUSTOM;
            } else {
                this.quality = PLAYBACK_QUALITY.CLEAR;
            }
            // Restart playback at the current position with the new stream
            Calendar startTimer = Calendar.getInstance();
            // The position is taken before stopping and then given to startPlayBack as the new
            // start time.
            startTimer.setTimeInMillis(this.playTime);
            stopPlayBack();
            startPlayBack(null, startTimer);
            return;
        }
        Utils.showToast(this.context, new StringBuffer().append(this.device.getName()).append("-").append(this.channel.name).append(" [").append(AppErrorManager.getInstance().getErrorMessage(AppErrorManager.getInstance().getLastError())).append("]").toString());
    }

    @Override
    public final boolean changePlaySpeed(PLAYBACK_SPEED speed) {
        int streamType;
        // The player changes speed one step per call
        if (speed.index > this.playSpeed.index) {
            int count = speed.index - this.playSpeed.index;
            streamType = speed.index >= PLAYBACK_SPEED.FOURFOLD.index ? 1 : 0;
            for (int i = 0; i < count; i++) {
                // The current command is looked up on every step; a step is skipped when there is
                // none, but the new speed is still stored.
                PCCmd cmd = this.playController.getCurrentCmd(this.agent.getSurfaceView());
                if (cmd != null) {
                    cmd.player.setStreamType(streamType);
                }
            }
            LogUtil.a("LocalPlayBackControl", "add  " + count);
        } else {
            int index = this.playSpeed.index - speed.index;
            streamType = speed.index >= PLAYBACK_SPEED.FOURFOLD.index ? 1 : 0;
            for (int i2 = 0; i2 < index; i2++) {
                PCCmd cmd = this.playController.getCurrentCmd(this.agent.getSurfaceView());
                if (cmd != null) {
                    cmd.player.setQuality(streamType);
                }
            }
            LogUtil.a("LocalPlayBackControl", "munise  " + index);
        }
        setPlaySpeed(speed);
        return false;
    }

    @Override
    public final void openSound() {
        this.playController.openSound(this.agent.getSurfaceView());
    }

    @Override
    public final void closeSound() {
        this.playController.closeSound(this.agent.getSurfaceView());
    }

    @Override
    public final boolean isSelected() {
        return this.agent.isSelected();
    }

    @Override
    public final PLAYBACK_SPEED getPlaySpeed() {
        return this.playSpeed;
    }

    @Override
    public final Object getPlayObject() {
        return this.channel;
    }

    @Override
    public final String getPlayName() {
        // Empty when either the device or the channel is missing, otherwise device-channel.
        if (this.channel == null || this.device == null) {
            return "";
        }
        return this.device.getName() + "-" + this.channel.name;
    }

    @Override
    public final void onZoomChange(float scale, CustomRect oRect, CustomRect currentRect) {
        // Needs both rectangles, a controller and PLAYING status; otherwise the call does nothing
        // and no toast appears.
        if (oRect != null && currentRect != null && this.playController != null && getPlayStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
            // Zoom is refused while the video decodes in hardware.
            if (this.agent.getSurfaceView() == null || !this.playController.isHardDecoding(this.agent.getSurfaceView())) {
                LogUtil.b("onZoomChange", String.valueOf(scale));
                LogUtil.b("onZoomChange", oRect.a + " " + oRect.b + "  " + oRect.c + "  " + oRect.d);
                LogUtil.b("onZoomChange", currentRect.a + " " + currentRect.b + "  " + currentRect.c + "  " + currentRect.d);
                this.zoomScale = scale;
                this.agent.setZoomScale(scale);
                this.playController.setDisplayRegion(this.agent.getSurfaceView(), true, oRect, currentRect);
                return;
            }
            Utils.showToast(this.context, R.string.kNotSupportCaptureAndEnlargeAndFisheye);
        }
    }

    @Override
    public final void resetZoom() {
        // Returns to scale 1.0 and turns the display region off; stopPlayBack calls this before
        // stopping the player.
        this.zoomScale = 1.0f;
        this.agent.setZoomScale(this.zoomScale);
        this.playController.setDisplayRegion(this.agent.getSurfaceView(), false, null, null);
    }

    private void setPlaySpeed(PLAYBACK_SPEED playSpeed) {
        this.playSpeed = playSpeed;
        // The listener receives the speed's value field, not the enum.
        if (this.uiListener != null) {
            this.uiListener.onSpeedChanged(playSpeed.value);
        }
    }

    private void startTimer() {
        // Cancels any earlier timer first so only one runs; the task first fires after 1 s and
        // then every 1 s on the Timer's own thread, not the handler's.
        stopTimer();
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public final void run() {
                // While recording, recordDateCount grows each time the string formatted from
                // playTime differs from the last one stored in recordDate.
                if (LocalPlayBackControl.this.recordPath != null) {
                    Calendar calendar = DateTimeUtil.toCalendar(LocalPlayBackControl.this.playTime);
                    if (calendar != null) {
                        String mDate = DateTimeUtil.c(calendar);
                        if (!TextUtils.equals(mDate, LocalPlayBackControl.this.recordDate)) {
                            LocalPlayBackControl.this.recordDateCount = LocalPlayBackControl.this.recordDateCount + 1;
                            LocalPlayBackControl.this.recordDate = mDate;
                        }
                    }
                }
                // Counts every tick, recording or not, then sends an update message to the
                // handler.
                LocalPlayBackControl.this.recordSeconds = LocalPlayBackControl.this.recordSeconds + 1;
                Utils.sendUpdateMessage(LocalPlayBackControl.this.handler);
            }
        };
        this.timer.schedule(this.timerTask, 1000, 1000);
    }

    private void stopTimer() {
        // Does nothing when nothing is scheduled; both the Timer and its task are cancelled and
        // cleared.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    /**
     * Synchronized, and playEvent is cleared after logging, so a stop and a callback that both
     * call this log the event only once.
     */
    private synchronized void finishPlayEvent() {
        if (this.playEvent != null) {
            this.playEvent.setEndTime(System.currentTimeMillis());
            OblatixLog.log(this.playEvent);
            this.playEvent = null;
        }
    }
}
