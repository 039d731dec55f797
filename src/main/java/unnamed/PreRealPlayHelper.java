/*
 * Starts and stops pre-play live-stream sessions, keeping at most one PlaySession per device
 * serial. startPreRealPlay filters a device, picks a camera with findCamera, creates and registers
 * the session, then hands it to RealPlayerHelper; stopPreRealPlay marks the stop time, stops the
 * stream and unregisters the session. startCachePreRealPlay does the same for devices from the
 * local connection cache on a worker thread. The session map is guarded by this object's monitor,
 * while the media-player and flag maps are each locked on themselves.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.oblatix.player.EZMediaPlayer;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.camera.CameraConnectionInfo;
import com.videogo.pre.model.device.DeviceConnectionInfo;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.util.HashMap;
import java.util.List;

public final class PreRealPlayHelper {
    private static PreRealPlayHelper instance;

    private Application application;

    private RealPlayerHelper realPlayerHelper;

    private DeviceManager2 deviceCache;

    /**
     * Keyed by device serial; an entry exists from createPreRealPlayMgr until stopPreRealPlay
     * removes it, and its presence is what blocks a second start.
     */
    private HashMap<String, PlaySession> preRealPlayMgrs;
    /**
     * Keyed by caller-chosen strings; setPreMediaPlayer releases any player it replaces.
     */
    private HashMap<String, EZMediaPlayer> preMediaPlayers;
    private HashMap<String, Boolean> playFlags;

    private PreRealPlayHelper(Application app) {
        this.application = app;
        this.realPlayerHelper = RealPlayerHelper.getInstance(app);
        this.deviceCache = DeviceManager2.getInstance();
        this.preRealPlayMgrs = new HashMap();
        this.preMediaPlayers = new HashMap();
        this.playFlags = new HashMap();
    }

    /**
     * The Application from the first call is kept; arguments of later calls are ignored.
     */
    public static synchronized PreRealPlayHelper getInstance(Application app) {
        if (instance == null) {
            instance = new PreRealPlayHelper(app);
        }
        return instance;
    }

    private PlaySession getPreRealPlayMgr(String deviceSerial) {
        return this.preRealPlayMgrs.get(deviceSerial);
    }

    /**
     * A null or empty serial gives false.
     */
    public final boolean hasPreRealPlay(String deviceSerial) {
        boolean hasPreRealPlay = false;
        if (!TextUtils.isEmpty(deviceSerial)) {
            hasPreRealPlay = getPreRealPlayMgr(deviceSerial) != null;
        }
        return hasPreRealPlay;
    }

    /**
     * Returns null, not the existing session, when one is already registered; callers treat null
     * as already running and return. Both callers hold this object's monitor, which is what guards
     * the map.
     */
    private PlaySession createPreRealPlayMgr(String deviceSerial) {
        PlaySession realPlayerManager = this.preRealPlayMgrs.get(deviceSerial);
        if (realPlayerManager != null) {
            return null;
        }

        realPlayerManager = new PlaySession(application);
        this.preRealPlayMgrs.put(deviceSerial, realPlayerManager);
        LogUtil.b("PreRealPlayHelper", deviceSerial + " createPreRealPlayMgr:" + this.preRealPlayMgrs.size());

        return realPlayerManager;
    }

    /**
     * Removes and releases any player under the key before storing the new one, so passing null
     * just releases and drops the current player.
     */
    public final void setPreMediaPlayer(String mediaKey, EZMediaPlayer mediaPlayer) {
        synchronized (this.preMediaPlayers) {
            EZMediaPlayer oldPlayer = this.preMediaPlayers.remove(mediaKey);
            if (oldPlayer != null) {
                oldPlayer.release();
                LogUtil.b("PreRealPlayHelper", mediaKey + " setPreMediaPlayer remove:" + this.preMediaPlayers.size());
            }
            if (mediaPlayer != null) {
                this.preMediaPlayers.put(mediaKey, mediaPlayer);
                LogUtil.b("PreRealPlayHelper", mediaKey + " setPreMediaPlayer put:" + this.preMediaPlayers.size());
            }
        }
    }

    /**
     * A key that was never set counts as set, so this returns true until setPlayFlag(key, false)
     * is called.
     */
    public final boolean isPlayFlagSet(String deviceKey) {
        synchronized (this.playFlags) {
            Boolean playFlag = this.playFlags.get(deviceKey);
            return (playFlag == null) || playFlag;
        }
    }

    public final void setPlayFlag(String deviceKey, boolean flag) {
        synchronized (this.playFlags) {
            this.playFlags.remove(deviceKey);
            this.playFlags.put(deviceKey, flag);
        }
    }

    /**
     * Candidates are cameras that support local connect and have no local connection yet. When
     * deviceInfo.aK() is not 1, the first candidate is returned at once; otherwise a candidate
     * wins only when a non-null entry of deviceInfo.bf has aa() equal to its channel number. A
     * null camera list or no candidate gives null; deviceInfo itself must not be null.
     */
    public static CameraInfoEx findCamera(DeviceInfoEx deviceInfo) {
        CameraInfoEx cameraInfo = null;

        List<CameraInfoEx> cameraInfos = deviceInfo.getCameras();
        if (cameraInfos == null) {
            return null;
        }
        // Returns the first usable camera; when none has a matching sub-device, the last usable one is returned.
        for (CameraInfoEx tempCamera : cameraInfos) {
            if (tempCamera.supportsLocalConnect() && !tempCamera.hasLocalConnection()) {
                cameraInfo = tempCamera;

                if (deviceInfo.aK() != 1) {
                    return cameraInfo;
                }
                DeviceInfoEx tempSubDevice = null;
                int channelNo = tempCamera.getChannelNo();
                if (deviceInfo.bf != null) {
                    for (int i = 0; i < deviceInfo.bf.size(); i++) {
                        DeviceInfoEx subDevice = deviceInfo.bf.get(i);
                        if ((subDevice != null) && (subDevice.aa() == channelNo)) {
                            tempSubDevice = subDevice;
                            break;
                        }
                    }
                }
                if (tempSubDevice != null) {
                    return cameraInfo;
                }
            }
        }
        return cameraInfo;
    }

    /**
     * Returns without action for a null, offline or channel-less device, one already pre-played or
     * with aU equal to 1, one with no usable camera, or one whose serial already has a session.
     */
    public final synchronized void startPreRealPlay(DeviceInfoEx deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        if (!deviceInfo.isOnline()
                || (deviceInfo.getChannelNum() == 0)) {
            return;
        }
        if (deviceInfo.isPreRealPlayed
                || (deviceInfo.aU == 1)) {
            return;
        }

        CameraInfoEx cameraInfo = findCamera(deviceInfo);
        if (cameraInfo == null) {
            return;
        }

        LogUtil.b("PreRealPlayHelper", "startPreRealPlay:" + deviceInfo.getDeviceSerial() + "/" + cameraInfo.getChannelNo());

        PlaySession realPlayerManager = createPreRealPlayMgr(deviceInfo.getDeviceSerial());
        if (realPlayerManager == null) {
            LogUtil.b("PreRealPlayHelper", "startPreRealPlay realPlayerManager is exist:" + getPreRealPlayMgr(deviceInfo.getDeviceSerial()));
            return;
        }
        // The session receives its camera and device before it is handed to startRealPlay, the
        // same order the cached path uses.
        realPlayerManager.setDeviceInfo(cameraInfo, deviceInfo);

        LogUtil.b("PreRealPlayHelper", "startPreRealPlay realPlayerManager:" + realPlayerManager);
        this.realPlayerHelper.startRealPlay(realPlayerManager, null, true);
    }

    /**
     * A device with zero channels returns before the lookup, so a session under its serial stays
     * in the map. Otherwise the stream is stopped before the entry is removed, and removal is what
     * lets a later start create a new session.
     */
    public final synchronized void stopPreRealPlay(DeviceInfoEx deviceInfo) {
        if ((deviceInfo == null) || (deviceInfo.getChannelNum() == 0)) {
            return;
        }

        String deviceSerial = deviceInfo.getDeviceSerial();
        PlaySession realPlayerManager = getPreRealPlayMgr(deviceSerial);
        if (realPlayerManager != null) {
            realPlayerManager.getReportInfo().markStopTime();
            // The report line is built only when the session has both device and camera info;
            // otherwise an empty string is logged.
            LogUtil.b("PreRealPlayHelper", "预操作报告：" + (realPlayerManager.deviceInfo != null && realPlayerManager.cameraInfo != null
                    ? realPlayerManager.deviceInfo.getDeviceSerial() + "/" + realPlayerManager.cameraInfo.getChannelNo()
                            + " 客户端和设备网络类型：" + realPlayerManager.getReportInfo().networkType + "|"
                            + realPlayerManager.deviceInfo.g() + " 取流方式：" + realPlayerManager.getStreamInfo()
                    : ""));
            LogUtil.b("PreRealPlayHelper", "stopPreRealPlay:" + deviceSerial + " realPlayerManager:" + realPlayerManager);

            this.realPlayerHelper.stopRealPlay(realPlayerManager, true);
            this.preRealPlayMgrs.remove(deviceSerial);

            LogUtil.b("PreRealPlayHelper", deviceSerial + " removePreRealPlayMgr:" + this.preRealPlayMgrs.size());
        }
    }

    public final synchronized void startCachePreRealPlay() {
        // Runs on a worker thread and is not covered by this method's lock, so the map is touched
        // here only under the monitor held by start and stop.
        ThreadManager.d().a(new Runnable() {

            public final void run() {
                // Walks the local part of the device connection cache; unlike startPreRealPlay, no
                // online, channel-count or already-played checks are made here.
                for (DeviceConnectionInfo deviceConnectionInfo : DeviceConnectionRepository.getAllConnectionInfos().local()) {
                    DeviceInfoEx deviceInfo = deviceConnectionInfo.getDeviceInfoEx();

                    CameraInfoEx cameraInfo = null;
                    // cameraInfo is overwritten on each pass, so the session uses the last local
                    // camera connection of the device; a device with none is skipped.
                    for (CameraConnectionInfo cameraConnectionInfo : CameraConnector.getConnectionsByDeviceSerial(deviceConnectionInfo.getDeviceSerial()).local()) {
                        cameraInfo = new CameraInfoEx();
                        cameraInfo.a(cameraConnectionInfo.getCameraId());
                        cameraInfo.c(cameraConnectionInfo.getDeviceSerial());
                        cameraInfo.setChannelNo(cameraConnectionInfo.getChannelNo());
                        cameraInfo.streamBizUrl = cameraConnectionInfo.getStreamBizUrl();
                    }
                    // The lock is taken per device, so startPreRealPlay and stopPreRealPlay calls
                    // can run between devices.
                    if (cameraInfo != null) synchronized (PreRealPlayHelper.this) {
                        LogUtil.b("PreRealPlayHelper", "startCachePreRealPlay:" + deviceInfo.getDeviceSerial() + "/" + cameraInfo.getChannelNo());

                        PlaySession realPlayerManager = createPreRealPlayMgr(deviceInfo.getDeviceSerial());
                        if (realPlayerManager == null) {
                            LogUtil.b("PreRealPlayHelper", "startCachePreRealPlay realPlayerManager is exist:" + getPreRealPlayMgr(deviceInfo.getDeviceSerial()));
                            // Moves to the next device; leaving the synchronized block releases
                            // the lock.
                            continue;
                        }
                        realPlayerManager.setDeviceInfo(cameraInfo, deviceInfo);

                        LogUtil.b("PreRealPlayHelper", "startCachePreRealPlay realPlayerManager:" + realPlayerManager);
                        realPlayerHelper.startRealPlay(realPlayerManager, null, true);
                    }
                }
            }
        });
    }
}
