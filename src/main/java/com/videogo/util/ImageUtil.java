/*
 * Builds the image folder paths under the AppSettings didPath root and clears every file below the
 * image folder, Temp included, through FileUtil while leaving the directories in place.
 */
package com.videogo.util;

import unnamed.AppSettings;

public class ImageUtil
{
    
    public static void clearImageFiles()
    {
        FileUtil.prepareOrDeleteFile(imageFileDir);
    }
    
    /**
     * The root is read once at class initialisation, so later changes to didPath do not move these
     * paths.
     */
    private static final String rootDir = AppSettings.getInstance().didPath;
    
    public static final String imageFileDir = rootDir + "/ImageFile";
    
    public static final String tempDir = imageFileDir + "/Temp";
    
}
