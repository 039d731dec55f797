/*
 * Checks whether external storage is mounted and, only then, computes its free space as available
 * blocks times block size. Any other state reports 0 without querying StatFs.
 */
package com.videogo.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils
{
    public static boolean isExternalStorageMounted()
    {
        // Only MEDIA_MOUNTED counts, so read-only storage (MEDIA_MOUNTED_READ_ONLY) is treated as
        // not mounted.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
    
    public static long getAvailableExternalBytes()
    {
        if (isExternalStorageMounted())
        {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            long blockSize = stat.getBlockSize();
            long availCount = stat.getAvailableBlocks();
            
            return availCount * blockSize;
        }
        
        // 0 also covers read-only, removed and unmounted storage.
        return 0;
    }
}
