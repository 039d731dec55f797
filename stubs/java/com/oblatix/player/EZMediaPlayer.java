package com.oblatix.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.oblatix.stream.EZStreamClientManager;
import com.oblatix.stream.InitParam;

import org.MediaPlayer.PlayM4.Player;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import stubs.devices.DeviceTable;

/**
 * Stand-in for the stream player. start() looks the device up in the device table (by serial, or
 * for a LAN device by its device SDK user id, which is its place in the table), takes a play token
 * for a cloud stream (asking for tokens when there is none), checks the stream key of an encrypted
 * stream against the device's password, and then plays 1280x720 on its own thread: live, or a
 * playback range at the chosen rate until the range ends. Capture gives a bitmap of the picture;
 * recording writes the stream (a header the PlayM4 stand-in reads, then 512-byte frames at 25 a
 * second) to the file.
 */
public class EZMediaPlayer {

    public enum MediaError {
        MEDIA_ERROR_NO_SURFACE, MEDIA_ERROR_OUTOF_MEMORY, MEDIA_ERROR_TIMEOUT, MEDIA_ERROR_INVALID_TOKEN,
        MEDIA_ERROR_SECRET_KEY
    }

    public enum MediaInfo {
        MEDIA_INFO_NEED_TOKENS, MEDIA_INFO_PLAY_PREPARED, MEDIA_INFO_VIDEO_SIZE_CHANGED, MEDIA_INFO_SWITCH_TO_DIRECT_INNER,
        MEDIA_INFO_SWITCH_TO_DIRECT_OUTER, MEDIA_INFO_SWITCH_TO_DIRECT_REVERSE, MEDIA_INFO_SWITCH_TO_P2P,
        MEDIA_INFO_SWITCH_TO_PRIVATE_STREAM
    }

    public static class EZOSDTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    public interface OnErrorListener {
        boolean onError(EZMediaPlayer player, MediaError error, int detailErrorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(EZMediaPlayer player, MediaInfo info);
    }

    public interface OnCompletionListener {
        void onCompletion(EZMediaPlayer player);
    }

    public interface OnDelayListener {
        void onDelay(EZMediaPlayer player, float delay);
    }

    public interface OnStreamDataListener {
        void onDataCallBack(int dataType, byte[] data, int length);
    }

    /** Play statistics as JSON: the whole session and each sub-stream. */
    public static class Statistics {
        private final String root;
        private final ArrayList<String> subs;

        Statistics(String root, ArrayList<String> subs) {
            this.root = root;
            this.subs = subs;
        }

        public String getRootStaticJson() {
            return root;
        }

        public ArrayList<String> getAllSubStatisticeJson() {
            return subs;
        }
    }

    /* detail codes passed with the errors */
    private static final int ERR_DEVICE_OFFLINE = 5;
    private static final int ERR_TOKEN = 7;
    private static final int ERR_SECRET_KEY = 12;
    private static final int ERR_STATE = 2;

    /* client types, as the callers map them: 0 stream server, 2 LAN */
    private static final int CLIENT_STREAM_SERVER = 0;
    private static final int CLIENT_LAN = 2;

    static final int WIDTH = 1280;
    static final int HEIGHT = 720;
    static final int FRAME_BYTES = 512;
    static final int FRAME_MS = 40;

    protected final EZStreamClientManager client;
    private InitParam param;
    private boolean encrypted;
    private String secretKey;
    private Object surface;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnCompletionListener completionListener;
    private volatile boolean playing;
    private volatile boolean paused;
    private boolean sound;
    private boolean hard = true;
    private int clientType = -1;
    private DeviceTable.Device device;
    private long rangeStart = -1;
    private long rangeStop = -1;
    private int rateLevel;
    /* stream time (ms) and the wall time it was read at */
    private long streamTime;
    private long streamAt;
    private long startedAt;
    private String recordPath;
    private long recordStart;
    private Thread worker;

    public EZMediaPlayer(EZStreamClientManager client) {
        this.client = client;
    }

    public void setDataSource(InitParam param, boolean encrypted) {
        this.param = param;
        this.encrypted = encrypted;
    }

    public void setSecretKey(String key) {
        this.secretKey = key;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public boolean setDisplay(SurfaceHolder holder) {
        // This stub draws nothing on the surface, as a real player would; it only keeps the
        // surface so play() can fail with MEDIA_ERROR_NO_SURFACE when none was set.
        surface = holder;
        return true;
    }

    public boolean setDisplayEx(SurfaceTexture texture) {
        surface = texture;
        return true;
    }

    private static long parseTime(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd'T'HHmmss'Z'", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
            } catch (ParseException | NullPointerException e) {
                // next pattern
            }
        }
        return -1;
    }

    /** Playback only: the stream converted to these indexes (bitrate, resolution, frame rate); -1 as recorded. */
    private int[] convert = {-1, -1, -1};

