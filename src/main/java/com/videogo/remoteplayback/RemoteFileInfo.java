/*
 * Plain holder with public fields and no checks. The start and stop times are null until assigned,
 * and the time bar calls getTimeInMillis on both.
 */
package com.videogo.remoteplayback;

import java.util.Calendar;

/** A recording found on a device (or a cloud file seen as one): its name, size, type, span and encryption. */
public class RemoteFileInfo {
    public String fileName;
    public int fileSize;
    /** 1: a recording of the device's own search. */
    public int fileType;
    public Calendar startTime;
    public Calendar stopTime;
    /** Non-zero when the file is encrypted; keyChecksum is then MD5(MD5(key)). */
    public int crypt;
    public String keyChecksum;
}
