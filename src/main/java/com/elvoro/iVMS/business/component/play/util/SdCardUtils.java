/*
 * Reads external storage state and free space through Android's Environment and StatFs; free space
 * is reported as 0 whenever storage is not mounted.
 */
package com.elvoro.iVMS.business.component.play.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SdCardUtils {

	public static boolean isSdCardMounted() {
		// Only the MEDIA_MOUNTED state counts as mounted; any other state or an exception yields
		// false.
		boolean flag = true;
		try {
			// 判断sd卡是否存在
			boolean sdCardExist = Environment.getExternalStorageState()
					.equals(android.os.Environment.MEDIA_MOUNTED);
			if (!sdCardExist) {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

	/**
	 * 获取SD卡剩余空间
	 * 
	 * @return long 剩余大小 字节
	 */
	public static long getAvailableSize() {
		long size = 0;
		if (isSdCardMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Both values are longs, so 4096-byte blocks with 1000 free blocks gives 4,096,000
			// bytes.
			size = blockSize * availableBlocks;
		}
		return size;
	}


	/** 获取SD卡的根目录 如 /mnt/sdcard  or /storage/emulated/0 */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

}
