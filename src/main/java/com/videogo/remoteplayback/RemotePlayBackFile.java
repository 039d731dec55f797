/*
 * A plain holder that RemotePlayBackHelper.fileAt fills and startPlayBack hands to the player; its
 * fields are public and unchecked.
 */
package com.videogo.remoteplayback;

import com.videogo.restful.bean.resp.CloudFile;

import java.util.Calendar;

/**
 * The file a playback plays now: from a to b, either the device recording c or the cloud file d,
 * which is entry e of its list.
 */
public class RemotePlayBackFile {
    /** Where the play starts. */
    public Calendar a;
    /** Where the play stops. */
    public Calendar b;
    public RemoteFileInfo c;
    public CloudFile d;
    public int e;
}
