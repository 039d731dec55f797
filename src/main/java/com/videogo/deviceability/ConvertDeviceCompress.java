/*
 * Holds the resolution, frame rate and bitrate picked for a device; loaded marks them filled.
 */
package com.videogo.deviceability;

import unnamed.FrameRate2;

//设备压缩能力
public class ConvertDeviceCompress
{
	public ConvertResolution resolution = null;
	public FrameRate2 frameRate = null;
	public ConvertBitrate bitrate = null;

	public boolean loaded = false;

	public ConvertDeviceCompress()
	{
		super();
	}
}
