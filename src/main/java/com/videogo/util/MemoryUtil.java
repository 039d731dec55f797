/*
 * Reports free space on the external storage volume from StatFs as available blocks times block
 * size, either as raw bytes or as gigabytes rounded down to one decimal in a string.
 */
package com.videogo.util;

import android.os.Environment;
import android.os.StatFs;

public class MemoryUtil
{
    
    
    public static String getExternalFreeSpaceGb()
    {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = stat.getBlockSize();
        long availCount = stat.getAvailableBlocks();
        float size = availCount * blockSize;
        
        // For example, 5,905,580,032 bytes is 5.5 GB. Times 10 that is 55.0, floor keeps 55, and
        // /10 gives "5.5". A value of 5.58 also gives "5.5". Math.floor yields a double, so whole
        // values print with ".0", for example "3.0".
        return "" + Math.floor(size * 1.0f / (1024 * 1024 * 1024) * 10.0) / 10;
    }
    
    
    public static long getExternalFreeSpaceBytes()
    {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = stat.getBlockSize();
        long availCount = stat.getAvailableBlocks();
        
        // The product is computed in long, so there is no float rounding here.
        return availCount * blockSize;
    }
}
