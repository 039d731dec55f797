package com.hikvision.audio;

/**
 * Stand-in for the talk audio engine: opened once for its mode (capture and play), then closed.
 * open and close return 0, or ERROR_STATE when called out of order. Between them it plays and
 * records in a codec; there is no speaker or microphone here, so played data is only counted and
 * nothing is ever recorded for the record callback.
 */
public class AudioEngine {

    public static final int ERROR_STATE = 0x80000001;

    private final int mode;
    private boolean open;
    private int playCodec = -1;
    private int recordCodec = -1;
    private long playedBytes;
    private RecordCallBack recordCallBack;

    /** Receives the recorded (encoded) audio. */
    public interface RecordCallBack {
        void onRecordData(byte[] data, int size);
    }

    public AudioEngine(int mode) {
        this.mode = mode;
    }

    public synchronized int open() {
        if (open || mode <= 0) {
            return ERROR_STATE;
        }
        open = true;
        return 0;
    }

    public synchronized int close() {
        if (!open) {
            return ERROR_STATE;
        }
        open = false;
        playCodec = -1;
        recordCodec = -1;
        recordCallBack = null;
        return 0;
    }

    public synchronized int setAudioCallBack(RecordCallBack callBack, int type) {
        if (!open) {
            return ERROR_STATE;
        }
        recordCallBack = callBack;
        return 0;
    }

    public synchronized int startPlay(int codec) {
        if (!open || playCodec != -1 || codec < 0) {
            return ERROR_STATE;
        }
        playCodec = codec;
        return 0;
    }

    public synchronized int stopPlay() {
        if (playCodec == -1) {
            return ERROR_STATE;
        }
        playCodec = -1;
        return 0;
    }

    public synchronized int startRecord(int codec) {
        if (!open || recordCodec != -1 || codec < 0) {
            return ERROR_STATE;
        }
        recordCodec = codec;
        return 0;
    }

    public synchronized int stopRecord() {
        if (recordCodec == -1) {
            return ERROR_STATE;
        }
        recordCodec = -1;
        return 0;
    }

    /** Audio to play: accepted while playing. */
    public synchronized int inputData(byte[] data, int size) {
        if (playCodec == -1 || data == null || size < 0 || size > data.length) {
            return ERROR_STATE;
        }
        playedBytes += size;
        return 0;
    }
}
