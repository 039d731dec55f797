/*
 * Keeps a playback window's state and the overlay views above its picture. Its owning
 * aPlayBackControl calls it to show loading, playing, pause, stop, errors, record time, zoom and
 * stream flow. Every state change goes through show, which sets the status and sets the loading
 * and message texts together. Selection and window mode are read from the parent
 * PlayBackFrameLayout each time, so the answers follow the frame without being stored here.
 */
package com.hikvision.hikconnect.remoteplayback.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackEnum;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.hikvision.hikconnect.widget.playback.PlayBackFrameLayout;
import com.hikvision.hikconnect.widget.realplay.PlayBackScreenFrameLayout;

import java.util.Locale;

/**
 * The window of one playback: keeps its state (PlayBackEnum) and shows it over the picture, the
 * loading progress, a message (failure, no recording, offline, password), the record time and the
 * zoom. The window is selected when it is the frame's selected screen.
 */
public final class PlayBackAngent {
    private final Context context;
    private final PlayBackScreenFrameLayout screen;
    private final aPlayBackControl control;
    private final ImageView coverIv;
    private final TextView loadingTv;
    private final TextView messageTv;
    private final TextView recordTv;
    private final TextView scaleTv;
    private final TextView flowTv;
    /**
     * A new window starts stopped, which onResume treats as ready to start.
     */
    private PlayBackEnum status = PlayBackEnum.PLAYBACK_STOP_STATUS;
    private boolean speedEnabled;

    public PlayBackAngent(Context context, PlayBackScreenFrameLayout screen, aPlayBackControl control) {
        this.context = context;
        this.screen = screen;
        this.control = control;
        coverIv = (ImageView) screen.findViewById(R.id.playback_cover_iv);
        loadingTv = (TextView) screen.findViewById(R.id.playback_loading_tv);
        messageTv = (TextView) screen.findViewById(R.id.playback_message_tv);
        recordTv = (TextView) screen.findViewById(R.id.playback_record_tv);
        scaleTv = (TextView) screen.findViewById(R.id.playback_scale_tv);
        flowTv = (TextView) screen.findViewById(R.id.playback_flow_tv);
    }

    public PlayBackEnum getPlayStatus() {
        return status;
    }

    public int getWindowIndex() {
        return screen.getScreenIndex();
    }

    public PlayBackScreenFrameLayout getScreenLayout() {
        return screen;
    }

    public SurfaceView getSurfaceView() {
        return (SurfaceView) screen.findViewById(R.id.surface_view);
    }

    /**
     * Read on each call; a screen not attached to a frame gives null.
     */
    private PlayBackFrameLayout frame() {
        return (PlayBackFrameLayout) screen.getParent();
    }

    public boolean isSelected() {
        // A window without a frame is never selected.
        return frame() != null && frame().getScreenIndex() == getWindowIndex();
    }

    /** 1 for one window, else the grid of four. */
    public int getWindowMode() {
        return frame() == null ? 1 : frame().getWindowMode();
    }

    public boolean isSpeedEnabled() {
        return speedEnabled;
    }

    public void setSpeedEnabled(boolean speedEnabled) {
        this.speedEnabled = speedEnabled;
    }

    /**
     * A null text hides its view, so each state shows only the overlays it sets.
     */
    private void show(PlayBackEnum newStatus, String loading, String message) {
        status = newStatus;
        loadingTv.setText(loading);
        loadingTv.setVisibility(loading == null ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        messageTv.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        // Loading always restarts at "0%".
        show(PlayBackEnum.PLAYBACK_READY_STATUS, "0%", null);
    }

    public void setLoadingProgress(int progress) {
        // Progress arriving after play begins or fails is ignored, so it cannot bring back the
        // loading text.
        if (status == PlayBackEnum.PLAYBACK_READY_STATUS) {
            loadingTv.setText(progress + "%");
        }
    }

    public void showPlaying() {
        show(PlayBackEnum.PLAYBACK_PLAYING_STATUS, null, null);
        ((TextView) screen.findViewById(R.id.playback_name_tv)).setText(control.getPlayName());
    }

    public void showPaused() {
        show(PlayBackEnum.PLAYBACK_PAUSE_STATUS, null, context.getString(R.string.playback_paused));
    }

    public void showStopped() {
        show(PlayBackEnum.PLAYBACK_STOP_STATUS, null, null);
        // A stop also hides the record time; showError and showClosed leave it as it was.
        showRecordStopped();
    }

    /** Closed by single-window mode. */
    public void showClosed() {
        show(PlayBackEnum.PLAYBACK_EXTRA_STOP_STATUS, null, null);
    }

    public void showError(String message) {
        show(PlayBackEnum.PLAYBACK_STOP_STATUS, null, message);
    }

    /** No recording at the time searched. */
    public void showNoFile() {
        showError(context.getString(R.string.remoteplayback_norecordfile));
    }

    public void showDeviceOffline() {
        showError(context.getString(R.string.camera_not_online));
    }

    public void showPasswordError() {
        showError(context.getString(R.string.realplay_password_error_title));
    }

    /** The last picture (at a pause or stop); null shows the video again. */
    public void setFrameBitmap(Bitmap bitmap) {
        coverIv.setImageBitmap(bitmap);
        // Hiding the cover when the bitmap is null lets the live surface show through.
        coverIv.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    public void showRecording() {
        updateRecordTime(0);
        recordTv.setVisibility(View.VISIBLE);
    }

    public void updateRecordTime(int seconds) {
        // Minutes and seconds: 125 seconds show "02:05", and minutes past 99 use more digits.
        recordTv.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public void showRecordStopped() {
        recordTv.setVisibility(View.GONE);
    }

    public void setZoomScale(float scale) {
        scaleTv.setText(String.format(Locale.US, "%.1fX", scale));
        // The label shows only while zoomed in: 1.0 hides it, and 2.5 shows "2.5X".
        scaleTv.setVisibility(scale > 1.0f ? View.VISIBLE : View.GONE);
    }

    /** Bytes received by the stream so far. */
    public void updateStreamFlow(long flow) {
        // Integer division rounds down, so 2048 shows "2KB" and 1023 shows "0KB".
        flowTv.setText(flow / 1024 + "KB");
    }

    public void refresh() {
        // Asks the screen to lay out again after a zoom or mode change.
        screen.requestLayout();
    }
}
