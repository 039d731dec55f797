/*
 * Drives remote playback of one camera through a PlaybackPlayer. setCameraAndDevice decides which
 * device and channel the player talks to, and must run before capture or recording, which read
 * cameraInfo and deviceInfo. capturePicture and startRecord pre-create a media file and a
 * thumbnail under a root path, then ask the player to write them; both files are deleted if the
 * player throws. The remaining methods forward sound, surface, zoom, time and flow calls to the
 * same player. updateDateStamps folds the player's stream flow into total, month and day counters
 * kept in AppSettings.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.remoteplayback.RemotePlayBackFile;
import com.videogo.remoteplayback.RemotePlayBackHelper;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public final class PlayBackManager {
    /**
     * 回放视频时的播放器
     */
    public PlayController player = null;
    private FecPlayerControl fecController = null;
    public RemoteFileSearch fileSearch = null;

    public CameraInfoEx cameraInfo = null;
    /**
     * Stays -1 until setCameraAndDevice assigns the effective channel.
     */
    public int channelNo = -1;
    public DeviceInfoEx deviceInfo = null;
    /**
     * Holds the device originally passed in when playback is redirected through its owning device;
     * it is null otherwise.
     */
    private DeviceInfoEx proxyDeviceInfo = null;
    private AccountManager clientState = null;
    public Context context = null;
    public boolean paused = false;
    public RemotePlayBackHelper.PlayState playState = RemotePlayBackHelper.PlayState.STOP_STAGE;
    public Handler handler = null;
    public RemotePlayBackFile playBackFile = null;
    private boolean enableMonitor = false;
    public String rootPath = null;
    public String fileName = null;

    /**
     * @param context 上下文参数，传入当前activity（fragment）对应的上下文
     * @param flag    初始化播放器选择
     */
    private PlayBackManager(Context context, int flag) {
        // Stores the application context rather than the passed one, while the player below
        // receives the passed context.
        this.context = context.getApplicationContext();
        clientState = AccountManager.getInstance();
        fileSearch = new RemoteFileSearch();
        enableMonitor = false;
        player = new PlaybackPlayer(context, flag);
        if (enableMonitor) {
            // 可以播监控吗
            fecController = new FecPlayer(this.context);
            player.setFecController(fecController);
        }
    }

    /**
     * Public entry point; the byte argument is ignored and only selects this overload.
     */
    public PlayBackManager(Context context, int flag, byte unused) {
        this(context, flag);
    }

    /**
     * 设置播放对象
     *
     * @param cameraInfoEx 当前播放的摄像机对象
     * @param deviceInfoEx 当前播放的设备对象
     */
    public final void setCameraAndDevice(CameraInfoEx cameraInfoEx, DeviceInfoEx deviceInfoEx) {
        this.cameraInfo = cameraInfoEx;
        this.deviceInfo = deviceInfoEx;
        // Starts from the defaults: the camera's own channel on the given device and no proxy, so
        // a previous redirection never carries over.
        this.proxyDeviceInfo = null;
        this.channelNo = this.cameraInfo.getChannelNo();
        // Redirection is tried only when the player's playback mode is not 3 and Z() is non-empty;
        // that string is then looked up as a device serial.
        if ((player.getPlayBackMode() != 3) && !Utils.isEmpty(this.deviceInfo.Z())) {
            // 可用时改用所属设备播放，通道号取所属设备上的通道
            DeviceInfoEx belongDeviceInfo = DeviceManager2.getInstance().getDeviceBySerial(this.deviceInfo.Z());
            boolean canUseThisDevice = true;
            // An owning device with more than one channel and G() true must also have a camera at
            // channel aa(); otherwise redirection is refused.
            if (null != belongDeviceInfo && belongDeviceInfo.getChannelNum() > 1 && belongDeviceInfo.G()) {
                if (null == belongDeviceInfo.getCameraInfo(deviceInfoEx.aa())) {
                    canUseThisDevice = false;
                }
            }
            // Redirects only to an online owning device. The original device becomes the proxy,
            // and the channel becomes aa(), plus 32 when aH() is false, so aa() of 2 gives channel
            // 34.
            if (null != belongDeviceInfo && belongDeviceInfo.isOnline() && canUseThisDevice) {
                this.proxyDeviceInfo = deviceInfoEx;
                this.channelNo = deviceInfoEx.aa();
                if (!deviceInfoEx.aH()) {
                    this.channelNo += 32;
                }
                this.deviceInfo = belongDeviceInfo;
            }
        }
        // The player receives the final device, camera, channel and proxy whether or not
        // redirection happened.
        player.setDeviceAndCamera(this.deviceInfo, this.cameraInfo, this.channelNo, this.proxyDeviceInfo);
    }

    /**
     * 获取设备对象
     *
     * @return 改用所属设备时返回原来传入的设备对象，否则返回当前设备对象
     */
    public final DeviceInfoEx getDeviceInfo() {
        return this.proxyDeviceInfo != null ? this.proxyDeviceInfo : this.deviceInfo;
    }

    /**
     * 获取服务器汇报总信息
     */
    public final PlayBackReportInfo getReportInfo() {
        return player.getReportInfo();
    }

    /**
     * 初始化发送消息的handler
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
        player.setMessageHandler(handler);
    }

    /**
     * 截图并将数据存入数据库
     *
     * @param path 截图文件的根目录
     * @return 截图文件的全路径名
     * @throws BaseException
     */
    public final String capturePicture(String path) throws BaseException {
        // Checks run in order: null path or camera, then an empty root path, then each derived
        // path. Every failure throws an InnerException with a numeric code.
        if ((path == null) || (this.cameraInfo == null)) {
            throw new InnerException("obj == null", 400001);
        }
        if (path.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }
        String filePath = GenerateFilePath.a(path, cameraInfo.getCameraId(), this.deviceInfo.getDeviceSerial(), enableMonitor);
        if (filePath == null) {
            throw new InnerException("generate file path == null", 400001);
        }
        // The thumbnail base is derived from the picture base, and each base gets ".jpg" appended.
        String thumbnailPath = GenerateFilePath.a(filePath);
        if (thumbnailPath == null) {
            throw new InnerException("generate thumbnail file path == null", 400001);
        }
        String pictureFile = filePath + ".jpg";
        String thumbnailPicture = thumbnailPath + ".jpg";

        boolean isCreat = true;
        // A missing file is created before the player writes to it; an existing file is left in
        // place.
        File fileCap = new File(pictureFile);
        if (!fileCap.exists()) {
            try {
                isCreat = fileCap.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isCreat = false;
            }
        }
        File fileThumb = new File(thumbnailPicture);
        if (!fileThumb.exists()) {
            try {
                isCreat = fileThumb.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isCreat = false;
            }
        }
        // On a creation failure, both files are removed before throwing; a delete that fails is
        // only logged.
        if (!isCreat) {
            deleteFile(fileCap);
            if (!fileThumb.delete()) {
                LogUtil.d("RemotePlayBackManager", "thumbnailFile delete failed");
            }
            throw new InnerException("IOException creat file fail");
        }
        try {
            // If the player fails to write the snapshot, both files are deleted and the same
            // exception is rethrown to the caller.
            player.saveSnapshot(pictureFile, thumbnailPicture, null, 0);
        } catch (BaseException e) {
            deleteFile(fileCap);
            deleteFile(fileThumb);
            throw e;
        }
        // The DatabaseUtil.a result only goes into the log text. It is given the camera, serial,
        // current playback time, both paths and 0, where startRecord passes 1.
        LogUtil.b("RemotePlayBackManager", "capturePictrue insertImageDatabase:" + DatabaseUtil.a(context, cameraInfo.getCameraId(), this.deviceInfo.getDeviceSerial(), getCalendar(), pictureFile, thumbnailPicture, 0));
        return pictureFile;
    }

    /**
     * A failed delete is logged and never thrown, so cleanup cannot hide the original error.
     */
    private static void deleteFile(File fileCap) {
        if (!fileCap.delete()) {
            LogUtil.d("RemotePlayBackManager", "pictureFile delete failed");
        }
    }

    public final Calendar getCalendar() {
        // Returns the player's current position, which is also the time passed along with captures
        // and recordings.
        return player.getCurrentTime();
    }

    public final Object getPlayerObject() {
        return player.getSurface2();
    }

    public final boolean isPlaying() {
        return player.isSurfaceValid();
    }

    /**
     * 设置当前的SurfaceHolder对象
     */
    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        player.setSurfaceHolder(surfaceHolder);
    }

    /**
     * 开启声音
     */
    public final void openSound() {
        if (player != null)
            player.openSound();
    }

    /**
     * 关闭声音
     */
    public final void closeSound() {
        player.closeSound();
    }

    /**
     * 返回累计的流量
     *
     * @return 流量
     */
    public final long getStreamFlow() {
        return player.getStreamFlow();
    }

    /**
     * 更新总流量、当月流量和当日流量
     */
    public final void updateDateStamps() {
        AppSettings appSettings = AppSettings.getInstance();
        // The current accumulated stream flow is added to every counter below.
        long streamFlow = getStreamFlow();
        String lastDate = appSettings.date;
        Calendar calendar = Calendar.getInstance();

        // The first six characters of this key select the month counter, and the whole key selects
        // the day counter.
        String currentDate = String.format(Locale.getDefault(), "%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // Total flow always grows by the current amount; unusedLong just records that latest
        // amount.
        appSettings.setTotalFlow(appSettings.totalFlow + streamFlow);
        appSettings.unusedLong = streamFlow;

        // In the same year and month as the stored key, the flow is added, so a monthFlow of 500
        // plus 20 becomes 520; in a new month the counter restarts at 20.
        if (lastDate.substring(0, 6).equalsIgnoreCase(currentDate.substring(0, 6))) {
            // 相当于记录了一个月的整形用来更新当月总流量
            appSettings.setMonthFlow(appSettings.monthFlow + streamFlow);
        } else {
            appSettings.setMonthFlow(streamFlow);
        }
        // The day counter follows the same rule, matching on the whole key.
        if (lastDate.equalsIgnoreCase(currentDate)) {
            // 相当于记录了一个日的整形用来更新当日总流量
            appSettings.setTodayFlow(streamFlow + appSettings.todayFlow);
        } else {
            appSettings.setTodayFlow(streamFlow);
        }
        // The stored key is updated only after both comparisons, so they compare against the
        // previous key.
        appSettings.setDate(currentDate);
    }

    /**
     * 开始录制视频并将数据存入数据库
     *
     * @param path 录制文件根目录
     * @return 录制缩略图文件的全路径名
     * @throws BaseException
     */
    public final String startRecord(String path, Resources resources, int watermark) throws BaseException {
        LogUtil.b("RemotePlayBackManager", "startRecord");
        // Same validation, creation and cleanup sequence as capturePicture, but for a video file
        // and its thumbnail.
        boolean isCreat = true;
        if ((path == null) || (this.cameraInfo == null)) {
            throw new InnerException("obj == null", 400001);
        }
        if (path.equalsIgnoreCase("")) {
            throw new InnerException("root path error", 400002);
        }
        String filePath = GenerateFilePath.a(path, cameraInfo.getCameraId(), this.deviceInfo.getDeviceSerial(), enableMonitor);
        if (filePath == null) {
            throw new InnerException("file path == null", 400001);
        }
        String thumbnailPath = GenerateFilePath.a(filePath);
        if (thumbnailPath == null) {
            throw new InnerException("thumbnail path == null", 400001);
        }
        // The video gets ".mp4" and the thumbnail ".jpeg", while capturePicture uses ".jpg" for
        // both.
        String videoFile = filePath + ".mp4";
        String thumbnailFile = thumbnailPath + ".jpeg";
        File file = new File(videoFile);
        if (!file.exists()) {
            try {
                isCreat = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isCreat = false;
            }
        }
        file = new File(thumbnailFile);
        if (!file.exists()) {
            try {
                isCreat = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                isCreat = false;
            }
        }
        if (!isCreat) {
            deleteFile(new File(videoFile));
            deleteFile(new File(thumbnailFile));
            throw new InnerException("IO Exception");
        }
        try {
            LogUtil.b("RemotePlayBackManager", "try");
            // Resources and watermark pass straight to the player; any BaseException triggers
            // deletion of both files and is rethrown.
            player.startRecording(videoFile, thumbnailFile, resources, watermark);
        } catch (BaseException e) {
            deleteFile(new File(videoFile));
            deleteFile(new File(thumbnailFile));
            throw e;
        }
        // Logged with type 1, where capturePicture passes 0.
        LogUtil.b("RemotePlayBackManager", "startRecord insertImageDatabase:" + DatabaseUtil.a(context, cameraInfo.getCameraId(), this.deviceInfo.getDeviceSerial(), getCalendar(), videoFile, thumbnailFile, 1));
        // Returns the thumbnail path, not the video path.
        return thumbnailFile;
    }

    public final boolean setZoomRect(boolean flag, CustomRect rect1, CustomRect rect2) throws BaseException {
        // Forwards the flag and both rects to the player's display-region call and returns its
        // result; exceptions propagate.
        return player.setDisplayRegion(flag, rect1, rect2);
    }
}
