/*
 * Drives the shared PlayM4 Player singleton for one video view: it claims a decoder port, feeds it
 * the first stream data, renders onto the view's SurfaceHolder and releases the port again. A
 * subclass calls start() to wait for a valid surface, then openAndPlay() with the first data, then
 * one of the wait methods, which block on a single latch that the first-frame display callback
 * releases; releasePort() undoes openAndPlay(). Most controls (audio, speed, snapshot, zoom,
 * recording, fisheye) work only while a port is held and the status is PLAY or PAUSE. Failures are
 * reported through errorCode, which getState() reads. A static port count shared by all instances
 * makes openAndPlay() wait while 16 or more ports are open.
 */
package com.elvoro.iVMS.business.component.play.pc;

import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.elvoro.iVMS.base.LocalFileUtil;
import com.elvoro.iVMS.base.constant.DebugConstant;
import com.elvoro.iVMS.business.component.play.fisheye.FishEyeComponent;
import com.elvoro.iVMS.business.component.play.record.RecordComponent;
import com.elvoro.iVMS.business.component.play.record.StreamSaver;
import com.elvoro.iVMS.business.component.play.util.PCConstant;
import com.elvoro.iVMS.business.component.play.util.PCCustomLog;
import com.elvoro.iVMS.business.component.play.util.SdCardUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import unnamed.IntPair2;
import unnamed.PlaybackViewHolder;
import unnamed.PlayerControl;
import unnamed.PlayerViewHolder;
import unnamed.RecordController;
import unnamed.RecordManager;
import unnamed.ScreenRect;
import unnamed.StreamInfo;

public abstract class BasePC implements SurfaceHolder.Callback, PlayerControl {

    private static final String TAG = "BasePC";
    /**
     * Count of ports held by all instances together; openAndPlay() raises it and waits while it is
     * 16 or more, and releasePort() and each failed open lower it.
     */
    public static int allPortCount = 0;
    /**
     * start() goes on only while this is -1; any other value makes it fail with 5607.
     */
    public int pendingPort = -1;
    /**
     * Decoder port from Player.getPort(), or -1 when none is held; most methods check it before
     * touching the Player.
     */
    public int playPort = -1;
    public ActionCallback stateCallback = null;
    public enum OBLATIXVideoType {
        CAS, RTSP
    }
    /**
     * Only PLAY and PAUSE count as active for isPlayerIdle(); start() sets START and a failed
     * surface wait sets STOP.
     */
    protected PlayStatus playStatus = PlayStatus.STOP;
    protected OBLATIXVideoType videoType = OBLATIXVideoType.CAS;
    /**
     * Guards start() only; port claim and release use portLock instead, and the byte counter uses
     * statsLock.
     */
    protected final Object lock = new Object();
    protected PlayerViewHolder playSource = null;
    protected int dataLength = -1;
    /**
     * Private copy of the data first passed to openAndPlay(), with its length kept in dataLength.
     */
    protected byte[] cachedData = null;
    protected PlayerCallBack.PlayerDisplayCB displayCallback = null;
    protected PlayerCallBack.PlayerEncryptTypeCB encryptCallback = null;
    /**
     * Recording state shared by setSource() and isSeekable(); its lastError is copied into
     * errorCode when they fail.
     */
    protected final RecordComponent recordComponent = new RecordComponent();
    /**
     * Its position field receives the last Player error from the fisheye methods.
     */
    protected FishEyeComponent fishEyeComponent = new FishEyeComponent();
    protected FinishCallback playEndListener = null;
    protected PlayerCallBack.PlayerPlayEndCB playEndCallback = null;
    /**
     * Count of one, released by the first displayed frame; it is never re-armed here, so after the
     * first frame every wait method returns at once.
     */
    protected final CountDownLatch displayLatch = new CountDownLatch(1);
    /**
     * Set only after openAndPlay() fully succeeds; resumePlay() refuses with 300 while it is
     * false.
     */
    protected boolean streamOpened = false;
    protected boolean encryptFlag = false;
    protected int retryCount = 0;
    protected boolean displayed = false;
    protected int errorCode = -1;
    /**
     * Remembered audio choice; openAndPlay() reapplies it to each new port.
     */
    protected volatile boolean audioEnabled = false;
    private Object portLock = new Object();
    private long bytesReceived = 0;
    private final Object statsLock = new Object();
    /**
     * Writes the raw incoming stream to a file, but only while the PRINT_DATA_BUF debug flag is
     * on.
     */
    private StreamSaver streamSaver = new StreamSaver();

