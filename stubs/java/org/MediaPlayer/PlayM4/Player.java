/*
 * Nothing is decoded or drawn: every SurfaceHolder passed in is ignored, and streams and files
 * must carry the header above, whereas the real player decodes the device's own stream and renders
 * it to the surface.
 */
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.imageio.ImageIO;

/**
 * Stand-in for the PlayM4 player library. Ports are taken and freed; a port opens a stream from
 * its header or a file, plays, takes data, counts frames and reports them to the display callback,
 * hands data to the pre-record callback while pre-recording is on (the stream header first), and
 * captures a real JPEG of the picture size. Stream header (written by the device SDK stand-in and
 * kept at the start of recorded files): "STUB", channel, encrypted flag, width (bytes 8-9) and
 * height (10-11) little endian, frame rate (12), for a playback the recording's start time in
 * milliseconds (16-23, little endian).
 */
public class Player {

    public static class MPInteger {
        public int value;
    }

    public static class MPFloat {
        public float value;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    public static class PTZ_PARAM {
        public float ptzPositionX;
        public float ptzPositionY;
    }

    public static class CYCLE_PARAM {
        public float radiusLeft;
        public float radiusRight;
        public float radiusTop;
        public float radiusBottom;
    }

    public static class FISHEYE_PARAM {
        public int updateType;
        public float zoom;
        public float wideScanOffset;
        public PTZ_PARAM ptzParam;
        public CYCLE_PARAM cycleParam;
    }

    public static class SRTRANS_ELEMENT {
        public float fValue;
    }

    public static class SRTRANS_PARAM {
        public int nTransCount;
        public SRTRANS_ELEMENT srtransElement;
    }

    private static final int MAX_PORTS = 32;
    private static final int HEADER_SIZE = 40;

    private static final int ERR_PARAMETER = 1;
    private static final int ERR_ORDER = 2;
    private static final int ERR_FILE = 7;
    private static final int ERR_BUFFER = 11;

    private static Player instance;

    private final Port[] ports = new Port[MAX_PORTS];
    private Port soundPort;

    private static final class Port {
        int error;
        boolean streamOpen;
        File file;
        boolean playing;
        boolean paused;
        int speed;
        int width;
        int height;
        int frameRate;
        int channel;
        boolean encrypted;
        byte[] secretKey;
        int frames;
        /** The time the stream's recording starts at (a playback); 0 for a live stream. */
        long start;
        int decodeFrameType;
        int hardDecode;
        boolean preRecord;
        byte[] header;
        boolean headerPending;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerEncryptTypeCB encryptCB;
        PlayerCallBack.PlayerPlayEndCB endCB;
        PlayerCallBack.PlayerFileRefCB fileRefCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
        Port[] fecPorts = new Port[8];
        boolean fecEnabled;
        FISHEYE_PARAM[] fecParams = new FISHEYE_PARAM[8];
    }

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    public int getSdkVersion() {
        return 0x07030000;
    }

    private synchronized Port port(int port) {
        return port >= 0 && port < MAX_PORTS ? ports[port] : null;
    }

    private static boolean fail(Port p, int error) {
        if (p != null) {
            p.error = error;
        }
        return false;
    }

    private static boolean ok(Port p) {
        p.error = 0;
        return true;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORTS; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        Port p = port(port);
        if (p == null || p.streamOpen || p.file != null) {
            return fail(p, ERR_ORDER);
        }
        ports[port] = null;
        return true;
    }

    public int getLastError(int port) {
        Port p = port(port);
        return p == null ? ERR_PARAMETER : p.error;
    }

    public boolean setStreamOpenMode(int port, int mode) {
        Port p = port(port);
        if (p == null || p.streamOpen) {
            return fail(p, ERR_ORDER);
        }
        return mode == 0 || mode == 1 ? ok(p) : fail(p, ERR_PARAMETER);
    }

