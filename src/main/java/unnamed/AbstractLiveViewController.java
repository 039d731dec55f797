/*
 * Holds the shared state of one live-view window and supplies default checks that its operations
 * run before acting. Most checks return true only when the window's status, its two handles,
 * network access or free external storage allow the action. The record, capture and compression
 * checks also show a toast when storage or the network blocks them. The two handles come from the
 * constructor and are exposed under several getter names. startPlay reads ready, which is set
 * through setControlsVisible.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.elvoro.did.R;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.ui.control.liveview.quality.ShowChannelCompress;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.StorageUtils;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractLiveViewController<T> implements LiveViewItem{
	protected LiveViewItemPresenter presenter;
	protected LiveViewCallbacks listener;
    protected float zoomScale = 1.0f;
    protected float minZoomScale = 0.75f;
    protected boolean initialized = false;
    protected int windowIndex = -1;
    protected int windowCount = 3;
    protected int playType;
    /**
     * Set by setControlsVisible; while it is true, startPlay reports false.
     */
    protected boolean ready = false;

    /**
     * A non-empty value means a recording is running, as isRecordRunning reads it; null and empty
     * both count as not recording.
     */
    protected String url = null;

    protected Timer refreshTimer;
    protected TimerTask refreshTask;
    
    protected LoadingDialog loadingDialog = null;
    
    public boolean enabled = true;

    protected boolean visible = true;

    protected boolean firstPlay = true;

    /**
     * Returned by getSessionHandle and getDevice and package-private, unlike secondary, which is
     * reached only through getPlayerHandle, getCamera and getChannel.
     */
    T primary;
    private T secondary;

	protected Context context;

	/**
	 * The loading dialog is built here, so context must be able to host a dialog at construction.
	 * Making it non-cancelable stops the back key from closing it, which leaves dismissLoading as
	 * the way it closes.
	 */
	public AbstractLiveViewController(Context context, T primary, T secondary){
		this.context = context;
		this.primary = primary;
		this.secondary = secondary;
		
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(false);
	}
    /**
     * Replaces only the context used for toasts and network checks; loadingDialog keeps the
     * context it was built with.
     */
    public void setContext(Context context){
        this.context = context;
    }
	protected final void dismissLoading() {

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
	/**
	 * enabled takes show only when both handles are present. The result is true when both handles
	 * are non-null and ready is false, so after setControlsVisible(true) it returns false even
	 * with both handles set.
	 */
	@Override
	public boolean startPlay(String password, boolean show) {
		boolean r = false;
		if (null != primary && null != secondary) {
            enabled = show;
			r = !ready;
		}
		return r;
	}

	@Override
	public boolean stopPlay() {
		return getStatus() != LiveViewEnum.LIVEVIEW_STOP;
	}

	/**
	 * Allowed only while playing, with external storage mounted and at least 20 MiB (20,971,520
	 * bytes) free. Each failing storage check shows its own toast and returns false; not playing
	 * returns false without a toast.
	 */
	@Override
	public boolean startRecord() {
		boolean r = false;
		if (getStatus() == LiveViewEnum.LIVEVIEW_PLAYING) {
			if (!StorageUtils.isExternalStorageMounted()) {
				Utils.showToast(context, R.string.remoteplayback_SDCard_disable_use);
			} else if (StorageUtils.getAvailableExternalBytes() < 20 * 1024 * 1024) {
				Utils.showToast(context, R.string.remoteplayback_record_fail_for_memory);
			} else {
				r = true;
			}
		}
		return r;
	}

	@Override
	public boolean stopRecord() {
		return true;
	}

	@Override
	public boolean startTalk(int feature) {
		return getPlayerHandle() != null && getSessionHandle() != null;
	}

	/**
	 * Unlike startTalk, this also requires initialized to be true.
	 */
	@Override
	public boolean stopTalk() {
		return getSessionHandle() != null && getPlayerHandle() != null && initialized;
	}

	@Override
	public boolean isZoomInRect(float ratio, CustomRect oRect, CustomRect cRect) {
		return getStatus() == LiveViewEnum.LIVEVIEW_PLAYING && oRect != null && cRect != null;
	}


	@Override
	public boolean openSound() {
		return getStatus() == LiveViewEnum.LIVEVIEW_PLAYING;
	}

	@Override
	public boolean closeSound() {
		return getStatus() == LiveViewEnum.LIVEVIEW_PLAYING;
	}

    /**
     * Same gate as startRecord but with a 10 MiB (10,485,760 bytes) free-space floor, half the
     * recording threshold.
     */
    @Override
    public boolean capturePicture() {
        boolean r = false;
        if (getStatus() == LiveViewEnum.LIVEVIEW_PLAYING) {
            if (!StorageUtils.isExternalStorageMounted()) {
                Utils.showToast(context, R.string.remoteplayback_SDCard_disable_use);
            } else if (StorageUtils.getAvailableExternalBytes() < 10 * 1024 * 1024) {
                Utils.showToast(context, R.string.remoteplayback_capture_fail_for_memory);
            } else {
                r = true;
            }
        }
        return r;
    }

	@Override
	public boolean setFishEyeMode(int placeMode, int correctMode) {
		return getStatus() == LiveViewEnum.LIVEVIEW_PLAYING;
	}

	@Override
	public boolean applyPtz(int command, boolean start, boolean v) {
		return true;
	}

	public boolean canPlayIndex(int low, int playIndex, boolean stopDrag) {
		return getStatus() == LiveViewEnum.LIVEVIEW_PLAYING;
	}

	@Override
	public final void setListener(LiveViewCallbacks listener) {
		this.listener = listener;
	}
	
	/**
	 * The network is checked first, so with no connection the toast shows even when both handles
	 * exist. With a network but a missing handle it returns false silently.
	 */
	@Override
	public boolean applyCompress(int mode, boolean show, ShowChannelCompress chn, boolean enable) {
        boolean b = false;
		if (!ConnectionDetector.isNetworkAvailable(context)) {
			Utils.showToast(context, R.string.realplay_set_fail_network);
		} else if (getPlayerHandle() != null && getSessionHandle() != null) {
            b = true;
		}
		return b;
	}

	public final void setPlayType(int playType) {
		this.playType = playType;
	}

	@Override
	public final boolean isPtzVisible() {
		return playType == 9 || playType == 8;
	}

	@Override
	public final void setControlsVisible(boolean uiCreated) {
		this.ready = uiCreated;
	}

	@Override
	public T getSessionHandle() {
		return this.primary;
	}

	@Override
	public T getPlayerHandle() {
		return this.secondary;
	}

	/** The device of the window: the session handle. */
	public T getDevice() {
		return this.primary;
	}

	/** The camera of a cloud window: the player handle. */
	public T getCamera() {
		return this.secondary;
	}

	/** The channel of a LAN window: the player handle. */
	public T getChannel() {
		return this.secondary;
	}

	@Override
	public final int getWindowIndex() {
		return this.windowIndex;
	}

	@Override
	public final int getRowCount() {
		return this.windowCount;
	}

	/**
	 * TextUtils.isEmpty treats null as empty, so the initial null url reads as not recording.
	 */
	@Override
	public final boolean isRecordRunning() {
		return !TextUtils.isEmpty(url);
	}
	
	public final LiveViewItemPresenter getDataHolder(){
	    return presenter;
	}
	
	/**
	 * Only a LocalDevice session handle can yield true, using DeviceManager3's answer for that
	 * device's serial; any other handle type, or null, gives false.
	 */
	@Override
	public final boolean isHighQuality(){
	    boolean r = false;
	    if(getSessionHandle() != null && getSessionHandle() instanceof LocalDevice){
	        LocalDevice device = (LocalDevice)getSessionHandle();
	        r =  DeviceManager3.getInstance().isBusy(device.getDeviceSerial());
	    }
	    return r;
	    
	}
}
