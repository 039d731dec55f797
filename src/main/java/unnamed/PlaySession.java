/*
 * Wraps one live-view player. The constructor builds a RealPlayController2 for the given mode and,
 * when fisheye correction is requested, attaches a FecPlayer to it; most methods then forward
 * straight to that controller. The device and camera stored by setDeviceInfo sit in public fields
 * that recording, snapshot, stream info and PtzControl read, so they must be set first. Recording
 * and snapshot share one pattern: build paths, pre-create empty files, start the controller,
 * delete both files on any failure, then log a row in the local database stamped with the
 * controller's playback time. The autoPlay flag chooses between a real start and a pre-play, and
 * notifyPlaySuccess advances playStage.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.report.realplay.RealPlayReportInfo;
import com.videogo.restful.bean.req.SetVideoLevel;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.cameramgr.SetVideoLevelReq;
import com.videogo.restful.model.cameramgr.SetVideoLevelResp;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * 实时播放会话
 */
public final class PlaySession {

    public CameraInfoEx cameraInfo = null;
    public RealPlayController realPlayController = null;
    public AccountManager accountManager = null;
    private CloudRepository cloudRepository = null;
    public DeviceInfoEx deviceInfo = null;
    public Context appContext = null;
    public boolean unusedFlag = false;
    public Handler handler = null;
    /**
     * Starts at STOP_STAGE. Within this class only notifyPlaySuccess changes it, and only from
     * PLAY_STAGE to PLAYING_STAGE.
     */
    public RealPlayerHelper.PlayStage playStage = RealPlayerHelper.PlayStage.STOP_STAGE;
    /**
     * Stays null unless the session was constructed with fisheye correction enabled.
     */
    public FecPlayerControl fecPlayer = null;
    public AppSettings appSettings = null;

    private boolean isFec = false;           // 是否开启鱼眼纠正

    // 是否自动播放: false makes the next start a pre-real-play that only builds the player
    private boolean autoPlay = true;

    // 最近一次录像的缩略图与文件路径
    public String lastThumbnailPath = null;
    /**
     * Set only by a successful startRecording; savePicture leaves both last-path fields untouched.
     */
    public String lastRecordPath = null;

    //<editor-fold desc="Basic Methods">

    /**
     * 函数作用:构造函数
     */
    public PlaySession(Context context, int hikOrDahua, boolean mIsFec) {

        LogUtil.b("RealPlayerManager", "Live mode : " + hikOrDahua + ",isFEC :" + mIsFec);

        // Keeps the application context rather than the caller's, so the session does not hold on
        // to a short-lived context.
        appContext = context.getApplicationContext();
        accountManager = AccountManager.getInstance();
        isFec = mIsFec;
        // The mode value is passed to the controller unchanged; the one-argument constructor uses
        // 0.
        realPlayController = new RealPlayController2(appContext, hikOrDahua);

        if (isFec) {
            fecPlayer = new FecPlayer(appContext);
            realPlayController.setFecPlayer(fecPlayer);
        }
        cloudRepository = CloudRepository.getInstance();
        appSettings = AppSettings.getInstance();
    }

    /**
     * 函数作用:构造函数
     */
    public PlaySession(Context context) {
        // Builds a session with mode 0 and fisheye correction off.
        this(context, 0, false);
    }

    /**
     * 函数作用: 设置声音
     */
    public final void setSound(boolean enableSound) {
        realPlayController.setSound(enableSound);
    }

    /**
     * 函数作用:设置hander
     */
    public final void setHandler(Handler hander) {
        // The handler is kept on the session as well as given to the controller.
        handler = hander;
        realPlayController.setHandler(handler);
    }

    /**
     * 函数作用:设置显示模式
     */
    public final void setDisplayMode(int fullScreen) {
        realPlayController.setDisplayMode(fullScreen);
    }

    /**
     * 函数作用:设置设备信息
     */
    public final void setDeviceInfo(CameraInfoEx camera, DeviceInfoEx device) {
        // Stored here because recording, snapshot, stream info and PTZ control read these fields
        // directly.
        cameraInfo = camera;
        deviceInfo = device;
        realPlayController.setDeviceInfo(deviceInfo, cameraInfo);
    }

