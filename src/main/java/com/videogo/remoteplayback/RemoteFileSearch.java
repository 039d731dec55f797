/*
 * Collects one day's search result for a channel: device recordings and cloud files in two lists
 * that start empty, plus a completion flag. setSearchTime must run before the calendars are read,
 * as they are null until then.
 */
package com.videogo.remoteplayback;

import com.videogo.restful.bean.resp.CloudFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A search of one day's recordings of a channel: the day it covers (startTime to stopTime), the
 * time the play starts at, and what was found on the device and in cloud storage.
 */
public class RemoteFileSearch {
    public Calendar startTime;
    public Calendar stopTime;
    public Calendar searchTime;
    public List<RemoteFileInfo> remoteFiles = new ArrayList<RemoteFileInfo>();
    public List<CloudFile> cloudFiles = new ArrayList<CloudFile>();
    public boolean searchComplete;

    /** The search covers the day of time, 00:00:00 to 23:59:59, and plays from time. */
    public void setSearchTime(Calendar time) {
        // Cloning keeps the caller's calendar separate: later changes to it do not move the
        // search. A null time throws NullPointerException here.
        searchTime = (Calendar) time.clone();
        startTime = (Calendar) time.clone();
        startTime.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // The six-value set leaves milliseconds alone, so this line clears them. A time of
        // 14:30:15.250 gives startTime 00:00:00.000.
        startTime.set(Calendar.MILLISECOND, 0);
        stopTime = (Calendar) startTime.clone();
        // Adding 86399 seconds ends the day at 23:59:59.000, one second before the next midnight.
        stopTime.add(Calendar.SECOND, 24 * 3600 - 1);
    }

    public boolean isEmpty() {
        // Both lists start non-null, so this never throws; it is true only when neither source
        // found anything.
        return remoteFiles.isEmpty() && cloudFiles.isEmpty();
    }
}
