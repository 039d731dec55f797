/*
 * Reflects one playback window's state in the screen's widgets: bindControl copies a bound
 * aPlayBackControl's day, speed, sound, play, record and time state into the views, and the show
 * and update methods then repaint single parts as events arrive. Each time fact is drawn twice, on
 * a portrait time bar and a landscape one, and both are kept in step so a rotation shows the same
 * place. Reading the pointer's time uses only the bar of the current orientation. The fields
 * control, playAllMode, displayMode and recordPath carry state between calls; control stays null
 * until bindControl, and the methods that read it check for that.
 */
package com.hikvision.hikconnect.remoteplayback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.remoteplayback.manager.PLAYBACK_SPEED;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackEnum;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.hikvision.hikconnect.widget.playback.PlayBackFrameLayout;
import com.hikvision.hikconnect.widget.realplay.RealPlayOperationLayout;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.remoteplayback.RemoteFileTimeBar;
import com.videogo.remoteplayback.RemoteFileTimePointer;
import com.videogo.util.DateTimeUtil;
import com.videogo.widget.TimeBarHorizontalScrollView;
import com.videogo.widget.TitleBar;

import java.util.Calendar;

import unnamed.AppSettings;

/**
 * The controls of the playback screen (its layout bound by PlayBackOpAngent_ViewBinding) for the
 * window bound: the play button shows whether it plays, the time bars its day's recordings and
 * the time played, the date its day; the fail line says why no recording shows.
 */
public class PlayBackOpAngent extends aPlayBackOpAngent {
    /**
     * Views of the activity's layout, assigned by ButterKnife in the constructor; they are
     * package-private so the binding can set them, and all are null until then.
     */
    PlayBackFrameLayout mPlayBackFrameLayout;
    TitleBar mTitlaBar;
    LinearLayout mHistoryTimeRoolerLayout;
    RelativeLayout mMainLayout;
    HorizontalScrollView mPlayBottomOperateLayout;
    LinearLayout mPortraitLayout;
    ImageView mFaceLeftIv;
    ImageView mFaceRightIv;
    TextView mTabTimeTitle;
    ScrollView mLoadingHistoryView;
    /**
     * Portrait time bar, scrolled inside mPlaybackTimebarScrollView; mHorizontalRemoteFileTimeBar
     * is its landscape twin inside mHorizontalRemoteTimebarLayout.
     */
    RemoteFileTimeBar mRemoteFileTimeBar;
    RelativeLayout mTimebarLayout;
    TextView mPlaybackTimeTv;
    TextView mHorizontalPlaybackTimeTv;
    TimeBarHorizontalScrollView mPlaybackTimebarScrollView;
    LinearLayout mHistoryTimeLoadingFailLayout;
    ImageView mLoadingHistoryFailTypeIv;
    TextView mLoadingHistoryFailTypeTv;
    TextView mPlayBtn;
    TextView mPlayAllBtn;
    TextView mSoundBtn;
    TextView mEnlargeBtn;
    TextView mModeSwitchTv;
    ImageButton mPlaybackPreviouslyBtn;
    ImageButton mPlaybackVideoBtn;
    ImageButton mPlaybackVideoStartBtn;
    Button mHistorySpeedBtn;
    Button mPlaybackQualityBtn;
    ViewGroup mPlaybackVideoContainer;
    RemoteFileTimeBar mHorizontalRemoteFileTimeBar;
    TimeBarHorizontalScrollView mHorizontalRemoteTimebarLayout;
    RemoteFileTimePointer mHorizontalRemoteplaybackTimePointer;
    RelativeLayout mHorizontalTimebarLayout;
    LinearLayout mHorizontalHistoryTimeRoolerLayout;
    ImageView mPlaybackCaptureIv;
    ImageView mPlaybackCaptureWatermarkIv;
    RelativeLayout mPlaybackCaptureLayout;
    RealPlayOperationLayout mRealPlayOperationLayout;
    RelativeLayout mPlaybackPlayLayout;
    RelativeLayout mTimeRootLayout;

