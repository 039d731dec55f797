/*
 * Plays a live channel of a LocalDevice into a SurfaceView. The inherited isNetworkAvailable,
 * overridden here, does all the start-up: a network check, a device connection, building a
 * ChannelViewHolder from the device session and channel quality, then creating and starting a
 * component. If a start at quality 1 fails with one of a set of component states, the sub stream
 * is turned off and one retry is made at quality 0. stop tears the component down and schedules a
 * delayed logout. The two control overrides pass their arguments to the component's PTZ calls, and
 * resume and isSoundOn turn into no-ops that return false.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.elvoro.iVMS.business.component.play.PlayComponentFactory;
import com.elvoro.iVMS.business.localconfig.LocalConfigBusiness;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;

public final class LivePlayer extends PlayerBase {
    /**
     * Set by configureStreams after a successful start and cleared in stop; no other shown code
     * reads it.
     */
    private boolean recording = false;

    public LivePlayer(SurfaceView surfaceView, LocalDevice device, LocalChannel channel, Handler handler) {
        super(surfaceView, device, channel, handler);
    }

    @Override
    public final synchronized boolean isNetworkAvailable() {
        boolean success = false;

        this.handler.sendEmptyMessage(125);
        if (super.isNetworkAvailable()) {
            // A player already marked paused (stop calls markPaused) does not connect; the last
            // error is reset to 0 and false is returned.
            if (isPaused()) {
                AppErrorManager.getInstance().setLastError(0);
            } else if (DeviceLoginManager.getInstance().connectDevice((LocalDevice)device)) {
                // When loginCount is 1 after connecting, a channel refresh is queued for the
                // device.
                if (((LocalDevice)device).loginCount == 1) {
                    DeviceLoginManager.getInstance().queueChannelRefresh((LocalDevice)device);
                }

                // paused is read again because markPaused is not synchronized and can be called
                // while connectDevice blocks; the fresh login is then handed to logoutAfterDelay3.
                if (isPaused()) {
                    DeviceLoginManager.getInstance().logoutAfterDelay3((LocalDevice) device);
                    AppErrorManager.getInstance().setLastError(0);
                } else {
                    LocalDevice deviceParam = (LocalDevice)device;
                    LocalChannel channelParam = (LocalChannel)channel;

                    LocalConfigBusiness.load();
                    boolean viewStreamEnabled = LocalConfigBusiness.isEnabled();

                    ChannelStreamInfo streamInfo;
                    // With no session info the stream info carries false and null; otherwise it
                    // carries true and the session string.
                    if (TextUtils.isEmpty(deviceParam.sessionInfo)) {
                        streamInfo = new ChannelStreamInfo(deviceParam.userId, false, null);
                    } else {
                        streamInfo = new ChannelStreamInfo(deviceParam.userId, true, deviceParam.sessionInfo);
                    }
                    ChannelWindowIndex windowIndex = new ChannelWindowIndex(channelParam.type, channelParam.getIndex(), channelParam.quality);
                    PlayerViewHolder viewHolder = new ChannelViewHolder(this.surfaceView.getHolder(), streamInfo, windowIndex);
                    // Whether the holder is active comes from the local config, loaded just
                    // before.
                    viewHolder.active = viewStreamEnabled;

                    component = PlayComponentFactory.create(viewHolder);
                    this.handler.sendEmptyMessage(126);
                    success = component.start();
                    if (success) {
                        this.configureStreams(deviceParam, channelParam);
                    } else {
                        // On these errors with stream 1, retry once with stream 0
                        boolean fallback = false;
                        // A retry happens only for a quality-1 start. Example: quality 1, start
                        // fails, getState gives 404, so fallback is set and one second attempt
                        // runs at quality 0. A state such as 5 skips the retry and its value
                        // becomes the last error.
                        if (channelParam.quality == 1) {
                            int state = component.getState();
                            if (23 == state
                                    || 28 == state
                                    || 29 == state
                                    || 404 == state
                                    || 410 == state
                                    || 416 == state
                                    || 91 == state) {
                                fallback = true;
                            }
                        }

                        if (fallback) {
                            StreamConfigManager.getInstance().disableSubStream(channelParam);
                            StreamConfigManager.getInstance().refreshAbility(deviceParam, channelParam);
                            // This writes to the caller's channel object, so the channel stays at
                            // quality 0 for later plays. windowIndex is changed too, because a new
                            // holder is built from it.
                            channelParam.quality = 0;
                            windowIndex.stream = 0;
                            viewHolder = new ChannelViewHolder(this.surfaceView.getHolder(), streamInfo, windowIndex);
                            viewHolder.active = viewStreamEnabled;
                            component = PlayComponentFactory.create(viewHolder);
                            success = component.start();
                            if (success) {
                                this.configureStreams(deviceParam, channelParam);
                            }
                        }
                        // The error comes from whichever component made the last attempt, so after
                        // a failed retry it is the quality-0 component's state.
                        if (!success) {
                            AppErrorManager appErrorManager = AppErrorManager.getInstance();
                            PlayerControl playbackControl = component;
                            appErrorManager.setLastError(playbackControl.getState());
                        }
                    }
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
            if (recording) {
                recording = false;
            }

            DeviceLoginManager.getInstance().logoutAfterDelay3((LocalDevice)device);
        }

    }

    /**
     * Runs after each successful start, including the quality-0 retry, to create the stream config
     * and refresh the device's ability for this channel.
     */
    private void configureStreams(LocalDevice device, LocalChannel channel) {
        this.recording = true;
        StreamConfigManager.getInstance().createStreamConfig(device, channel);
        StreamConfigManager.getInstance().refreshAbility(device, channel);
    }

    @Override
    public final boolean resume() {
        return false;
    }

    @Override
    public final boolean isSoundOn() {
        return false;
    }

    @Override
    public final boolean startPlayback(boolean mode, int close, int open) {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!component.controlPtz(mode, close, open)) {
            AppErrorManager.getInstance().setLastError(component.getState());
        } else {
            success = true;
        }

        return success;
    }

    @Override
    public final boolean startPlay(int pos, int negPos) {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!component.controlPtzSpeed(pos, negPos)) {
            AppErrorManager.getInstance().setLastError(component.getState());
        } else {
            success = true;
        }

        return success;
    }
}
