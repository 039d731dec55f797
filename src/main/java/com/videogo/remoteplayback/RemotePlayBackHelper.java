/*
 * Drives the playback sessions a PlayBackManager holds. Each public call records state on the
 * caller's thread, hands the slow work to ThreadManager in a Runnable and returns at once;
 * outcomes come back only as messages sent through sendMessage. A start runs search, which asks
 * the cloud and then searchDevice, keeps the result in session.fileSearch, picks a file with
 * fileAt and gives it, with both lists, to session.player. session.playState is shared between
 * callers and runnables: a start sets PLAY_STAGE first and a stop sets STOP_STAGE at once, and the
 * runnables re-check it after slow steps so that a stop made meanwhile wins.
 */
package com.videogo.remoteplayback;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.videogo.exception.BaseException;
import com.videogo.restful.bean.req.CloudPartInfo;
import com.videogo.restful.bean.req.GetCloudPartInfoReq;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.cloudmgr.GetCloudPartInfoResp;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.CloudRepository;
import unnamed.ConvertablePlayComponent;
import unnamed.PlayBackManager;

/**
 * Runs a cloud camera's playback sessions off the main thread. A start searches the day of its time
 * (once per session search): the camera's cloud files on the server and, when the device logs in
 * on the LAN, its own recordings; then it plays the file at the time, or the next one. It reports
 * to the session's handler: 214 started, 211 found, 213 nothing found, 212 search failed (with
 * the code), 205 a start that failed; 202/203 a capture, 209/210 a record start.
 */
public class RemotePlayBackHelper {
    private static final String TAG = "RemotePlayBackHelper";

    /**
     * Held in session.playState: PLAY_STAGE from the call to startPlayBack until the player
     * starts, PLAYING_STAGE once it has, and STOP_STAGE after a stop or any failure.
     */
    public enum PlayState {
        PLAY_STAGE,
        PLAYING_STAGE,
        STOP_STAGE
    }

    /**
     * Used only as the Context that albumRoot needs when recording or capturing.
     */
    private final Application application;

    public RemotePlayBackHelper(Application application) {
        this.application = application;
    }

