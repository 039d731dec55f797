/*
 * Plain data holder for one album entry, with public fields and no logic; ImageTable supplies the
 * content URI that names the album's image table.
 */
package com.videogo.filesmgt;

import android.net.Uri;

/**
 * A capture or a recording of the album: type 1 is a video, any other type a picture.
 */
public class Image {

    public String fileId;

    public String filePath;

    public String thumbnailPath;

    public int type;

    /** When it was captured or recorded, in milliseconds. */
    public long createTime;

    public boolean selected;

    /** The album's image table. */
    public static final class ImageTable {

        public static final Uri CONTENT_URI = Uri.parse("content://com.hikvision.hikconnect.image/image");
    }
}
