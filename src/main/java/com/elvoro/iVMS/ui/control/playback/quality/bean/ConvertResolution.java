/*
 * Groups a resolution's id, size and name with the frame rates and bitrates offered for it.
 */
package com.elvoro.iVMS.ui.control.playback.quality.bean;

import unnamed.ConvertFrameRate;

public class ConvertResolution {
    public int id;
    public int width;
    public int height;
    public String name;
    public ConvertFrameRate[] frameRates;
    public ConvertBitrate[] bitrates;
}
