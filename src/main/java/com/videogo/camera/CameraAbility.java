/*
 * Groups a camera's stream parameters, PTZ ability, stream config and channel ability in one
 * object.
 */
package com.videogo.camera;

import com.elvoro.iVMS.entity.channel.ChannelAbility;
import com.mobile.streamconfig.StreamConfig;
import com.videogo.device.PTZAbility;
import com.videogo.deviceability.ConvertStreamPara;

/** What a camera's stream offers: the stream the user chose to play (null plays it as recorded). */
public class CameraAbility {
    public ConvertStreamPara customStreamPara;
    /** The first stream the device offers, played while no custom stream is chosen (DeviceAbilityHelper). */
    public ConvertStreamPara defaultStreamPara;
    public PTZAbility ptzAbility;
    public StreamConfig streamConfig;
    public int streamConfigCreateCount;
    /**
     * Final and created with the object, so these two are never null; only their contents change.
     */
    public final ChannelAbility channelAbility = new ChannelAbility();
    public final CompressionState compressionState = new CompressionState();

    /** Whether the channel's compression config was read from the device. */
    public static final class CompressionState {
        /**
         * False by default, so a new state reads as not loaded until it is set.
         */
        public boolean configLoaded;
    }
}
