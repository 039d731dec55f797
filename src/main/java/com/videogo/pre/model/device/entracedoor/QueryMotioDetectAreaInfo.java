/*
 * Read-only motion area reply: the grid size as width and height in cells, and the selection as a
 * Base64 string that readers must decode themselves.
 */
package com.videogo.pre.model.device.entracedoor;

/**
 * Motion detection area of a channel: a grid of width x height cells, the selected ones as a
 * Base64 byte array (area).
 */
public class QueryMotioDetectAreaInfo {
    private int width;
    private int height;
    private String area;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getArea() {
        return area;
    }
}
