/*
 * One resolution option: id, name, and its supported frame rates and bitrates.
 */
package com.videogo.deviceability;

import unnamed.FrameRate2;

public class ConvertResolution {
	public FrameRate2[] frameRates;
	public ConvertBitrate[] bitrates;
	public int id;
	public String name;

	int width;
	int height;

	public ConvertResolution() {
		super();
	}
}
