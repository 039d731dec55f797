/*
 * Connects the playback screen's buttons, time bar, calendar popup and zoom gestures to whichever
 * playback control is currently bound, and routes that control's events back to the UI agent.
 * setPlayBackControl swaps the bound control: it detaches the old one's listener and sound, then
 * attaches playBackListener, whose callbacks mostly act only when the agent accepts their op code.
 * ButterKnife delivers clicks to onClick, which mostly forwards them to the bound control, while
 * time-bar drags stop playback on start and restart it at the scrolled time on release. A Handler
 * carries delayed messages that hide landscape controls, clear capture hints and re-enable
 * play-all. toggleZoom switches between single and multi-screen display, closing or reopening the
 * other controls in screenControls and attaching the gesture listener only in single mode.
 */
package com.hikvision.hikconnect.remoteplayback.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.filesmgt.ImagesManagerActivity;
import com.hikvision.hikconnect.remoteplayback.ui.PlayBackOpAngent;
import com.hikvision.hikconnect.remoteplayback.ui.aPlayBackOpAngent;
import com.hikvision.hikconnect.widget.playback.PlayBackChannelListControl;
import com.hikvision.hikconnect.widget.playback.PlayBackQuality4500Window;
import com.hikvision.hikconnect.widget.playback.PlayBackQualityHcWindow;
import com.hikvision.hikconnect.widget.playback.PlayBackSpeedWindow;
import com.hikvision.hikconnect.widget.realplay.PlayBackScreenFrameLayout;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.videogo.widget.TimeBarHorizontalScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.CalendarPopup;
import unnamed.LocalPlayBackControl;
import unnamed.LogEvent;
import unnamed.PlayBackController;
import unnamed.PlayBackUiListener;
import unnamed.TimePickerDialog;

