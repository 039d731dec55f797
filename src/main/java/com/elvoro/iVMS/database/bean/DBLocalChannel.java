/*
 * Holds one channel row with its name, type, index and quality, plus the enabled and hidden flags,
 * which start as enabled and shown.
 */
package com.elvoro.iVMS.database.bean;

/**
 * A channel of a LAN device as one row of the channel table; channelId is its device's id.
 */
public class DBLocalChannel {
    public long channelId = -1;
    public int type = 0;
    public int index = -1;
    public String name = "";
    public int quality = 1;
    public boolean enabled = true;
    public boolean hidden = false;
    public String mainStreamPara = "";
}
