/*
 * Holds one playback compression choice, a resolution, a frame rate and a bitrate, plus an enabled
 * flag, all null or false until assigned.
 */
package com.elvoro.iVMS.ui.control.playback.quality;

import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertBitrate;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertResolution;

import unnamed.ConvertFrameRate;

public class PlaybackConvertDeviceCompress {
    public ConvertResolution resolution = null;
    public ConvertFrameRate frameRate = null;
    public ConvertBitrate bitrate = null;
    public boolean enabled = false;

    public PlaybackConvertDeviceCompress() {
    }
}