    private static boolean readHeader(Port p, byte[] header, int size) {
        if (header == null || size < HEADER_SIZE || header[0] != 'S' || header[1] != 'T' || header[2] != 'U' || header[3] != 'B') {
            return false;
        }
        p.header = java.util.Arrays.copyOf(header, HEADER_SIZE);
        p.channel = header[4];
        p.encrypted = header[5] != 0;
        p.width = (header[8] & 0xff) | (header[9] & 0xff) << 8;
        p.height = (header[10] & 0xff) | (header[11] & 0xff) << 8;
        p.frameRate = header[12];
        p.start = 0;
        for (int i = 0; i < 8; i++) {
            p.start |= (header[16 + i] & 0xffL) << (8 * i);
        }
        return p.width > 0 && p.height > 0 && p.frameRate > 0;
    }

    public boolean openStream(int port, byte[] header, int size, int bufferSize) {
        Port p = port(port);
        if (p == null || p.streamOpen || p.file != null) {
            return fail(p, ERR_ORDER);
        }
        if (!readHeader(p, header, size) || bufferSize <= 0) {
            return fail(p, ERR_PARAMETER);
        }
        p.streamOpen = true;
        p.frames = 0;
        return ok(p);
    }

    public boolean closeStream(int port) {
        Port p = port(port);
        if (p == null || !p.streamOpen) {
            return fail(p, ERR_ORDER);
        }
        p.streamOpen = false;
        return ok(p);
    }

