/*
 * Manages fisheye correction views for one playback surface: up to four sub-windows, each with a
 * SurfaceHolder slot and a sub-port slot in which -1 means no port. Callers register holders with
 * setFecPlayerView and then choose a correction type with setFecCorrectType. Type -1 releases
 * every port and reattaches the main surface's own holder. Any other type releases the ports,
 * detaches the main surface and creates new ports on a ThreadManager worker. resetFec and the
 * background tasks lock this instance and re-check slot state before acting, because that state
 * can change between scheduling and running.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvoro.iVMS.business.play.command.PCCmd;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import org.MediaPlayer.PlayM4.Player;

/**
* FishEyeComponent
*/
public class FishEyeManager {

	static final String TAG = FishEyeManager.class.getName();
	PlayController2 playerManager;
	SurfaceProvider playViewProvider;
	int fecCorrectCount = 3;
    /**
     * Port per sub-window, -1 when none is open; the constructor fills all four slots with -1.
     */
    int[] playerSubPorts = new int[4]; 
    /**
     * -1 means no correction is active; resetFec restores this value.
     */
    int fecCorrectType = -1;
    int fecSubType = 3;
    /**
     * Holder per sub-window; port creation requires slot 0 to be non-null.
     */
    SurfaceHolder[] fecSurfaceHolders = new SurfaceHolder[4];
    
	public FishEyeManager(SurfaceProvider playViewProvider, PlayController2 playerManager) {
		this.playerManager = playerManager;
		this.playViewProvider = playViewProvider;
		LogUtil.b("FishEyeComponent", "FishEyeManager init");
		initSubPorts();
	}
	
	private void initSubPorts() {
        for (int i = 0; i < playerSubPorts.length; i++){
            playerSubPorts[i] = -1;
        }
    }
	
