/*
 * Holds one captured JPEG picture with its byte count and dimensions, all null or zero until
 * filled in.
 */
package com.elvoro.iVMS.business.component.play.pc;

/**
 * A picture captured from a player port: the JPEG bytes (the first size bytes of data) and the
 * picture's width and height.
 */
public class JpegData {
    public byte[] data = null;
    public int size = 0;
    public int width = 0;
    public int height = 0;
}
