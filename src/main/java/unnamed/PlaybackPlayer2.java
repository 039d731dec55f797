/*
 * Plays back a recorded time range of a LocalDevice channel. The constructor copies the range into
 * the base startTime and endTime. isNetworkAvailable connects the device and, when enabled is set,
 * first queries records for the range and reports the outcome through handler messages 211 and
 * 212. It then builds a PlaybackViewHolder with the range and any convert parameters, starts the
 * component, and attaches the three PlayerBase callbacks. stop tears down and schedules a delayed
 * logout, and both control overrides return false.
 */
package unnamed;

import android.os.Handler;
import android.view.SurfaceView;

import com.elvoro.iVMS.business.channel.LocalChannelBusiness;
import com.elvoro.iVMS.business.component.play.PlayComponentFactory;
import com.elvoro.iVMS.business.localconfig.LocalConfigBusiness;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.util.Calendar;

public final class PlaybackPlayer2 extends PlayerBase {
    /**
     * Set once a start succeeds and cleared in stop; no other shown code reads it.
     */
    private boolean playing = false;

    public PlaybackPlayer2(SurfaceView surface,
                           LocalDevice device, LocalChannel channel, Calendar startTime,
                           Calendar endTime, boolean enabled, Handler handler) {
        super(surface, device, channel, handler);
        // Only the millisecond values are copied into the base class's own Calendar objects, so
        // later changes to the caller's calendars do not move the range.
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
        this.enabled = enabled;
    }

    @Override
    public final synchronized boolean isNetworkAvailable() {
        boolean success = false;

        // Each empty branch falls through to return false. Any error comes from super (no network)
        // or from connectDevice.
        if (!super.isNetworkAvailable()) {
        } else if (isPaused()) {
        } else if (!DeviceLoginManager.getInstance().connectDevice((LocalDevice) this.getDevice())) {
        } else {
            if (((LocalDevice) this.getDevice()).loginCount == 1) {
                DeviceLoginManager.getInstance().queueChannelRefresh((LocalDevice) this.getDevice());
            }

            if (isPaused()) {
                DeviceLoginManager.getInstance().logoutAfterDelay3((LocalDevice) this.getDevice());
            } else {
                LocalDevice deviceParam = (LocalDevice) this.getDevice();
                LocalChannel channelParam = (LocalChannel) this.getChannel();
                // When enabled is false the record query and its messages are skipped. When the
                // query returns false, message 212 is sent and start-up stops; otherwise 211 is
                // sent and playback goes on.
                if (enabled) {
                    boolean isDone = LocalChannelBusiness.getInstance().queryRecords(
                            deviceParam.userId, channelParam, startTime, endTime);

                    if (!isDone) {
                        sendMessage(212, (String)null);
                        return false;
                    }

                    sendMessage(211, (String)null);
                }

                // Unlike the live player, the session info is not used: the flag is false and the
                // session is null.
                ChannelStreamInfo streamInfo = new ChannelStreamInfo(deviceParam.userId, false, null);
                ChannelWindowIndex windowIndex = new ChannelWindowIndex(
                        channelParam.type, channelParam.getIndex(), channelParam.quality);
                PlaybackViewHolder viewHolder = new PlaybackViewHolder(
                        this.surfaceView.getHolder(), streamInfo, windowIndex, this.startTime, this.endTime);

                LocalConfigBusiness.load();
                viewHolder.active = LocalConfigBusiness.isEnabled();

                ConvertStreamPara paras = channelParam.mainStreamPara;
                // Convert parameters are given to the holder only when the channel has a
                // mainStreamPara.
                if (paras != null) {
                    viewHolder.setConvertParams(true, paras);
                }

                component = PlayComponentFactory.create(viewHolder);
                // On failure the component's state becomes the last error, but the field still
                // holds the component, so a later stop calls stop2 on it.
                if (!this.component.start()) {
                    AppErrorManager.getInstance().setLastError(this.component.getState());

                    success = false;
                } else {
                    PlaybackQualityHelper.getInstance().initCompress(deviceParam, channelParam);
                    this.playing = true;
                    // These wire component events to the base listeners: the finish callback leads
                    // to completionListener, the time callback to readyListener, and the action
                    // callback to stopListener.
                    this.component.setStateListener(this.componentCallback);
                    this.component.setTimeCallback(this.statusCallback);
                    this.component.setFinishCallback(this.errorCallback);

                    return true;
                }
            }
        }
        return success;
    }

    @Override
    public final synchronized void stop() {
        super.stop();
        markPaused();

        if (component != null) {
            component.stop2();
            component = null;
        }

        if (playing) {
            playing = false;

        }

        // Runs whether or not a component was ever created, unlike LivePlayer, which logs out only
        // when one existed.
        DeviceLoginManager.getInstance().logoutAfterDelay3((LocalDevice) this.getDevice());
    }

    @Override
    public final boolean startPlayback(boolean mode, int close, int open) {
        return false;
    }

    @Override
    public final boolean startPlay(int pos, int negPos) {
        return false;
    }
}
