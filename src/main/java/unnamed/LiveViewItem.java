/*
 * Declares the contract for one live view window. It adds actions to the boolean queries of
 * LiveViewFlags: playing and stopping, sound, talk, recording, capture, PTZ, fish-eye, zoom and
 * view refresh. It also adds queries for window index, status, scale and stream flow.
 */
package unnamed;

import android.view.ViewGroup;

import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.elvoro.iVMS.ui.control.liveview.quality.ShowChannelCompress;
import com.videogo.widget.CustomRect;

/**
 * T is the one type returned by both getSessionHandle and getPlayerHandle, so a caller picks it
 * once per implementation.
 */
public interface LiveViewItem<T> extends LiveViewFlags {

    int getWindowIndex();

    int getRowCount();

    boolean isRecordRunning();

    boolean isHighQuality();

    void attachContainer(ViewGroup container);

    void setListener(LiveViewCallbacks handler);

    boolean isDigitalZoom();

    void hideControls();

    T getSessionHandle();

    T getPlayerHandle();

    boolean isPtzVisible();

    void setSoundEnabled(boolean enable);

    boolean startPlay();

    boolean applyCompress(int index, boolean force, ShowChannelCompress nextCompress, boolean when);

    boolean applyPtz(int number, boolean enable, boolean notify);

    boolean setFishEyeMode(int placeMode, int correctMode);

    boolean startTalk(int flags);

    boolean isZoomInRect(float rate, CustomRect rect1, CustomRect rect2);

    boolean startPlay(String password, boolean deviceSerial);

    boolean checkPassword(String password, boolean status, boolean display);

    LiveViewEnum getStatus();

    void setPtzSpeed( int speed);

    void setControlsVisible(boolean visible);

    boolean stopPlay();

    String getCameraName();

    boolean isPlaybackMode();

    boolean openSound();

    boolean closeSound();

    float getScale();

    boolean capturePicture();

    boolean stopTalk();

    void refreshSurface();

    void refreshCameraName();

    void pausePlay();

    boolean startRecord();

    boolean stopRecord();

    boolean resetZoom();

    void resetView();

    boolean isHardDecoding();

    long getStreamFlow();
}
