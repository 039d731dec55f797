package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.report.realplay.RealPlayReportInfo;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

/**
 * "view-controller" interface on handling RealPlay related functions
 * Controller will manipulate on a "player" and related callback functions
 */
public abstract interface RealPlayController
{

    /**
     * init controller releated object
     *
     * @param deviceInfo
     * @param cameraInfo
     */
    void setDeviceInfo(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo);

    /**
     * set handler for player shared
     *
     * @param handler
     */
    void setHandler(Handler handler);

    /**
     * Surface on which the stream is shown.
     */
    void setSurface(SurfaceHolder surface);

    /**
     * start play
     *
     * @throws BaseException
     */
    void start() throws BaseException;

    /**
     * stop play
     */
    void stop();

    /**
     * release controller
     */
    void destroy();

    /**
     * start or stop sound
     */
    void setSound(boolean isMute);


    /**
     * capture the picture when player is playing
     *
     * @return captured picture
     */
    Bitmap capturePicture() throws BaseException;

    /**
     * start recording
     *
     * @param fullPathName full path of stream file
     * @param fileName
     * @param resources
     * @param mode
     */
    void startRecording(String fullPathName, String fileName, Resources resources, int mode) throws BaseException;

    /**
     * Variant of startRecording that reports success as a boolean instead of returning nothing.
     */
    boolean startLocalRecording(String fullPathName, String fileName, Resources resources, int mode) throws BaseException;

    /**
     * stop recording
     *
     * @return
     */
    boolean stopRecording();

    /**
     * zoom control
     *
     * @return failed or succes
     */
    boolean zoomTo(boolean zoomIn, CustomRect oRect, CustomRect curRect) throws BaseException;

    /**
     * pause
     */
    void pause();

    /**
     * resume from pause
     */
    void resume();

    /**
     * refresh play
     */
    void refresh();

    /**
     * get controller status, internal use only
     */
    int getStatus();

    /**
     * get error code after failed start
     */
    int getErrorCode();

    /**
     * get the bytes received since the stream started
     *
     * @return
     */
    long getStreamFlow();

    /**
     * Current playback position as a calendar time.
     */
    Calendar getPlaybackTime();


    /**
     * Size in pixels of the main display surface.
     */
    void setDisplaySize(int displaySurfaceWidth, int displaySurfaceHeight);

    /**
     * Chooses how the picture is drawn into the display surface.
     */
    void setDisplayMode(int displayMode);

    /**
     * Address of the stream being played.
     */
    String getUrl();

    /**
     * True while a digital zoom is applied to the picture.
     */
    boolean isDigitalZoomed();

    /**
     * True when the device accepts pan, tilt and zoom control.
     */
    boolean isPtzSupported();

    /**
     * True once start has been called and until the player stops.
     */
    boolean isStarted();

    /**
     * True while a recording is in progress.
     */
    boolean isRecording();

    /**
     * Collected statistics about this play session.
     */
    RealPlayReportInfo getReportInfo();

    /**
     * 设置fec播放器
     *
     * @param mFecPlayer
     */
    void setFecPlayer(FecPlayerControl mFecPlayer);

    /**
     * Makes the next start a pre-real-play: the player is only built and handed over.
     */
    void reset();

    /**
     * True when the player decodes in hardware, which rules out zoom and capture.
     */
    boolean isPlaying();

    /**
     * Turns the sound off.
     */
    boolean refreshSound();
}
