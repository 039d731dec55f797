package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.exception.BaseException;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemotePlayBackFile;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.widget.CustomRect;

import java.util.Calendar;
import java.util.List;

/**
 * Playback controller used by the sessions. Error codes are read through getErrorCode, and status
 * through getStatus.
 */
public interface PlayController {

    void setDisplayMode(int mode);

    void setHandler(Handler handler);

    void setSurface(SurfaceHolder surface);

    void setDeviceInfo(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo, int type, DeviceInfoEx subDeviceInfo);

    int getChannelNumber();

    void setStreamPara(ConvertStreamPara convertPara);

    void setPlaybackFiles(RemotePlayBackFile deviceCameraInfo, List<RemoteFileInfo> remoteFileInfoList,
                          List<CloudFile> cloudFileList);

    /**
     * Implementations throw BaseException on failure. Callers delete the files they created
     * beforehand when this throws.
     */
    void startRecording(String pFilePath,
                        String pThumbnailFilePath, Resources resources, int mode)
            throws BaseException;

    void setSound(boolean enableSound);

    boolean isStarted();

    void stop();

    boolean isPlaying();

    PlayBackReportInfo getReportInfo();

    Calendar getPlaybackTime();

    void start() throws BaseException;

    void pause() throws BaseException;

    void resume();

    boolean isRecording();

    Bitmap capturePicture() throws BaseException;

    /**
     * Also used for single-picture capture, with null resources and mode 0.
     */
    boolean startLocalRecording(String pFilePath,
                                String pThumbnailFilePath, Resources resources, int mode)
            throws BaseException;

    long getPlayTime();

    boolean setScale(float scale);

    int getStatus();

    String getUrl();

    Object getPlayer();

    void reset();

    void refresh();

    void destroy() throws BaseException;

    boolean zoomTo(boolean z, CustomRect startRect, CustomRect endRect) throws BaseException;

    int getErrorCode();

    int playCloudFile(CloudFile cloudFile, String videoLevel);

    /**
     * Attached only when fisheye correction is enabled.
     */
    void setFecPlayer(FecPlayerControl fecPlayer);
}