    public BasePC(PlayerViewHolder source) {
        playSource = source;

        // Reaches the Player only through setFileEndCB(), which openAndPlay() calls for
        // PlaybackViewHolder sources.
        playEndCallback = new PlayerCallBack.PlayerPlayEndCB() {
            @Override
            public void onPlayEnd(int nPort) {
                LogUtil.b(TAG, "PlayerPlayEndCB : " + playPort);
                if (playEndListener != null) {
                    playEndListener.onFinish();
                }
            }
        };

        // Registered in openAndPlay() before the stream opens; it marks the first frame and
        // releases displayLatch.
        displayCallback = new PlayerCallBack.PlayerDisplayCB() {
            @Override
            public void onDisplay(int nPort, byte[] pBuf, int nSize,
                    int nWidth, int nHeight, int nStamp, int nType, int nReserved) {
                displayed = true;
                LogUtil.b(TAG, "PlayerDisplayCB : " + playPort);
                if (displayLatch.getCount() > 0) {
                    displayLatch.countDown();
                }
                // The display callback is cleared through a task handed to ThreadManager, so after
                // the first frame no further frames are reported here.
                ThreadManager.b().b(new Runnable() {
                    @Override
                    public void run() {
                        Player.getInstance().setDisplayCB(playPort, null);
                    }
                });
            }
        };

        encryptCallback = new PlayerCallBack.PlayerEncryptTypeCB() {
            @Override
            public void onEncrypt(int nPort, int nDataType, int nChannel, int nSecretType) {
                // Unregisters this encrypt callback through a ThreadManager task, so it reacts
                // once per port.
                ThreadManager.b().b(new Runnable() {
                    @Override
                    public void run() {
                        if(!Player.getInstance().setEncryptTypeCallBack(playPort, 1, null)) {
                            LogUtil.d(TAG, "setEncryptTypeCallBack");
                        }
                    }
                });
                LogUtil.b(TAG, ":" + playPort + "onEncrypt:" + nSecretType);
                // Secret type 0 sets encryptFlag, which waitEncryptCallback() returns, and sets
                // errorCode 201.
                if (nSecretType == 0) {
                    encryptFlag = true;
                    errorCode = 201;
                }
            }
        };
    }

    /**
     * Subclass hook; this class itself never calls it.
     */
    protected abstract void onStopped();

    @Override
    public boolean start() {
        boolean ret = false;
        synchronized (lock) {
            // Registering first lets surfaceCreated() and surfaceDestroyed() rebind the port's
            // window while the view changes.
            playSource.surfaceHolder.addCallback(this);
            if (pendingPort == -1) {
                playStatus = PlayStatus.START;
            } else {
                errorCode = 5607;
                return ret;
            }

            // Polls the surface for about 2 seconds; if it never becomes valid, the status goes
            // back to STOP with 5606.
            ret = waitSurfaceValid();
            if (!ret) {
                playStatus = PlayStatus.STOP;
                errorCode = 5606;
            }
            return ret;
        }
    }

    @Override
    public void stop2() {
        // Only detaches this object from the surface; the port itself is freed by releasePort().
        playSource.surfaceHolder.removeCallback(this);
    }

    @Override
    public boolean isPlaying() {
        boolean ret = true;
        if(isPlayerIdle()){
            errorCode = 5607;
            return false;
        }
        if (!Player.getInstance().playSound(playPort)) {
            reportError(Player.getInstance().getLastError(playPort));
        }
        audioEnabled = true;
        return ret;
    }

    @Override
    public final boolean isPaused() {
        boolean ret = true;
        if(isPlayerIdle()){
            errorCode = 5607;
            return false;
        }
        if (!Player.getInstance().stopSound()) {
            reportError(Player.getInstance().getLastError(playPort));
        }
        audioEnabled = false;
        return ret;
    }

    @Override
    public final boolean setVolume(int nVolume) {
        boolean ret = true;
        if(isPlayerIdle()){
            errorCode = 5607;
            return false;
        }
        if (!Player.getInstance().fast(playPort)) {
            reportError(Player.getInstance().getLastError(playPort));
            ret = false;
        } else if (!Player.getInstance().setDecodeFrameType(playPort, nVolume)) {
            reportError(Player.getInstance().getLastError(playPort));
            ret = false;
        }        
        
        return ret;
    }