    public void setPlaybackConvert(int bitrate, int resolution, int frameRate) {
        convert = new int[] {bitrate, resolution, frameRate};
    }

    /** Makes start() play back from start to stop instead of live. */
    public void setPlaybackRange(String start, String stop, String fileId) {
        rangeStart = parseTime(start);
        rangeStop = parseTime(stop);
    }

    private boolean error(MediaError error, int detail) {
        playing = false;
        if (errorListener != null) {
            errorListener.onError(this, error, detail);
        }
        return false;
    }

    private void info(MediaInfo info) {
        if (infoListener != null) {
            infoListener.onInfo(this, info);
        }
    }

    public synchronized boolean start() {
        if (param == null || playing) {
            return false;
        }
        playing = true;
        worker = new Thread(this::play, "ez-player");
        worker.setDaemon(true);
        worker.start();
        return true;
    }

    private void play() {
        // No stream is opened here as a real player would: this stub looks the device up in the
        // device table and then only advances a clock.
        device = DeviceTable.bySerial(param.szDevSerial);
        boolean lan = param.iNetSDKUserId >= 0;
        if (device == null && lan && param.iNetSDKUserId < DeviceTable.all().size()) {
            device = DeviceTable.all().get(param.iNetSDKUserId);
        }
        if (device == null || !device.activated) {
            error(MediaError.MEDIA_ERROR_TIMEOUT, ERR_DEVICE_OFFLINE);
            return;
        }
        if (surface == null) {
            error(MediaError.MEDIA_ERROR_NO_SURFACE, ERR_STATE);
            return;
        }
        if (!lan) {
            if (!client.hasTokens()) {
                info(MediaInfo.MEDIA_INFO_NEED_TOKENS);
            }
            if (client.takeToken(param.iStreamTimeOut > 0 ? param.iStreamTimeOut : 10000) == null) {
                error(MediaError.MEDIA_ERROR_INVALID_TOKEN, ERR_TOKEN);
                return;
            }
        }
        if (encrypted && (secretKey == null || !secretKey.equals(device.password))) {
            error(MediaError.MEDIA_ERROR_SECRET_KEY, ERR_SECRET_KEY);
            return;
        }
        if (rangeStart >= 0 && rangeStop <= rangeStart) {
            error(MediaError.MEDIA_ERROR_TIMEOUT, ERR_STATE);
            return;
        }
        synchronized (this) {
            if (!playing) {
                return;
            }
            clientType = lan ? CLIENT_LAN : CLIENT_STREAM_SERVER;
            startedAt = System.currentTimeMillis();
            streamTime = rangeStart >= 0 ? rangeStart : startedAt;
            streamAt = startedAt;
        }
        client.setPlaying(device.serial, true);
        info(MediaInfo.MEDIA_INFO_PLAY_PREPARED);
        info(MediaInfo.MEDIA_INFO_VIDEO_SIZE_CHANGED);
        while (playing && rangeStart >= 0) {
            if (currentStreamTime() >= rangeStop) {
                synchronized (this) {
                    playing = false;
                }
                client.setPlaying(device.serial, false);
                if (completionListener != null) {
                    completionListener.onCompletion(this);
                }
                return;
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The stream time now: live streams run with the clock, playback at 2^level of it, paused not at all. */
    private synchronized long currentStreamTime() {
        long now = System.currentTimeMillis();
        if (!paused) {
            streamTime += rangeStart >= 0 ? (now - streamAt) << Math.max(0, rateLevel) >> Math.max(0, -rateLevel) : now - streamAt;
        }
        streamAt = now;
        return streamTime;
    }

    public synchronized boolean stop() {
        if (!playing) {
            return false;
        }
        playing = false;
        if (recordPath != null) {
            stopRecordingEx();
        }
        if (device != null) {
            client.setPlaying(device.serial, false);
        }
        if (worker != null) {
            worker.interrupt();
        }
        return true;
    }

    public void release() {
        stop();
        param = null;
        surface = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getClientType() {
        return clientType;
    }

    public synchronized EZOSDTime getOSDTime() {
        if (!playing || clientType < 0) {
            return null;
        }
        // This stub derives the time from its own clock and playback rate, capped at the range
        // end, where a real player reads the time carried in the stream.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.min(currentStreamTime(), rangeStop >= 0 ? rangeStop : Long.MAX_VALUE));
        EZOSDTime time = new EZOSDTime();
        time.year = c.get(Calendar.YEAR);
        time.month = c.get(Calendar.MONTH) + 1;
        time.day = c.get(Calendar.DAY_OF_MONTH);
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.min = c.get(Calendar.MINUTE);
        time.sec = c.get(Calendar.SECOND);
        return time;
    }

    public int getVideoWidth() {
        return playing && clientType >= 0 ? WIDTH : 0;
    }

    public int getVideoHeight() {
        return playing && clientType >= 0 ? HEIGHT : 0;
    }

    public boolean setDisplayRegion(Player.MPRect rect) {
        if (!playing) {
            return false;
        }
        // This stub only checks the rectangle against 1280x720 and changes nothing on screen,
        // where a real player would display just that region.
        return rect == null || (rect.left >= 0 && rect.top >= 0 && rect.right > rect.left && rect.bottom > rect.top
                && rect.right <= WIDTH && rect.bottom <= HEIGHT);
    }

    public void setHard(boolean hard) {
        this.hard = hard;
    }

    public boolean isHard() {
        return hard;
    }

    public synchronized boolean playSound() {
        if (!playing) {
            return false;
        }
        // Only a flag changes here; this stub plays no audio, unlike a real player.
        sound = true;
        return true;
    }

    public synchronized boolean stopSound() {
        boolean was = sound;
        sound = false;
        return was;
    }

    /** Playback only: level 0 to 4 plays at 1x to 16x, -1 to -4 at 1/2x to 1/16x. */
    public synchronized boolean setPlaybackRate(int level) {
        if (!playing || rangeStart < 0 || level < -4 || level > 4) {
            return false;
        }
        currentStreamTime();
        rateLevel = level;
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (!playing || rangeStart < 0 || paused) {
            return false;
        }
        currentStreamTime();
        paused = true;
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (!playing || !paused) {
            return false;
        }
        currentStreamTime();
        paused = false;
        return true;
    }

    public int pauseCloudPlayback() {
        return pausePlayback() ? 0 : ERR_STATE;
    }

    public int resumeCloudPlayback() {
        return resumePlayback() ? 0 : ERR_STATE;
    }

    /** The picture as a bitmap, or null when nothing plays. */
    public Bitmap capture() {
        if (!playing || clientType < 0) {
            return null;
        }
        // This stub returns one flat color at 1280x720 instead of the decoded frame a real player
        // captures.
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x40, 0x60, 0x80));
        return bitmap;
    }

    /** Bytes received since the start: the stream's frames at 25 a second. */
    public synchronized long getStreamFlow() {
        // This stub counts no received bytes but derives them from elapsed time: 1 s gives 1000 /
        // 40 = 25 frames of 512, or 12800 bytes.
        return startedAt == 0 ? 0 : (System.currentTimeMillis() - startedAt) / FRAME_MS * FRAME_BYTES;
    }

    public synchronized boolean isRecording() {
        return recordPath != null;
    }

    public synchronized boolean startRecordingEx(String path) {
        if (!playing || clientType < 0 || recordPath != null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(header(param.iChannelNumber));
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        recordStart = System.currentTimeMillis();
        return true;
    }

    public synchronized boolean stopRecordingEx() {
        if (recordPath == null) {
            return false;
        }
        // This stub writes no stream while recording: only at stop does it append one 512-byte
        // frame per 40 ms elapsed (at least one), all zero but a counter byte, where a real player
        // saves the received stream.
        long frames = Math.max(1, (System.currentTimeMillis() - recordStart) / FRAME_MS);
        boolean ok = true;
        try (FileOutputStream out = new FileOutputStream(recordPath, true)) {
            byte[] frame = new byte[FRAME_BYTES];
            for (long i = 0; i < frames; i++) {
                frame[0] = (byte) i;
                out.write(frame);
            }
        } catch (IOException e) {
            ok = false;
        }
        recordPath = null;
        return ok;
    }

    /** The stream header the PlayM4 stand-in reads: "STUB", channel, not encrypted, 1280x720, 25 fps. */
    static byte[] header(int channel) {
        byte[] header = new byte[40];
        header[0] = 'S';
        header[1] = 'T';
        header[2] = 'U';
        header[3] = 'B';
        header[4] = (byte) channel;
        header[8] = (byte) (WIDTH & 0xff);
        header[9] = (byte) (WIDTH >> 8);
        header[10] = (byte) (HEIGHT & 0xff);
        header[11] = (byte) (HEIGHT >> 8);
        header[12] = 1000 / FRAME_MS;
        return header;
    }

    public synchronized Statistics getRootStatistics() {
        if (param == null) {
            return null;
        }
        String root = "{\"serial\":\"" + param.szDevSerial + "\",\"channel\":" + param.iChannelNumber + ",\"clientType\":"
                + clientType + ",\"flow\":" + getStreamFlow() + "}";
        ArrayList<String> subs = new ArrayList<>();
        if (clientType >= 0) {
            subs.add("{\"streamType\":" + param.iStreamType + ",\"width\":" + WIDTH + ",\"height\":" + HEIGHT
                    + ",\"convert\":\"" + convert[0] + "," + convert[1] + "," + convert[2] + "\"}");
        }
        return new Statistics(root, subs);
    }
}