    /**
     * A password, when given, is the one the user typed for the camera. A file, when given, is
     * played instead of the one found at the time.
     */
    public void startPlayBack(final PlayBackManager session, final String password, final Calendar time,
                              final RemotePlayBackFile file) {
        // Set before the Runnable runs. A stopPlayBack made while the search is still going
        // overwrites it with STOP_STAGE, and the check after the search then sees the stop.
        session.playState = PlayState.PLAY_STAGE;
        session.paused = false;
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                // A null password keeps what deviceInfo already holds, and a session without
                // deviceInfo skips the update.
                if (password != null && session.deviceInfo != null) {
                    session.deviceInfo.setPassword(password, false);
                }
                // 214 goes out before any search, so the handler hears of the start even when the
                // search then fails.
                sendMessage(session.handler, 214, 0, null);
                RemoteFileSearch search = session.fileSearch;
                // Only the first successful search of a session runs; later starts reuse its
                // lists. A failed search leaves searchComplete false, so the next start searches
                // again.
                if (!search.searchComplete) {
                    int error = search(session, search);
                    // A stop during the search ends the run silently: no 212, 211 or 213 follows.
                    if (session.playState == PlayState.STOP_STAGE) {
                        return;
                    }
                    if (error != 0) {
                        session.playState = PlayState.STOP_STAGE;
                        sendMessage(session.handler, 212, error, null);
                        return;
                    }
                    search.searchComplete = true;
                    // A search that succeeds but finds nothing sends no 211 and, unless a file was
                    // given, leads to 213 below.
                    if (!search.isEmpty()) {
                        sendMessage(session.handler, 211, 0, null);
                    }
                }
                // time is read only when no file is given, so a caller that passes a file may pass
                // a null time.
                RemotePlayBackFile playFile = file != null ? file : fileAt(search, time.getTimeInMillis());
                if (playFile == null) {
                    session.playState = PlayState.STOP_STAGE;
                    sendMessage(session.handler, 213, 0, null);
                    return;
                }
                session.playBackFile = playFile;
                session.player.setPlayFileList(playFile, search.remoteFiles, search.cloudFiles);
                try {
                    session.player.startPlay();
                    // The state moves up only from PLAY_STAGE, so a stop that landed while
                    // startPlay ran is not undone.
                    if (session.playState == PlayState.PLAY_STAGE) {
                        session.playState = PlayState.PLAYING_STAGE;
                    }
                } catch (BaseException e) {
                    LogUtil.b(TAG, "startPlayBack fail:" + e.getErrorCode());
                    session.playState = PlayState.STOP_STAGE;
                    sendMessage(session.handler, 205, e.getErrorCode(), null);
                }
            }
        });
    }

    /**
     * Fills the search with the day's cloud files and device recordings; 0, or the cloud's error
     * code when the cloud could not be asked. The device is asked only when it logs in.
     */
    static int search(PlayBackManager session, RemoteFileSearch search) {
        // Both lists are cleared first, so a repeated search replaces the old results instead of
        // appending to them; after a cloud failure both stay empty.
        search.cloudFiles.clear();
        search.remoteFiles.clear();
        CloudPartInfo info = new CloudPartInfo();
        info.setDeviceSerial(session.getDeviceInfo().getDeviceSerial());
        info.setChannelNo(session.cameraInfo.getChannelNo());
        info.setSearchDate(DateTimeUtil.c(search.startTime));
        try {
            // The cast is unchecked, and a null result adds nothing.
            List<CloudFile> files = (List<CloudFile>) CloudRepository.getInstance().restClient.postInfo(
                    new GetCloudPartInfoReq().buidParams(info), GetCloudPartInfoReq.URL, new GetCloudPartInfoResp());
            if (files != null) {
                search.cloudFiles.addAll(files);
            }
        } catch (VideoGoNetSDKException e) {
            LogUtil.b(TAG, "cloud search fail:" + e.getErrorCode());
            // Returning here skips the device search entirely.
            return e.getErrorCode();
        }
        // searchDevice absorbs its own failures, so the result is 0 once the cloud has answered.
        searchDevice(session, search);
        return 0;
    }

    /** The device's recordings of the day, found through its LAN login; none when it does not log in. */
    private static void searchDevice(PlayBackManager session, RemoteFileSearch search) {
        int userId;
        try {
            // A BaseException from F leaves remoteFiles empty, so playback relies on the cloud
            // files alone.
            userId = session.deviceInfo.F(session.channelNo);
        } catch (BaseException e) {
            LogUtil.b(TAG, "device search skipped:" + e.getErrorCode());
            return;
        }
        HCNetSDK sdk = HCNetSDK.getInstance();
        NET_DVR_FILECOND cond = new NET_DVR_FILECOND();
        cond.lChannel = session.deviceInfo.b(session.channelNo, false);
        cond.dwFileType = 255;
        cond.dwIsLocked = 255;
        cond.struStartTime = ConvertablePlayComponent.toTime(search.startTime);
        cond.struStopTime = ConvertablePlayComponent.toTime(search.stopTime);
        // A handle of -1 makes the loop's first result -1, so the loop never runs and no close is
        // needed.
        int handle = sdk.NET_DVR_FindFile_V30(userId, cond);
        // One buffer is reused for every result; each file copies its times out through toCalendar
        // before the next call overwrites the buffer.
        NET_DVR_FINDDATA_V30 data = new NET_DVR_FINDDATA_V30();
        // 1000 delivers a file, 1002 asks to poll again; anything else ends the list
        for (int result = handle == -1 ? -1 : sdk.NET_DVR_FindNextFile_V30(handle, data); result == 1000 || result == 1002;
                result = sdk.NET_DVR_FindNextFile_V30(handle, data)) {
            if (result == 1000) {
                RemoteFileInfo file = new RemoteFileInfo();
                file.fileType = 1;
                file.startTime = toCalendar(data.struStartTime);
                file.stopTime = toCalendar(data.struStopTime);
                search.remoteFiles.add(file);
            }
        }
        if (handle != -1) {
            sdk.NET_DVR_FindClose_V30(handle);
        }
        // G is called whenever F succeeded, whether or not the find started.
        session.deviceInfo.G(session.channelNo);
    }

    private static Calendar toCalendar(NET_DVR_TIME time) {
        // Calendar months start at 0, hence the - 1: a dwMonth of 3 becomes index 2,
        // Calendar.MARCH.
        return new GregorianCalendar(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
    }

    /**
     * The file to play from time to the end of the search's day: a device recording that holds the
     * time, else a cloud file that holds it, else the first of either that starts later; null
     * when none does.
     */
    static RemotePlayBackFile fileAt(RemoteFileSearch search, long time) {
        // Example with time 10:00, recordings from 08:00 to 09:00 and from 11:00 to 12:00, and a
        // cloud file from 10:30 to 10:45. No recording holds 10:00, so the first loop leaves next
        // at 11:00 with e 1. The cloud file starts earlier and replaces that choice (c null, d
        // set, e 0), so the result plays from 10:30.
        RemotePlayBackFile file = new RemotePlayBackFile();
        // Every result stops at the search's stop time, not at the end of the chosen file.
        file.b = search.stopTime;
        long next = Long.MAX_VALUE;
        for (int i = 0; i < search.remoteFiles.size(); i++) {
            RemoteFileInfo remote = search.remoteFiles.get(i);
            long start = remote.startTime.getTimeInMillis();
            // Start is inclusive and stop exclusive. A recording that holds the time returns at
            // once, before any cloud file is looked at.
            if (start <= time && time < remote.stopTime.getTimeInMillis()) {
                file.a = DateTimeUtil.toCalendar(time);
                file.c = remote;
                file.e = i;
                return file;
            }
            // The strict < keeps the earliest list entry when two starts are equal. A cloud file
            // must start strictly before the best recording to replace it.
            if (start > time && start < next) {
                next = start;
                file.c = remote;
                file.e = i;
            }
        }
        for (int i = 0; i < search.cloudFiles.size(); i++) {
            CloudFile cloud = search.cloudFiles.get(i);
            Calendar start = DateTimeUtil.d(cloud.getStartTime());
            Calendar stop = DateTimeUtil.d(cloud.getStopTime());
            // A cloud file is skipped when DateTimeUtil.d gives null for its start or its stop.
            if (start == null || stop == null) {
                continue;
            }
            if (start.getTimeInMillis() <= time && time < stop.getTimeInMillis()) {
                file.a = DateTimeUtil.toCalendar(time);
                // c is cleared so that a later recording kept by the first loop does not stay
                // beside d.
                file.c = null;
                file.d = cloud;
                file.e = i;
                return file;
            }
            if (start.getTimeInMillis() > time && start.getTimeInMillis() < next) {
                next = start.getTimeInMillis();
                file.c = null;
                file.d = cloud;
                file.e = i;
            }
        }
        // next still at Long.MAX_VALUE means no file holds or follows the time, which includes the
        // case of both lists being empty.
        if (next == Long.MAX_VALUE) {
            return null;
        }
        // A later file plays from its own start, not from the requested time.
        file.a = DateTimeUtil.toCalendar(next);
        return file;
    }

    public void pausePlayBack(final PlayBackManager session) {
        // The flag changes at once. A failing pausePlay is only logged, so paused stays true and
        // no message is sent.
        session.paused = true;
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    session.player.pausePlay();
                } catch (BaseException e) {
                    LogUtil.b(TAG, "pause fail:" + e.getErrorCode());
                }
            }
        });
    }

    /** A resume reports 204 as the player plays on, like a start. */
    public void resumePlayBack(final PlayBackManager session) {
        // Unlike pause, a failed resume is reported, with the start-failure code 205, although
        // paused is already false by then.
        session.paused = false;
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    session.player.resumePlay();
                    sendMessage(session.handler, 204, 0, null);
                } catch (BaseException e) {
                    LogUtil.b(TAG, "resume fail:" + e.getErrorCode());
                    sendMessage(session.handler, 205, e.getErrorCode(), null);
                }
            }
        });
    }

    /** Marks the session stopped at once, so its late messages are ignored, and releases the player on a pool thread. */
    public void stopPlayBack(final PlayBackManager session) {
        // Both marks are made synchronously, so runnables still in flight see STOP_STAGE; only
        // stopPlay waits for ThreadManager.
        session.playState = PlayState.STOP_STAGE;
        session.player.markStopped();
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                session.player.stopPlay();
            }
        });
    }

    public void startRecord(final PlayBackManager session, final Resources resources) {
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    // obj carries the value session.startRecord returns for the album path that
                    // albumRoot gives.
                    sendMessage(session.handler, 209, 0, session.startRecord(albumRoot(application), resources, 0));
                } catch (BaseException e) {
                    LogUtil.b(TAG, "record fail:" + e.getErrorCode());
                    sendMessage(session.handler, 210, e.getErrorCode(), null);
                }
            }
        });
    }

    public void stopRecord(final PlayBackManager session) {
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                // Stopping a record sends no message, whether it succeeds or not.
                session.player.stopRecording();
            }
        });
    }

    public void capturePicture(final PlayBackManager session) {
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    // obj carries the value session.capturePicture returns, for the handler to
                    // use.
                    sendMessage(session.handler, 202, 0, session.capturePicture(albumRoot(application)));
                } catch (BaseException e) {
                    LogUtil.b(TAG, "capture fail:" + e.getErrorCode());
                    sendMessage(session.handler, 203, e.getErrorCode(), null);
                }
            }
        });
    }

    public void setDisplayRegion(PlayBackManager session, boolean enable, CustomRect original, CustomRect current) {
        try {
            // Unlike the other calls, this runs on the caller's thread, and a failure is only
            // logged.
            session.setZoomRect(enable, original, current);
        } catch (BaseException e) {
            LogUtil.b(TAG, "zoom fail:" + e.getErrorCode());
        }
    }

    /** The album folder: the app's pictures folder, or its files folder without external storage. */
    private static String albumRoot(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // folder under internal files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        return dir.getPath();
    }

    private static void sendMessage(Handler handler, int what, int arg1, Object obj) {
        // A session without a handler drops its messages silently.
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }
}
