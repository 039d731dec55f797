/*
 * A base playback controller that owns a PTZ component and drives the player from incoming stream
 * data. writeStreamData ignores data once playback is stopped. Type 1 data opens the player after
 * any port already held is released, and all other data is fed to the player on the current port.
 * The callback setters, pause2 and resume are final no-ops, and pause2 and resume return false, so
 * subclasses cannot change them.
 */
package unnamed;

import com.elvoro.iVMS.business.component.play.pc.BasePC;
import com.elvoro.iVMS.business.component.play.ptz.PTZComponent;
import com.videogo.util.LogUtil;

import org.MediaPlayer.PlayM4.Player;

public abstract class PtzPlaybackController extends BasePC {
    /**
     * TAG.
     */
    private static final String TAG = PtzPlaybackController.class.getName();

    /**
     * The ptz component.
     */
    protected PtzController ptzComponent = null;

    /**
     * Instantiates a new PTZ playback controller.
     */
    public PtzPlaybackController(PlayerViewHolder watch) {
        super(watch);
        ptzComponent = new PTZComponent();
    }

    @Override
    protected final void writeStreamData(int iDataType, byte[] pDataBuffer, int iDataSize) {
        // Checked before the superclass call, so data arriving after a stop reaches neither BasePC
        // nor the player.
        if (PlayStatus.STOP == playStatus) {
            return;
        }

        super.writeStreamData(iDataType, pDataBuffer, iDataSize);

        if (1 == iDataType) {
            // A port from an earlier open is released first, so a repeated type 1 block reopens
            // cleanly.
            if (playPort != -1) {
                this.releasePort();
            }
            boolean bPlay = this.openAndPlay(pDataBuffer, iDataSize);
            LogUtil.d("openPlayerRemote", String.valueOf(bPlay));
            if (!bPlay) {
                this.displayed = false;
                // On failure the latch is counted down once, if it is still open, so a thread
                // waiting for first display is released with displayed false.
                if (displayLatch.getCount() > 0l) {
                    displayLatch.countDown();
                }
            }

        } else {
            // A failed inputData is only logged with the sizes; the data block is not kept or
            // retried.
            if (!Player.getInstance().inputData(this.playPort, pDataBuffer, iDataSize)) {
                LogUtil.b(TAG, "failure mPlayPort = " + this.playPort + ",iDataType = " + iDataType + ",pDataBuffer= "
                        + pDataBuffer.length + ",iDataSize = " + iDataSize);
            } else {
                LogUtil.b(TAG, "inputData succ remain:" + Player.getInstance().getSourceBufferRemain(this.playPort));
            }
        }
    }

    @Override
    public final void setFinishCallback(PlayerControl.ActionCallback m_actionCallback) {
        //do nothing
    }

    @Override
    public final synchronized void setTimeCallback(PlayerControl.TimeCallback m_timeCallback) {
        //do nothing
    }

    @Override
    public final synchronized void setStateListener(PlayerControl.FinishCallback m_finishCallback) {
        // do nothing
    }

    @Override
    public final synchronized boolean pause2() {
        // do nothing
        return false;
    }

    @Override
    public final synchronized boolean resume() {
        // do nothing
        return false;
    }
}
