/*
 * Every public call that touches the cloud, the player or the microphone hands its work off as a
 * Runnable and reports back only through handler messages, whose obj is the message item and whose
 * arg1 is an error code, a percentage or a count. Each task copies generation when it starts, and
 * send drops its reports once disableAllLeaveMessage has raised that counter. playbacks holds one
 * Playback per message id; begin stops any earlier one, and stopPlayLeave shares a lock with the
 * play threads. One recording runs at a time, held in recording until its thread ends.
 */
package com.videogo.leavemessage;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.SurfaceHolder;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.BeanConverter;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DataReport;
import com.videogo.restful.bean.req.GetLeavesBySerialInfo;
import com.videogo.restful.bean.req.InfoDevOp;
import com.videogo.restful.bean.resp.LeavesMsgBySerialInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseRequest;
import com.videogo.restful.model.BaseResponse;
import com.videogo.restful.model.msgmgr.GetLeavesBySerialReq;
import com.videogo.restful.model.msgmgr.GetLeavesBySerialResp;
import com.videogo.restful.model.msgmgr.SaveLeaveReplyResp;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;

import org.MediaPlayer.PlayM4.Player;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.LeaveMessageParser;
import unnamed.RestfulClient;

/**
 * The leave messages of a device: lists them from the cloud, downloads them, plays them (a voice
 * message on the phone's audio track, a video message on the player as its stream comes in, or
 * from its file once downloaded), pauses, resumes and stops them, marks them read, deletes them,
 * and records a voice reply (16 kHz mono PCM, 1 to 20 seconds), uploads it and saves it as the
 * account's reply. Each result goes to the caller's handler as a message code of the
 * leave-message screens (200 to 241).
 */
public final class LeaveMessageHelper {
    private static final String TAG = "LeaveMessageHelper";
    /**
     * Cloud paths, relative to the REST client's base, for listing, uploading and downloading
     * leave messages.
     */
    static final String LEAVES_BY_SERIAL = "/api/message/leaves/getBySerial";
    static final String LEAVE_UPLOAD = "/api/message/leave/upload";
    static final String LEAVE_DOWNLOAD = "/api/message/leave/download";

    /**
     * 16 kHz, 16-bit mono audio uses 2 bytes a sample, so BYTES_PER_SECOND is 32000 and a
     * 20-second reply is at most 640000 bytes.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    /** 20 seconds, the length the record screens scale their bar to. */
    private static final int MAX_RECORD_BYTES = 20 * BYTES_PER_SECOND;
    /**
     * The countdown message 241 starts once ten or fewer whole seconds of the 20 are left.
     */
    private static final int COUNTDOWN_SECONDS = 10;
    /** The player's stream header and frame size. */
    private static final int HEADER_SIZE = 40;
    /**
     * Stream and file playback both feed and measure the data in 512-byte chunks after the 40-byte
     * header.
     */
    private static final int FRAME_SIZE = 512;
    /**
     * 10 MiB: hasEnoughFreeSpaceOnSd wants strictly more than this to be usable.
     */
    private static final long MIN_FREE_SPACE = 10L * 1024 * 1024;

    /**
     * Single instance, created lazily by getInstance.
     */
    private static LeaveMessageHelper instance;

    /**
     * Application context, replaced on every getInstance call; it is used for the network check
     * and the app's files directory.
     */
    private Context context;
    /**
     * Surface per message id; setPlaySurface fills it, and the video plays look it up when they
     * start.
     */
    private final Map<String, SurfaceHolder> surfaces = new ConcurrentHashMap<>();
    /**
     * At most one running Playback per message id; an entry leaves through stopPlayLeave or at the
     * natural end of a voice message.
     */
    private final Map<String, Playback> playbacks = new ConcurrentHashMap<>();
    /** Raised by disableAllLeaveMessage: tasks started before it report nothing more. */
    private volatile int generation;
    /**
     * The reply being recorded, or null. A non-null value makes startRecordLeaveVoice refuse, and
     * the recording thread clears it when it finishes.
     */
    private volatile Recording recording;