    @Override
    public final boolean setSoundEnabled(int nVolume) {
        boolean ret = true;
        if(isPlayerIdle()){
            errorCode = 5607;
            return false;
        }
        if (!Player.getInstance().slow(playPort)) {
            reportError(Player.getInstance().getLastError(playPort));
            ret = false;
        } else if (!Player.getInstance().setDecodeFrameType(playPort, nVolume)) {
            reportError(Player.getInstance().getLastError(playPort));
            ret = false;
        }        
        return ret;
    }

    @Override
    public final JpegData captureJpeg() {
        JpegData jpegData = null;
        if(isPlayerIdle()){
            errorCode = 5607;
            return jpegData;
        }
        int nPort = playPort;
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        Player.getInstance().getPictureSize(nPort, width, height);
        // At width 704, heights 288 and 240 are doubled to 576 and 480 before the buffer is sized.
        if (704 == width.value && 288 == height.value) {
            height.value = 576;
        } else if (704 == width.value && 240 == height.value) {
            height.value = 480;
        }
        // Buffer of width x height x 3 / 2 bytes: for 704x288 the height becomes 576, so
        // 704*576*3/2 = 608256 bytes. The actual JPEG length comes back in streamSize and is
        // stored as size.
        int jpegSize = width.value * height.value * 3 / 2;
        byte[] jpegBuffer = new byte[jpegSize];
        Player.MPInteger streamSize = new Player.MPInteger();
        if (!Player.getInstance().getJPEG(nPort, jpegBuffer, jpegSize, streamSize)) {
            reportError(Player.getInstance().getLastError(nPort));
        } else {
            jpegData = new JpegData();
            jpegData.data = jpegBuffer;
            jpegData.size = streamSize.value;
            jpegData.width = width.value;
            jpegData.height = height.value;
        }
        return jpegData;
    }

    @Override
    public final IntPair2 getStatusInfo() {
        IntPair2 wh = null;
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        if (Player.getInstance().getPictureSize(playPort, width, height)) {
            wh = new IntPair2(width.value, height.value);
        } else {
            LogUtil.f(TAG, ":" + playPort + "getPicture错误码" + Player.getInstance().getLastError(playPort));
        }
        return wh;
    }

    @Override
    public final long takeBytesReceived() {
        synchronized (statsLock) {
            long result = bytesReceived;
            bytesReceived = 0;
            return result;
        }
    }

    /**
     * Starts recording to url. This is refused while already recording, when no SD card is
     * mounted, or when 128 MiB (134217728 bytes) or less is free. Pre-recording is turned on only
     * once the file is open and recording, so the stream header that comes first is written to it.
     */
    @Override
    public boolean setSource(final String url) {
        boolean ret = false;
        if(isPlayerIdle()){
            errorCode = 5607;
            return ret;
        }
        RecordComponent rc = recordComponent;
        final int nPort = playPort;
        boolean res;
        if (rc.recording) {
            rc.lastError = 5607;
            res = false;
        } else if (!SdCardUtils.isSdCardMounted()) {
            rc.lastError = 5503;
            res = false;
        } else if (SdCardUtils.getAvailableSize() <= 128 * 1024 * 1024) {
            rc.lastError = 5501;
            res = false;
        } else {
            rc.diskFull = false;
            rc.recordFile = new File(url);
            if (!rc.saver.open(url)) {
                rc.lastError = rc.saver.errorCode;
                res = false;
            } else {
                // The timer callback is registered with RecordManager only after the saver has
                // opened the file.
                RecordManager.getInstance().register(rc.timerCallback);
                rc.recording = true;
                Player.getInstance().setPreRecordFlag(nPort, true);
                Player.getInstance().setPreRecordCallBack(nPort, rc.new PreRecordCallback());
                res = true;
            }
        }
        // Each refusal leaves its code in rc.lastError, which is copied into errorCode for
        // getState().
        if (!res) {
            errorCode = recordComponent.lastError;
            return ret;
        }
        ret = true;
        return ret;
    }

    @Override
    public boolean isSeekable() {
        boolean ret = false;
        if ((-1 == playPort) || PlayStatus.STOP == playStatus) {
            errorCode = 5607;
            return ret;
        }
        RecordComponent rc = recordComponent;
        if (!rc.stopRecording()) {
            errorCode = recordComponent.lastError;
            return ret;
        }
        Player.getInstance().setPreRecordFlag(playPort, false);
        ret = true;
        return ret;
    }

