/*
 * Declares the player contract that a playback session drives, covering local, device-side and
 * cloud recordings. Setters take the message handler, surface, device and camera, stream
 * conversion parameters, the file lists and an optional fisheye controller. The other methods
 * cover playback, sound, snapshot, recording, speed, zoom and reporting. The interface itself
 * imposes no call order, and only some methods declare BaseException.
 */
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
 * Playback player used by the sessions (PlayBackManager).
 */
public interface PlayController {

    void setLocalPlayMode(int mode);

    void setMessageHandler(Handler handler);

    void setSurfaceHolder(SurfaceHolder surface);

    void setDeviceAndCamera(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo, int type, DeviceInfoEx subDeviceInfo);

    int getClientType();

    void setConvertPara(ConvertStreamPara convertPara);

    /**
     * Takes the device-side file list and the cloud file list together, along with the device and
     * camera descriptor they belong to.
     */
    void setPlayFileList(RemotePlayBackFile deviceCameraInfo, List<RemoteFileInfo> remoteFileInfoList,
                          List<CloudFile> cloudFileList);

    /**
     * Writes the recording to pFilePath and a thumbnail to pThumbnailFilePath. Failures surface as
     * BaseException.
     */
    void startRecording(String pFilePath,
                        String pThumbnailFilePath, Resources resources, int mode)
            throws BaseException;

    void setAutoPlay(boolean enableSound);

    boolean isSurfaceValid();

    void stopPlay();

    boolean openSound();

    PlayBackReportInfo getReportInfo();

    Calendar getCurrentTime();

    void startPlay() throws BaseException;

    void pausePlay() throws BaseException;

    void resumePlay() throws BaseException;

    boolean closeSound();

    Bitmap captureFrame() throws BaseException;

    /**
     * Uses the same path, thumbnail, resources and mode parameters as startRecording, but reports
     * the outcome as a boolean.
     */
    boolean saveSnapshot(String pFilePath,
                                String pThumbnailFilePath, Resources resources, int mode)
            throws BaseException;

    long getStreamFlow();

    boolean setPlaySpeed(float scale);

    int getPlayBackMode();

    String getPlayDescription();

    Object getSurface2();

    void markStopped();

    void markReportStart();

    void stopRecording();

    /**
     * Takes a boolean switch plus a start and an end rectangle, and can throw BaseException.
     */
    boolean setDisplayRegion(boolean z, CustomRect startRect, CustomRect endRect) throws BaseException;

    int getOsdStepMs();

    /**
     * Takes a cloud file and a video level string and returns an int result.
     */
    int fetchCloudFileKey(CloudFile cloudFile, String videoLevel);

    void setFecController(FecPlayerControl fecPlayer);
}