    /**
     * 函数作用:状态返回
     */
    public final int getStatus() {
        return realPlayController.getStatus();
    }

    /**
     * 函数作用:是否数字放大
     */
    public final boolean isDigitalZoomed() {
        return realPlayController.isDigitalZoomed();
    }

    /**
     * 函数作用:开始码流录制(码流录各个类型)
     */
    public final String[] startRecording(String root, Resources resources, int mode) throws BaseException {
        // 参数是否合法
        if (root == null || cameraInfo == null) {
            // A null root or a missing camera both give code 400001. deviceInfo is dereferenced
            // below as well, so setDeviceInfo must have run first.
            throw new InnerException("obj == null", 400001);
        } else if (root.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        // The base name comes from root, camera id, device serial and the fisheye flag. The
        // thumbnail base at 241 is derived from this base before any extension is added.
        String pictureFilePath = GenerateFilePath.a(root,
                cameraInfo.getCameraId(), deviceInfo.getDeviceSerial(), isFec);

        if (pictureFilePath == null) {
            throw new InnerException("file path == null", 400001);
        }
        String thumbnailFilePath = GenerateFilePath.a(pictureFilePath);

        if (thumbnailFilePath == null) {
            throw new InnerException("thumbnail path == null", 400001);
        }

        // Extensions are appended only after both bases exist, giving a base P turned into P.mp4
        // and a thumbnail base T turned into T.jpeg.
        pictureFilePath += ".mp4";
        thumbnailFilePath += ".jpeg";

        // Drops to 0 if either file creation throws. A file that already exists is reused and left
        // as is.
        int iflag = 1;

        File pictureFile = new File(pictureFilePath);
        if (!pictureFile.exists()) {
            try {
                pictureFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                iflag = 0;
            }
        }

        File thumbnailFile = new File(thumbnailFilePath);
        if (!thumbnailFile.exists()) {
            try {
                thumbnailFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                iflag = 0;
            }
        }
        // On any creation failure both paths are deleted, including a file that existed before
        // this call. A failed delete is only logged.
        if (iflag == 0) {
            if (!pictureFile.delete()) {
                LogUtil.d("RealPlayerManager", "pictureFile.delete fail");
            }

            if (!thumbnailFile.delete()) {
                LogUtil.d("RealPlayerManager", "thumbnailFile.delete fail");
            }

            throw new InnerException("IO Exception");
        }

        // The controller records into the pre-created files. If it throws, both files are removed
        // and the same exception is rethrown unchanged.
        try {
            realPlayController.startRecording(pictureFilePath,
                    thumbnailFilePath, resources, mode);
        } catch (BaseException e) {
            if (!pictureFile.delete()) {
                LogUtil.d("RealPlayerManager", "pictureFile.delete fail");
            }

            if (!thumbnailFile.delete()) {
                LogUtil.d("RealPlayerManager", "thumbnailFile.delete fail");
            }

            throw e;
        }

        // The final argument is 1 for recordings, while savePicture passes 0. The result is only
        // logged, so a database failure does not undo the recording already started.
        int ret = DatabaseUtil.a(appContext, cameraInfo.getCameraId(),
                deviceInfo.getDeviceSerial(), getPlaybackCalendar(), pictureFilePath, thumbnailFilePath, 1);

        LogUtil.b("RealPlayerManager", "startRecord insertImageDatabase:" + ret);

        lastThumbnailPath = thumbnailFilePath;
        lastRecordPath = pictureFilePath;
        // Returns the video path first and the thumbnail path second.
        return new String[]{pictureFilePath, thumbnailFilePath};
    }

    /**
     * 函数作用:播放是否开始
     */
    public final boolean isStarted() {
        return realPlayController.isStarted();
    }

    /**
     * 函数作用:云台功能支持
     */
    public final boolean isPtzSupported() {
        return realPlayController.isPtzSupported();
    }

    /**
     * 函数作用:当前获取错误码
     */
    public final int getErrorCode() {
        return realPlayController.getErrorCode();
    }

    /**
     * 函数作用:获得码流信息
     */
    public final String getStreamInfo() {
        // When digitally zoomed, the description is built locally. For example, deviceInfo.aE()
        // returning 0 leads to buildPlayTypeDesc(0, 5), while any nonzero value is used in place
        // of 5.
        if (isDigitalZoomed()) {
            int streamType = 0;
            if (deviceInfo.aE() != 0) {
                streamType = deviceInfo.aE();
            } else {
                streamType = 5;
            }
            return RealPlayController2.buildPlayTypeDesc(0,
                    streamType);
        } else {
            return realPlayController.getUrl();
        }
    }

    /**
     * 函数作用:获取调试信息
     */
    public final String getDebugInfo() {
        // Produces "net:" plus the network info, "|", deviceInfo.g(), a newline, "stream:" and the
        // stream info.
        StringBuilder sbInfo = new StringBuilder();

        sbInfo.append("net:").append(accountManager.networkInfo).append("|")
                .append(deviceInfo.g()).append("\nstream:")
                .append(getStreamInfo());

        return sbInfo.toString();
    }

    //</editor-fold>

    /**
     * 函数作用: 截取图片
     */
    public final String savePicture(String root) throws BaseException {
        // 参数是否合法
        if (root == null || cameraInfo == null) {
            throw new InnerException("obj == null", 400001);
        }

        // The playing check runs after the null check and before the empty-root check, so a
        // playing controller fails with 400037 even when root is empty.
        if (this.realPlayController.isPlaying()) {
            throw new InnerException("player hard limit", 400037);
        }

        if (root.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }

        String pictureFilePath = GenerateFilePath.a(root,
                cameraInfo.getCameraId(), deviceInfo.getDeviceSerial(), isFec);
        if (pictureFilePath == null) {
            throw new InnerException("generate file path == null", 400001);
        }

        String thumbnailFilePath = GenerateFilePath.a(pictureFilePath);
        if (thumbnailFilePath == null) {
            throw new InnerException("generate thumbnail file path == null", 400001);
        }

        // Both the picture and the thumbnail get a .jpg extension; their base names come from the
        // two separate GenerateFilePath calls.
        pictureFilePath += ".jpg";
        thumbnailFilePath += ".jpg";

        int iflag = 1;

        // 生成文件
        File pictureFile = new File(pictureFilePath);
        if (!pictureFile.exists()) {
            try {
                pictureFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                iflag = 0;
            }
        }

        File thumbnailFile = new File(thumbnailFilePath);
        if (!thumbnailFile.exists()) {
            try {
                thumbnailFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                iflag = 0;
            }
        }
        if (iflag == 0) {
            if (!pictureFile.delete()) {
                LogUtil.d("RealPlayerManager", "pictureFile.delete fail");
            }

            if (!thumbnailFile.delete()) {
                LogUtil.d("RealPlayerManager", "thumbnailFile.delete fail");
            }

            throw new InnerException("IOException creat file fail");
        }

        try {
            // The snapshot is written through startLocalRecording with no resources and mode 0. A
            // failure removes both pre-created files and rethrows.
            this.realPlayController.startLocalRecording(pictureFilePath,
                    thumbnailFilePath, null, 0);
        } catch (BaseException e) {
            if (!pictureFile.delete()) {
                LogUtil.d("RealPlayerManager", "pictureFile.delete fail");
            }

            if (!thumbnailFile.delete()) {
                LogUtil.d("RealPlayerManager", "thumbnailFile.delete fail");
            }

            throw e;
        }

        // Row type 0 marks a picture. Unlike startRecording, this path does not update
        // lastRecordPath or lastThumbnailPath.
        int ret = DatabaseUtil.a(appContext, cameraInfo.getCameraId(),
                deviceInfo.getDeviceSerial(), getPlaybackCalendar(), pictureFilePath, thumbnailFilePath,
                0);

        LogUtil.b("RealPlayerManager",
                "capturePictrue insertImageDatabase:" + ret);
        // Only the picture path is returned; the thumbnail path is not handed back to the caller.
        return pictureFilePath;
    }

    /**
     * 函数作用: 截取图片
     */
    public final Bitmap capturePicture() throws BaseException {
        // Returns a frame as a Bitmap with no file written and no database row.
        return realPlayController.capturePicture();
    }

    /**
     * 函数作用: 获取回放时间
     */
    private Calendar getPlaybackCalendar() {
        // The controller's playback time is the timestamp stored with the database rows written by
        // recording and snapshot.
        Calendar calendar = null;
        calendar = realPlayController.getPlaybackTime();
        return calendar;
    }

    /**
     * 函数作用: 设置视频质量
     */
    public final void setVideoLevel(CameraInfoEx cameraInfoEx, int videoLevel) throws VideoGoNetSDKException {
        // Uses the camera passed in, not this session's cameraInfo. The request is posted
        // synchronously and changes no local state, and a failure propagates as
        // VideoGoNetSDKException.
        CloudRepository repository = this.cloudRepository;
        String cameraId = cameraInfoEx.getCameraId();
        String deviceSerial = cameraInfoEx.getDeviceSerial();
        int channelNo = cameraInfoEx.getChannelNo();
        SetVideoLevel level = new SetVideoLevel();
        level.setCameraID(cameraId);
        level.setChannelNo(channelNo);
        level.setDeviceSerial(deviceSerial);
        level.setVideoLevel(videoLevel);
        repository.restClient.postInfo(new SetVideoLevelReq().buidParams(level), "/api/camera/setVideoLevel",
                new SetVideoLevelResp());
    }

    /**
     * 函数作用: 视频显示设置
     */
    public final void setSurface(SurfaceHolder surface) {
        // The log line dereferences cameraInfo, so setDeviceInfo must have been called before
        // this.
        LogUtil.b("RealPlayerManager",
                "setPlaySurface " + cameraInfo.getDeviceSerial() + "  "
                        + cameraInfo.getChannelNo() + "  " + surface);

        this.realPlayController.setSurface(surface);
    }

    /**
     * 函数作用: 是否录制
     */
    public final boolean isRecording() {
        return realPlayController.isRecording();
    }

    /**
     * 函数作用: 获取累计的流量
     */
    public final long getStreamFlow() {
        return realPlayController.getStreamFlow();
    }

    /**
     * 函数作用: 放大镜放大指定区域
     */
    public final boolean zoomTo(boolean enableZoom, CustomRect oRect, CustomRect pRect)
            throws BaseException {
        return realPlayController.zoomTo(enableZoom, oRect, pRect);
    }

    /**
     * 函数作用: 获取播放报告
     */
    public final RealPlayReportInfo getReportInfo() {
        return realPlayController.getReportInfo();
    }

    /**
     * 函数作用: 获取播放地址
     */
    public final String getPlayUrl() {
        return realPlayController.getUrl();
    }

    /**
     * 函数作用: 设置布屏数, kept as the play window count of the play report
     */
    public final void setViewCount(int viewCount) {
        // The first argument is fixed at 0; only the view count varies.
        realPlayController.setDisplaySize(0, viewCount);
    }

    /**
     * 函数作用: 设置自动播放
     */
    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * 函数作用: 开始播放: the next start (RealPlayerHelper.startRealPlay) plays the stream
     */
    public final void startPlay() {
        autoPlay = true;
    }

    /**
     * 函数作用: 预播放: the next start only builds the player, as RealPlayController.reset() makes it
     */
    public final void preparePlay() {
        autoPlay = false;
    }

    /**
     * 函数作用: 播放成功: the window shows the first picture, so a started session is playing; a
     * session stopped meanwhile stays stopped.
     */
    public final void notifyPlaySuccess() {
        if (playStage == RealPlayerHelper.PlayStage.PLAY_STAGE) {
            playStage = RealPlayerHelper.PlayStage.PLAYING_STAGE;
        }
    }

    /**
     * 函数作用: 获取鱼眼播放器
     */
    public final FecPlayerControl getFecPlayer() {
        return fecPlayer;
    }
}
