package org.MediaPlayer.PlayM4;

/** Stand-in for the player library's callback interfaces, as the callers implement them. */
public class PlayerCallBack {

    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] buffer, int size, int width, int height, int stamp, int type, int reserved);
    }

    public interface PlayerEncryptTypeCB {
        void onEncrypt(int port, int dataType, int channel, int secretType);
    }

    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    public interface PlayerFileRefCB {
        void onFileRefDone(int port);
    }

    public interface PlayerPreRecordCB {
        void onPreRecord(int port, byte[] data, int length);
    }
}