    /** A message playing: its voice track, or its player port and file. */
    private final class Playback {
        final LeaveMessageItem item;
        final Handler handler;
        /**
         * Captured when the Playback is built, so its reports stop after disableAllLeaveMessage.
         */
        final int taskGeneration = generation;
        /**
         * -1 while no player port is held; stopPlayLeave and the getters check this before
         * touching the player.
         */
        int port = -1;
        /**
         * Frames per second, used to pace stream input and to turn frames or chunks into seconds;
         * every assignment clamps it to at least 1, so those divisions never divide by zero.
         */
        int frameRate = 25;
        /**
         * Set only for file playback; stopPlayLeave uses it to choose closeFile over closeStream,
         * and getFileTime needs it.
         */
        File file;
        /**
         * Volatile because pause, resume and stop set these flags on the caller's thread while the
         * play threads poll them.
         */
        volatile boolean paused;
        volatile boolean stopped;

        Playback(LeaveMessageItem item, Handler handler) {
            this.item = item;
            this.handler = handler;
        }

        /**
         * Reports with this playback's item as obj, and only while the generation it started in is
         * current.
         */
        void send(int what, int arg1) {
            LeaveMessageHelper.this.send(handler, what, arg1, item, taskGeneration);
        }
    }

    /**
     * One cloud operation for request to run; it reports failure only by throwing.
     */
    private interface Call {
        void run() throws VideoGoNetSDKException;
    }

    private LeaveMessageHelper(Context context) {
        this.context = context;
    }

