package com.oblatix.player;

import android.media.AudioManager;

import com.oblatix.stream.EZStreamClientManager;
import com.oblatix.stream.InitParam;

import java.util.ArrayList;

import stubs.devices.DeviceTable;

/**
 * Stand-in for the stream client's two-way talk: a talk with a device of the device table that
 * uses up a play token (asking the listener for tokens when there is none), with a microphone
 * that opens and closes and, in button mode, sends only while the button is pressed.
 */
public class EZVoiceTalk {

    public interface OnVoiceTalkListener {
        void onNeedToken(EZVoiceTalk talk);

        boolean onError(EZVoiceTalk talk, int error);
    }

    private static final int ERR_DEVICE_OFFLINE = 5;
    private static final int ERR_TOKEN = 7;
    private static final int ERR_STATE = 2;

    private final EZStreamClientManager client;
    private InitParam param;
    private OnVoiceTalkListener listener;
    private boolean talking;
    private boolean microphoneOpen;
    private boolean buttonMode;
    private boolean buttonPressed;
    private long startedAt;

    public EZVoiceTalk(EZStreamClientManager client, InitParam param) {
        this.client = client;
        this.param = param;
    }

    public void setOnVoiceTalkListener(OnVoiceTalkListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when the talk runs, else the error code. */
    public int startVoiceTalk(AudioManager audioManager, boolean buttonMode, Object extra) {
        // The audioManager and extra arguments are ignored and no sound is recorded or played;
        // this talk is only the state of these flags, while the stream client's real talk carries
        // audio both ways.
        if (param == null || talking) {
            return ERR_STATE;
        }
        DeviceTable.Device device = DeviceTable.bySerial(param.szDevSerial);
        if (device == null || !device.activated) {
            return ERR_DEVICE_OFFLINE;
        }
        if (!client.hasTokens() && listener != null) {
            listener.onNeedToken(this);
        }
        if (client.takeToken(param.iStreamTimeOut > 0 ? param.iStreamTimeOut : 10000) == null) {
            return ERR_TOKEN;
        }
        synchronized (this) {
            talking = true;
            microphoneOpen = !buttonMode;
            this.buttonMode = buttonMode;
            startedAt = System.currentTimeMillis();
        }
        return 0;
    }

    public synchronized int stopVoiceTalk() {
        if (!talking) {
            return ERR_STATE;
        }
        talking = false;
        microphoneOpen = false;
        return 0;
    }

    public synchronized int openVoiceTalkMicrophone() {
        if (!talking) {
            return ERR_STATE;
        }
        microphoneOpen = true;
        return 0;
    }

    public synchronized int closeVoiceTalkMicrophone() {
        if (!talking) {
            return ERR_STATE;
        }
        microphoneOpen = false;
        return 0;
    }

    public synchronized void updateVoiceTalkButtonPressStatus(boolean pressed) {
        buttonPressed = pressed;
    }

    /** Whether the device hears the phone now. */
    public synchronized boolean isSending() {
        return talking && microphoneOpen && (!buttonMode || buttonPressed);
    }

    public synchronized EZMediaPlayer.Statistics getStatistics() {
        if (param == null) {
            return null;
        }
        return new EZMediaPlayer.Statistics("{\"serial\":\"" + param.szDevSerial + "\",\"channel\":" + param.iChannelNumber
                + ",\"talking\":" + talking + ",\"duration\":" + (startedAt == 0 ? 0 : System.currentTimeMillis() - startedAt) + "}",
                new ArrayList<>());
    }

    public synchronized void release() {
        talking = false;
        microphoneOpen = false;
        param = null;
    }
}
