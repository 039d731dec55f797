/*
 * Callbacks a playback control uses to tell its UI about search, play, pause, stop, error, record,
 * capture, sound, speed and stream changes; most take the index of the window concerned.
 */
package unnamed;

import com.videogo.remoteplayback.RemoteFileSearch;

public interface PlayBackUiListener {
    void onCaptureFailed();

    void onPlayStateChanged(int windowIndex);

    void onPlayStateChangedWithFlag(int windowIndex, boolean flag);

    void onPlayTimeChanged(RemoteFileSearch search, int windowIndex);

    void onPictureSaved(String path);

    void onConvertStreamChanged(boolean success);

    void onRecordStarted();

    void onSearchStarted(int windowIndex);

    void onSearchStartedWithFlag(int windowIndex, boolean flag);

    void onRecordStopped(String path);

    void onAudioToggled();

    /**
     * LocalPlayBackControl passes the speed's value field here rather than the enum itself.
     */
    void onSpeedChanged(int value);

    void onRecordPathSet(String path);

    void onSearchNoFile(int windowIndex);

    void onSearchSuccess(int windowIndex);

    void onSearchFailed(int windowIndex);

    void onDeviceOffline(int windowIndex);

    void onPlayPaused(int windowIndex);

    void onPlayStopped(int windowIndex);

    void onPlayError(int windowIndex);

    void onPlayResumed(int windowIndex);
}
