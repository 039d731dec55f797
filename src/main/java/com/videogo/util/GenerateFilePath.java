/*
 * Builds the paths of new capture and record files and their thumbnails, creating the folders
 * along the way; it returns null when a folder cannot be made.
 */
package com.videogo.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the capture and record files: root/yyyyMMdd/id_name_yyyyMMddHHmmssSSS, with the
 * fish-eye mark before the time for fish-eye captures; thumbnails sit in a "thumbnails" folder
 * beside them under the same base name.
 */
public class GenerateFilePath {

    /** Mark of a file taken in fish-eye mode. */
    public static final String a = "_fisheye";

    /** The base path (no extension) of a new file, or null when its folder cannot be made. */
    public static String a(String root, String name, String id, boolean fishEye) {
        if (root == null) {
            return null;
        }
        // One instant serves both the day folder and the time stamp, so a file made at midnight
        // stays in the folder of its own stamp.
        Date now = new Date();
        File dir = new File(root, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // For example, id "C1 2" and name "cam/1" give "C12_cam1_" followed by the time; two calls
        // in the same millisecond with equal id and name give the same path.
        String base = clean(id) + "_" + clean(name) + (fishEye ? a : "") + "_"
                + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(now);
        return new File(dir, base).getPath();
    }

    /** The thumbnail path of a file path, or null when its folder cannot be made. */
    public static String a(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        // A file at dir/x gets its thumbnail at dir/thumbnails/x.
        File dir = new File(file.getParentFile(), "thumbnails");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, file.getName()).getPath();
    }

    private static String clean(String s) {
        // Strips characters that file systems reject or treat as separators, along with all
        // whitespace; null becomes empty.
        return s == null ? "" : s.replaceAll("[/:*?\"<>\\\\|\\s]", "");
    }
}
