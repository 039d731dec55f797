/*
 * Declares boolean state queries for one live view window: offline, loading, stopped, failed and
 * playing, PTZ, focus and zoom support, recording, sound, talk, full screen and selection.
 */
package unnamed;

public interface LiveViewFlags {
    boolean isOffline();

    boolean isLoading();

    boolean isStopped();

    boolean isFailed();

    boolean isPlaying();

    boolean isPtzSupported();

    boolean isRecording();

    boolean isSoundOn();

    boolean isTalking();

    boolean isFocusSupported();

    boolean isZoomable();

    boolean isFullScreen();

    boolean isSelected();
}