    /** Opens a recorded file: it must start with a stream header. The file index is then reported built. */
    public boolean openFile(int port, String path) {
        Port p = port(port);
        if (p == null || p.streamOpen || p.file != null) {
            return fail(p, ERR_ORDER);
        }
        byte[] header = new byte[HEADER_SIZE];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(header) != HEADER_SIZE || !readHeader(p, header, HEADER_SIZE)) {
                return fail(p, ERR_FILE);
            }
        } catch (IOException e) {
            return fail(p, ERR_FILE);
        }
        p.file = new File(path);
        p.frames = 0;
        if (p.fileRefCB != null) {
            p.fileRefCB.onFileRefDone(port);
        }
        return ok(p);
    }

    public boolean closeFile(int port) {
        Port p = port(port);
        if (p == null || p.file == null) {
            return fail(p, ERR_ORDER);
        }
        p.playing = false;
        p.file = null;
        return ok(p);
    }

    /** Plays an open stream, or reads an open file frame by frame until its end (then the end callback). */
    public boolean play(int port, SurfaceHolder holder) {
        final Port p = port(port);
        if (p == null || (!p.streamOpen && p.file == null)) {
            return fail(p, ERR_ORDER);
        }
        if (p.encrypted && p.secretKey == null && p.encryptCB != null) {
            p.encryptCB.onEncrypt(port, 1, p.channel, 0);
        }
        p.playing = true;
        p.paused = false;
        if (p.file != null) {
            final File file = p.file;
            Thread reader = new Thread(() -> {
                byte[] frame = new byte[512];
                try (InputStream in = new FileInputStream(file)) {
                    in.skip(HEADER_SIZE);
                    // Each 512-byte read counts as one frame, paced by the frame rate and the
                    // speed shift, whereas the real player parses true frames out of the file and
                    // times them.
                    for (int n; p.playing && (n = in.read(frame)) > 0; ) {
                        while (p.paused && p.playing) {
                            Thread.sleep(10);
                        }
                        decoded(port, p, frame, n);
                        Thread.sleep(Math.max(1, 1000 / p.frameRate >> Math.max(0, p.speed)));
                    }
                } catch (IOException | InterruptedException e) {
                    p.error = ERR_FILE;
                }
                if (p.playing && p.endCB != null) {
                    p.endCB.onPlayEnd(port);
                }
            });
            reader.setDaemon(true);
            reader.start();
        }
        return ok(p);
    }

    public boolean stop(int port) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERR_ORDER);
        }
        p.playing = false;
        return ok(p);
    }

    public boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERR_ORDER);
        }
        p.paused = pause != 0;
        return ok(p);
    }

    public boolean fast(int port) {
        Port p = port(port);
        if (p == null || !p.playing || p.speed >= 4) {
            return fail(p, ERR_ORDER);
        }
        p.speed++;
        return ok(p);
    }

    public boolean slow(int port) {
        Port p = port(port);
        if (p == null || !p.playing || p.speed <= -4) {
            return fail(p, ERR_ORDER);
        }
        p.speed--;
        return ok(p);
    }

    private static void decoded(int port, Port p, byte[] data, int size) {
        p.frames++;
        if (p.preRecord && p.preRecordCB != null) {
            if (p.headerPending) {
                // a recording starts with the stream's header, so that the player can open the file
                p.headerPending = false;
                p.preRecordCB.onPreRecord(port, p.header, HEADER_SIZE);
            }
            p.preRecordCB.onPreRecord(port, data, size);
        }
        PlayerCallBack.PlayerDisplayCB display = p.displayCB;
        if (display != null) {
            // Hands over no picture (null data, size 0) and a fixed type 3, whereas the real
            // player passes each decoded frame's bytes.
            display.onDisplay(port, null, 0, p.width, p.height, p.frames * 1000 / p.frameRate, 3, 0);
        }
    }

    public boolean inputData(int port, byte[] data, int size) {
        Port p = port(port);
        if (p == null || !p.streamOpen) {
            return fail(p, ERR_ORDER);
        }
        if (data == null || size <= 0 || size > data.length) {
            return fail(p, ERR_PARAMETER);
        }
        if (p.playing && !p.paused) {
            // Data is handled at once and never buffered, so this call never fails because a
            // buffer is full, as the real player's input can.
            decoded(port, p, data, size);
        }
        return ok(p);
    }

    public synchronized boolean playSound(int port) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERR_ORDER);
        }
        soundPort = p;
        return ok(p);
    }

    public synchronized boolean stopSound() {
        boolean wasOn = soundPort != null;
        soundPort = null;
        return wasOn;
    }

    public boolean syncToAudio(int port, int sync) {
        Port p = port(port);
        return p != null && ok(p);
    }

    public boolean setDecodeFrameType(int port, int type) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (type < 0 || type > 3) {
            return fail(p, ERR_PARAMETER);
        }
        // The type is only stored, and every chunk is still counted and passed on, whereas the
        // real player skips frames according to it.
        p.decodeFrameType = type;
        return ok(p);
    }

    public boolean setHardDecode(int port, int mode) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        // The mode is only stored and read back by getDecoderType(), and no hardware decoder is
        // used.
        p.hardDecode = mode;
        return ok(p);
    }

    public int getDecoderType(int port) {
        Port p = port(port);
        return p == null ? -1 : p.hardDecode;
    }

    public boolean setDisplayBuf(int port, int frames) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        return frames > 0 ? ok(p) : fail(p, ERR_PARAMETER);
    }

    public boolean renderPrivateData(int port, int type, int render) {
        Port p = port(port);
        return p != null && ok(p);
    }

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.displayCB = callBack;
        return ok(p);
    }

    public boolean setEncryptTypeCallBack(int port, int type, PlayerCallBack.PlayerEncryptTypeCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.encryptCB = callBack;
        return ok(p);
    }

    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.endCB = callBack;
        return ok(p);
    }

    public boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.fileRefCB = callBack;
        return ok(p);
    }

    public boolean setPreRecordFlag(int port, boolean on) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.preRecord = on;
        p.headerPending = on && p.header != null;
        return ok(p);
    }

    public boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.preRecordCB = callBack;
        return ok(p);
    }

    public boolean setSecretKey(int port, int mode, byte[] key, int bits) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (key == null || bits <= 0 || bits > key.length * 8) {
            return fail(p, ERR_PARAMETER);
        }
        // The key is only kept and nothing is decrypted.
        p.secretKey = key.clone();
        return ok(p);
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null || (!p.streamOpen && p.file == null)) {
            return fail(p, ERR_ORDER);
        }
        width.value = p.width;
        height.value = p.height;
        return ok(p);
    }

    /** Captures the current picture as a JPEG of the picture size; the size written goes to jpegSize. */
    public boolean getJPEG(int port, byte[] buffer, int bufferSize, MPInteger jpegSize) {
        Port p = port(port);
        if (p == null || !p.playing || p.frames == 0) {
            return fail(p, ERR_ORDER);
        }
        // Draws a plain coloured picture labelled with the channel and frame count, whereas the
        // real player captures the decoded video frame.
        BufferedImage image = new BufferedImage(p.width, p.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x40, 0x60, 0x80));
        g.fillRect(0, 0, p.width, p.height);
        g.setColor(Color.WHITE);
        g.drawString("channel " + p.channel + " frame " + p.frames, 16, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            return fail(p, ERR_BUFFER);
        }
        if (out.size() > bufferSize || out.size() > buffer.length) {
            return fail(p, ERR_BUFFER);
        }
        System.arraycopy(out.toByteArray(), 0, buffer, 0, out.size());
        jpegSize.value = out.size();
        return ok(p);
    }

    public int getCurrentFrameNum(int port) {
        Port p = port(port);
        return p == null ? -1 : p.frames;
    }

    public int getCurrentFrameRate(int port) {
        Port p = port(port);
        return p == null ? -1 : p.frameRate;
    }

    /** Data is decoded as it comes in, so nothing waits in the source buffer. */
    public int getSourceBufferRemain(int port) {
        Port p = port(port);
        return p == null ? -1 : 0;
    }

    /**
     * The time shown on the picture: the current time for a live stream, the recording's start plus
     * the frames played for a playback.
     */
    public boolean getSystemTime(int port, MPSystemTime time) {
        Port p = port(port);
        if (p == null || !p.playing || p.frames == 0) {
            return fail(p, ERR_ORDER);
        }
        // A live stream takes the local clock and a playback derives its time from the frame
        // count, whereas the real player reads the time carried in the stream.
        Calendar now = Calendar.getInstance();
        if (p.start != 0) {
            now.setTimeInMillis(p.start + p.frames * 1000L / p.frameRate);
        }
        time.year = now.get(Calendar.YEAR);
        time.month = now.get(Calendar.MONTH) + 1;
        time.day = now.get(Calendar.DAY_OF_MONTH);
        time.hour = now.get(Calendar.HOUR_OF_DAY);
        time.min = now.get(Calendar.MINUTE);
        time.sec = now.get(Calendar.SECOND);
        return ok(p);
    }

    public boolean setDisplayRegion(int port, int region, MPRect rect, SurfaceHolder holder, int enable) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (rect != null && (rect.left < 0 || rect.top < 0 || rect.right <= rect.left || rect.bottom <= rect.top
                || rect.right > p.width || rect.bottom > p.height)) {
            return fail(p, ERR_PARAMETER);
        }
        // Only the rectangle is checked; no region is shown, unlike the real player.
        return ok(p);
    }

    public boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        Port p = port(port);
        return p != null && ok(p);
    }

    public boolean enableFEC(int port) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERR_ORDER);
        }
        p.fecEnabled = true;
        return ok(p);
    }

    /** A fisheye correction view on the port: its sub-port, or -1. */
    public int getPortFEC(int port, int placeType, int correctType) {
        Port p = port(port);
        if (p == null || !p.fecEnabled) {
            fail(p, ERR_ORDER);
            return -1;
        }
        for (int i = 0; i < p.fecPorts.length; i++) {
            if (p.fecPorts[i] == null) {
                // A sub-port only holds a slot and its parameters, and no corrected view is
                // rendered from it.
                p.fecPorts[i] = new Port();
                return i;
            }
        }
        fail(p, ERR_BUFFER);
        return -1;
    }

    public boolean delPortFEC(int port, int subPort) {
        Port p = port(port);
        if (p == null || subPort < 0 || subPort >= p.fecPorts.length || p.fecPorts[subPort] == null) {
            return fail(p, ERR_PARAMETER);
        }
        p.fecPorts[subPort] = null;
        p.fecParams[subPort] = null;
        return ok(p);
    }

    public boolean setParamFEC(int port, int subPort, FISHEYE_PARAM param) {
        Port p = port(port);
        if (p == null || subPort < 0 || subPort >= p.fecPorts.length || p.fecPorts[subPort] == null || param == null) {
            return fail(p, ERR_PARAMETER);
        }
        p.fecParams[subPort] = param;
        return ok(p);
    }

    public boolean setWnd(int port, int subPort, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null || subPort < 0 || subPort >= p.fecPorts.length || p.fecPorts[subPort] == null) {
            return fail(p, ERR_PARAMETER);
        }
        return ok(p);
    }
}
