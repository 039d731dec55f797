/*
 * Plain holder set and read through its accessors; uploadFile is a public field instead.
 */
package com.hikvision.hikconnect.fileupdate.entity;

import com.hikvision.hikconnect.fileupdate.util.UploadFile;

/**
 * A local media file offered for upload to a device: its path, media type, name, size and date as
 * shown, whether the user picked it, and its upload once one was made.
 */
public class FileInfo {
    private String path;
    private int type;
    private String name;
    /**
     * Size and date are kept as ready-made display text, not as numbers.
     */
    private String displaySize;
    private String displayDate;
    /**
     * Raw modification time, kept alongside the display date.
     */
    private long lastModify;
    private boolean selected;
    /**
     * Null until an upload is attached to this file.
     */
    public UploadFile uploadFile;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public boolean isSelected() {
        return selected;
    }
}
