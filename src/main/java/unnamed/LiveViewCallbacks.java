/*
 * Receives notifications from a live-view window about playback, pausing, recording, capture,
 * talk, zoom, fisheye, quality and buffering events. Every method is passed the LiveViewItem that
 * raised the event, so one listener can serve several windows.
 */
package unnamed;

public interface LiveViewCallbacks {
	/**
	 * visible is passed alongside the new zoom scale in the same call.
	 */
	public abstract void onZoomChanged(LiveViewItem item, float zoomScale, boolean visible);

	public abstract void onPictureCaptured(LiveViewItem item, String picturePath);

    public abstract void onPlayStarted(LiveViewItem item);

    public abstract void onRecordStopped(LiveViewItem item, String recordPath);

    public abstract void onPlayStopped(LiveViewItem item);

    public abstract void onPlayPaused(LiveViewItem item);
    
    public abstract void onPlayResumed(LiveViewItem item);
    
    public abstract void onPlaySuccess(LiveViewItem item);

    public abstract void onEncrypted(LiveViewItem item);
    
    public abstract void onTalkFailed(LiveViewItem item);
    
    public abstract void onRecordFailed(LiveViewItem item);

    public abstract void onTalkStarted(LiveViewItem liveViewParam);

    public abstract void onTalkStopped(LiveViewItem liveViewParam);
    
    public abstract void onFishEyeChanged(LiveViewItem liveViewParam);
    
    public abstract void onQualityChanged(LiveViewItem liveViewParam);
    
    public abstract void onBufferingStarted(LiveViewItem liveViewParam);
    
    public abstract void onBufferingEnded(LiveViewItem liveViewParam);
}