public class PlayBackOpControl
        implements View.OnClickListener, TimeBarHorizontalScrollView.a_2, CalendarPopup.DismissListener,
        CalendarPopup.DateSelectListener {

    private static final String TAG = PlayBackOpControl.class.getName();
    private Context context;
    /**
     * The control whose events drive the UI and which most buttons act on; it may be null before
     * binding or after binding null, and several click paths dereference it without a check.
     */
    public aPlayBackControl playBackControl;
    /**
     * Owns every view update; its isCurrentOp check decides which control events reach the screen.
     */
    public aPlayBackOpAngent playBackOpAgent;

    /**
     * Throttle for the play-all button: cleared on each accepted press and set again by handler
     * message 3 after 500 ms.
     */
    private boolean playAllReady = true;
    /**
     * Kept so that onSpeedChanged can dismiss the popup and drop the reference once a speed has
     * been applied.
     */
    private PlayBackSpeedWindow speedWindow;
    /**
     * Both quality popups are kept so onConvertStreamChanged can close whichever one is open.
     */
    public PlayBackQuality4500Window quality4500Window;
    public PlayBackQualityHcWindow qualityHcWindow;
    public PlayBackChannelListControl channelListControl;
    /**
     * Kept to detect a calendar popup that is still showing, so a second tap does not open
     * another.
     */
    private CalendarPopup datePopup;
    /**
     * 0: PlayBackController，1: LocalPlayBackControl，-1: 未绑定
     */
    private int playBackType;
    /**
     * Only attached to the bound control's surface in single-screen mode; toggleZoom and
     * updateTouchListener attach or detach it.
     */
    private CustomTouchListener touchListener;
    /**
     * Maps each screen layout to its control; play-all and the single/multi switch iterate over
     * every entry.
     */
    private HashMap<PlayBackScreenFrameLayout, aPlayBackControl> screenControls;

    /**
     * The context is cast to Activity here and in several later methods, so it must be one.
     */
    public PlayBackOpControl(Context context, HashMap<PlayBackScreenFrameLayout, aPlayBackControl> screenControls) {
        this.context = context;
        this.screenControls = screenControls;
        playBackOpAgent = new PlayBackOpAngent(context);

        // Binds the ids listed on onClick so their clicks call this object.
        ButterKnife.bind(this, (Activity) context);

        // The overridden callbacks forward to the bound control or to this class; the two limit
        // callbacks do nothing.
        touchListener = new CustomTouchListener() {
            @Override
            public boolean a() {
                return true;
            }

            @Override
            public boolean b() {
                // Reports true only while the bound control is zoomed beyond 1.0, and false when
                // no control is bound.
                return playBackControl != null && playBackControl.zoomScale > 1.0f;
            }

            @Override
            public void c() {
                hideControlsIfLandscape();
            }

            @Override
            public void d() {
                toggleZoom();
            }

            @Override
            public void a(float addition, CustomRect oRect, CustomRect curRect) {
                // Zoom changes are dropped when no control is bound.
                if (playBackControl != null) {
                    playBackControl.onZoomChange(addition, oRect, curRect);
                }
            }

            @Override
            public void a(int leftLimit) {
            }

            @Override
            public void b(int rightLimit) {
            }
        };
    }

    // 1: 隐藏控制栏 2: 移除抓图提示 3: 允许再次全部播放
    private Handler handler = new Handler() {
        // Messages 1 and 2 are sent with a 5-second delay, and each sender removes its pending
        // message first, so a repeated trigger restarts the countdown instead of firing early.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideControls();
                    break;
                case 2:
                    LogUtil.b(TAG, "removeCaptureRunStart");
                    playBackOpAgent.removeCaptureHint();
                    break;
                case 3:
                    playAllReady = true;
                    break;
                default:
            }
        }
    };
    // Each window's events are acted on only when they come from the window bound; results of
    // older or other windows are dropped.
    private PlayBackUiListener playBackListener = new PlayBackUiListener() {
        @Override
        public void onSearchStarted(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showLoading();
            }
        }

        @Override
        public void onPlayStateChanged(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showPlaying();
            }
        }

        @Override
        public void onPlayPaused(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showPaused();
            }
        }

        @Override
        public void onSearchFailed(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showSearchFailed();
            }
        }

        @Override
        public void onSearchSuccess(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                // The result list is read from the bound control, which is the one the op code was
                // matched against.
                playBackOpAgent.showRecordFiles(playBackControl.fileSearch);
            }
        }

        @Override
        public void onPlayStopped(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showStopped();
            }
        }

        @Override
        public void onPlayError(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showPlayFailed();
            }
        }

        @Override
        public void onSearchNoFile(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showNoFile();
            }
        }

        @Override
        public void onSpeedChanged(int speedValue) {
            // Not gated by an op code: any speed change updates the agent and closes the speed
            // popup if one is open.
            playBackOpAgent.showSpeedChanged();
            if (speedWindow != null) {
                speedWindow.dismissPopup();
                speedWindow = null;
            }
        }

        @Override
        public void onDeviceOffline(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showDeviceOffline();
            }
        }

        @Override
        public void onPlayStateChangedWithFlag(int opCode, boolean isChecked) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.updateSoundState(isChecked);
            }
        }

        @Override
        public void onSearchStartedWithFlag(int opCode, boolean isChecked) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.setSpeedEnabled(isChecked);
            }
        }

        @Override
        public void onPlayResumed(int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                // After a resume the sound is also set to match the global setting through
                // updatePlayControls.
                playBackOpAgent.showPlaySucceed(playBackControl.getQuality(), playBackControl.getPlaySpeed());
                updatePlayControls();
            }
        }

        @Override
        public void onPlayTimeChanged(RemoteFileSearch search, int opCode) {
            if (playBackOpAgent.isCurrentOp(opCode)) {
                playBackOpAgent.showSearchResult(search, playBackControl.playTime);
            }
        }

        @Override
        public void onCaptureFailed() {
            Utils.showToast(context, R.string.remoteplayback_capture_fail);
        }

        @Override
        public void onPictureSaved(String data) {
            playBackOpAgent.showCaptureHint(data);
            // Removing the pending message first means a second capture within 5 seconds keeps its
            // hint for a full 5 seconds.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 5 * 1000);
        }

        @Override
        public void onRecordStarted() {
            playBackOpAgent.showRecording();
        }

        @Override
        public void onRecordPathSet(String videoPath) {
            playBackOpAgent.setRecordPath(videoPath);
        }

        @Override
        public void onRecordStopped(String data) {
            playBackOpAgent.showRecordStopped();
            // The saved-file hint and its 5-second removal are only scheduled when a path was
            // returned.
            if (data != null) {
                playBackOpAgent.showRecordSavedHint(data);
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 5 * 1000);
            }
        }

        @Override
        public void onAudioToggled() {
            // Reads the global sound flag rather than the control's own state.
            playBackOpAgent.updateSoundState(AppSettings.getInstance().enabled);
        }

        @Override
        public void onConvertStreamChanged(boolean isAllStopped) {
            // Quality popups are closed once the new stream is taken.
            if (isAllStopped) {
                if (quality4500Window != null) {
                    quality4500Window.dismissPopup();
                }
                if (qualityHcWindow != null) {
                    qualityHcWindow.dismissPopup();
                }
            }
        }
    };

    public final void setPlayBackControl(aPlayBackControl control) {
        if (playBackControl != null) {// 原先绑定过一个playcontrol
            // Unhooking the old control first stops its late events reaching the UI, and closing
            // its sound leaves audio only on the newly bound control.
            playBackControl.uiListener = null;
            playBackOpAgent.setScrollListener((TimeBarHorizontalScrollView.a_2) null);
            playBackControl.closeSound();
        }
        playBackControl = control;
        if (playBackControl != null) {
            playBackControl.uiListener = playBackListener;
            playBackOpAgent.setScrollListener(this);
            if (control instanceof PlayBackController) {
                playBackType = 0;
            } else if (control instanceof LocalPlayBackControl) {
                playBackType = 1;
            }
        } else {
            playBackType = -1;
        }
        // The agent is told about the change even when binding null, with type -1, and sound is
        // then synced to the global setting.
        playBackOpAgent.bindControl(playBackType, control);
        updatePlayControls();
    }

    @OnClick({
            R.id.enlarge_btn, R.id.mode_switch_tv, R.id.tab_time_title, R.id.face_left_iv, R.id.face_right_iv,
            R.id.play_all_btn,
            /* control */
            R.id.play_btn, R.id.playback_previously_btn, R.id.playback_video_btn, R.id.playback_video_start_btn,
            R.id.sound_btn,
            /* capture */
            R.id.playback_capture_iv,
            /* history */
            R.id.history_speed_btn, R.id.playback_quality_btn, R.id.remoteplayback_time_tv
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enlarge_btn:
                // 按 1、2、4、8 倍循环放大，以当前显示区域中心为基准
                if (playBackControl != null) {
                    float scale = playBackControl.zoomScale;
                    float newScale;
                    // Steps the zoom through 1, 2, 4 and 8 and wraps back to 1; for example 1.5
                    // becomes 2, 3 becomes 4, and 8 or anything below 1 becomes 1.
                    if (scale >= 1.0f && scale < 2.0f) {
                        newScale = 2.0f;
                    } else if (scale >= 2.0f && scale < 4.0f) {
                        newScale = 4.0f;
                    } else if (scale >= 4.0f && scale < 8.0f) {
                        newScale = 8.0f;
                    } else {
                        newScale = 1.0f;
                    }
                    // The listener's area is reset to the screen layout's current size before the
                    // new rectangle is computed.
                    touchListener.a(playBackControl.agent.getScreenLayout().getWidth(),
                            playBackControl.agent.getScreenLayout().getHeight());
                    CustomTouchListener listener = touchListener;
                    float width = listener.c.a() * newScale;
                    float height = listener.c.b() * newScale;
                    // The rectangle grows by the scale and shifts left and up by half the growth;
                    // for example an extent of 100 at scale 2 becomes 200, and its left edge moves
                    // back by 50.
                    float left = listener.d.a - (width - listener.d.a()) / 2.0f;
                    float top = listener.d.b - (height - listener.d.b()) / 2.0f;
                    listener.d.a(left, top, width + left, height + top);
                    CustomTouchListener.a(listener.c, listener.d);
                    listener.b = newScale;
                    listener.a(listener.b, listener.c, listener.d);
                }
                break;
            case R.id.mode_switch_tv:
                toggleZoom();
                break;
            case R.id.tab_time_title:
                // Refuses to open the calendar when the device clock is earlier than the fixed
                // minimum day; if that day fails to parse, the check is skipped.
                if (getMinDate() != null) {
                    if (new Date().before(getMinDate())) {
                        Utils.showToast(context, R.string.calendar_setting_error);
                        break;
                    }
                }

                if (datePopup != null && (datePopup.popupWindow != null && datePopup.popupWindow.isShowing())) {
                    break;
                }

                // The screen is locked to portrait while the calendar shows; onDismissed restores
                // sensor rotation.
                datePopup = new CalendarPopup((Activity) context, (RelativeLayout) playBackOpAgent.getRootLayout(),
                        playBackOpAgent.getAnchorView(), playBackControl.getPlayDay().getTime(),
                        playBackControl.getPlayObject());
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                datePopup.dateSelectListener = this;
                datePopup.dismissListener = this;
                break;

            case R.id.face_left_iv:
                // The day is moved back by one and the time set to 00:00:00; Calendar rolls the
                // month or year as needed, so the first of a month becomes the last day of the
                // previous month.
                Calendar leftTime = playBackControl.getPlayDay();
                leftTime.set(leftTime.get(Calendar.YEAR), leftTime.get(Calendar.MONTH),
                        leftTime.get(Calendar.DAY_OF_MONTH) - 1, 0, 0, 0);
                seekToDate(leftTime.getTime());
                break;
            case R.id.face_right_iv:
                Calendar rightTime = playBackControl.getPlayDay();
                Calendar today = Calendar.getInstance();
                // 已是今天则不再后移
                if (!(rightTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && rightTime.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                        && rightTime.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH))) {
                    // Rolls forward across month ends, for example the 31st of a 31-day month
                    // becomes the 1st of the next; the today check above keeps the date from
                    // passing the current day.
                    rightTime.set(rightTime.get(Calendar.YEAR), rightTime.get(Calendar.MONTH),
                            rightTime.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
                    seekToDate(rightTime.getTime());
                }
                break;

            case R.id.play_all_btn:
                // Presses within 500 ms of an accepted one only show a warning.
                if (!playAllReady) {
                    Utils.showToast(context, R.string.ptz_operation_too_frequently);
                    break;
                }
                playAllReady = false;
                boolean playAll = playBackOpAgent.isPlayAllMode();
                // 全部播放状态下恢复或开始所有画面，否则暂停播放中的画面并停止其余画面
                for (Map.Entry<PlayBackScreenFrameLayout, aPlayBackControl> entry : screenControls.entrySet()) {
                    aPlayBackControl control = entry.getValue();
                    // Hidden screens are skipped, so only visible windows are started, paused or
                    // stopped.
                    if (control.agent.getScreenLayout().getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    // In play-all mode paused windows resume and others start at their own
                    // playTime; otherwise playing windows pause and all others are stopped.
                    if (playAll) {
                        if (control.isPaused()) {
                            control.resumePlayBack();
                        } else {
                            control.startPlayBack(null, DateTimeUtil.toCalendar(control.playTime));
                        }
                    } else {
                        if (control.getPlayStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
                            control.pausePlayBack();
                        } else {
                            control.stopPlayBack();
                        }
                    }
                }
                // The mode flips after the loop, so the next press does the opposite action.
                playAll = !playAll;
                playBackOpAgent.setPlayAllMode(playAll);
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessageDelayed(msg, 500);
                break;
            case R.id.play_btn:
                Calendar time = playBackOpAgent.getScrollTime(playBackControl);
                // Ready status is treated as a pending start and cancelled; playing pauses, paused
                // resumes, and any other status starts at the time bar's position.
                if (playBackControl.getPlayStatus() == PlayBackEnum.PLAYBACK_READY_STATUS) {
                    playBackControl.stopPlayBack();
                } else if (playBackControl.getPlayStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
                    playBackControl.pausePlayBack();
                } else if (playBackControl.getPlayStatus() == PlayBackEnum.PLAYBACK_PAUSE_STATUS) {
                    playBackControl.resumePlayBack();
                } else {
                    playBackControl.startPlayBack(null, time);
                }
                break;

            case R.id.sound_btn:
                // 开关声音
                playBackControl.toggleSound();
                break;
            case R.id.playback_previously_btn:
                playBackControl.capturePicture();
                break;
            case R.id.playback_video_start_btn:
                // This button and the one below both toggle recording on the bound control.
                playBackControl.toggleRecord();
                break;
            case R.id.playback_video_btn:
                playBackControl.toggleRecord();
                break;
            case R.id.playback_capture_iv:
                // 打开图片管理并移除抓图提示
                Intent criIntent = new Intent(context, ImagesManagerActivity.class);
                // Clearing the top brings an existing image manager to the front rather than
                // stacking a second one.
                criIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(criIntent);
                playBackOpAgent.removeCaptureHint();
                break;
            case R.id.history_speed_btn:
                speedWindow = new PlayBackSpeedWindow(context, playBackOpAgent.getRootLayout(),
                        playBackOpAgent.getAnchorView(), playBackControl);
                break;
            case R.id.playback_quality_btn:
                // Local playback gets the 4500 quality popup; any other control is cast to
                // PlayBackController for the other popup.
                if (playBackControl instanceof LocalPlayBackControl) {
                    // 弹出质量浮层
                    quality4500Window = new PlayBackQuality4500Window(context, playBackOpAgent.getRootLayout(),
                            playBackOpAgent.getAnchorView(), (LocalPlayBackControl) playBackControl);
                } else {
                    qualityHcWindow = new PlayBackQualityHcWindow(context, playBackOpAgent.getRootLayout(),
                            playBackOpAgent.getAnchorView(), (PlayBackController) playBackControl);
                }
                break;
            case R.id.remoteplayback_time_tv:
                OblatixLog.log(new LogEvent(120005));
                if (playBackControl != null) {
                    // 获取日历实例
                    final Calendar instance = Calendar.getInstance();
                    // 默认显示时间设置
                    if (playBackControl.playTime != 0) {
                        // The picker opens at the current play time, or at midnight of today's
                        // date when playTime is 0.
                        Date date = new Date(playBackControl.playTime);
                        instance.setTime(date);
                    } else {
                        instance.set(Calendar.HOUR_OF_DAY, 0);
                        instance.set(Calendar.MINUTE, 0);
                        instance.set(Calendar.SECOND, 0);
                    }

                    TimePickerDialog.Builder
                            dialogBuilder =
                            new TimePickerDialog.Builder(context);
                    TimePickerDialog
                            timePickerDialog =
                            dialogBuilder.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(int[] chooseTime) {
                                    // 页面显示日期文字并开始播放
                                    playBackControl.stopPlayBack();
                                    // Only hour and minute are replaced, so the date, and the
                                    // seconds taken from playTime, stay as they were.
                                    instance.set(Calendar.HOUR_OF_DAY, chooseTime[0]);
                                    instance.set(Calendar.MINUTE, chooseTime[1]);
                                    playBackControl.startPlayBack(null, instance);
                                    // The bar is redrawn from the control's file search and
                                    // playTime after the new start.
                                    playBackOpAgent.updateTimeBar(playBackControl.fileSearch, playBackControl.playTime);
                                }
                            }).create(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE),
                                    context.getString(R.string.select_time));
                    timePickerDialog.show();
                }
                break;
        }
    }

    @Override
    public void onDateSelected(PopupWindow popupWindow, Date date) {
        // Acts only if the popup is still showing, so a selection after it closed is ignored.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();

            seekToDate(date);
        }
    }

    // 时间条滚动时更新时间显示
    @Override
    public void a(int leftLimit) {
        playBackOpAgent.updateTimeText(playBackControl);
    }

    // 开始拖动时间条时停止播放
    @Override
    public void a() {
        playBackControl.stopPlayBack();
        // Dropping the pending hide keeps the landscape control bar from vanishing during the
        // drag; b re-arms it.
        handler.removeMessages(1);
    }

    // 拖动结束后从新位置播放，拖到次日零点时停在当天末尾
    @Override
    public void b() {
        // The release position is read from the bar and the control bar is shown again for 5
        // seconds in landscape.
        Calendar startTime = playBackOpAgent.getScrollTime(playBackControl);
        showControlsTemporarily();
        Calendar endTime = playBackControl.getPlayDay(); // 当前回放日期
        Calendar nextDay = (Calendar) endTime.clone();
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        // A drag to exactly 00:00:00 of the day after the play day is treated as the end of the
        // play day instead of starting the next day.
        if (startTime.get(Calendar.HOUR_OF_DAY) == 0 && startTime.get(Calendar.MINUTE) == 0
                && startTime.get(Calendar.SECOND) == 0
                && startTime.get(Calendar.YEAR) == nextDay.get(Calendar.YEAR)
                && startTime.get(Calendar.DAY_OF_YEAR) == nextDay.get(Calendar.DAY_OF_YEAR)) {
            Calendar lastEndTime = Calendar.getInstance();
            lastEndTime.setTime(startTime.getTime());
            lastEndTime.set(Calendar.HOUR_OF_DAY, 23);
            lastEndTime.set(Calendar.MINUTE, 59);
            lastEndTime.set(Calendar.SECOND, 59);
            // Setting 23:59:59 on the next day and stepping back one day gives the play day at
            // 23:59:59; playback stays stopped with playTime there.
            lastEndTime.add(Calendar.DAY_OF_YEAR, -1);

            playBackOpAgent.updateTimeBar(playBackControl.fileSearch, lastEndTime.getTimeInMillis());
            playBackControl.stopPlayBack();
            playBackControl.playTime = lastEndTime.getTimeInMillis();
        } else {
            // The scroll time is read again from the bar rather than reusing startTime.
            playBackControl.startPlayBack(null, playBackOpAgent.getScrollTime(playBackControl));
        }
    }

    private void seekToDate(Date date) {
        // Stops first unless already stopped, so the new date always starts fresh.
        if (playBackControl.getPlayStatus() != PlayBackEnum.PLAYBACK_STOP_STATUS) {
            playBackControl.stopPlayBack();
        }

        playBackOpAgent.setDateText(DateTimeUtil.c(date));

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // The new day is stored on the control before starting, so later day buttons and the
        // calendar work from it.
        playBackControl.playDay = instance;
        playBackControl.startPlayBack(null, instance);
    }

    /**
     * Parses a fixed earliest day on each call; it returns null if parsing fails.
     */
    private static Date getMinDate() {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            date = sdf.parse("2012-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Only acts in landscape; removing the pending hide first restarts the 5-second timer from the
     * latest call.
     */
    public final void showControlsTemporarily() {
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handler.removeMessages(1);
            playBackOpAgent.showControlBar();
            handler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    }

    private void hideControls() {
        handler.removeMessages(1);
        playBackOpAgent.hideControlBar();
    }

    /**
     * Returns true only when it hid a visible bar in landscape; a hidden bar in landscape is shown
     * for 5 seconds and false returned, and portrait does nothing.
     */
    public final boolean hideControlsIfLandscape() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (playBackOpAgent.getControlBarVisibility() == View.VISIBLE) {
                hideControls();
                return true;
            }
            showControlsTemporarily();
        }
        return false;
    }

    /**
     * Applies the global sound flag to the bound control; nothing happens when no control is
     * bound.
     */
    private void updatePlayControls() {
        if (AppSettings.getInstance().enabled) {
            if (playBackControl != null) {
                playBackControl.openSound();
            }
        } else {
            if (playBackControl != null) {
                playBackControl.closeSound();
            }
        }
    }

    /**
     * Display mode 1 is single-screen and 2 is multi-screen, and each call switches to the other.
     */
    public final void toggleZoom() {
        if (playBackControl != null) {
            if (playBackOpAgent.getDisplayMode() == 1) {
                // 此时为单画面回看，将从单画面回看切换到多画面回看
                playBackOpAgent.setDisplayMode(2);
                for (Map.Entry<PlayBackScreenFrameLayout, aPlayBackControl> entry : screenControls.entrySet()) {
                    aPlayBackControl control = entry.getValue();
                    if (control != playBackControl) {
                        if (control.isScreenClosed()) {
                            control.reopenScreen();
                        }
                    }
                }
                // Removing the gesture listener means zoom gestures only work in single-screen
                // mode.
                playBackControl.agent.getSurfaceView().setOnTouchListener(null);
            } else {
                // 此时为多画面回看，将从多画面回看切换到单画面回看。切换时关闭其余所有画面
                playBackOpAgent.setDisplayMode(1);
                for (Map.Entry<PlayBackScreenFrameLayout, aPlayBackControl> entry : screenControls.entrySet()) {
                    aPlayBackControl control = entry.getValue();
                    if (control != playBackControl) {
                        control.closeScreen();
                    }
                }
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int wid = displayMetrics.widthPixels;
                // The portrait gesture area is 16:9 of the screen width, truncated to int; for
                // example 1080 wide gives 607.
                int height = (int) (wid * 0.5625);
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                } else {
                    Rect frame = new Rect();
                    ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    // In landscape the area is the full display height minus the status bar, taken
                    // from the visible frame's top; for example 1080 with a top of 63 gives 1017.
                    height = displayMetrics.heightPixels - statusBarHeight;
                }
                touchListener.a(wid, height);

                playBackControl.agent.getSurfaceView().setOnTouchListener(touchListener);
                LogUtil.b("画面数量：", "单画面支持电子放大");
            }
            // The bound control is notified after either switch.
            playBackControl.onDisplayModeChanged();
        }
    }

    /**
     * Recomputes the gesture area with the same sizing as toggleZoom, so it should run after the
     * orientation changes; in multi-screen mode it only detaches the listener.
     */
    public final void updateTouchListener() {
        // 针对横竖屏切换更新手势监听器的显示区域
        if (playBackControl != null) {
            if (playBackOpAgent.getDisplayMode() == 1) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int wid = displayMetrics.widthPixels;
                int height = (int) (wid * 0.5625);
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                } else {
                    Rect frame = new Rect();
                    ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    height = displayMetrics.heightPixels - statusBarHeight;
                }
                touchListener.a(wid, height);
                playBackControl.agent.getSurfaceView().setOnTouchListener(touchListener);
            } else {
                playBackControl.agent.getSurfaceView().setOnTouchListener(null);
            }
        }
    }

    /** 设置画面显示模式 */
    public final void setDisplayMode(int mode) {
        // Only updates the agent's mode; screens are not closed or reopened and the gesture
        // listener is left unchanged, unlike toggleZoom.
        playBackOpAgent.setDisplayMode(mode);
    }

    @Override
    public void onDismissed() {
        // 日历弹窗关闭后恢复随传感器旋转
        ((Activity) this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
