/*
 * Playback callback that dispatchListener hands the chosen channels and playback time.
 */
package unnamed;

import java.util.Calendar;
import java.util.List;

/**
 * 录像回放控制通道界面
 */
public interface PlaybackSelectionListener extends ChannelListCallback{
    void onPlaybackSelected(List<DeviceConfig> deviceConfigs, Calendar calendar);

    void onReset();

    void onPlaybackStopped();
}
