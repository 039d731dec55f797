/*
 * Runs a two-way audio session over the network SDK with one shared, lazily made instance whose
 * public fields the caller fills as it opens the talk. Two nested callbacks carry the audio:
 * device data goes to the engine for playing, and recorded data goes to the device. Both check
 * talkHandle, so nothing passes once it is -1. eventCallback tears the session down when the SDK
 * reports an exception on the current handle.
 */
package unnamed;

import com.hikvision.audio.AudioEngine;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.VoiceDataCallBack;
import com.videogo.util.LogUtil;

/**
 * The one two-way audio session with a LAN device: the SDK talk handle, the login it runs on
 * (channelNo) and the audio engine that plays the device's audio and records the phone's.
 * LocalLiveView opens and closes it step by step.
 */
public final class VoiceTalkManager {
    private static final String TAG = "VoiceTalkManager";
    private static VoiceTalkManager instance;

    public boolean isTalking = false;
    /**
     * -1 means no open talk; both audio callbacks check this value.
     */
    public int talkHandle = -1;
    /** The login user id the talk runs on. */
    public int channelNo = -1;
    public AudioEngine audioEngine;

    /** An SDK exception on the talk handle ends the talk. */
    public final ExceptionCallbackManager.ExceptionListener eventCallback = new ExceptionCallbackManager.ExceptionListener() {
        @Override
        public void onException(int exceptionType, int userID, int handle) {
            synchronized (VoiceTalkManager.this) {
                // Exceptions for other handles, or when no talk runs, are ignored. That path
                // returns before the listener removes itself, so the listener stays registered.
                if (!isTalking || handle != talkHandle) {
                    return;
                }
                LogUtil.f(TAG, "talk exception " + exceptionType + ", handle " + handle);
                // Recording stops first so no more audio goes out on the handle. Then the SDK talk
                // stops and the handle is cleared so late device data is dropped. Last, playing
                // stops and the engine closes.
                stopVoiceTalk(0);
                HCNetSDK.getInstance().NET_DVR_StopVoiceCom(talkHandle);
                talkHandle = -1;
                stopVoiceTalk(1);
                audioEngine.close();
                channelNo = -1;
                isTalking = false;
            }
            // Removed outside the lock, after the one teardown it handles.
            ExceptionCallbackManager.getInstance().removeListener(this);
        }
    };

    private VoiceTalkManager() {
    }

    public static synchronized VoiceTalkManager getInstance() {
        if (instance == null) {
            instance = new VoiceTalkManager();
        }
        return instance;
    }

    /** The engine's codec for the device's audio encoding: 0 G.722, 1 G.711 mu-law, 2 G.711 A-law; else -1. */
    private static int codecOf(NET_DVR_COMPRESSION_AUDIO audioParam) {
        int type = audioParam == null ? -1 : audioParam.byAudioEncType;
        return type >= 0 && type <= 2 ? type : -1;
    }

    public static boolean isAudioParamSupported(NET_DVR_COMPRESSION_AUDIO audioParam, int channelNo) {
        // True only for encodings 0 to 2, the ones codecOf maps.
        return codecOf(audioParam) != -1;
    }

    public static boolean checkErrorCode(int errorCode) {
        // The engine returns 0 for success; any other value counts as a failure.
        return errorCode == 0;
    }

    /** type 1 starts playing the device's audio, type 0 starts recording the phone's. */
    public boolean startVoiceTalk(NET_DVR_COMPRESSION_AUDIO audioParam, int type) {
        if (audioEngine == null) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }
        int codec = codecOf(audioParam);
        // An unknown encoding passes -1 to the engine, and the engine's return code decides.
        int errorCode = type == 1 ? audioEngine.startPlay(codec) : audioEngine.startRecord(codec);
        if (!checkErrorCode(errorCode)) {
            LogUtil.f(TAG, "startVoiceTalk " + type + " errorCode: " + Integer.toHexString(errorCode));
            // The engine's code is only logged; the app's last error becomes 5204.
            AppErrorManager.getInstance().setLastError(5204);
            return false;
        }
        return true;
    }

    /** type 0 stops recording, type 1 stops playing. */
    public boolean stopVoiceTalk(int type) {
        if (audioEngine == null) {
            return false;
        }
        // Returns false when there is no engine; type 0 is recording and type 1 is playing, the
        // same mapping as startVoiceTalk.
        return checkErrorCode(type == 0 ? audioEngine.stopRecord() : audioEngine.stopPlay());
    }

    /** The device's audio, handed to the engine to play. */
    public static final class VoiceTalkCallback implements VoiceDataCallBack {
        private final VoiceTalkManager manager;

        public VoiceTalkCallback(VoiceTalkManager manager) {
            this.manager = manager;
        }

        @Override
        public void fVoiceDataCallBack(int handle, byte[] data, int size, int flag) {
            // Read once into a local, so the null check and the call use the same engine even if
            // the field changes in between.
            AudioEngine engine = manager.audioEngine;
            if (engine != null && handle == manager.talkHandle) {
                engine.inputData(data, size);
            }
        }
    }

    /** The phone's recorded audio, sent to the device on the talk handle. */
    public static final class VoiceTalkAudioCallback implements AudioEngine.RecordCallBack {
        private final VoiceTalkManager manager;

        public VoiceTalkAudioCallback(VoiceTalkManager manager) {
            this.manager = manager;
        }

        @Override
        public void onRecordData(byte[] data, int size) {
            // Recorded audio is dropped while no talk handle is open.
            if (manager.talkHandle >= 0) {
                HCNetSDK.getInstance().NET_DVR_VoiceComSendData(manager.talkHandle, data, size);
            }
        }
    }
}