    @Override
    public final boolean setPositions(boolean zoomed, ScreenRect dis, ScreenRect src) {
        boolean ret = false;
        if(isPlayerIdle()){
            errorCode = 5607;
            return false;
        }
        // Not zoomed: passes a null region for the port's window and returns that call's result
        // directly.
        if (!zoomed) {
            ret = Player.getInstance().setDisplayRegion(playPort, 0, null, playSource.surfaceHolder, 1);
            return ret;
        } else if ((dis == null) || (src == null)) {
            errorCode = 5606;
            return ret;
        }
        Player.MPInteger realWidth = new Player.MPInteger();
        Player.MPInteger realHeight = new Player.MPInteger();
        if (!Player.getInstance().getPictureSize(playPort, realWidth, realHeight)) {
            reportError(Player.getInstance().getLastError(playPort));
            return ret;
        }

        // Both sizes use the width ratio dis/src, so the region keeps the picture's aspect ratio.
        // Example: dis 500 wide, src 1000 wide and a 1280x720 picture give 0.5 and a 640x360
        // region.
        float scale_w = (float) ((1.0 * dis.getWidth()) / src.getWidth());
        float realShowWidth = realWidth.value * scale_w;
        float realShowHeight = realHeight.value * scale_w;

        // The offset of dis from src, as a fraction of src's size, is mapped into picture pixels:
        // an offset of 200 on a 1000-wide src gives 1280*200/1000 = 256, and 100 on a 500-high src
        // gives 720*100/500 = 144, so the region is (256,144)-(896,504).
        float startX = (float) (realWidth.value * Math.abs(src.left - dis.left) * 1.0 / src.getWidth());
        float startY = (float) (realHeight.value * Math.abs(src.top - dis.top) * 1.0 / (src.bottom - src.top));

        float endX = startX + realShowWidth;
        float endY = startY + realShowHeight;

        Player.MPRect actualRect = new Player.MPRect();
        actualRect.left = 0;
        actualRect.top = 0;
        actualRect.right = realWidth.value;
        actualRect.bottom = realHeight.value;
        Player.MPRect regionRect = new Player.MPRect();
        regionRect.left = (int) (startX);
        regionRect.top = (int) (startY);
        regionRect.right = (int) (endX);
        regionRect.bottom = (int) (endY);

        int actualWidth = actualRect.right - actualRect.left;
        int actualHeight = actualRect.bottom - actualRect.top;

        int regionWidth = regionRect.right - regionRect.left;
        int regionHeight = regionRect.bottom - regionRect.top;
        // A region larger than the picture in either direction falls back to the whole picture.
        if ((regionWidth > actualWidth) || (regionHeight > actualHeight)) {
            regionRect.left = actualRect.left;
            regionRect.right = actualRect.right;
            regionRect.top = actualRect.top;
            regionRect.bottom = actualRect.bottom;
        } else {
            // Otherwise the region keeps its size and is shifted back inside: with startX 800 and
            // width 640, right 1440 exceeds 1280, so right becomes 1280 and left becomes 640.
            if (regionRect.left < actualRect.left) {
                regionRect.left = actualRect.left;
            }
            regionRect.right = regionRect.left + regionWidth;
            if (regionRect.top < actualRect.top) {
                regionRect.top = actualRect.top;
            }
            regionRect.bottom = regionRect.top + regionHeight;
            if (regionRect.right > actualRect.right) {
                regionRect.right = actualRect.right;
                regionRect.left = regionRect.right - regionWidth;
            }
            if (regionRect.bottom > actualRect.bottom) {
                regionRect.bottom = actualRect.bottom;
                regionRect.top = regionRect.bottom - regionHeight;
            }
        }
        if (!Player.getInstance().setDisplayRegion(playPort, 0, regionRect, playSource.surfaceHolder, 1)) {
            reportError(Player.getInstance().getLastError(playPort));
            return ret;
        }
        ret = true;
        return ret;
    }

    @Override
    public void setRecordCallback(RecordController.RecordCallback l) {
        recordComponent.listener = l;
    }

    @Override
    public void setStateListener(FinishCallback l) {
        playEndListener = l;
    }

    @Override
    public void setFinishCallback(ActionCallback listener) {
        stateCallback = listener;
    }

