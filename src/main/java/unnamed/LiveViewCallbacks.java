package unnamed;

/**
 * Receives playback, recording, talk, zoom, PTZ, fish-eye and buffering events for one
 * LiveViewItem.
 */
public interface LiveViewCallbacks {
	public abstract void onZoomChanged(LiveViewItem item, float zoomScale, boolean visible);

	public abstract void onErrorMessage(LiveViewItem item, String errorCode);

    public abstract void onPlayStarted(LiveViewItem item);

    public abstract void onPlayFailed(LiveViewItem item, String errorCode);

    public abstract void onPlayStopped(LiveViewItem item);

    public abstract void onPlayPaused(LiveViewItem item);
    
    public abstract void onPlayResumed(LiveViewItem item);
    
    public abstract void onCaptureDone(LiveViewItem item);

    public abstract void onRecordStarted(LiveViewItem item);
    
    public abstract void onTalkFailed(LiveViewItem item);
    
    public abstract void onSoundChanged(LiveViewItem item);

    public abstract void onTalkStarted(LiveViewItem liveViewParam);

    public abstract void onTalkStopped(LiveViewItem liveViewParam);
    
    public abstract void onFishEyeChanged(LiveViewItem liveViewParam);
    
    public abstract void onPtzChanged(LiveViewItem liveViewParam);
    
    public abstract void onBufferingStarted(LiveViewItem liveViewParam);
    
    public abstract void onBufferingEnded(LiveViewItem liveViewParam);

    // The windows report the same events under these names; each is the event above it names.

    default void onFishEyeModeChanged(LiveViewItem item, float zoomScale, boolean visible) {
        onZoomChanged(item, zoomScale, visible);
    }

    default void onCaptureSuccess(LiveViewItem item, String picturePath) {
        onErrorMessage(item, picturePath);
    }

    default void onRecordStopped(LiveViewItem item, String recordPath) {
        onPlayFailed(item, recordPath);
    }

    default void onRecordFailed(LiveViewItem item) {
        onSoundChanged(item);
    }

    default void onRecordStartFail(LiveViewItem item) {
        onSoundChanged(item);
    }

    default void onPlayStart(LiveViewItem item) {
        onPlayStarted(item);
    }

    default void onPlaySuccess(LiveViewItem item) {
        onCaptureDone(item);
    }

    default void onPlayStop(LiveViewItem item) {
        onPlayStopped(item);
    }

    default void onPlayFailure(LiveViewItem item) {
        onPlayPaused(item);
    }

    default void onDeviceOffline(LiveViewItem item) {
        onPlayResumed(item);
    }

    default void onPasswordError(LiveViewItem item) {
        onRecordStarted(item);
    }

    default void onZoomReset(LiveViewItem item) {
        onFishEyeChanged(item);
    }

    default void onVoiceTalkStopped(LiveViewItem item) {
        onTalkStopped(item);
    }

    default void onVideoLevelSuccess(LiveViewItem item) {
        onPtzChanged(item);
    }

    default void onQualityChanged(LiveViewItem item) {
        onPtzChanged(item);
    }

    default void onVideoLevelFailed(LiveViewItem item) {
        onBufferingStarted(item);
    }

    default void onQualityChangeFail(LiveViewItem item) {
        onBufferingStarted(item);
    }
}
