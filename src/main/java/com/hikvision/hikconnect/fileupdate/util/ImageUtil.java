/*
 * Decodes an image file downsampled so that about a 128x128 pixel area remains.
 */
package com.hikvision.hikconnect.fileupdate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

	public static Bitmap decodeSampled(String path) {

		Bitmap bitmap = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateSampleSize(options);
		options.inPreferQualityOverSpeed = true;
		options.inJustDecodeBounds = false; // 现在完全读出图片
		bitmap = BitmapFactory.decodeFile(path, options);

		return bitmap;
	}

	private static int calculateSampleSize(BitmapFactory.Options options) {
		double totalPixels = (double) options.outWidth * options.outHeight;
		double sampleSize = totalPixels / (128 * 128);
		// Side factor that shrinks the area to about 128x128. A 4000x3000 file gives
		// 12,000,000/16,384 ≈ 732, square root ≈ 27.1, ceil 28, and values above 8 round up to a
		// multiple of 8, so 32. Up to 8 the factor rounds up to a power of two, e.g. 5 becomes 8;
		// zero size yields 1.
		int ceil = (int) Math.ceil(Math.sqrt(sampleSize));
		int roundSize;
			if (ceil <= 8) {
				roundSize = 1;
				while (roundSize < ceil) {
					roundSize <<= 1; // 1 2 4 8
				}
			} else {
				roundSize = 8 * ((ceil + 7) / 8); 
			}
		return roundSize;

	}
}
