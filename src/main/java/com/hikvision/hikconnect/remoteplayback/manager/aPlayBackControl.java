/*
 * Sets out one playback window's controls: start, pause, stop, record, capture, sound, zoom and
 * speed are left to the cloud and LAN subclasses. The shared state and UI helpers are kept here.
 * Status is not stored in the control: it is read from the window's PlayBackAngent, which the
 * helpers also drive. playTime 0 means nothing has played yet, so reopenScreen does not restart,
 * while playDay begins as today.
 */
package com.hikvision.hikconnect.remoteplayback.manager;

import android.content.Context;

import com.hikvision.hikconnect.remoteplayback.ui.PlayBackAngent;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.util.DateTimeUtil;
import com.videogo.widget.CustomRect;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppSettings;
import unnamed.PlayBackUiListener;
import unnamed.SoundPlayer;

/**
 * The playback of one window: a cloud camera's (PlayBackController) or a LAN channel's
 * (LocalPlayBackControl). The window's agent shows its state; the screen's listener hears of its
 * search, play, record and capture. playDay is the day the screen plays, playTime where the play
 * is now.
 */
public abstract class aPlayBackControl {

    public enum PLAYBACK_QUALITY {
        CLEAR,
        CUSTOM
    }

    public Context context;
    public PlayBackAngent agent;
    public SoundPlayer soundPlayer;
    public PlayBackUiListener uiListener;
    /**
     * Starts at CLEAR; getQuality reports it.
     */
    public PLAYBACK_QUALITY quality = PLAYBACK_QUALITY.CLEAR;
    public PLAYBACK_SPEED playSpeed = PLAYBACK_SPEED.ONE;
    /** Whether the player can change the speed (the speed button works). */
    public boolean replaySpeedEnabled;
    /** The search of the day the play started in; its files show on the time bar. */
    public RemoteFileSearch fileSearch;
    public PlayBackSearchEnum searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;
    public Calendar selectTime;
    public Calendar playDay = Calendar.getInstance();
    /**
     * Zero means no play position yet.
     */
    public long playTime;
    /** The file being recorded (its thumbnail); null when not recording. */
    public String recordPath;
    public int recordSeconds;
    /** While recording: the last day seen and how many days the record crossed. */
    public String recordDate;
    public int recordDateCount;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * 1.0 is the unzoomed picture.
     */
    public float zoomScale = 1.0f;

    public abstract void startPlayBack(String password, Calendar time);

    public abstract void pausePlayBack();

    public abstract void resumePlayBack();

    public abstract void stopPlayBack();

    /** Starts a record, or stops the one running. */
    public abstract void toggleRecord();

    public abstract void stopRecord();

    public abstract void capturePicture();

    public abstract void toggleSound();

    public abstract void openSound();

    public abstract void closeSound();

    /** The camera or the channel played. */
    public abstract Object getPlayObject();

    public abstract String getPlayName();

    public abstract void onZoomChange(float scale, CustomRect original, CustomRect current);

    public abstract void resetZoom();

    public abstract boolean isSelected();

    public abstract PLAYBACK_SPEED getPlaySpeed();

    public abstract boolean changePlaySpeed(PLAYBACK_SPEED speed);

    /** A wrong video password: the default only shows it in the window. */
    public void showEncryptPasswordError() {
        agent.showPasswordError();
    }

    public void refreshPlayView() {
        agent.refresh();
    }

    public final PlayBackEnum getPlayStatus() {
        // The agent is the single keeper of the state, so subclasses change it only through agent
        // calls.
        return agent.getPlayStatus();
    }

    public final boolean isPaused() {
        return getPlayStatus() == PlayBackEnum.PLAYBACK_PAUSE_STATUS;
    }

    public final PLAYBACK_QUALITY getQuality() {
        return quality;
    }

    /** A copy of the day played, to step from. */
    public final Calendar getPlayDay() {
        // Callers may move the copy (to midnight, or to another day) without changing playDay.
        return (Calendar) playDay.clone();
    }

    /** The window shows its record time while recording. */
    protected final void updatePlayUi() {
        // A null recordPath means no record, so the record time is not touched.
        if (recordPath != null) {
            agent.updateRecordTime(recordSeconds);
        }
    }

    /** A record began writing its file. */
    protected final void handleRecordStarted(String path) {
        recordPath = path;
        // Day tracking restarts for each new record.
        recordDate = null;
        recordDateCount = 0;
        agent.showRecording();
        // The listener is optional; without one the window still shows the record.
        if (uiListener != null) {
            uiListener.onRecordStarted();
            uiListener.onRecordPathSet(path);
        }
    }

    protected final void setReplayEnabled(boolean enabled) {
        agent.setSpeedEnabled(enabled);
    }

    protected final boolean isAudioEnabled() {
        // Sound needs both the app setting and the window being the selected one, so at most the
        // selected window plays sound.
        return AppSettings.getInstance().enabled && agent.isSelected();
    }

    /** Single-window mode closes the other windows: they stop until reopened. */
    public final void closeScreen() {
        // The stop comes first so that the closed state is the last one set, and isScreenClosed
        // reads it.
        stopPlayBack();
        agent.showClosed();
    }

    public final boolean isScreenClosed() {
        return getPlayStatus() == PlayBackEnum.PLAYBACK_EXTRA_STOP_STATUS;
    }

    /** The window shows again and plays on from where it stopped. */
    public final void reopenScreen() {
        // Leaving the closed state happens even when nothing restarts.
        agent.showStopped();
        if (playTime != 0) {
            startPlayBack(null, DateTimeUtil.toCalendar(playTime));
        }
    }

    public final void onDisplayModeChanged() {
        // A new window size makes the old zoom wrong, so it is reset before the view is laid out
        // again.
        resetZoom();
        refreshPlayView();
    }
}
