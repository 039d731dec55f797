package com.videogo.realplay;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.File;

import com.videogo.cameralist.CaptureImageCache;

import unnamed.CaptureManager;
import unnamed.AccountManager;
import unnamed.PlaySession;
import unnamed.PtzControl;
import unnamed.RealPlayInfo;

/**
 * Starts and stops live sessions off the main thread. A start that throws reports message 103
 * with the error code to the session's handler, the way a failed player does.
 */
public class RealPlayerHelper {
    private static final String TAG = "RealPlayerHelper";

    public enum PlayStage {
        PLAY_STAGE,
        PLAYING_STAGE,
        STOP_STAGE,
        EXIT_STAGE
    }

    private static RealPlayerHelper instance;

    /** Pool of the pre-started sessions; CameraListCtrl shuts it down and replaces it. */
    public ThreadManager.ThreadPool b = ThreadManager.c();

    public static synchronized RealPlayerHelper getInstance(Application application) {
        if (instance == null) {
            instance = new RealPlayerHelper();
        }
        return instance;
    }

    /**
     * A password, when given, is the device's video password typed by the user; a pre-real-play
     * start only builds the player for a later start.
     */
    public void startRealPlay(final PlaySession session, final String password, final boolean preRealPlay) {
        if (session == null) {
            return;
        }
        session.playStage = PlayStage.PLAY_STAGE;
        ThreadManager.ThreadPool pool = preRealPlay && b != null ? b : ThreadManager.b();
        pool.a(new Runnable() {
            @Override
            public void run() {
                try {
                    if (password != null && session.deviceInfo != null) {
                        session.deviceInfo.setPassword(password, false);
                    }
                    if (preRealPlay) {
                        session.realPlayController.reset();
                    }
                    session.realPlayController.start();
                    if (session.playStage == PlayStage.PLAY_STAGE) {
                        session.playStage = PlayStage.PLAYING_STAGE;
                    }
                } catch (BaseException e) {
                    LogUtil.b(TAG, "startRealPlay fail:" + e.getErrorCode());
                    session.playStage = PlayStage.STOP_STAGE;
                    sendMessage(session.handler, 103, e.getErrorCode());
                }
            }
        });
    }

    /**
     * Starts a live-play window's session: played when the session is set to auto play, else only
     * pre-played. A password the user typed, if any, is set on the device first.
     */
    public void startRealPlay(PlaySession session, String password) {
        if (session == null) {
            return;
        }
        LogUtil.b(TAG, "startRealPlay autoPlay:" + session.isAutoPlay());
        startRealPlay(session, password, !session.isAutoPlay());
    }

    public void stopRealPlay(PlaySession session) {
        stopRealPlay(session, false);
    }

    /** A cover was just captured from the session: it is saved as the channel's cover picture. */
    public void onCoverCaptured(PlaySession session) {
        if (session == null || session.cameraInfo == null) {
            return;
        }
        CaptureManager.getInstance().saveCaptureAsync(session.cameraInfo, CaptureImageCache.INSTANCE.getCoverCache(session.cameraInfo));
    }

