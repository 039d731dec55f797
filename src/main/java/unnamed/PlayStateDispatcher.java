/*
 * Only a PlayStateListener can be registered here. PlayStateCallback is declared alongside for the
 * legacy live view, with its own method names and an extra onPause.
 */
package unnamed;

/**
 * Hands the play state of the windows of a LAN play controller (PlayController2) to the screen: a
 * start's result, a stop, a queued start taking over, the end of the stream, a player exception.
 */
public interface PlayStateDispatcher {

    void setPlayStateListener(PlayStateListener listener);

    /** The play state, as the legacy live view takes it. */
    interface PlayStateCallback {
        void onStartFinish(boolean success, int errorCode);

        void onStop();

        void onPause();

        void onComplete();

        void onException();
    }

    /** The play state, as the live-play grid takes it. */
    interface PlayStateListener {
        void onPlayResult(boolean success, int errorCode);

        void onPlayStop();

        void onPlayStart();

        void onPlayEnd();

        void onPlayException();
    }
}
