/*
 * Holds one bitrate option as an index, its kbps value and a display label.
 */
package com.videogo.deviceability;

public class ConvertBitrate {
	static final int[] KBPS_TABLE = new int[] { 0, 16, 32, 48, 64, 80, 96,
			128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896, 1024,
			1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384, };
	private int kbps;
	public String label;
	public int index;

	public ConvertBitrate() {
		super();
	}

	/**
	 * The string is parsed as an index into KBPS_TABLE, so "7" gives 128 kbps and the label
	 * "128K". A non-number or an index above 27 throws.
	 */
	public ConvertBitrate(String sBit) {
		super();
		this.index = Integer.valueOf(sBit);
		this.kbps = KBPS_TABLE[Integer.valueOf(sBit)];
		this.label = KBPS_TABLE[Integer.valueOf(sBit)] + "K";
	}

	public ConvertBitrate(int bitrateIndex, int kbps, String label) {
		this.index = bitrateIndex;
		this.kbps = kbps;
		this.label = label;
	}
}