    @Override
    public final int getState() {
        return errorCode;
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        if (-1 != playPort && arg0.getSurface().isValid()) {
            if (!Player.getInstance().setVideoWindow(playPort, 0, arg0)) {
                PCCustomLog.logError(TAG, "BasePC", new Throwable("player set video window failed!"));
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        if (-1 != playPort) {
            LogUtil.d("setVideoWindow  getSurface", "" + playPort + "");
            Player.getInstance().setEncryptTypeCallBack(playPort, 1, null);
            LogUtil.d("setVideoWindow", "setEncryptTypeCallBack " + playPort);
            Player.getInstance().setDisplayCB(playPort, null);
            LogUtil.d("setVideoWindow", "setDisplayCB " + playPort);
            Player.getInstance().setFileEndCB(playPort, null);
            LogUtil.d("setVideoWindow", "setFileEndCB " + playPort);
            if (!Player.getInstance().setVideoWindow(playPort, 0, null)) {
                PCCustomLog.logError(TAG, "BasePC", new Throwable("player release video window failed!"));
            }
        }
    }

    @Override
    public final boolean isRecording() {
        boolean ret = false;
        if (-1 == playPort) {
            errorCode = 5607;
        } else {

            LogUtil.f(TAG, ":" + playPort + "当前窗口硬解状态：" + Player.getInstance().getDecoderType(playPort));
            if(PCConstant.DECODE_TYPE.HARD.getIndex()==Player.getInstance().getDecoderType(playPort)){
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    protected void writeStreamData(int dataType, byte[] data, int len) {
        // Counted under statsLock because takeBytesReceived() reads and clears the same total from
        // another caller.
        synchronized (statsLock) {
            bytesReceived += len;
        }
        if(DebugConstant.DEBUG.PRINT_DATA_BUF.is()){
            // In debug mode, a dataType of 1 closes the previous raw file and opens a new one in
            // the channel's folder; every chunk, including that one, is then appended.
            if(1 == dataType){
                streamSaver.finish(null);
                File dir = LocalFileUtil.getFolder("Original Code Stream",playSource.getIndex().channel);
                String fileUrl = LocalFileUtil.getFilePath(dir);
                if(!streamSaver.open(fileUrl)){
                    errorCode = streamSaver.errorCode;
                    return;
                } else {
                    PCCustomLog.logDebug(TAG, "已开启原始码流录像... ；"+ " 路径：" + fileUrl);
                }
            }

            if(!streamSaver.write(data, len)){
                errorCode = streamSaver.errorCode;
            } else {
                PCCustomLog.logDebug(TAG, "======== 正在录制原始码流录像... ");
            }
        }
    }

    protected final void releasePort() {
        // Holds portLock, as openAndPlay() does, so claiming and releasing a port cannot
        // interleave on this instance.
        synchronized (portLock) {
            if (playPort != -1) {
                // A port that was opened with hard decoding (active source) is switched back to
                // soft decoding before it is stopped.
                if (playSource.active) {
                    Player.getInstance().setHardDecode(playPort, PCConstant.DECODE_TYPE.SOFT.getIndex());
                }
                // Tear-down runs stop, closeStream and freePort, reversing openAndPlay()'s
                // openStream and play.
                Player.getInstance().stop(playPort);
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                // The shared count is never taken below zero here.
                if(allPortCount > 0) {
                    allPortCount--;
                }
                PCCustomLog.logInfo(TAG,TAG +":"+playPort+" mAllPortCount close: " + allPortCount);
            }
            if(DebugConstant.DEBUG.PRINT_DATA_BUF.is()){
                streamSaver.finish(null);
                PCCustomLog.logDebug(TAG, "### ======== 已停止录制原始码流录像... ");
            }
        }
    }

    protected final boolean openAndPlay(byte[] data, int len) {
        boolean ret = false;
        synchronized (portLock) {
            // Runs only when no port is held; a call on an open port fails with 5607.
            if (playPort == -1) {
                streamOpened = false;
                // Wait while the global port limit is reached
                int count=30;
                // Sleeps one second per round and stops once count drops below zero, so it waits
                // at most 31 rounds. If a round gets a port, that port is freed again and waiting
                // ends, and the claim below tries anew.
                while (allPortCount >= 16){
                    SystemClock.sleep(1000);
                    count--;
                    if(count < 0){
                        break;
                    }
                    int iPort = Player.getInstance().getPort();
                    if(iPort != -1){
                        Player.getInstance().freePort(iPort);
                        break;
                    }
                }
                // If getPort() still returns -1, reportError(0) leaves errorCode at 8000.
                playPort = Player.getInstance().getPort();
                if (-1 == playPort) {
                    reportError(0);
                    LogUtil.d(TAG, "mPlayport == -1");
                    return ret;
                } else {
                    allPortCount ++;
                    PCCustomLog.logInfo(TAG,TAG +" mAllPortCount: " + allPortCount);
                }

                StreamInfo streamInfo = playSource.getInfo();
                // Inside this branch enabled is already true, so the mode passed is 1; the key
                // length is given in bits, so a 16-byte key is passed as 128.
                if (streamInfo.enabled && streamInfo.message != null) {
                    byte[] pSecretKey = streamInfo.message.getBytes();
                    int mCryptMode = 0;
                    if (streamInfo.enabled) {
                        mCryptMode = 1;
                    }
                    boolean ret1 = Player.getInstance().setSecretKey(playPort, mCryptMode, pSecretKey, pSecretKey.length * 8);
                    if (!ret1) {
                        LogUtil.d(TAG, "setSecretKey = " + Player.getInstance().getLastError(playPort));
                        reportError(Player.getInstance().getLastError(playPort));
                        Player.getInstance().freePort(playPort);
                        playPort = -1;
                        allPortCount --;
                        return ret;
                    }
                }
                // Callbacks are attached before openStream(); each failure from here on reports
                // the Player error, frees the port, sets it back to -1 and lowers allPortCount.
                ret = Player.getInstance().setEncryptTypeCallBack(playPort, 1, encryptCallback);
                if (!ret) {
                    reportError(Player.getInstance().getLastError(playPort));
                    LogUtil.d(TAG, "mPlayer.setEncryptTypeCallBack error = " + Player.getInstance().getLastError(playPort));
                    Player.getInstance().closeStream(playPort);
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    allPortCount --;
                    return ret;
                }
                ret = Player.getInstance().setDisplayCB(playPort, displayCallback);
                if (!ret) {
                    reportError(Player.getInstance().getLastError(playPort));
                    LogUtil.d(TAG, ":" + playPort + "setDisplayCBEx" + Player.getInstance().getLastError(playPort));
                    Player.getInstance().closeStream(playPort);
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    allPortCount --;
                    return ret;
                }

                // Playback sources get stream open mode 1 here and, after play(), a file-end
                // callback.
                if (playSource instanceof PlaybackViewHolder) {
                    if (!Player.getInstance().setStreamOpenMode(playPort, 1)) {
                        reportError(Player.getInstance().getLastError(playPort));
                        Player.getInstance().freePort(playPort);
                        playPort = -1;
                        allPortCount --;
                        return false;
                    }
                }
                Player.getInstance().setDisplayBuf(playPort, 5);
                ret = Player.getInstance().openStream(playPort, data, len, 2097152);
                if (!ret) {
                    LogUtil.d(TAG, "openStream = " + Player.getInstance().getLastError(playPort));
                    reportError(Player.getInstance().getLastError(playPort));
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    allPortCount --;
                    return ret;
                }

                int iDecodeType;
                // The source's active flag picks hard decoding; releasePort() and resumePlay()
                // read the same flag.
                if(playSource.active){
                    iDecodeType = PCConstant.DECODE_TYPE.HARD.getIndex();
                } else {
                    iDecodeType = PCConstant.DECODE_TYPE.SOFT.getIndex();
                }
                LogUtil.f(TAG,"解码类型：" + iDecodeType + "   version:" + Player.getInstance().getSdkVersion());
                Player.getInstance().setHardDecode(playPort, iDecodeType);
                ret = Player.getInstance().play(playPort, getSource().surfaceHolder);
                if (!ret) {

                    LogUtil.d(TAG, "play = " + Player.getInstance().getLastError(playPort));
                    reportError(Player.getInstance().getLastError(playPort));
                    Player.getInstance().closeStream(playPort);
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    allPortCount --;
                    return ret;
                } else {
                    LogUtil.f(TAG, "play success :" + playPort);
                }
                // Calls renderPrivateData() with 0 for each of the flags 1, 2, 4, 8, 16 and 32,
                // one bit at a time.
                Player.getInstance().renderPrivateData(playPort,1, 0);
                Player.getInstance().renderPrivateData(playPort,2, 0);
                Player.getInstance().renderPrivateData(playPort,4, 0);
                Player.getInstance().renderPrivateData(playPort,8, 0);
                Player.getInstance().renderPrivateData(playPort,16,0);
                Player.getInstance().renderPrivateData(playPort,32,0);

                if (playSource instanceof PlaybackViewHolder) {
                    ret = Player.getInstance().setFileEndCB(playPort, playEndCallback);
                    if (!ret) {
                        reportError(Player.getInstance().getLastError(playPort));
                        Player.getInstance().stop(playPort);
                        Player.getInstance().closeStream(playPort);
                        Player.getInstance().freePort(playPort);
                        playPort = -1;
                        allPortCount --;
                        return ret;
                    }
                }
                LogUtil.f(TAG, "play setFileEndCB :" + playPort);
                // Keeps its own copy of the opening data, so later changes to the caller's array
                // do not reach it.
                cachedData = new byte[len];
                System.arraycopy(data, 0, cachedData, 0, len);
                dataLength = len;
                streamOpened = true;
                LogUtil.f(TAG, "play mIsAudioOpen :" + playPort + "  " + audioEnabled);
                // Reapplies the stored audio choice to the new port; these calls pass the idle
                // check only if the status is already PLAY or PAUSE.
                if(audioEnabled){
                    isPlaying();
                } else {
                    isPaused();
                }
                PCCustomLog.logInfo(TAG,TAG + " 播放库开启成功播放成功");
                return true;
            } else {
                errorCode = 5607;
                return ret;
            }
        }

    }

    public PlayerViewHolder getSource() {
        return playSource;
    }

    /**
     * Checks the surface up to 20 times with 100 ms sleeps, so it gives up after about 2 seconds;
     * an interrupt is only printed and the loop goes on.
     */
    protected final boolean waitSurfaceValid() {
        boolean isValid = false;
        for (int i = 0; i < 20; i++) {
            if (playSource.surfaceHolder.getSurface().isValid()) {
                isValid = true;
                break;
            } else {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isValid;
    }

    /**
     * Waits up to 3 seconds on the first-frame latch rather than on a latch of its own, then
     * returns whether the encrypt callback has set encryptFlag by then.
     */
    protected final boolean waitEncryptCallback() {
        try {
            displayLatch.await(3L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return encryptFlag;
    }

    /**
     * Waits up to 30 seconds for the first displayed frame and returns whether one was shown;
     * waitFirstFrameQuick() does the same with a 3-second limit.
     */
    protected final boolean waitFirstFrame() {
        try {
            displayLatch.await(30L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return displayed;
    }

    protected final boolean waitFirstFrameQuick() {
        try {
            displayLatch.await(3L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return displayed;
    }

    /**
     * Needs a stream opened by openAndPlay(), otherwise errorCode is 300 and the status is STOP.
     * An active source is made inactive, so the next openAndPlay() chooses soft decoding, and
     * start() runs again. An inactive source gives 8200 through reportError(200) and STOP.
     */
    protected final boolean resumePlay(PlayerViewHolder cameraSource) {
        boolean ret = false;
        if (streamOpened) {
            if (cameraSource.active) {
                cameraSource.active = false;
                ret = start();
            } else {
                reportError(200);
                playStatus = PlayStatus.STOP;
            }
        } else {
            errorCode = 300;
            playStatus = PlayStatus.STOP;
        }
        return ret;
    }

    /**
     * Stores Player error codes offset by 8000: error 12 becomes 8012, and reportError(0) gives
     * 8000.
     */
    protected final void reportError(int code) {
        LogUtil.d(TAG, "errorCode = " + code);
        errorCode = code + 8000;
    }

    public enum PlayStatus {
        START, PLAY, PAUSE, STOP
    }

    @Override
    public final boolean setFisheyeParam(int video_id, Player.FISHEYE_PARAM fisheyeParam) {
        boolean ret = false;
        if (-1 == playPort
                || PlayStatus.STOP == playStatus
                || PlayStatus.START == playStatus) {
            errorCode = 5607;
            return ret;
        }
        FishEyeComponent fc = fishEyeComponent;
        int nPlayPort = playPort;
        boolean res = true;
        if (!Player.getInstance().setParamFEC(nPlayPort, video_id, fisheyeParam)) {
            fc.position = Player.getInstance().getLastError(nPlayPort);
            res = false;
        }
        if (!res) {
            errorCode = fishEyeComponent.position;
            return ret;
        }
        ret = true;
        return ret;
    }

    @Override
    public final int setDisplay(int nPlaceType, int nCorrect, SurfaceHolder surfaceHolder) {
        int ret = -1;
        if (-1 == playPort
                || PlayStatus.STOP == playStatus
                || PlayStatus.START == playStatus) {
            errorCode = 5607;
            return ret;
        }
        FishEyeComponent fc = fishEyeComponent;
        int nPlayPort = playPort;
        int nSubPort = Player.getInstance().getPortFEC(nPlayPort, nPlaceType, nCorrect);
        if (nSubPort < 0) {
            LogUtil.d(fc.className, "getPortFEC is failed with nPlayPort = " + nPlayPort
                    + ",nPlaceType = " + nPlaceType + ",nCorrect = " + nCorrect + "     "
                    + Player.getInstance().getLastError(nPlayPort));
            fc.position = Player.getInstance().getLastError(nPlayPort);
            return ret;
        } else {
            if (null != surfaceHolder) {
                if (!Player.getInstance().setWnd(nPlayPort, nSubPort, surfaceHolder)) {
                    LogUtil.d(fc.className, "setWnd is failed with nPlayPort = " + nPlayPort
                            + ",nPlaceType = " + nPlaceType + ",nCorrect = " + nCorrect + "    "
                            + Player.getInstance().getLastError(nPlayPort));
                    fc.position = Player.getInstance().getLastError(nPlayPort);
                    Player.getInstance().delPortFEC(nPlayPort, nSubPort);
                    return ret;
                }
            }
        }
        ret = nSubPort;
        return ret;
    }

    @Override
    public final boolean setMuted(int nSubPort) {
        boolean ret = false;
        if (-1 == playPort
                || PlayStatus.STOP == playStatus
                || PlayStatus.START == playStatus) {
            errorCode = 5607;
            return ret;
        }
        FishEyeComponent fc = fishEyeComponent;
        int nPlayPort = playPort;
        LogUtil.b(fc.className, "delPortFEC nPlayPort = " + nPlayPort + ",nSubPort = " + nSubPort);
        boolean res = true;
        if (!Player.getInstance().delPortFEC(nPlayPort, nSubPort)) {
            LogUtil.b(fc.className, "delPortFEC nPlayPort = " + nPlayPort + ",nSubPort = "
                    + nSubPort + "   "
                    + Player.getInstance().getLastError(nPlayPort));
            fc.position = Player.getInstance().getLastError(nPlayPort);
            res = false;
        }
        if (!res) {
            return ret;
        }
        ret = true;
        return ret;
    }

    @Override
    public final boolean setSurface(SurfaceHolder surfaceHolder) {
        boolean ret = false;
        if (-1 == playPort
                || PlayStatus.STOP == playStatus
                || PlayStatus.START == playStatus) {
            errorCode = 5607;
            return ret;
        }
        FishEyeComponent fc = fishEyeComponent;
        int nPlayPort = playPort;
        LogUtil.b(fc.className, "setVideoWindow nPlayPort = " + nPlayPort
                + ",nRegionNum = 0");
        boolean res = true;
        if (!Player.getInstance().setVideoWindow(nPlayPort, 0, surfaceHolder)) {
            LogUtil.b(fc.className, "setVideoWindow nPlayPort = " + nPlayPort
                    + ",nRegionNum = 0    " + Player.getInstance().getLastError(nPlayPort));
            fc.position = Player.getInstance().getLastError(nPlayPort);
            res = false;
        }
        if (!res) {
            return ret;
        }
        ret = true;
        return ret;
    }

    @Override
    public final boolean isReady() {
        boolean ret = false;
        if (-1 == playPort
                || PlayStatus.STOP == playStatus
                || PlayStatus.START == playStatus) {
            errorCode = 5607;
            return ret;
        }
        FishEyeComponent fc = fishEyeComponent;
        int nPlayPort = playPort;
        boolean res = true;
        if (!Player.getInstance().enableFEC(nPlayPort)) {
            fc.position = Player.getInstance().getLastError(nPlayPort);
            res = false;
        }
        if (!res) {
            return ret;
        }
        ret = true;
        return ret;
    }

    /**
     * True with no port or while the status is STOP or START, so callers go ahead only in PLAY or
     * PAUSE.
     */
    private boolean isPlayerIdle(){
        return -1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus;
    }
}
