/*
 * Contract shared by the playback controllers: start(), pause2(), resume() and stop2() drive a
 * session, while the setters attach the surface, source, volume and sound state, PTZ commands and
 * callbacks.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.elvoro.iVMS.business.component.play.pc.JpegData;

import org.MediaPlayer.PlayM4.Player;

public interface PlayerControl {

    int setDisplay(int renderMode, int renderIndex, SurfaceHolder surfaceHolder);

    void setStateListener(FinishCallback listener);

    void setTimeCallback(TimeCallback listener);

    void setFinishCallback(ActionCallback cb);

    void setRecordCallback(RecordController.RecordCallback cb);

    /**
     * In the implementations shown, pause2() succeeds only from a playing state and resume() only
     * from a paused one.
     */
    boolean pause2();

    boolean setVolume(int value);

    boolean controlPtzSpeed(int command, int speed);

    boolean setFisheyeParam(int interval, Player.FISHEYE_PARAM param);

    boolean setSurface(SurfaceHolder surfaceHolder);

    boolean setSource(String action);

    boolean controlPtz(boolean start, int command, int speed);

    boolean setPositions(boolean autoReturn, ScreenRect pos, ScreenRect displayArea);

    boolean resume();

    boolean setSoundEnabled(int enable);

    /**
     * In the implementations shown, start() returns false on failure and leaves an error code
     * behind.
     */
    boolean start();

    void stop2();

    boolean setMuted(int enable);

    boolean isPlaying();

    boolean isPaused();

    JpegData captureJpeg();

    IntPair2 getStatusInfo();

    /**
     * Bytes received since the previous call; the count then starts again from 0.
     */
    long takeBytesReceived();

    boolean isSeekable();

    int getState();

    boolean isRecording();

    boolean isReady();

    /**
     * Callback types taken by setFinishCallback, setTimeCallback and setStateListener;
     * TimeCallback receives a long time value.
     */
    interface ActionCallback {
        void onAction();
    }

    interface TimeCallback {
        void onTime(long time);
    }

    interface FinishCallback {
        void onFinish();
    }
}