    /**
     * Marks the session stopped at once, so its late callbacks are ignored, and releases the
     * player on a pool thread.
     */
    public void stopRealPlay(final PlaySession session, boolean preRealPlay) {
        if (session == null) {
            return;
        }
        session.playStage = PlayStage.STOP_STAGE;
        session.realPlayController.refresh();
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                session.realPlayController.stop();
            }
        });
    }

    /** Starts the talk of the session on a pool thread: 113 once it talks, 114 with the code when it fails. */
    public void startVoiceTalk(final RealPlayInfo talkInfo) {
        if (talkInfo == null) {
            return;
        }
        talkInfo.playStage = PlayStage.PLAY_STAGE;
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    talkInfo.talk.start();
                    talkInfo.playStage = PlayStage.PLAYING_STAGE;
                    talkInfo.talkEnabled = true;
                    sendMessage(talkInfo.handler, 113, 0);
                } catch (BaseException e) {
                    LogUtil.b(TAG, "startVoiceTalk fail:" + e.getErrorCode());
                    talkInfo.playStage = PlayStage.STOP_STAGE;
                    sendMessage(talkInfo.handler, 114, e.getErrorCode());
                }
            }
        });
    }

    /** Ends the talk of the session on a pool thread and reports 115. */
    public void stopVoiceTalk(final RealPlayInfo talkInfo) {
        if (talkInfo == null) {
            return;
        }
        talkInfo.talk.abort();
        talkInfo.playStage = PlayStage.STOP_STAGE;
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                talkInfo.talk.stop();
                talkInfo.talkEnabled = false;
                sendMessage(talkInfo.handler, 115, 0);
            }
        });
    }

    /** Takes a picture into the album: 109 with its path, or 110 when it fails. */
    public void startCaptureTask(final PlaySession session) {
        if (session == null) {
            return;
        }
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = session.savePicture(albumRoot(session.appContext));
                    sendMessage(session.handler, 109, 0, path);
                } catch (BaseException e) {
                    LogUtil.b(TAG, "capture fail:" + e.getErrorCode());
                    sendMessage(session.handler, 110, e.getErrorCode());
                }
            }
        });
    }

    /** Starts recording into the album: 107 with the file path, or 108 with the code. */
    public void startRecordTask(final PlaySession session, final Resources resources) {
        if (session == null) {
            return;
        }
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] paths = session.startRecording(albumRoot(session.appContext), resources, 0);
                    sendMessage(session.handler, 107, 0, paths != null && paths.length > 0 ? paths[0] : null);
                } catch (BaseException e) {
                    LogUtil.b(TAG, "record fail:" + e.getErrorCode());
                    sendMessage(session.handler, 108, e.getErrorCode());
                }
            }
        });
    }

    public void stopRecordTask(final PlaySession session) {
        if (session == null) {
            return;
        }
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                session.realPlayController.stopRecording();
            }
        });
    }

    /** Sets the camera's video level on the server: 105 when set, or 106 with the code. */
    public void setVideoLevelTask(final PlaySession session, final int videoLevel, final Handler handler) {
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    session.setVideoLevel(session.cameraInfo, videoLevel);
                    session.cameraInfo.d(videoLevel);
                    sendMessage(handler, 105, videoLevel);
                } catch (BaseException e) {
                    LogUtil.b(TAG, "set video level fail:" + e.getErrorCode());
                    sendMessage(handler, 106, e.getErrorCode());
                }
            }
        });
    }

    /**
     * Sends a PTZ command of the session's camera on a pool thread: started on press, stopped on
     * release. A failure reports 123 with the code and the command.
     */
    public void ptzControl(final PlaySession session, final Handler handler, final int command, final int speed, final boolean start) {
        if (session == null) {
            return;
        }
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                PtzControl.getInstance().ptzControl(session, handler, command, start ? 100 : 101, speed);
            }
        });
    }

    /** Forgets the device's pre-connection, so the session's next start connects its stream anew. */
    public void resetStream(PlaySession session) {
        if (session == null || session.deviceInfo == null) {
            return;
        }
        AccountManager.getInstance().getStreamClientManager().clearPreconnectInfo(session.deviceInfo.getDeviceSerial());
    }

    /** Whether a channel can be played now: its device is online, and its camera too when one is given. */
    public boolean canPlay(CameraInfoEx camera, DeviceInfoEx device, String password, boolean preRealPlay) {
        return device != null && device.isOnline() && (camera == null || camera.isOnline());
    }

    /** The album folder: the app's pictures folder, or its files folder without external storage. */
    static String albumRoot(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        return dir.getPath();
    }

    private static void sendMessage(Handler handler, int what, int arg1) {
        sendMessage(handler, what, arg1, null);
    }

    private static void sendMessage(Handler handler, int what, int arg1, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }
}
