/*
 * File helpers keyed by full path strings: a test for missing or zero-length files, a single-file
 * delete that falls back to deleteOnExit, and a recursive pass that deletes files under a
 * directory while keeping the directories. The static methods share no state, and the sdCardPath
 * field set by the constructor is not read by them.
 */
package com.videogo.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件处理操作类
 */
public final class FileUtil
{
    private String sdCardPath;
    
    public FileUtil()
    {
        sdCardPath = Environment.getExternalStorageDirectory() + "/";
    }
    
    /**
     * 判断文件是否存在。当路径为空、文件不存在，或者文件长度为0时，返回true，否则返回false。
     * 
     * @param fullPath
     * @return
     */
    public static boolean isFileMissingOrEmpty(String fullPath)
    {
        // A null or empty path counts as missing and gives true.
        if (!TextUtils.isEmpty(fullPath))
        {
            File file = new File(fullPath);
            if (!file.exists() || file.length() == 0)
            {
                return true;
            }
            return false;
        }
        return true;
    }
    
    /**
     * 删除文件
     */
    public static void deleteFile(String fullPath)
    {
        if (!TextUtils.isEmpty(fullPath))
        {
            File file = new File(fullPath);
            try
            {
                // If the immediate delete fails, deleteOnExit requests deletion at VM shutdown.
                // Exceptions such as SecurityException are logged and swallowed.
                if (file.exists() && !file.delete())
                {
                    file.deleteOnExit();
                }
            }
            catch (Exception e)
            {
                LogUtil.errorLog("FileUtil", "deleteFile error", e);
            }
        }
    }
    
    /**
     * 删除文件，或递归清理目录下的文件
     * 
     * @param fullPath
     * @return 创建或删除的结果，其余情况返回true
     */
    public static boolean prepareOrDeleteFile(String fullPath)
    {
        boolean isDir = true;
        // A null fullPath throws NullPointerException from the File constructor.
        File file = new File(fullPath);
        if (file.isDirectory() && !file.exists())
        {
            isDir = file.mkdirs();
        }
        else if (file.isFile())
        {
            isDir = file.delete();
        }
        else
        {
            // For a directory, the method recurses into each child, deletes files and keeps every
            // directory, then returns true. For example, dir holding a.jpg and sub/b.jpg loses
            // both files but keeps dir and sub. listFiles returns null for a nonexistent path, so
            // nothing happens there.
            File[] files = file.listFiles();
            if (null != files)
            {
                for (File childFile : files)
                {
                    prepareOrDeleteFile(childFile.getAbsolutePath());
                }
            }
        }
        return isDir;
    }
    
}