    /**
     * Keeps one instance for the process but refreshes its context on every call, always storing
     * the application context.
     */
    public static synchronized LeaveMessageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LeaveMessageHelper(context.getApplicationContext());
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Posts what, arg1 and obj only when a handler exists and the task's generation is still
     * current; arg2 is always 0.
     */
    void send(Handler handler, int what, int arg1, Object obj, int taskGeneration) {
        if (handler != null && taskGeneration == generation) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    /** A page of the device's messages before lastTime ("" for the newest), newest first; 232 when it is the last page. */
    public void getLeaveMessageListBySerial(final String serial, final String lastTime, final int pageSize, final int flag,
                                            final Handler handler) {
        // Copied now, so a list arriving after disableAllLeaveMessage is dropped.
        final int taskGeneration = generation;
        ThreadManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                GetLeavesBySerialInfo info = new GetLeavesBySerialInfo();
                info.setSerial(serial);
                info.setLastTime(lastTime);
                info.setPageSize(pageSize);
                int what;
                List<LeaveMessageItem> items = null;
                int errorCode = 0;
                try {
                    LeavesMsgBySerialInfo result = (LeavesMsgBySerialInfo) RestfulClient.getInstance().postInfo(
                            new GetLeavesBySerialReq().buidParams(info), LEAVES_BY_SERIAL, new GetLeavesBySerialResp());
                    items = LeaveMessageParser.getInstance().parse(serial, result.getLeaveItemList());
                    // A short page means nothing older is left: with pageSize 10, 7 items give 232
                    // while 10 items give 207.
                    what = items.size() < pageSize ? 232 : 207;
                } catch (VideoGoNetSDKException e) {
                    // On failure, items stays null and arg1 carries the cloud error code.
                    what = 206;
                    errorCode = e.getErrorCode();
                }
                if (handler != null && taskGeneration == generation) {
                    // Built directly rather than through send, because arg2 here carries the
                    // caller's flag back.
                    handler.obtainMessage(what, errorCode, flag, items).sendToTarget();
                }
            }
        });
    }

    /**
     * Shared path of the mark-read, save and delete calls: 220 at once when offline, otherwise
     * done, or failed with the error code, from the pool thread.
     */
    private void request(final LeaveMessageItem item, final Handler handler, final int done, final int failed, final Call call) {
        final int taskGeneration = generation;
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            send(handler, 220, 0, item, taskGeneration);
            return;
        }
        ThreadManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call.run();
                    send(handler, done, 0, item, taskGeneration);
                } catch (VideoGoNetSDKException e) {
                    send(handler, failed, e.getErrorCode(), item, taskGeneration);
                }
            }
        });
    }

    /**
     * Reports 209 when the cloud marked it read, 208 with the error code when it did not, and 220
     * when offline.
     */
    public void setLeaveMessageAlreadyRead(final LeaveMessageItem item, Handler handler) {
        request(item, handler, 209, 208, new Call() {
            @Override
            public void run() throws VideoGoNetSDKException {
                CloudRepository.getInstance().markLeaveRead(item.getMessageId());
            }
        });
    }

    /**
     * Reports 211 when the item was saved as the account's reply, and 210 with the error code when
     * it was not.
     */
    public void saveLeaveMessage(final LeaveMessageItem item, Handler handler) {
        request(item, handler, 211, 210, new Call() {
            @Override
            public void run() throws VideoGoNetSDKException {
                CloudRepository.getInstance().saveLeaveReply(item);
            }
        });
    }

    /**
     * Reports 213 when deleted, and 212 with the error code when the cloud refused.
     */
    public void deleteLeaveMessage(final LeaveMessageItem item, Handler handler) {
        request(item, handler, 213, 212, new Call() {
            @Override
            public void run() throws VideoGoNetSDKException {
                CloudRepository.getInstance().deleteLeaveMessages(Collections.singletonList(item.getMessageId()));
                // The local copy goes only after the cloud delete succeeded, because a failed
                // delete throws first and keeps the file.
                if (item.filePath != null) {
                    new File(item.filePath).delete();
                }
            }
        });
    }

    /** Sends the recorded reply's file to the cloud (201, then 202 or 200), then saves it as the account's reply (211 or 210). */
    public void uploadLeaveMessage(final LeaveMessageItem item, final Handler handler) {
        final int taskGeneration = generation;
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            // arg1 1 tells this offline report apart from the 0 that request sends for the other
            // operations.
            send(handler, 220, 1, item, taskGeneration);
            return;
        }
        // 201 goes out on the caller's thread before any work starts.
        send(handler, 201, 0, item, taskGeneration);
        ThreadManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = publicParams();
                    params.add(new BasicNameValuePair("messageId", item.getMessageId()));
                    params.add(new BasicNameValuePair("deviceSerial", item.getDeviceSerial()));
                    // The whole recorded file is read into memory and sent Base64-encoded, with no
                    // line breaks, in one field.
                    params.add(new BasicNameValuePair("data", Base64.encodeToString(readFile(item.filePath), Base64.NO_WRAP)));
                    RestfulClient.getInstance().postInfo(params, LEAVE_UPLOAD, new SaveLeaveReplyResp());
                } catch (VideoGoNetSDKException e) {
                    send(handler, 200, e.getErrorCode(), item, taskGeneration);
                    return;
                } catch (IOException e) {
                    // A file that cannot be read fails like a cloud error, but with code 0.
                    send(handler, 200, 0, item, taskGeneration);
                    return;
                }
                send(handler, 202, 0, item, taskGeneration);
                // The save runs only after the upload succeeded, so a screen sees 202 before 211
                // or 210.
                try {
                    CloudRepository.getInstance().saveLeaveReply(item);
                    send(handler, 211, 0, item, taskGeneration);
                } catch (VideoGoNetSDKException e) {
                    send(handler, 210, e.getErrorCode(), item, taskGeneration);
                }
            }
        });
    }

    /**
     * Builds just the public parameters every cloud call carries, as a list that callers then
     * extend with their own fields.
     */
    private static List<NameValuePair> publicParams() {
        BaseRequest request = new BaseRequest() {
            @Override
            public List<NameValuePair> buidParams(BaseInfo info) {
                addPublicParams(info);
                return nvps;
            }
        };
        return request.buidParams(new BaseInfo());
    }

    /** The message's content as the cloud keeps it. */
    private static byte[] download(LeaveMessageItem item) throws VideoGoNetSDKException {
        List<NameValuePair> params = publicParams();
        params.add(new BasicNameValuePair("messageId", item.getMessageId()));
        // The parser checks the result code first, so a cloud error throws VideoGoNetSDKException;
        // otherwise it returns the data field, which is then Base64-decoded.
        String data = (String) RestfulClient.getInstance().postInfo(params, LEAVE_DOWNLOAD, new BaseResponse() {
            @Override
            public Object parse(String response) throws VideoGoNetSDKException, org.json.JSONException {
                checkResult(response);
                return new JSONObject(response).optString("data");
            }
        });
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * Reads the whole file into memory; callers handle the IOException, which a missing file also
     * raises.
     */
    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void writeFile(String path, byte[] data) throws IOException {
        File file = new File(path);
        // Missing parent directories are created before the file is opened.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** Downloads the message to its file (204, then 205 or 203; 219 when it cannot be written). */
    public void downloadLeaveMessage(final LeaveMessageItem item, final Handler handler) {
        final int taskGeneration = generation;
        // 204 is sent on the caller's thread before the download starts.
        send(handler, 204, 0, item, taskGeneration);
        ThreadManager.a().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file is written only after the whole message has arrived, so a cloud
                    // error (203) leaves no file; a write error gives 219.
                    writeFile(item.filePath, download(item));
                    send(handler, 205, 0, item, taskGeneration);
                } catch (VideoGoNetSDKException e) {
                    send(handler, 203, e.getErrorCode(), item, taskGeneration);
                } catch (IOException e) {
                    send(handler, 219, 0, item, taskGeneration);
                }
            }
        });
    }

    /**
     * Walks up from path to the nearest directory that exists, so a folder not yet created is
     * measured on its parent. It returns true only with more than 10 MiB usable, and false when no
     * ancestor exists.
     */
    public boolean hasEnoughFreeSpaceOnSd(String path) {
        File dir = new File(path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.getUsableSpace() > MIN_FREE_SPACE;
    }

    /** Plays a voice message from its file (214 when there is none, 216 when it cannot be read). */
    public void startPlayLeaveVoice(final LeaveMessageItem item, Handler handler) {
        // begin stops any playback of the same message first and registers this one.
        final Playback playback = begin(item, handler);
        ThreadManager.b().execute(new Runnable() {
            @Override
            public void run() {
                // 214 when the item has no path or the path is not a regular file, before any
                // track is opened.
                if (item.filePath == null || !new File(item.filePath).isFile()) {
                    playback.send(214, 0);
                    return;
                }
                try {
                    // playVoice writes these bytes unchanged to a 16 kHz mono 16-bit track.
                    playVoice(playback, readFile(item.filePath));
                } catch (IOException e) {
                    playback.send(216, 0);
                }
            }
        });
    }

    /** Plays a voice message straight from the cloud, keeping no file. */
    public void downloadAndPlayLeaveVoice(final LeaveMessageItem item, Handler handler) {
        final Playback playback = begin(item, handler);
        ThreadManager.b().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The downloaded bytes go straight to the track, and nothing is written to a
                    // file.
                    playVoice(playback, download(item));
                } catch (VideoGoNetSDKException e) {
                    playback.send(203, e.getErrorCode());
                }
            }
        });
    }

    /**
     * Any earlier play of this message id is stopped, and the new Playback replaces it in the map,
     * so at most one runs per message.
     */
    private Playback begin(LeaveMessageItem item, Handler handler) {
        stopPlayLeave(item.getMessageId());
        Playback playback = new Playback(item, handler);
        playbacks.put(item.getMessageId(), playback);
        return playback;
    }

    /** 218 when it starts, 231 with the part played in percent, 217 at its end (215 when the track does not open). */
    void playVoice(Playback playback, byte[] pcm) {
        // The buffer holds at least 0.2 seconds (6400 bytes) even when the platform minimum is
        // smaller, and writes go in chunks of this size.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 5);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // A track that failed to initialise is released at once and reported as 215, and nothing
        // else is sent.
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            playback.send(215, 0);
            return;
        }
        track.play();
        playback.send(218, 0);
        // In stream mode write blocks until the track takes the data, so the loop paces itself. It
        // ends at the end of the data, when stopped is set, or when write returns 0 or an error.
        // An empty pcm skips the loop entirely.
        for (int offset = 0; offset < pcm.length && !playback.stopped; ) {
            int written = track.write(pcm, offset, Math.min(bufferSize, pcm.length - offset));
            if (written <= 0) {
                break;
            }
            offset += written;
            // The percentage is computed with a long product so large sizes cannot overflow:
            // 160000 of 640000 bytes sends 25.
            playback.send(231, (int) (offset * 100L / pcm.length));
        }
        track.stop();
        track.release();
        // remove(key, value) succeeds only while this Playback is still the registered one, so a
        // playback stopped by stopPlayLeave or replaced by begin gets no 217.
        if (playbacks.remove(playback.item.getMessageId(), playback)) {
            playback.send(217, 0);
        }
    }

    /**
     * Plays a video message as its stream comes in from the cloud (223 when it starts, 205 when all
     * of it is in), keeping a copy on the card for the next play. An encrypted message needs the
     * device's password first (234).
     */
    public void downloadAndPlayLeaveVideo(final LeaveMessageItem item, final String password, Handler handler) {
        // strRev holds the key an encrypted message is checked against; an empty value means the
        // message is not encrypted.
        final String key = item.getStrRev();
        // The password passes only when MD5 applied twice to it equals the key, ignoring case;
        // otherwise the method sends 234 and nothing starts.
        if (!TextUtils.isEmpty(key) && (password == null || !key.equalsIgnoreCase(MD5Util.md5(MD5Util.md5(password))))) {
            send(handler, 234, 0, item, generation);
            return;
        }
        // playState is set to 1 on the caller's item before the work starts.
        item.playState = 1;
        final Playback playback = begin(item, handler);
        ThreadManager.b().execute(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    // The whole message is downloaded before anything is played; on failure, 225
                    // goes out with the cloud code.
                    data = download(item);
                } catch (VideoGoNetSDKException e) {
                    playback.send(225, e.getErrorCode());
                    return;
                }
                // A copy is kept only when external storage is mounted and the item has a path; a
                // failed write is logged and playback goes on.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && item.filePath != null) {
                    try {
                        writeFile(item.filePath, data);
                    } catch (IOException e) {
                        LogUtil.d(TAG, "keeping " + item.getMessageId() + " failed: " + e);
                    }
                }
                Player player = Player.getInstance();
                // Shares its lock with stopPlayLeave: a stop before this block makes it return,
                // and a stop after it finds the port set and frees it.
                synchronized (playback) {
                    if (playback.stopped) {
                        return;
                    }
                    playback.port = player.getPort();
                    if (data.length < HEADER_SIZE || playback.port < 0
                            || !player.openStream(playback.port, Arrays.copyOf(data, HEADER_SIZE), HEADER_SIZE, data.length)) {
                        // arg1 is the player's last error, or 0 when no port was obtained.
                        playback.send(221, playback.port < 0 ? 0 : player.getLastError(playback.port));
                        return;
                    }
                    if (!TextUtils.isEmpty(key)) {
                        // An encrypted message gets the password bytes as its key, with the key
                        // length given in bits as characters times 8.
                        player.setSecretKey(playback.port, 1, password.getBytes(), password.length() * 8);
                    }
                    // Plays onto the surface registered for this message, if there is one.
                    if (!player.play(playback.port, surfaces.get(item.getMessageId()))) {
                        playback.send(222, player.getLastError(playback.port));
                        return;
                    }
                    // The frame rate is read from byte 12 of the header and raised to at least 1,
                    // so the pacing below never divides by zero.
                    playback.frameRate = Math.max(1, data[12]);
                }
                playback.send(223, 0);
                try {
                    // Feeds one 512-byte chunk per frame time, so at 25 fps each chunk waits 40
                    // ms; the last chunk may be shorter.
                    for (int offset = HEADER_SIZE; offset < data.length && !playback.stopped; offset += FRAME_SIZE) {
                        // While paused, polls every 10 ms; a stop during the pause ends the loop.
                        while (playback.paused && !playback.stopped) {
                            Thread.sleep(10);
                        }
                        byte[] frame = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + FRAME_SIZE));
                        player.inputData(playback.port, frame, frame.length);
                        Thread.sleep(1000 / playback.frameRate);
                    }
                } catch (InterruptedException e) {
                    // An interrupted thread ends without a report.
                    return;
                }
                // 205 comes only when every chunk went in; a stopped play reports nothing.
                if (!playback.stopped) {
                    playback.send(205, 0);
                }
            }
        });
    }

    /** Plays a downloaded video message from its file (223, then 217 at its end). */
    public void startPlayLeaveVideo(final LeaveMessageItem item, Handler handler) {
        // Like the stream play, but the message must already be downloaded to item.filePath.
        item.playState = 1;
        final Playback playback = begin(item, handler);
        ThreadManager.b().execute(new Runnable() {
            @Override
            public void run() {
                Player player = Player.getInstance();
                synchronized (playback) {
                    if (playback.stopped) {
                        return;
                    }
                    playback.port = player.getPort();
                    // file is set before opening, so stopPlayLeave chooses closeFile even if
                    // opening fails.
                    playback.file = new File(item.filePath);
                    if (playback.port < 0 || !player.openFile(playback.port, item.filePath)) {
                        // 215 when there is no port or the file would not open, with the player's
                        // last error when a port exists.
                        playback.send(215, playback.port < 0 ? 0 : player.getLastError(playback.port));
                        return;
                    }
                    // The player calls back at the end of the file and 217 is sent; the entry
                    // stays in playbacks until stopPlayLeave removes it.
                    player.setFileEndCB(playback.port, new org.MediaPlayer.PlayM4.PlayerCallBack.PlayerPlayEndCB() {
                        @Override
                        public void onPlayEnd(int port) {
                            playback.send(217, 0);
                        }
                    });
                    if (!player.play(playback.port, surfaces.get(item.getMessageId()))) {
                        playback.send(222, player.getLastError(playback.port));
                        return;
                    }
                    // The frame rate comes from the player and is at least 1; getPlayTime and
                    // getFileTime divide by it.
                    playback.frameRate = Math.max(1, player.getCurrentFrameRate(playback.port));
                }
                playback.send(223, 0);
            }
        });
    }

    /**
     * Pauses the player and the stream feed of that message: 227 when the player paused, 228 when
     * it did not or no port is held, as for a voice message.
     */
    public void pauseLeaveVideo(String messageId) {
        Playback playback = playbacks.get(messageId);
        if (playback != null) {
            // pause with 1 pauses the player, and with 0 resumes it.
            boolean paused = playback.port >= 0 && Player.getInstance().pause(playback.port, 1);
            playback.paused = paused;
            playback.send(paused ? 227 : 228, 0);
        }
    }

    public void resumeLeaveVideo(String messageId) {
        Playback playback = playbacks.get(messageId);
        if (playback != null) {
            boolean resumed = playback.port >= 0 && Player.getInstance().pause(playback.port, 0);
            // A failed resume leaves paused set, so a stream feed stays held.
            playback.paused = !resumed;
            playback.send(resumed ? 229 : 230, 0);
        }
    }

    /** Stops the message's voice or video and frees its player. */
    public void stopPlayLeave(String messageId) {
        // Removing the entry first means a finishing voice play no longer finds itself in the map
        // and sends no 217; a null id does nothing.
        Playback playback = messageId == null ? null : playbacks.remove(messageId);
        if (playback == null) {
            return;
        }
        // Uses the same lock as the play threads' setup, so the port is freed either after it was
        // fully opened or not at all when setup has not yet run.
        synchronized (playback) {
            playback.stopped = true;
            if (playback.port >= 0) {
                Player player = Player.getInstance();
                player.stop(playback.port);
                // A file play is closed as a file, and a stream play as a stream.
                if (playback.file != null) {
                    player.closeFile(playback.port);
                } else {
                    player.closeStream(playback.port);
                }
                player.freePort(playback.port);
                // -1 tells the getters that the port is gone.
                playback.port = -1;
            }
        }
    }

    /** Stops every message of the content type playing, or every one for 0. */
    public void stopAllPlayLeave(int contentType) {
        // The map's iterator tolerates the removals that stopPlayLeave makes during the loop.
        for (Playback playback : playbacks.values()) {
            if (contentType == 0 || playback.item.getContentType() == contentType) {
                stopPlayLeave(playback.item.getMessageId());
            }
        }
    }

    /** The tasks under way report to no screen any more. */
    public void disableAllLeaveMessage() {
        // Tasks already running keep going and only their reports are dropped; playbacks and a
        // recording are not stopped here.
        generation++;
    }

    /**
     * A null holder forgets the message's surface, and a play already running gets the new holder,
     * or null, at once.
     */
    public void setPlaySurface(String messageId, SurfaceHolder holder) {
        if (holder == null) {
            surfaces.remove(messageId);
        } else {
            surfaces.put(messageId, holder);
        }
        Playback playback = playbacks.get(messageId);
        if (playback != null && playback.port >= 0) {
            Player.getInstance().setVideoWindow(playback.port, 0, holder);
        }
    }

    /** Seconds of the video played so far, 0 when it does not play. */
    public int getPlayTime(String messageId) {
        Playback playback = playbacks.get(messageId);
        // Whole seconds from the player's frame count: 250 frames at 25 fps gives 10.
        return playback == null || playback.port < 0 ? 0
                : Player.getInstance().getCurrentFrameNum(playback.port) / playback.frameRate;
    }

    /** Seconds of the video file playing, -1 when none plays. */
    public long getFileTime(String messageId) {
        Playback playback = playbacks.get(messageId);
        if (playback == null || playback.file == null) {
            return -1;
        }
        // Estimated from the file size as 512-byte chunks after the 40-byte header, one chunk per
        // frame: 1024040 bytes at 25 fps gives 2000 chunks and 80 seconds.
        return (playback.file.length() - HEADER_SIZE) / FRAME_SIZE / playback.frameRate;
    }

    /**
     * How much data the player still holds, or 0 when nothing is playing.
     */
    public int getSourceBufferRemain(String messageId) {
        Playback playback = playbacks.get(messageId);
        return playback == null || playback.port < 0 ? 0 : Player.getInstance().getSourceBufferRemain(playback.port);
    }

    /**
     * Deletes the entries directly inside path; File.delete leaves a non-empty subdirectory in
     * place, and a missing folder does nothing.
     */
    public void clearFolder(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Starts recording a voice reply to the device, kept on the card or in the app's own files:
     * 240 with the bytes recorded and the volume, 241 with the seconds left in the last ten, and
     * at the stop (or after 20 seconds) 238 with the new message, or 235 when it was shorter than
     * a second. 236, 237 and 239 tell of a file or microphone that failed.
     */
    public boolean startRecordLeaveVoice(DeviceInfoEx device, boolean onSdCard, Handler handler) {
        // Refuses with false and no message when there is no device or a recording is already
        // running.
        if (device == null || recording != null) {
            return false;
        }
        // The folder is LeaveVoice under the app settings' didPath, or under the app's files
        // directory.
        File dir = onSdCard ? new File(AppSettings.getInstance().didPath, "LeaveVoice") : new File(context.getFilesDir(), "LeaveVoice");
        // 236 when the folder is missing and cannot be made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            send(handler, 236, 0, null, generation);
            return false;
        }
        // The buffer holds at least 0.1 seconds (3200 bytes), and each read takes at most this
        // much.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 10);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            // A microphone that cannot start throws IllegalStateException here; the recorder is
            // then released and 239 is sent.
            record.startRecording();
        } catch (IllegalStateException e) {
            record.release();
            send(handler, 239, 0, null, generation);
            return false;
        }
        LeaveMessageItem item = new LeaveMessageItem();
        // A random UUID without dashes serves as both the message id and the file name.
        item.setMessageId(UUID.randomUUID().toString().replace("-", ""));
        item.setDeviceSerial(device.getDeviceSerial());
        item.setDeviceName(device.getName());
        // The item is filled as a message from the current user to the device, stamped with the
        // current time.
        item.setContentType(1);
        item.setSenderName(AppSettings.getInstance().userName);
        item.setStatus(1);
        item.setCreateTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
        item.filePath = new File(dir, item.getMessageId()).getPath();
        // Stored before the task starts, so a second start is refused at once and stop or cancel
        // can reach it.
        recording = new Recording(item, record, bufferSize, handler);
        ThreadManager.a().execute(recording);
        return true;
    }

    /**
     * Lets the recording finish after its current read and report the result.
     */
    public void stopRecordLeaveVoice() {
        Recording current = recording;
        if (current != null) {
            current.stopped = true;
        }
    }

    /**
     * Like stop, but the file is deleted and nothing is reported.
     */
    public void cancelRecordLeaveVoice() {
        Recording current = recording;
        if (current != null) {
            current.cancelled = true;
            current.stopped = true;
        }
    }

    /**
     * Runnable started by startRecordLeaveVoice: it reads the microphone into the file until
     * stopped or full, then sends one final report.
     */
    private final class Recording implements Runnable {
        final LeaveMessageItem item;
        final AudioRecord record;
        final int bufferSize;
        final Handler handler;
        /**
         * Copied at creation, so reports stop after disableAllLeaveMessage.
         */
        final int taskGeneration = generation;
        volatile boolean stopped;
        volatile boolean cancelled;

        Recording(LeaveMessageItem item, AudioRecord record, int bufferSize, Handler handler) {
            this.item = item;
            this.record = record;
            this.bufferSize = bufferSize;
            this.handler = handler;
        }

        @Override
        public void run() {
            int what = 238;
            int recorded = 0;
            // The file is opened here, and failing to open it ends with 236.
            try (OutputStream out = new FileOutputStream(item.filePath)) {
                byte[] buffer = new byte[bufferSize];
                int secondsLeft = -1;
                // Stops at the flag or at 640000 bytes, which is 20 seconds.
                while (!stopped && recorded < MAX_RECORD_BYTES) {
                    // Never asks for more than is left, so when the limit is hit the file ends at
                    // exactly 640000 bytes.
                    int n = record.read(buffer, 0, Math.min(buffer.length, MAX_RECORD_BYTES - recorded));
                    // A negative read is a recorder error and ends with 239.
                    if (n < 0) {
                        what = 239;
                        break;
                    }
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        what = 237;
                        break;
                    }
                    recorded += n;
                    if (handler != null && taskGeneration == generation) {
                        // Sent directly because arg2 carries the volume; arg1 is the byte total,
                        // at 32000 bytes per second.
                        handler.obtainMessage(240, recorded, volume(buffer, n)).sendToTarget();
                    }
                    // Seconds left, rounded up: after 320000 bytes it is 10, after 320001 still
                    // 10, and 0 at the end.
                    int left = (MAX_RECORD_BYTES - recorded + BYTES_PER_SECOND - 1) / BYTES_PER_SECOND;
                    // Sent once per new value, counting from 10 down to 0.
                    if (left <= COUNTDOWN_SECONDS && left != secondsLeft) {
                        secondsLeft = left;
                        send(handler, 241, left, null, taskGeneration);
                    }
                }
            } catch (IOException e) {
                what = 236;
            } finally {
                // The recorder is stopped and freed, and recording is cleared, in every case,
                // which lets the next startRecordLeaveVoice through.
                record.stop();
                record.release();
                recording = null;
            }
            // Under 32000 bytes, less than a second, the result becomes 235 instead.
            if (what == 238 && recorded < BYTES_PER_SECOND) {
                what = 235;
            }
            // On a cancel or any failure the file is deleted; a cancel reports nothing, while a
            // failure reports its code with no item.
            if (cancelled || what != 238) {
                new File(item.filePath).delete();
                if (!cancelled) {
                    send(handler, what, 0, null, taskGeneration);
                }
                return;
            }
            // Duration in whole seconds, rounded down: 50000 bytes gives 1.
            item.setDuration(recorded / BYTES_PER_SECOND);
            item.transferState = 3;
            send(handler, 238, 0, item, taskGeneration);
        }

        /** The loudness of what was just heard, 0 to 100. */
        private int volume(byte[] buffer, int n) {
            // Root mean square of the 16-bit little-endian samples, scaled so that full scale is
            // 100: samples all at 16384 give 50.
            long sum = 0;
            // An odd trailing byte is skipped.
            for (int i = 0; i + 1 < n; i += 2) {
                // The low byte is masked, the high byte shifted in with its sign, and the result
                // cast to short.
                int sample = (short) ((buffer[i] & 0xff) | buffer[i + 1] << 8);
                sum += (long) sample * sample;
            }
            // Fewer than two bytes means no sample, so the result is 0 without dividing by zero.
            return n < 2 ? 0 : (int) (Math.sqrt(sum / (double) (n / 2)) * 100 / Short.MAX_VALUE);
        }
    }

    /**
     * Reports the result of an operation on the device (14: a voice reply sent) to the cloud's
     * data report, as the other device operations are reported.
     */
    public static void reportDeviceOperationInfo(final DeviceInfoEx device, final int operationType, final int errorCode) {
        // Nothing is reported without a device.
        if (device == null) {
            return;
        }
        ThreadManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                InfoDevOp devOp = new InfoDevOp();
                // The serial gets a suffix, 3 when errorCode is positive and 2 otherwise, and the
                // code itself goes in detail.
                devOp.setDeviceSerial(device.getDeviceSerial() + "," + (errorCode > 0 ? 3 : 2));
                devOp.setOperationType(operationType);
                devOp.setDetail(String.valueOf(errorCode));
                DataReport report = new DataReport();
                report.setInfoType(3);
                // The operation goes as JSON inside the report's detail, with info type 3.
                report.setInfoDetail(BeanConverter.toJson(devOp).toString());
                try {
                    CloudRepository.getInstance().reportData(report);
                } catch (VideoGoNetSDKException e) {
                    // A failed report is only logged, and the caller never learns of it.
                    LogUtil.d(TAG, "report failed: " + e.getErrorCode());
                }
            }
        });
    }
}
