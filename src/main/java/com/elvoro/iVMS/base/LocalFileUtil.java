/*
 * Builds file paths under one root, the app's external files folder or its internal files folder
 * when the external one is unavailable, and creates each folder on the way. Names come from the
 * current time to the millisecond, formatted with Locale.US so the digits stay ASCII whatever the
 * device language. Every method needs the CustomApplication instance, because rootPath reads its
 * context.
 */
package com.elvoro.iVMS.base;

import android.content.Context;

import com.elvoro.iVMS.app.CustomApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the legacy part keeps its files: pictures, records (a folder a day), their thumbnails and
 * the original streams, under the app's external files folder (or its files folder).
 */
public class LocalFileUtil {

    private static String rootPath() {
        Context context = CustomApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        return (root != null ? root : context.getFilesDir()).getAbsolutePath();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // True when the folder already exists or was just created; the callers here ignore the
        // result, so a failed mkdirs shows up only when the file is written.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** A file name of a capture or record of a channel: device_channel_time. */
    public static String getFileName(String deviceName, int channelIndex) {
        // Example: deviceName "cam" and channel 2 give "cam_2_" followed by the 17-digit time; two
        // calls within the same millisecond give the same name.
        return deviceName + "_" + channelIndex + "_" + now("yyyyMMddHHmmssSSS");
    }

    public static String getImageDirPath() {
        String path = rootPath() + File.separator + "Pictures";
        makeDirs(path);
        return path;
    }

    public static String createImageFileName() {
        return "IMG_" + now("yyyyMMddHHmmssSSS") + ".jpg";
    }

    public static String getPicturePath(String fileName) {
        return getImageDirPath() + File.separator + fileName + ".jpg";
    }

    /** Today's record folder. */
    public static String getRecordDirectory() {
        // The day folder comes from the time of this call, so a path asked for just before
        // midnight stays in the earlier day's folder.
        String path = rootPath() + File.separator + "Records" + File.separator + now("yyyyMMdd");
        makeDirs(path);
        return path;
    }

    public static String getRecordFilePath(String fileName) {
        return getRecordDirectory() + File.separator + fileName + ".mp4";
    }

    /** The thumbnail of a picture or record file. */
    public static String getThumbnailPath(String filePath) {
        String dir = rootPath() + File.separator + "Thumbnails";
        makeDirs(dir);
        return dir + File.separator + new File(filePath).getName() + ".jpg";
    }

    /** The folder of one channel (index) under the folder name. */
    public static File getFolder(String name, int index) {
        File dir = new File(rootPath() + File.separator + name + File.separator + index);
        makeDirs(dir.getAbsolutePath());
        return dir;
    }

    /** A new file in dir, named by the time. */
    public static String getFilePath(File dir) {
        return new File(dir, now("yyyyMMddHHmmssSSS")).getAbsolutePath();
    }
}