    private final Context context;
    /**
     * The window whose state the views show; null until bindControl runs, and null again after
     * bindControl is called with null.
     */
    private aPlayBackControl control;
    /**
     * Reported by isPlayAllMode; only setPlayAllMode changes it and the button label.
     */
    private boolean playAllMode = true;
    /**
     * 1 means one window; setDisplayMode treats every other value as four windows.
     */
    private int displayMode = 1;
    /**
     * Last path given to setRecordPath, used by showRecordSavedHint when that gets null.
     */
    private String recordPath;

    public PlayBackOpAngent(Context context) {
        this.context = context;
        // The context must be an Activity, or the cast fails; the views are looked up in its
        // content, so its layout must already be set.
        ButterKnife.bind(this, (Activity) context);
    }

    @Override
    public boolean isCurrentOp(int windowIndex) {
        // False while no control is bound, so no window's events count as current until
        // bindControl.
        return control != null && control.agent.getWindowIndex() == windowIndex;
    }

    @Override
    public void bindControl(int type, aPlayBackControl control) {
        this.control = control;
        // Enabled for any type except -1, and set before the null check so it also applies when
        // unbinding.
        mPlaybackQualityBtn.setEnabled(type != -1);
        if (control == null) {
            // With no control, the play button, loading view and record buttons take their stopped
            // look; the date, speed and time bars keep what they showed.
            showStopped();
            return;
        }
        // Copies the window's day, speed, sound, play and record state in turn; the speed button
        // is enabled only if the window's agent allows speed changes.
        setDateText(DateTimeUtil.c(control.getPlayDay()));
        mHistorySpeedBtn.setText(control.getPlaySpeed().label());
        mHistorySpeedBtn.setEnabled(control.agent.isSpeedEnabled());
        updateSoundState(AppSettings.getInstance().enabled);
        setPlayState(control.getPlayStatus());
        // A non-null recordPath on the control means it is recording, so the record-in-progress
        // button is shown.
        if (control.recordPath != null) {
            showRecording();
        } else {
            showRecordStopped();
        }
        // Last, the time bars get the window's search result and scroll to its play time.
        updateTimeBar(control.fileSearch, control.playTime);
    }

    @Override
    public void setScrollListener(TimeBarHorizontalScrollView.a_2 listener) {
        mPlaybackTimebarScrollView.setScrollListener(listener);
        mHorizontalRemoteTimebarLayout.setScrollListener(listener);
    }

    /** The play button shows "pause" while the window plays or starts. */
    private void setPlayState(PlayBackEnum status) {
        // READY counts as playing, so the button already offers pause while playback starts; PAUSE
        // and STOP show play.
        boolean playing = status == PlayBackEnum.PLAYBACK_PLAYING_STATUS || status == PlayBackEnum.PLAYBACK_READY_STATUS;
        mPlayBtn.setSelected(playing);
        mPlayBtn.setText(playing ? R.string.playback_pause : R.string.playback_play);
    }

    /**
     * message is a string resource id, with 0 meaning no failure: 0 hides the fail layout, and any
     * other id shows it with that text. The loading view is hidden in both cases.
     */
    private void showFail(int message) {
        mLoadingHistoryView.setVisibility(View.GONE);
        mHistoryTimeLoadingFailLayout.setVisibility(message == 0 ? View.GONE : View.VISIBLE);
        if (message != 0) {
            mLoadingHistoryFailTypeTv.setText(message);
        }
    }

