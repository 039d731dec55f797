/*
 * Lets the playback screen's logic update its views without touching widgets. An implementation
 * holds one aPlayBackControl at a time through bindControl and shows that window's state, while
 * the remaining methods each change one part of the screen as events arrive.
 */
package com.hikvision.hikconnect.remoteplayback.ui;

import android.view.View;

import com.hikvision.hikconnect.remoteplayback.manager.PLAYBACK_SPEED;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.widget.TimeBarHorizontalScrollView;

import java.util.Calendar;

/**
 * The controls of the playback screen as PlayBackOpControl drives them: the play, sound, record,
 * speed and quality buttons of the window bound, its time bar and date, the capture hint, the
 * control bar and the display mode (1: one window, 2: four).
 */
public abstract class aPlayBackOpAngent {

    /** Whether an event of the window at this index concerns the window bound. */
    public abstract boolean isCurrentOp(int windowIndex);

    /** type 0: a cloud camera, 1: a LAN channel, -1: none. */
    public abstract void bindControl(int type, aPlayBackControl control);

    /**
     * PlayBackOpAngent gives the same listener to both the portrait and the landscape time bar
     * scroll views.
     */
    public abstract void setScrollListener(TimeBarHorizontalScrollView.a_2 listener);

    public abstract void showLoading();

    public abstract void showPlaying();

    public abstract void showPaused();

    public abstract void showStopped();

    public abstract void showPlayFailed();

    public abstract void showPlaySucceed(aPlayBackControl.PLAYBACK_QUALITY quality, PLAYBACK_SPEED speed);

    public abstract void showRecordFiles(RemoteFileSearch search);

    public abstract void showNoFile();

    public abstract void showSearchFailed();

    public abstract void showDeviceOffline();

    /**
     * In PlayBackOpAngent this does the same as updateTimeBar; a playTime of 0 means there is no
     * position to scroll to.
     */
    public abstract void showSearchResult(RemoteFileSearch search, long playTime);

    public abstract void updateTimeBar(RemoteFileSearch search, long playTime);

    public abstract void updateTimeText(aPlayBackControl control);

    /**
     * PlayBackOpAngent reads the pointer of the current orientation's bar on the control's day;
     * control must not be null.
     */
    public abstract Calendar getScrollTime(aPlayBackControl control);

    public abstract void setDateText(String date);

    public abstract void showSpeedChanged();

    public abstract void setSpeedEnabled(boolean enabled);

    public abstract void updateSoundState(boolean on);

    public abstract void showRecording();

    public abstract void setRecordPath(String path);

    public abstract void showRecordStopped();

    /**
     * A null path means the path last given to setRecordPath.
     */
    public abstract void showRecordSavedHint(String path);

    public abstract void showCaptureHint(String path);

    public abstract void removeCaptureHint();

    public abstract boolean isPlayAllMode();

    public abstract void setPlayAllMode(boolean playAll);

    /** The screen's root, under which the popups open. */
    public abstract View getRootLayout();

    /** The height above a popup: the title bar and the windows. */
    public abstract int getAnchorView();

    public abstract void showControlBar();

    public abstract void hideControlBar();

    public abstract int getControlBarVisibility();

    public abstract int getDisplayMode();

    /**
     * PlayBackOpAngent shows four windows for any mode other than 1.
     */
    public abstract void setDisplayMode(int mode);
}
