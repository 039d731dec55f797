/*
 * Declares calls only. initCompress and checkCompress take a device and a channel,
 * saveChannelCompress stores a chosen PlaybackShowChannelCompress for a channel, and each returns
 * a boolean.
 */
package unnamed;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;

/** The playback stream (resolution, frame rate, bitrate) a LAN channel's recording is played with. */
public interface PlaybackQualityController {
    boolean initCompress(LocalDevice device, LocalChannel channel);

    boolean checkCompress(LocalDevice device, LocalChannel channel);

    boolean saveChannelCompress(LocalChannel channel, PlaybackShowChannelCompress compress);
}