    @Override
    public void showLoading() {
        // showFail hides the loading view, so it must run before the loading view is made visible
        // here.
        showFail(0);
        mLoadingHistoryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlaying() {
        setPlayState(PlayBackEnum.PLAYBACK_PLAYING_STATUS);
    }

    @Override
    public void showPaused() {
        setPlayState(PlayBackEnum.PLAYBACK_PAUSE_STATUS);
    }

    @Override
    public void showStopped() {
        setPlayState(PlayBackEnum.PLAYBACK_STOP_STATUS);
        mLoadingHistoryView.setVisibility(View.GONE);
        showRecordStopped();
    }

    @Override
    public void showPlayFailed() {
        // A failed play looks the same as a stop: the same play button, hidden loading view and
        // record button.
        showStopped();
    }

    @Override
    public void showPlaySucceed(aPlayBackControl.PLAYBACK_QUALITY quality, PLAYBACK_SPEED speed) {
        setPlayState(PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        // Every quality but CUSTOM is shown with the clear label.
        mPlaybackQualityBtn.setText(quality == aPlayBackControl.PLAYBACK_QUALITY.CUSTOM ? R.string.playback_quality_custom
                : R.string.playback_quality_clear);
        mHistorySpeedBtn.setText(speed.label());
    }

    @Override
    public void showRecordFiles(RemoteFileSearch search) {
        // Clears any fail message; unlike updateTimeBar, it sets no day and scrolls nothing.
        showFail(0);
        mRemoteFileTimeBar.setSearch(search);
        mHorizontalRemoteFileTimeBar.setSearch(search);
    }

    @Override
    public void showNoFile() {
        // This and the next two methods each show stopped and put a string resource in the fail
        // layout; they differ only in the message.
        setPlayState(PlayBackEnum.PLAYBACK_STOP_STATUS);
        showFail(R.string.remoteplayback_norecordfile);
    }

    @Override
    public void showSearchFailed() {
        setPlayState(PlayBackEnum.PLAYBACK_STOP_STATUS);
        showFail(R.string.remoteplayback_searchfile_fail_for_network);
    }

    @Override
    public void showDeviceOffline() {
        setPlayState(PlayBackEnum.PLAYBACK_STOP_STATUS);
        showFail(R.string.camera_not_online);
    }

    private boolean landscape() {
        // Read on each call, so it follows rotations.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void showSearchResult(RemoteFileSearch search, long playTime) {
        updateTimeBar(search, playTime);
    }

    @Override
    public void updateTimeBar(RemoteFileSearch search, long playTime) {
        // When a control is bound, the bars show the window's play day; otherwise the day is taken
        // from playTime itself.
        Calendar day = control != null ? control.getPlayDay() : DateTimeUtil.toCalendar(playTime);
        for (RemoteFileTimeBar bar : new RemoteFileTimeBar[]{mRemoteFileTimeBar, mHorizontalRemoteFileTimeBar}) {
            bar.setDay(day);
            bar.setSearch(search);
        }
        // playTime 0 means no position: the bars are refreshed, but nothing scrolls and the time
        // text is unchanged. Each bar computes its own scroll offset for the same time.
        if (playTime != 0) {
            mPlaybackTimebarScrollView.scrollTo(mRemoteFileTimeBar.getScrollPosition(playTime), 0);
            mHorizontalRemoteTimebarLayout.scrollTo(mHorizontalRemoteFileTimeBar.getScrollPosition(playTime), 0);
            String text = DateTimeUtil.formatTime(DateTimeUtil.toCalendar(playTime));
            mPlaybackTimeTv.setText(text);
            mHorizontalPlaybackTimeTv.setText(text);
        }
    }

    @Override
    public void updateTimeText(aPlayBackControl control) {
        // The text is the time under the pointer of the current orientation's bar, not a time kept
        // by the control.
        String text = DateTimeUtil.formatTime(getScrollTime(control));
        mPlaybackTimeTv.setText(text);
        mHorizontalPlaybackTimeTv.setText(text);
    }

    /** The time under the pointer of the bar shown, on the window's day. */
    @Override
    public Calendar getScrollTime(aPlayBackControl control) {
        // Only the bar visible in the current orientation is read. setDay comes first, so getTime
        // turns the scroll offset into a time on the window's day. control must not be null.
        if (landscape()) {
            mHorizontalRemoteFileTimeBar.setDay(control.getPlayDay());
            return mHorizontalRemoteFileTimeBar.getTime(mHorizontalRemoteTimebarLayout.getScrollX());
        }
        mRemoteFileTimeBar.setDay(control.getPlayDay());
        return mRemoteFileTimeBar.getTime(mPlaybackTimebarScrollView.getScrollX());
    }

    @Override
    public void setDateText(String date) {
        mTabTimeTitle.setText(date);
    }

    @Override
    public void showSpeedChanged() {
        // Does nothing while no control is bound.
        if (control != null) {
            mHistorySpeedBtn.setText(control.getPlaySpeed().label());
        }
    }

    @Override
    public void setSpeedEnabled(boolean enabled) {
        mHistorySpeedBtn.setEnabled(enabled);
    }

    @Override
    public void updateSoundState(boolean on) {
        mSoundBtn.setSelected(on);
        mSoundBtn.setText(on ? R.string.playback_sound_on : R.string.playback_sound_off);
    }

    @Override
    public void showRecording() {
        // Swaps the idle record button for the one shown while recording; showRecordStopped swaps
        // them back.
        mPlaybackVideoBtn.setVisibility(View.GONE);
        mPlaybackVideoStartBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRecordPath(String path) {
        recordPath = path;
    }

    @Override
    public void showRecordStopped() {
        mPlaybackVideoBtn.setVisibility(View.VISIBLE);
        mPlaybackVideoStartBtn.setVisibility(View.GONE);
    }

    /** The thumbnail of the record just saved, until the hint goes. */
    @Override
    public void showRecordSavedHint(String path) {
        // showCaptureHint hides the watermark, so the watermark must be shown after that call. A
        // null path falls back to the last setRecordPath value.
        showCaptureHint(path != null ? path : recordPath);
        mPlaybackCaptureWatermarkIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCaptureHint(String path) {
        // A null path clears the image. BitmapFactory.decodeFile also returns null for a file it
        // cannot read or decode, which leaves the image empty.
        mPlaybackCaptureIv.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        mPlaybackCaptureWatermarkIv.setVisibility(View.GONE);
        mPlaybackCaptureLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeCaptureHint() {
        mPlaybackCaptureLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isPlayAllMode() {
        return playAllMode;
    }

    @Override
    public void setPlayAllMode(boolean playAll) {
        playAllMode = playAll;
        // true shows the play-all label, false the stop-all label.
        mPlayAllBtn.setText(playAll ? R.string.playback_play_all : R.string.playback_stop_all);
    }

    @Override
    public View getRootLayout() {
        return mMainLayout;
    }

    @Override
    public int getAnchorView() {
        // Sum of the title bar and play area heights; both are 0 before layout.
        return mTitlaBar.getHeight() + mPlaybackPlayLayout.getHeight();
    }

    @Override
    public void showControlBar() {
        mRealPlayOperationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControlBar() {
        mRealPlayOperationLayout.setVisibility(View.GONE);
    }

    @Override
    public int getControlBarVisibility() {
        // Returns View.VISIBLE or View.GONE as showControlBar and hideControlBar set it, or the
        // layout's initial visibility before either runs.
        return mRealPlayOperationLayout.getVisibility();
    }

    @Override
    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public void setDisplayMode(int mode) {
        displayMode = mode;
        // Mode 1 gives the frame layout one window; any other value gives four, and the switch
        // button is then selected and offers going back to one window.
        mPlayBackFrameLayout.setWindowMode(mode == 1 ? 1 : 4);
        mModeSwitchTv.setSelected(mode != 1);
        mModeSwitchTv.setText(mode == 1 ? R.string.playback_four_windows : R.string.playback_one_window);
    }
}
