/*
 * Drives one live-preview session for a device channel on an EZMediaPlayer. setDeviceInfo,
 * setHandler and setSurface come before start, which builds the player in createMediaPlayer, waits
 * for a valid surface and starts playback; stop closes reports and releases the player. The error
 * and info listeners feed player events back in, and handlePlayFail picks a bounded recovery per
 * error family (token refresh, restart, DeviceLoginTask, reconnect) before handlePlayError reports
 * a final failure as Handler message 103. The stopped flag, set by refresh, gates nearly every
 * path, and the package-level task classes read the package-private fields directly.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.oblatix.ezvizlog.OblatixLog;
import com.oblatix.player.EZFECMediaPlayer;
import com.oblatix.player.EZMediaPlayer;
import com.oblatix.stream.EZStreamClientManager;
import com.oblatix.stream.InitParam;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CaptureImageCache;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.EZStreamClientException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.log.AppLocalPlayEvent;
import com.videogo.report.P2PScenarizedReport;
import com.videogo.report.realplay.RealPlayReportInfo;
import com.videogo.util.BitmapUtils;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.EZDateFormat;
import com.videogo.util.FileUtil;
import com.videogo.util.JsonUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.MediaPlayer.PlayM4.Player;

public final class RealPlayController2 implements RealPlayController
{
    private static boolean isDebugLogging = false;
    /**
     * Constructor mode: 2 always and 3 until lanRetryDone take the local-source path in
     * createMediaPlayer; getErrorCode returns this value and buildPlayTypeDesc uses it as prefix.
     */
    private int realPlayMode = 0;
    /**
     * True only from just before mediaPlayer.start until the next handlePlaySuccess,
     * handlePlayError or start; stop uses it to mark an unfinished local play as error -2.
     */
    private boolean playing;
    /**
     * Set to true by refresh and never cleared in this class, so once refreshed start,
     * restartPlay, the listeners and every queued task do nothing.
     */
    boolean stopped;
    /**
     * One-shot guard for the forced token refresh on 245411 and 260007.
     */
    private boolean lanRetried;
    /**
     * Guards both the reconnect on 380355/381101 and the delayed mode-2 retry on 330005;
     * handlePlaySuccess clears it, so each successful play re-arms one retry.
     */
    private boolean connectionRetried;
    /**
     * Set once 330004 has been retried; getChannelNumber passes it to deviceInfo.b, so the retry
     * can compute a different channel number.
     */
    private boolean channelRetried;
    /**
     * Route code returned by getStatus: switch events set 1, 4, 5, 6 or 7, handlePlaySuccess sets
     * 8 or 9 for local sources or a toRealPlayType value otherwise.
     */
    private int playType;
    /**
     * Last non-zero video size from handlePlaySuccess, sent as the message arguments.
     */
    private int videoWidth;
    private int videoHeight;
    private int reservedValue;
    private int reservedValue2;
    /**
     * Window index handed to AppLocalPlayEvent in start; set by setDisplayMode.
     */
    private int windowIndex;
    private long playStartTime;
    /**
     * Local-play report: created in start for a local source, stamped on success or error, and
     * logged and cleared by releaseReport during stop. Non-local outcomes null it so it is never
     * logged.
     */
    private AppLocalPlayEvent localPlayEvent;
    /**
     * recordFileName is the image path given to startLocalRecording and recordFilePath the file
     * given to startRecordingEx; destroy deletes both, stopRecording only forgets them.
     */
    private String recordFileName;
    private String recordFilePath;
    /**
     * One-shot guard for running DeviceLoginTask on 330102/330154; never reset in this class.
     */
    private boolean preconnectRetried;
    /**
     * In mode 3, set on the first handlePlayError so the restart builds the deviceInfo.a(camera,
     * 0, 15) source instead of the local one.
     */
    private boolean lanRetryDone;
    private FecPlayerControl playCallback;
    /**
     * Set once an F call returns without throwing; stop then calls deviceInfo.G for the channel.
     */
    boolean loginPerformed;
    /**
     * -1 until an F call; then 2, 0 or 1 as described at the call sites, and passed to
     * Utils.updatePlayStatus.
     */
    int loginMode;
    /**
     * Whether a video size event was handled since the last stop; selects message 139 instead of
     * 102.
     */
    private boolean displayed;
    private UserInfoManager previewSurfaceManager;
    private AppSettings accountManager;
    private CloudRepository tokenManager;
    /**
     * Kept across calls so getPlaybackTime can return the previous OSD time when the player
     * currently has none.
     */
    private Calendar osdCalendar;
    /**
     * After createMediaPlayer at most one of dataSourceInfo and localDataSourceInfo is non-null;
     * code elsewhere tests localDataSourceInfo to tell the local path apart.
     */
    private InitParam dataSourceInfo;
    private FileOutputStream recordOutputStream;
    /**
     * Whether sound should open on MEDIA_INFO_PLAY_PREPARED; setSound and isPtzSupported set it,
     * refreshSound clears it.
     */
    private boolean soundEnabled;
    /**
     * Tracks whether playSound is in effect, so playSound and stopSound are each called only on a
     * change.
     */
    private boolean soundPlaying;
    CameraInfoEx cameraInfo;
    AccountManager deviceManager;
    DeviceInfoEx deviceInfo;
    private Context appContext;
    EZMediaPlayer mediaPlayer;
    InitParam localDataSourceInfo;
    private EZMediaPlayer.OnDelayListener delayListener;
    private EZMediaPlayer.OnErrorListener errorListener;
    private EZMediaPlayer.OnInfoListener infoListener;
    /**
     * Last surface given to setSurface; isRecording tests its validity and start binds it to the
     * player.
     */
    private Object playSurface;
    private EZMediaPlayer.OnStreamDataListener streamDataListener;
    private Handler handler;
    private RealPlayReportInfo reportInfo;
    /**
     * Set by reset. In this mode start only prepares a player for PreRealPlayHelper, stop skips
     * teardown, and requestTokens never restarts.
     */
    private boolean preRealPlay;
    private boolean digitalZoomed;
    
    public RealPlayController2(final Context context, final int mode) {
        realPlayMode = 0;
        cameraInfo = null;
        deviceManager = null;
        tokenManager = null;
        deviceInfo = null;
        accountManager = null;
        appContext = null;
        preRealPlay = false;
        stopped = false;
        handler = null;
        reportInfo = null;
        mediaPlayer = null;
        dataSourceInfo = null;
        localDataSourceInfo = null;
        recordOutputStream = null;
        playSurface = null;
        soundEnabled = true;
        soundPlaying = false;
        osdCalendar = null;
        previewSurfaceManager = null;
        displayed = false;
        preconnectRetried = false;
        playCallback = null;
        connectionRetried = false;
        lanRetryDone = false;
        channelRetried = false;
        loginPerformed = false;
        loginMode = -1;
        lanRetried = false;
        reservedValue = 0;
        reservedValue2 = 0;
        realPlayMode = mode;
        // Only the application context is kept; start later casts it to Application for
        // PreRealPlayHelper.
        appContext = context.getApplicationContext();
        deviceManager = AccountManager.getInstance();
        tokenManager = CloudRepository.getInstance();
        accountManager = AppSettings.getInstance();
        previewSurfaceManager = UserInfoManager.getInstance();
        reportInfo = new RealPlayReportInfo();
        delayListener = new EZMediaPlayer.OnDelayListener() {
            @Override
            public final void onDelay(final EZMediaPlayer ezMediaPlayer, final float delay) {
                // Forwards the delay as message 136 with the float in obj, only while running and
                // only for camera video level 2 or higher.
                if (!RealPlayController2.this.stopped && RealPlayController2.this.cameraInfo != null && RealPlayController2.this.cameraInfo.getVideoLevel() >= 2) {
                    RealPlayController2.this.sendMessage(136, 0, 0, delay);
                }
            }
        };
        errorListener = new EZMediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(final EZMediaPlayer ezMediaPlayer, final EZMediaPlayer.MediaError mediaError, final int n) {
                // Returns true while running and false once stopped, so a stopped controller
                // reports every error as unhandled.
                boolean b = true;
                if (!RealPlayController2.this.stopped) {
                    LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(RealPlayController2.this.getDeviceName()).append("/").append(RealPlayController2.this.getChannelNo()).append(" onError error:").append(mediaError).append(", detailErrorCode:").append(n).toString());
                    switch (mediaError) {
                        default:
                            // Any error not listed below goes through handlePlayFail with the
                            // converted code, which may retry.
                            RealPlayController2.this.handlePlayFail(EZStreamClientException.convertErrorCode(n));
                            break;
                        case MEDIA_ERROR_SECRET_KEY:
                            // Key errors send 112 with the converted code and stop the player
                            // without reporting a play failure.
                            RealPlayController2.this.sendMessage(112, EZStreamClientException.convertErrorCode(n), 0);
                            RealPlayController2.this.stopMediaPlayer();
                            break;
                        case MEDIA_ERROR_OUTOF_MEMORY:
                            RealPlayController2.this.handlePlayError(269999);
                            break;
                        case MEDIA_ERROR_INVALID_TOKEN:
                            // A forced token refresh, which restarts the player when tokens are
                            // obtained.
                            RealPlayController2.this.requestTokens(true);
                            break;
                        case MEDIA_ERROR_TIMEOUT:
                            RealPlayController2.this.handlePlayError(260015);
                            break;
                        case MEDIA_ERROR_NO_SURFACE:
                            // The wait for a surface blocks, so it is handed to ThreadManager
                            // instead of running on the listener's thread.
                            ThreadManager.b().a(new PlayFailRetryTask(RealPlayController2.this, EZStreamClientException.convertErrorCode(n)));
                            break;
                    }
                } else {
                    b = false;
                }
                return b;
            }
        };
        infoListener = new EZMediaPlayer.OnInfoListener() {
            @Override
            public final boolean onInfo(final EZMediaPlayer ezMediaPlayer, final EZMediaPlayer.MediaInfo mediaInfo) {
                // Every info event counts as handled while running; after stop all return false.
                boolean b = false;
                if (!RealPlayController2.this.stopped) {
                    LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(RealPlayController2.this.getDeviceName()).append("/").append(RealPlayController2.this.getChannelNo()).append(" onInfo info:").append(mediaInfo).toString());
                    switch (mediaInfo) {
                        default:
                            break;
                        case MEDIA_INFO_NEED_TOKENS:
                            RealPlayController2.this.requestTokens(false);
                            break;
                        case MEDIA_INFO_SWITCH_TO_DIRECT_OUTER:
                            RealPlayController2.this.handlePlayTypeSwitch(mediaInfo, 4);
                            break;
                        case MEDIA_INFO_SWITCH_TO_PRIVATE_STREAM:
                            RealPlayController2.this.handlePlayTypeSwitch(mediaInfo, 5);
                            break;
                        case MEDIA_INFO_SWITCH_TO_P2P:
                            RealPlayController2.this.handlePlayTypeSwitch(mediaInfo, 6);
                            break;
                        case MEDIA_INFO_SWITCH_TO_DIRECT_REVERSE:
                            RealPlayController2.this.handlePlayTypeSwitch(mediaInfo, 7);
                            break;
                        case MEDIA_INFO_SWITCH_TO_DIRECT_INNER:
                            RealPlayController2.this.handlePlayTypeSwitch(mediaInfo, 1);
                            break;
                        // Sound opens here through isPtzSupported, which needs the player to
                        // report playing.
                        case MEDIA_INFO_PLAY_PREPARED:
                            if (RealPlayController2.this.soundEnabled) {
                                RealPlayController2.this.isPtzSupported();
                            }
                            break;
                        case MEDIA_INFO_VIDEO_SIZE_CHANGED:
                            // A video size change is treated as play success, each time it occurs.
                            RealPlayController2.this.handlePlaySuccess(ezMediaPlayer);
                            break;
                    }
                    b = true;
                }
                return b;
            }
        };
        streamDataListener = new EZMediaPlayer.OnStreamDataListener() {
            @Override
            public final void onDataCallBack(final int n, final byte[] array, final int n2) {
                // Only data types 1 and 2 are written, and only while running; the write is queued
                // under the save-stream-data name.
                if (!RealPlayController2.this.stopped && (n == 1 || n == 2)) {
                    ThreadManager.a("SINGLE_POOL_NAME_SAVE_STREAM_DATA").a(new Runnable() {
                        @Override
                        public final void run() {
                            // Checked again inside the task because the stream and the stopped
                            // flag can change before it runs.
                            if (RealPlayController2.this.recordOutputStream != null && !RealPlayController2.this.stopped) {
                                try {
                                    RealPlayController2.this.recordOutputStream.write(array, 0, n2);
                                    RealPlayController2.this.recordOutputStream.flush();
                                }
                                catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        };
    }
    
    /**
     * Records the new route for getStatus and the device; deviceInfo.bi is set true only for type
     * 6 and H receives the type.
     */
    private void handlePlayTypeSwitch(final EZMediaPlayer.MediaInfo mediaInfo, final int type) {
        this.playType = type;
        new StringBuilder().append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" \u53d6\u6d41\u5207\u6362\uff1a").append(this.getUrl());
        LogUtil.f("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" handlePlayTypeSwitch ").append(mediaInfo).append(" :").append(this.getUrl()).toString());
        if (this.deviceInfo != null) {
            this.deviceInfo.bi = type == 6;
            this.deviceInfo.H(type);
        }
    }
    
    private void handlePlaySuccess(final EZMediaPlayer ezMediaPlayer) {
        this.connectionRetried = false;
        this.playing = false;
        // With a local source, 8 when deviceInfo.bs holds and 9 otherwise; without one, the
        // player's client type is mapped, e.g. client type 2 gives 1 and no player gives client 0
        // and so 5.
        this.playType = ((this.localDataSourceInfo != null) ? ((this.deviceInfo != null && this.deviceInfo.bs) ? 8 : 9) : toRealPlayType((this.mediaPlayer != null) ? this.mediaPlayer.getClientType() : 0));
        LogUtil.f("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" handlePlaySuccess client type:").append(this.getUrl()).append(", mIsDisplay:").append(this.displayed).toString());
        if (this.deviceInfo != null) {
            LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" handlePlaySuccess realPlayType:").append(this.playType).toString());
            this.deviceInfo.H(this.playType);
        }
        final int videoWidth = ezMediaPlayer.getVideoWidth();
        final int videoHeight = ezMediaPlayer.getVideoHeight();
        // A zero from the player keeps the stored size, while the FEC callback still receives the
        // raw values.
        if (videoWidth != 0) {
            this.videoWidth = videoWidth;
        }
        if (videoHeight != 0) {
            this.videoHeight = videoHeight;
        }
        if (this.playCallback != null) {
            this.playCallback.setViewSize(videoWidth, videoHeight);
        }
        // The first size event after a stop sends 102, later ones 139, then displayed stays true
        // until stop.
        this.sendMessage(this.displayed ? 139 : 102, this.videoWidth, this.videoHeight);
        this.displayed = true;
        final Calendar playbackTime = this.getPlaybackTime();
        LogUtil.f("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" stopPlay:").append((playbackTime != null) ? playbackTime.toString() : "start").toString());
        // Local routes report status 0 and stamp the event with a size string such as 1920*1080;
        // other routes drop the event.
        if (this.isLocalPlayMode() && this.localDataSourceInfo != null) {
            Utils.updatePlayStatus(this.deviceInfo, 0, this.loginMode);
            if (this.localPlayEvent != null) {
                this.localPlayEvent.setSuccessTime(System.currentTimeMillis());
                this.localPlayEvent.resolution = new StringBuilder().append(ezMediaPlayer.getVideoWidth()).append("*").append(ezMediaPlayer.getVideoHeight()).toString();
            }
        }
        else {
            this.localPlayEvent = null;
        }
    }
    
    @Override
    public final void setFecPlayer(final FecPlayerControl playCallback) {
        this.playCallback = playCallback;
    }
    
    private boolean isLocalPlayMode() {
        // 8 and 9 are set only by handlePlaySuccess when a local source exists.
        return this.playType == 9 || this.playType == 8;
    }
    
    @Override
    public final void setDisplayMode(final int windowIndex) {
        this.windowIndex = windowIndex;
    }
    
    @Override
    public final void setDeviceInfo(final DeviceInfoEx deviceInfo, final CameraInfoEx cameraInfo) {
        // Ignored unless both are non-null. The report's video level is remapped: camera level 2
        // gives 0, 1 gives 1, 0 gives 2, anything else 3.
        if (deviceInfo != null && cameraInfo != null) {
            this.cameraInfo = cameraInfo;
            this.deviceInfo = deviceInfo;
            this.reportInfo.deviceNetType = this.deviceInfo.g();
            this.reportInfo.serialNumber = this.cameraInfo.getDeviceSerial();
            this.reportInfo.cn = this.cameraInfo.getChannelNo();
            final RealPlayReportInfo reportInfo = this.reportInfo;
            switch (this.cameraInfo.getVideoLevel()) {
                default: {
                    reportInfo.videoLevel = 3;
                    break;
                }
                case 0: {
                    reportInfo.videoLevel = 2;
                    break;
                }
                case 2: {
                    reportInfo.videoLevel = 0;
                    break;
                }
                case 1: {
                    reportInfo.videoLevel = 1;
                    break;
                }
            }
        }
    }
    
    /**
     * Device serial, or an empty string with no device; also the preconnect key in start.
     */
    public final String getDeviceName() {
        String b;
        if (this.deviceInfo != null) {
            b = this.deviceInfo.getDeviceSerial();
        }
        else {
            b = "";
        }
        return b;
    }
    
    /**
     * Camera channel, or 0 with no camera.
     */
    public final int getChannelNo() {
        int b;
        if (this.cameraInfo != null) {
            b = this.cameraInfo.getChannelNo();
        }
        else {
            b = 0;
        }
        return b;
    }
    
    /**
     * In mode 3 with a device, the number comes from deviceInfo.b using channelRetried; otherwise
     * it equals getChannelNo.
     */
    private int getChannelNumber() {
        int b;
        if (this.realPlayMode == 3 && this.deviceInfo != null) {
            b = this.deviceInfo.b(this.getChannelNo(), this.channelRetried);
        }
        else {
            b = this.getChannelNo();
        }
        return b;
    }
    
    @Override
    public final void setHandler(final Handler handler) {
        this.handler = handler;
    }
    
    private void sendMessage(final int n, final int n2, final int n3) {
        this.sendMessage(n, n2, n3, null);
    }
    
    /**
     * With no handler the message is only logged and dropped, so setHandler must come before start
     * for the UI to see results.
     */
    private void sendMessage(final int what, final int arg1, final int arg2, final Object obj) {
        final Handler handler = this.handler;
        if (handler == null) {
            LogUtil.d("MediaPlayer-JAVA", "sendMessage mHandler is null:" + what);
        }
        else {
            final Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = what;
            obtainMessage.arg1 = arg1;
            obtainMessage.arg2 = arg2;
            obtainMessage.obj = obj;
            handler.sendMessage(obtainMessage);
        }
    }
    
    @Override
    public final boolean isStarted() {
        return this.preRealPlay;
    }
    
    @Override
    public final void reset() {
        this.preRealPlay = true;
    }
    
    private void stopMediaPlayer() {
        // The stop is handed to ThreadManager and re-checks player and stopped under the
        // controller lock, because both may change before it runs.
        if (this.mediaPlayer != null && !this.stopped) {
            ThreadManager.b().a(new Runnable() {
                @Override
                public final void run() {
                    synchronized (RealPlayController2.this) {
                        if (RealPlayController2.this.mediaPlayer != null && !RealPlayController2.this.stopped) {
                            RealPlayController2.this.mediaPlayer.stop();
                        }
                    }
                }
            });
        }
    }
    
    // Retries once for recoverable error codes, otherwise reports the failure.
    private void handlePlayFail(int i) {
        LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" handlePlayFail:").append(i).toString());
        switch (i) {
            default: {
                break;
            }
            // These codes fail at once with no retry.
            case 241006:
            case 241007:
            case 241008:
            case 241009:
            case 245530: {
                this.handlePlayError(i);
                return;
            }
            // First 245411 or 260007 forces a token refresh; any later one falls through to
            // handlePlayError.
            case 245411:
            case 260007: {
                if (!this.lanRetried) {
                    this.requestTokens(true);
                    this.lanRetried = true;
                    return;
                }
                break;
            }
            // Only when the active source has stream type 2 does it call cameraInfo.d(2) and
            // restart; otherwise the code is reported.
            case 245451:
            case 330023:
            case 330028:
            case 330029:
            case 330091:
            case 330404:
            case 330410:
            case 330416:
            case 380053: {
                if ((this.dataSourceInfo != null && this.dataSourceInfo.iStreamType == 2) || (this.localDataSourceInfo != null && this.localDataSourceInfo.iStreamType == 2)) {
                    this.cameraInfo.d(2);
                    ThreadManager.b().a(new Runnable() {
                        @Override
                        public final void run() {
                            RealPlayController2.this.restartPlay();
                        }
                    });
                    return;
                }
                break;
            }
            // Stops the player and then still reports the code below.
            case 245600:
            case 245601:
            case 245602: {
                this.stopMediaPlayer();
                break;
            }
            // Refreshes tokens with a restart and then also reports the code below; no guard flag
            // applies.
            case 260008: {
                this.requestTokens(true);
                break;
            }
            // Same handling as the key error in the listener: message 112, stop, no failure
            // report.
            case 260021: {
                this.sendMessage(112, i, 0);
                this.stopMediaPlayer();
                return;
            }
            // First 330004 with a local source: channelRetried is set before getChannelNumber so
            // the new flag takes effect, then play restarts.
            case 330004: {
                if (!this.channelRetried && this.mediaPlayer != null && this.localDataSourceInfo != null && !this.stopped) {
                    this.channelRetried = true;
                    this.localDataSourceInfo.iChannelNumber = this.getChannelNumber();
                    ThreadManager.b().a(new Runnable() {
                        @Override
                        public final void run() {
                            RealPlayController2.this.restartPlay();
                        }
                    });
                    return;
                }
                break;
            }
            // First 330102 or 330154 hands DeviceLoginTask to ThreadManager; repeats are reported.
            case 330102:
            case 330154: {
                if (!this.preconnectRetried) {
                    ThreadManager.b().a(new DeviceLoginTask(this));
                    this.preconnectRetried = true;
                    return;
                }
                break;
            }
            // Reconnect once per successful play and only with a network; otherwise reported.
            case 380355:
            case 381101: {
                if (!this.connectionRetried && !this.stopped && ConnectionDetector.isNetworkAvailable(this.appContext)) {
                    ThreadManager.b().a(new Runnable() {
                        @Override
                        public final void run() {
                            RealPlayController2.this.restartPlay();
                        }
                    });
                    this.connectionRetried = true;
                    return;
                }
                break;
            }
        }
        // Unlisted codes and spent retries end here.
        this.handlePlayError(i);
    }
    
    /**
     * Synchronized like start and stop, so a restart cannot interleave with them. The player is
     * nulled before start, so if start fails early a later stop sees no player; a BaseException
     * from start re-enters handlePlayFail, which may schedule another retry.
     */
    final synchronized void restartPlay() {
        if (!this.stopped) {
            this.stop();
            try {
                this.mediaPlayer = null;
                this.start();
            }
            catch (BaseException ex) {
                this.handlePlayFail(ex.getErrorCode());
            }
        }
    }
    
    final void handlePlayError(final int what) {
        LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" mRealPlayMode:").append(this.realPlayMode).append(", mLanRetryed:").append(this.lanRetryDone).toString());
        this.playing = false;
        // Local routes store the failure status and mark the event with the code and a success
        // rate of 1.
        if (this.isLocalPlayMode() && this.localDataSourceInfo != null) {
            Utils.updatePlayStatus(this.deviceInfo, what, this.loginMode);
            if (this.localPlayEvent != null) {
                this.localPlayEvent.playSuccessRate = 1;
                this.localPlayEvent.errorCode = what;
            }
        }
        else {
            this.localPlayEvent = null;
        }
        // Mode 3 gets one restart on its first failure, with lanRetryDone set first so
        // createMediaPlayer takes the other source path.
        if (this.realPlayMode == 3 && !this.lanRetryDone) {
            this.lanRetryDone = true;
            ThreadManager.b().a(new Runnable() {
                @Override
                public final void run() {
                    RealPlayController2.this.restartPlay();
                }
            });
        }
        else if (this.realPlayMode == 2 && what == 330005 && !this.connectionRetried) {
            this.connectionRetried = true;
            ThreadManager.b().a(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Thread.sleep(1000L);
                    }
                    catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    RealPlayController2.this.restartPlay();
                }
            });
        }
        else {
            // Final failure: refresh sets stopped before message 103 is sent, so no retry or
            // listener acts afterwards; the report is closed with userExit 0 and a preview-error
            // event is reported.
            this.refresh();
            this.reportInfo.markStopTime();
            this.reportInfo.userExit = 0;
            this.sendMessage(103, what, 0);
            P2PScenarizedReport.reportEvent("APP_CALLBACK_PREVIEWERROR", what, this.reportInfo.serialNumber, this.reportInfo.cn);
            LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" sendPlayFailMsg:").append(what).toString());
        }
    }
    
    final void waitForSurface() {
        // Polls isRecording up to 100 times with 100 ms sleeps, blocking its thread for about 10 s
        // at most; it returns early on a valid surface or stop, so callers check the surface
        // again.
        for (int i = 0; !this.isRecording() && !this.stopped && i < 100; ++i) {
            LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" waitting for surfaceview not create,waitCount:").append(i).append("mStopStatus:").append(this.stopped).toString());
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Synchronized with start and stop so the player is not swapped mid-call. A SurfaceTexture
     * goes to setDisplayEx, a SurfaceHolder to setDisplay, null detaches, any other type is
     * ignored.
     */
    private synchronized void setDisplaySurface(final Object o) {
        if (this.mediaPlayer != null) {
            if (o != null) {
                if (o instanceof SurfaceTexture) {
                    this.mediaPlayer.setDisplayEx((SurfaceTexture)o);
                }
                else if (o instanceof SurfaceHolder) {
                    this.mediaPlayer.setDisplay((SurfaceHolder)o);
                }
            }
            else {
                this.mediaPlayer.setDisplay((SurfaceHolder)null);
            }
        }
    }
    
    @Override
    public final boolean isRecording() {
        final Object playSurface = this.playSurface;
        boolean b;
        if (playSurface == null) {
            b = false;
        }
        else {
            Surface surface = null;
            if (playSurface instanceof SurfaceTexture) {
                surface = new Surface((SurfaceTexture)playSurface);
            }
            else if (playSurface instanceof SurfaceHolder) {
                surface = ((SurfaceHolder)playSurface).getSurface();
            }
            if (surface != null && surface.isValid()) {
                b = true;
            }
            else {
                LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" surface is not valid").toString());
                b = false;
            }
        }
        return b;
    }
    
    private void requestTokens(final boolean b) {
        // The work is handed to ThreadManager and skipped once stopped. Tokens are pushed to the
        // stream client manager, the cache is cleared and getTokens is called again in a second
        // task; the player restarts only for a forced call outside pre-play mode.
        ThreadManager.b().a(new Runnable() {
            @Override
            public final void run() {
                if (!RealPlayController2.this.stopped) {
                    final List<String> tokens = RealPlayController2.this.tokenManager.getTokens();
                    if (tokens != null && tokens.size() > 0) {
                        RealPlayController2.this.deviceManager.getStreamClientManager().setTokens(tokens.toArray(new String[tokens.size()]));
                        RealPlayController2.this.tokenManager.clearTokenCache();
                        ThreadManager.b().a(new Runnable() {
                            @Override
                            public final void run() {
                                RealPlayController2.this.tokenManager.getTokens();
                            }
                        });
                        if (b && !RealPlayController2.this.preRealPlay) {
                            RealPlayController2.this.restartPlay();
                        }
                    }
                    else {
                        // No tokens: the token manager's error code is reported, or 260008 when it
                        // is 0.
                        RealPlayController2.this.handlePlayError((RealPlayController2.this.tokenManager.takeErrorCode() != 0) ? RealPlayController2.this.tokenManager.takeErrorCode() : 260008);
                    }
                }
            }
        });
    }
    
    private void createMediaPlayer(final CameraInfoEx cameraInfoEx) throws BaseException {
        boolean value = true;
        LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" createEZMediaPlayer mRealPlayMode:").append(this.realPlayMode).append(", mIsPreRealPlay:").append(this.preRealPlay).append(", mLanRetryed:").append(this.lanRetryDone).append(", LastLoginStatus:").append(this.deviceInfo.aR()).toString());
        // Both sources are cleared first so a leftover from an earlier run cannot be chosen.
        this.localDataSourceInfo = null;
        this.dataSourceInfo = null;
        // Modes other than 2 and 3, and mode 3 after its LAN retry, use deviceInfo.a(camera, 0,
        // 15).
        if (this.realPlayMode != 2 && (this.realPlayMode != 3 || this.lanRetryDone)) {
            this.dataSourceInfo = this.deviceInfo.a(cameraInfoEx, 0, 15);
            LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":setDataSource:").append(JsonUtils.toJson2(this.dataSourceInfo)).toString());
        }
        else {
            int f = -1;
            // F is called in mode 2, or in mode 3 when deviceInfo.aR() holds; otherwise mode 3
            // hands PrepareDeviceTask to ThreadManager and keeps f at -1.
            if (this.realPlayMode == 2 || (this.realPlayMode == 3 && this.deviceInfo.aR())) {
                try {
                    final int n = this.deviceInfo.loginId;
                    f = this.deviceInfo.F(cameraInfoEx.getChannelNo());
                    if (n == f) {
                        this.loginMode = 2;
                    }
                    else {
                        this.loginMode = 0;
                    }
                    this.loginPerformed = true;
                }
                catch (HCNetSDKException ex) {
                    ex.printStackTrace();
                    int errorCode = ex.getErrorCode();
                    this.loginMode = 1;
                    // In mode 2 a failing F aborts creation by rethrowing; mode 3 records the
                    // status and continues with f = -1.
                    if (this.realPlayMode == 2) {
                        throw ex;
                    }
                    if (this.realPlayMode == 3) {
                        Utils.updatePlayStatus(this.deviceInfo, errorCode, this.loginMode);
                    }
                }
            }
            else if (this.realPlayMode == 3) {
                ThreadManager.b().a(new PrepareDeviceTask(this));
            }
            // Mode 3 without a handle falls back to deviceInfo.a(camera, 0, 15).
            if (this.realPlayMode == 3 && f == -1) {
                this.dataSourceInfo = this.deviceInfo.a(cameraInfoEx, 0, 15);
                LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":setDataSource:").append(JsonUtils.toJson2(this.dataSourceInfo)).toString());
            }
            else {
                this.localDataSourceInfo = this.deviceInfo.a(cameraInfoEx, 0, 10);
                this.localDataSourceInfo.iNetSDKUserId = f;
                // Stream type 2 for video level below 2, else 1; e.g. level 1 gives 2 and level 2
                // gives 1.
                this.localDataSourceInfo.iStreamType = ((this.cameraInfo.getVideoLevel() < 2) ? 2 : 1);
                this.localDataSourceInfo.iChannelNumber = this.getChannelNo();
                this.localDataSourceInfo.iNetSDKChannelNumber = this.getChannelNumber();
                LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":setDataSource:").append(JsonUtils.toJson2(this.localDataSourceInfo)).toString());
            }
        }
        // Once stopped no player is built, leaving mediaPlayer null.
        if (!this.stopped) {
            if (this.playCallback != null) {
                // With a FEC callback the player is an EZFECMediaPlayer that is also handed to the
                // callback.
                final EZFECMediaPlayer fecMediaPlayer = new EZFECMediaPlayer(this.deviceManager.getStreamClientManager());
                this.mediaPlayer = fecMediaPlayer;
                this.playCallback.setPlayer(fecMediaPlayer, 1);
            }
            else {
                this.mediaPlayer = new EZMediaPlayer(this.deviceManager.getStreamClientManager());
            }
            this.mediaPlayer.setOnErrorListener(this.errorListener);
            this.mediaPlayer.setOnInfoListener(this.infoListener);
            if (this.localDataSourceInfo != null) {
                final EZMediaPlayer mediaPlayer = this.mediaPlayer;
                final InitParam localDataSourceInfo = this.localDataSourceInfo;
                // The second setDataSource argument is false only when the device's encrypt status
                // is 0.
                if (this.deviceInfo.getEncryptStatus() == 0) {
                    value = false;
                }
                mediaPlayer.setDataSource(localDataSourceInfo, value);
            }
            else {
                final EZMediaPlayer mediaPlayer2 = this.mediaPlayer;
                final InitParam dataSourceInfo = this.dataSourceInfo;
                if (this.deviceInfo.getEncryptStatus() == 0) {
                    value = false;
                }
                mediaPlayer2.setDataSource(dataSourceInfo, value);
            }
            // The string from deviceInfo.aA() goes to setSecretKey only when non-empty.
            if (!TextUtils.isEmpty((CharSequence)this.deviceInfo.aA())) {
                this.mediaPlayer.setSecretKey(this.deviceInfo.aA());
            }
        }
    }
    
    @Override
    public final synchronized void start() throws BaseException {
        // Throws 400001 with no device or camera; once stopped it returns without doing anything.
        if (this.deviceInfo == null || this.cameraInfo == null) {
            throw new InnerException("player is null", 400001);
        }
        if (!this.stopped) {
            this.playing = false;
            this.reportInfo.markStartTime(System.currentTimeMillis());
            // Pre-play path: clears the device's preconnect unless it already pre-played or a
            // preconnect play is running, then builds the player and hands it to PreRealPlayHelper
            // by serial without binding a surface or starting it.
            if (this.preRealPlay) {
                if (!this.deviceInfo.isPreRealPlayed) {
                    final EZStreamClientManager b = AccountManager.getInstance().getStreamClientManager();
                    if (!b.isPlayingWithPreconnect(this.getDeviceName())) {
                        LogUtil.b("MediaPlayer-JAVA", "clearPreconnectInfo:" + this.getDeviceName());
                        b.clearPreconnectInfo(this.getDeviceName());
                        P2PScenarizedReport.reportEvent("APP_PRELINK_CLEAR", this.getDeviceName());
                    }
                    else {
                        LogUtil.b("MediaPlayer-JAVA", "isPlayingWithPreconnect:" + this.getDeviceName());
                    }
                }
                this.createMediaPlayer(this.cameraInfo);
                PreRealPlayHelper.getInstance((Application)this.appContext).setPreMediaPlayer(this.cameraInfo.getDeviceSerial(), this.mediaPlayer);
            }
            else {
                LogUtil.f("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" startPlay start time:").append(EZDateFormat.format("HH:mm:ss:SSS", System.currentTimeMillis())).toString());
                this.sendMessage(125, 0, 0);
                this.createMediaPlayer(this.cameraInfo);
                if (!this.stopped) {
                    if (this.localDataSourceInfo != null) {
                        this.localPlayEvent = new AppLocalPlayEvent(3, this.getDeviceName(), this.getChannelNo(), this.windowIndex);
                    }
                    // Without a valid surface it waits and then throws 400041, which restartPlay
                    // turns into handlePlayFail.
                    if (!this.isRecording()) {
                        this.waitForSurface();
                        if (!this.isRecording()) {
                            throw new InnerException("surface is null", 400041);
                        }
                    }
                    // The surface is bound before starting, after any P2P preview on this channel
                    // has ended or the wait has run out.
                    this.setDisplaySurface(this.playSurface);
                    this.waitP2PPreviewing();
                    this.mediaPlayer.setHard(false);
                    if (!this.stopped) {
                        // playing is set just before mediaPlayer.start, then KeyFrameRequestTask
                        // is handed to ThreadManager.
                        this.playing = true;
                        this.mediaPlayer.start();
                        this.playStartTime = System.currentTimeMillis();
                        ThreadManager.b().a(new KeyFrameRequestTask(this));
                        LogUtil.f("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" startPlay done").toString());
                    }
                }
            }
        }
    }
    
    private void waitP2PPreviewing() {
        // Only when deviceInfo.aE() is 6: waits up to 5 times 500 ms while the stream manager
        // reports a P2P preview on this channel, stopping early once stopped.
        if (this.deviceInfo != null && this.deviceInfo.aE() == 6 && this.cameraInfo != null) {
            for (int i = 0; !this.stopped && i < 5 && this.deviceManager.getStreamClientManager().isP2PPreviewing(this.cameraInfo.getDeviceSerial(), this.cameraInfo.getChannelNo()); ++i) {
                LogUtil.b("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" isP2PPreviewing waiting").toString());
                try {
                    Thread.sleep(500L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public final synchronized void stop() {
        boolean b = true;
        if (this.mediaPlayer != null) {
            LogUtil.f("MediaPlayer-JAVA", this + ":" + this.getDeviceName() + "/" + this.getChannelNo() + " stopPlay:" + this.preRealPlay);
            if (!this.preRealPlay) {
                final Calendar playbackTime = this.getPlaybackTime();
                LogUtil.f("MediaPlayer-JAVA", this + ":" + this.getDeviceName() + "/" + this.getChannelNo() + " stopPlay:" + ((playbackTime != null) ? playbackTime.toString() : "end"));
                if (this.playing && this.localPlayEvent != null) {
                    this.localPlayEvent.playSuccessRate = 1;
                    this.localPlayEvent.errorCode = -2;
                }
                this.releaseReport();
                this.mediaPlayer.stop();
                if (this.loginPerformed && this.deviceInfo != null && this.cameraInfo != null) {
                    this.deviceInfo.G(this.cameraInfo.getChannelNo());
                }
                // When statistics exist, they fill the report with net status 1 or 0 and are sent
                // through OblatixLog.group.
                if (this.mediaPlayer.getRootStatistics() != null) {
                    this.reportInfo.markStopTime();
                    final String rootStaticJson = this.mediaPlayer.getRootStatistics().getRootStaticJson();
                    LogUtil.b("MediaPlayer-JAVA", "rootStaticJson:" + rootStaticJson);
                    this.reportInfo.previewUrl = rootStaticJson;
                    final ArrayList<String> allSubStatisticeJson = this.mediaPlayer.getRootStatistics().getAllSubStatisticeJson();
                    LogUtil.b("MediaPlayer-JAVA", "allSubStatisticeJsons:" + allSubStatisticeJson);
                    this.reportInfo.addPlayInfos(allSubStatisticeJson);
                    final RealPlayReportInfo reportInfo = this.reportInfo;
                    if (!ConnectionDetector.isNetworkAvailable(AppSettings.getInstance().appContext)) {
                        b = false;
                    }
                    reportInfo.netStatus = (b ? 1 : 0);
                    OblatixLog.group(this.reportInfo.toReportArray());
                }
                this.mediaPlayer.release();
                this.displayed = false;
                LogUtil.f("MediaPlayer-JAVA", this + ":" + this.getDeviceName() + "/" + this.getChannelNo() + " stopPlay release");
            }
        }
    }
    
    @Override
    public final Calendar getPlaybackTime() {
        Calendar instance = null;
        if (this.mediaPlayer != null) {
            final EZMediaPlayer.EZOSDTime oSDTime = this.mediaPlayer.getOSDTime();
            if (oSDTime != null || this.osdCalendar != null) {
                if (this.osdCalendar == null) {
                    this.osdCalendar = Calendar.getInstance();
                }
                if (oSDTime != null) {
                    this.osdCalendar.set(oSDTime.year, oSDTime.month - 1, oSDTime.day, oSDTime.hour, oSDTime.min, oSDTime.sec);
                }
                instance = Calendar.getInstance();
                instance.setTimeInMillis(this.osdCalendar.getTimeInMillis());
            }
        }
        return instance;
    }
    
    @Override
    public final synchronized void startRecording(final String logFile, final String recordFileName, final Resources resources, final int n) throws BaseException {
        if (this.mediaPlayer != null && !this.mediaPlayer.isRecording()) {
            if (!this.stopped) {
                this.startLocalRecording(recordFileName, null, resources, n);
                this.mediaPlayer.startRecordingEx(logFile);
                this.recordFileName = recordFileName;
                this.recordFilePath = logFile;
            }
            return;
        }
        throw new InnerException("is recording", 400002);
    }
    
    @Override
    public final synchronized void destroy() {
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isRecording()) {
                this.mediaPlayer.stopRecordingEx();
                if (!FileUtil.isFileMissingOrEmpty(this.recordFilePath)) {
                    DatabaseUtil.b(this.appContext, this.recordFilePath);
                    FileUtil.deleteFile(this.recordFilePath);
                    FileUtil.deleteFile(this.recordFileName);
                }
                this.recordFileName = null;
                this.recordFilePath = null;
            }
        }
    }
    
    @Override
    public final boolean isPlaying() {
        boolean b;
        if (this.mediaPlayer == null) {
            b = false;
        }
        else {
            b = this.mediaPlayer.isHard();
        }
        return b;
    }
    
    @Override
    public final boolean startLocalRecording(final String s, final String s2, final Resources resources, final int n) throws BaseException {
        final Bitmap capturePicture = this.capturePicture();
        CaptureImageCache.INSTANCE.cacheCoverBitmap(s, capturePicture);
        return BitmapUtils.a(s, s2, capturePicture, resources, n);
    }
    
    @Override
    public final Bitmap capturePicture() throws BaseException {
        if (this.mediaPlayer == null) {
            throw new InnerException("player is null", 400001);
        }
        return this.mediaPlayer.capture();
    }
    
    @Override
    public final void setSound(final boolean b) {
        this.soundEnabled = b;
    }
    
    @Override
    public final boolean isPtzSupported() {
        boolean b = false;
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying() && !this.stopped) {
            boolean b2;
            if (this.deviceManager.isVoiceTalking()) {
                b2 = false;
                LogUtil.b("MediaPlayer-JAVA", "isVoiceTalking, openSound fail");
            }
            else {
                b2 = true;
            }
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying() && !this.stopped) {
                if (b2 && !this.soundPlaying) {
                    this.mediaPlayer.playSound();
                    this.soundPlaying = true;
                }
                else if (!b2 && this.soundPlaying) {
                    this.mediaPlayer.stopSound();
                    this.soundPlaying = false;
                }
                LogUtil.b("MediaPlayer-JAVA", "openSound playSound:" + b2);
                this.soundEnabled = true;
                b = b2;
            }
        }
        return b;
    }
    
    @Override
    public final boolean refreshSound() {
        boolean b = false;
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            LogUtil.b("MediaPlayer-JAVA", "stopSound");
            if (this.soundPlaying) {
                this.mediaPlayer.stopSound();
                this.soundPlaying = false;
            }
            this.soundEnabled = false;
            b = true;
        }
        return b;
    }
    
    @Override
    public final void setSurface(final SurfaceHolder surfaceHolder) {
        if (this.playCallback != null) {
            this.playCallback.setDisplaySurface(surfaceHolder);
        }
        this.playSurface = surfaceHolder;
        if (this.mediaPlayer != null && (this.playSurface == null || this.playCallback == null || this.playCallback.getFecCorrectType() == -1)) {
            ThreadManager.b().a(new Runnable() {
                @Override
                public final void run() {
                    if (RealPlayController2.this.mediaPlayer != null && (surfaceHolder == null || RealPlayController2.this.playCallback == null || RealPlayController2.this.playCallback.getFecCorrectType() == -1)) {
                        RealPlayController2.this.setDisplaySurface(RealPlayController2.this.stopped ? null : surfaceHolder);
                        LogUtil.f("MediaPlayer-JAVA", new StringBuilder().append(RealPlayController2.this).append(":").append(RealPlayController2.this.getDeviceName()).append("/").append(RealPlayController2.this.getChannelNo()).append(" setPlaySurface done").toString());
                    }
                }
            });
        }
    }
    
    @Override
    public final void refresh() {
        this.stopped = true;
        if (this.playCallback != null) {
            this.playCallback.release();
        }
    }
    
    @Override
    public final int getStatus() {
        return this.playType;
    }
    
    /**
     * Maps player client type to route code: 0 to 5, 1 to 6, 2 to 1, 3 to 4, 6 to 7, anything else
     * to 0.
     */
    public static int toRealPlayType(final int n) {
        int n2 = 0;
        switch (n) {
            case 0: {
                n2 = 5;
                break;
            }
            case 1: {
                n2 = 6;
                break;
            }
            case 2: {
                n2 = 1;
                break;
            }
            case 3: {
                n2 = 4;
                break;
            }
            default: {
                if (n == 6) {
                    n2 = 7;
                    break;
                }
                break;
            }
        }
        return n2;
    }
    
    @Override
    public final RealPlayReportInfo getReportInfo() {
        return this.reportInfo;
    }
    
    @Override
    public final int getErrorCode() {
        return this.realPlayMode;
    }
    
    @Override
    public final String getUrl() {
        LogUtil.f("MediaPlayer-JAVA", new StringBuilder().append(this).append(":").append(this.getDeviceName()).append("/").append(this.getChannelNo()).append(" getPlayType:").append(this.playType).toString());
        return buildPlayTypeDesc(this.realPlayMode, this.playType);
    }
    
    /**
     * Joins a prefix for modes 0 to 3, or a default prefix for other modes, with a suffix for play
     * types 1 to 9, or a default suffix otherwise.
     */
    public static String buildPlayTypeDesc(final int i, final int p2) {
        String string;
        switch (i) {
            default: {
                string = "\u672a\u77e5->";
                break;
            }
            case 0: {
                string = "\u666e\u901a\u9884\u89c8->";
                break;
            }
            case 1: {
                string = "\u76f4\u64ad\u9884\u89c8->";
                break;
            }
            case 2: {
                string = "\u5c40\u57df\u7f51\u9884\u89c8->";
                break;
            }
            case 3: {
                string = "HC\u9884\u89c8->";
                break;
            }
        }
        switch (p2) {
            default: {
                string = string + "\u672a\u77e5";
                break;
            }
            case 1: {
                string = string + "\u5185\u7f51\u76f4\u8fde";
                break;
            }
            case 2: {
                string = string + "\u666e\u901aP2P";
                break;
            }
            case 3: {
                string = string + "RTSP\u8f6c\u53d1";
                break;
            }
            case 4: {
                string = string + "\u5916\u7f51\u76f4\u8fde";
                break;
            }
            case 5: {
                string = string + "\u79c1\u6709\u6d41\u5a92\u4f53";
                break;
            }
            case 6: {
                string = string + "\u9884\u6253\u6d1eP2P";
                break;
            }
            case 7: {
                string = string + "\u53cd\u5411\u76f4\u8fde";
                break;
            }
            case 8: {
                string = string + "NET\u5185\u7f51\u76f4\u8fde";
                break;
            }
            case 9: {
                string = string + "NET\u5916\u7f51\u76f4\u8fde";
                break;
            }
        }
        return string;
    }
    
    @Override
    public final long getStreamFlow() {
        long n = 0L;
        // 0 when there is no player.
        if (this.mediaPlayer != null) {
            // Returns the stream flow from the player.
            n = this.mediaPlayer.getStreamFlow();
        }
        return n;
    }
    
    @Override
    public final boolean zoomTo(final boolean b, final CustomRect customRect, final CustomRect customRect2) throws BaseException {
        boolean displayRegion = false;
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            if (!b) {
                displayRegion = this.mediaPlayer.setDisplayRegion(null);
                this.digitalZoomed = false;
            }
            else {
                if (customRect == null || customRect2 == null) {
                    throw new InnerException("original/current is null", 400001);
                }
                if (this.isPlaying()) {
                    throw new InnerException("player hard limit", 400037);
                }
                LogUtil.a("MediaPlayer-JAVA", "original:" + JsonUtils.toJson2(customRect));
                LogUtil.a("MediaPlayer-JAVA", "current:" + JsonUtils.toJson2(customRect2));
                final int videoWidth = this.mediaPlayer.getVideoWidth();
                final int videoHeight = this.mediaPlayer.getVideoHeight();
                final float n = (float)(customRect.a() * 1.0 / customRect2.a());
                final float n2 = (float)(videoWidth * Math.abs(customRect2.a - customRect.a) * 1.0 / customRect2.a());
                final float n3 = (float)(videoHeight * Math.abs(customRect2.b - customRect.b) * 1.0 / customRect2.b());
                final Player.MPRect mpRect = new Player.MPRect();
                mpRect.left = 0;
                mpRect.top = 0;
                mpRect.right = videoWidth;
                mpRect.bottom = videoHeight;
                final Player.MPRect mpRect2 = new Player.MPRect();
                mpRect2.left = (int)n2;
                mpRect2.top = (int)n3;
                mpRect2.right = (int)(videoWidth * n + n2);
                mpRect2.bottom = (int)(videoHeight * n + n3);
                // The target rect passes through CustomRect.a with the full-frame rect before it
                // is applied; digitalZoomed follows the player's result.
                CustomRect.a(mpRect, mpRect2);
                displayRegion = this.mediaPlayer.setDisplayRegion(mpRect2);
                this.digitalZoomed = displayRegion;
            }
        }
        return displayRegion;
    }
    
    @Override
    public final synchronized boolean stopRecording() {
        if (this.mediaPlayer == null || !this.mediaPlayer.isRecording()) {
            return false;
        }
        this.mediaPlayer.stopRecordingEx();
        this.recordFileName = null;
        this.recordFilePath = null;
        return true;
    }

    @Override
    public final void resume() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.resumePlayback();
        }
    }

    @Override
    public final boolean isDigitalZoomed() {
        return this.digitalZoomed;
    }

    @Override
    public final void pause() {
        this.reportInfo.markStartTime(System.currentTimeMillis());
    }
    
    @Override
    public final void setDisplaySize(final int nPlayMode, final int nPlayWindow) {
        if (this.reportInfo.playMode == 0) {
            this.reportInfo.playMode = nPlayMode;
        }
        if (this.reportInfo.playWindow == 0) {
            this.reportInfo.playWindow = nPlayWindow;
        }
    }
    
    /**
     * Logs the event once and clears it, so a later stop cannot log it again.
     */
    private synchronized void releaseReport() {
        if (this.localPlayEvent != null) {
            this.localPlayEvent.setEndTime(System.currentTimeMillis());
            OblatixLog.log(this.localPlayEvent);
            this.localPlayEvent = null;
        }
    }
}
