/*
 * The control surface of one playback window: its video surface and capture image, speed, status,
 * time and progress display, play, pause and stop, playback mode, loading indicator, audio muting,
 * state queries, window index and release.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.hikvision.hikconnect.remoteplayback.manager.PlayBackEnum;
import com.hikvision.hikconnect.widget.realplay.PlayBackScreenFrameLayout;

/**
 * 播放窗口
 */

public interface PlaybackControl {
    void clearSurface();
    void showCapture(Bitmap bmp);
    void setSpeed(float speed);
    void setStatusText(String text);
    void setTimeText(String text);
    void setProgress(int progress);
    void pause();
    void play();
    void stop();

    void setPlaybackMode(PlayBackEnum playBackMode);
    PlayBackEnum getPlaybackMode();

    void showLoading();
    void hideLoading();

    void refresh();

    void mute();
    void unmute();
    boolean isMuted();

    int getProgress();
    boolean isPlaying();

    SurfaceView getSurfaceView();
    PlayBackScreenFrameLayout getScreenLayout();
    int getWindowIndex();
    void release();
}