	/**
	 * Returns false when the controller has no current command for this manager's surface;
	 * otherwise it returns the player's isRecording result.
	 */
	public final boolean isFecPlaying() {
        PCCmd iCmd = playerManager.getCurrentCmd(playViewProvider.getSurfaceView());
        return iCmd != null ? iCmd.player.isRecording() : false;
    }
    /**
     * Indexes outside 0 to 3 are logged and ignored. The holder is stored first, so the release
     * test below passes only when the passed holder is null and the slot still owns a port. For
     * example, setFecPlayerView(2, null) with port 7 in slot 2 schedules a background release of
     * slot 2.
     */
    public final void setFecPlayerView(final int index, SurfaceHolder holder){
        if (index < 0 || index >= 4) {
            LogUtil.d(TAG, "setFECPlayerView return index:" + index);
            return;
        }
        LogUtil.b(TAG, "setFECPlayerView index:" + index + ",holder:" + holder);
        fecSurfaceHolders[index] = holder;
        if (playerSubPorts[index] != -1 && fecSurfaceHolders[index] == null) {
        	ThreadManager.d().a(new Runnable() {
                @Override
                public void run() {
                    // Re-checked under the lock because a new holder may have been set, or the
                    // port released, before this task ran.
                    synchronized (FishEyeManager.this) {
                        if (playerSubPorts[index] != -1 && fecSurfaceHolders[index] == null){
                        	releaseSubPort(index);
                        }
                    }
                }
            });
        }
    }
    /**
     * Does nothing for a slot already at -1. Otherwise the slot is cleared to -1 even when the
     * surface has no current command.
     */
    private void releaseSubPort(int index){
        if (playerSubPorts[index] != -1) {
            SurfaceView view = playViewProvider.getSurfaceView();
            int sp = playerSubPorts[index];
            PCCmd iCmd = playerManager.getCurrentCmd(view);
            if (iCmd != null)
                iCmd.player.setPtzSpeed(sp);
            playerSubPorts[index] = -1;
        }
   }
    private void releaseSubPorts(){
        LogUtil.f(TAG, "destoryFECSubPorts mFECCorrectType:" + fecCorrectType );
        for (int i = 0; i < playerSubPorts.length; i++){
           releaseSubPort(i);   
        }
    };
    /**
     * Synchronized so it cannot interleave with the background create or release tasks, which lock
     * the same instance.
     */
    private synchronized void resetFec(){
    	releaseSubPorts();
        fecCorrectType = -1;
        // Passing the surface's own holder returns rendering to the main view, undoing the null
        // attach done when a correction type is set.
        playerManager.attachSurface(playViewProvider.getSurfaceView(), playViewProvider.getSurfaceView().getHolder());
    }
    /**
     * Ports are created only when slot 0 has no port and has a holder; otherwise the request is
     * only logged. Holders must therefore be registered before this call.
     */
    public final void setFecCorrectType(final int fecSubType, final int correctType){
        
        if (correctType == -1) {
            resetFec();
        } else {
        	releaseSubPorts();
            // Detaches the main surface before sub-ports are opened for the correction views.
            playerManager.attachSurface(playViewProvider.getSurfaceView(), null);
            this.fecSubType = fecSubType;
            this.fecCorrectType = correctType;
            if (playerSubPorts[0] == -1 && fecSurfaceHolders[0] != null) {
                ThreadManager.d().a(new Runnable() {
                    @Override
                    public void run()
                    {
                        synchronized (FishEyeManager.this)
                        {
                            if (playerSubPorts[0] == -1 && fecSurfaceHolders[0] != null)
                            {
                                LogUtil.f(TAG, "createFECSubPorts mFECCorrectType:" + fecCorrectType);
                                switch (fecCorrectType)
                                {
                                    // Type 0 opens one port per holder slot, all four, and then
                                    // points each view at its own area of the image.
                                    case 0:
                                        for (int i = 0; i < playerSubPorts.length; i++)
                                        {
                                        	// Reads fecSubType through FishEyeManager.this, the
                                        	// field, rather than the captured parameter, so a
                                        	// newer value set before this task runs is used.
                                        	playerSubPorts[i] = playerManager.setPlaybackWindow(playViewProvider.getSurfaceView(), FishEyeManager.this.fecSubType, fecCorrectType, fecSurfaceHolders[i]);
                                            // Every index from 0 to 3 replaces these defaults:
                                            // view 0 goes to x 0.3 y 0.3, view 1 to x 0.7 y 0.3,
                                            // view 2 to x 0.3 y 0.7 and view 3 to x 0.7 y 0.7.
                                            float positionY = 0.5F;
                                            float positionX = 0.5F;
                                            if (i == 0)
                                            {
                                                positionY = 0.3F;
                                                positionX = 0.3F;
                                            }
                                            else if (i == 1)
                                            {
                                                positionY = 0.3F;
                                                positionX = 0.7F;
                                            }
                                            else if (i == 2)
                                            {
                                                positionY = 0.7F;
                                                positionX = 0.3F;
                                            }
                                            else if (i == 3)
                                            {
                                                positionY = 0.7F;
                                                positionX = 0.7F;
                                            }

                                            SurfaceView view = playViewProvider.getSurfaceView();
                                            int sp = playerSubPorts[i];
                                            Player.PTZ_PARAM ptzParam = new Player.PTZ_PARAM();
                                            ptzParam.ptzPositionX = positionX;
                                            ptzParam.ptzPositionY = positionY;

                                            Player.CYCLE_PARAM cycleParam = new Player.CYCLE_PARAM();
                                            cycleParam.radiusLeft = 0.0F;
                                            cycleParam.radiusRight = 0.0F;
                                            cycleParam.radiusTop = 0.0F;
                                            cycleParam.radiusBottom = 0.0F;

                                            Player.FISHEYE_PARAM fisheyeParam = new Player.FISHEYE_PARAM();
                                            fisheyeParam.updateType = 8;
                                            fisheyeParam.zoom = 0.0F;
                                            fisheyeParam.wideScanOffset = 0.0F;
                                            fisheyeParam.ptzParam = ptzParam;
                                            fisheyeParam.cycleParam = cycleParam;

                                            // The parameters are applied only if the surface still
                                            // has a current command; the port stays recorded in
                                            // its slot either way.
                                            PCCmd iCmd = playerManager.getCurrentCmd(view);
                                            if (iCmd != null)
                                                iCmd.player.setFisheyeParam(sp, fisheyeParam);
                                        }
                                        break;
                                    // Types 1 and 2 use a single view and port in slot 0; any
                                    // other type opens no port.
                                    case 1:
                                    case 2:
                                    	playerSubPorts[0] = playerManager.setPlaybackWindow(playViewProvider.getSurfaceView(), FishEyeManager.this.fecSubType, fecCorrectType, fecSurfaceHolders[0]);
                                        break;
                                }
                            } else {
                                LogUtil.d(TAG, "createFECSubPorts mPlayerSubPorts" + playerSubPorts[0] + ",mFecSurfaceHolders:" + fecSurfaceHolders[0]);
                            }
                        }

                    }
                });
            } else {
                LogUtil.d(TAG, "createFECSubPorts mPlayerSubPorts" + playerSubPorts[0] + ",mFecSurfaceHolders:" + fecSurfaceHolders[0]);
            }
        }
    
    
	
	}
	
}
