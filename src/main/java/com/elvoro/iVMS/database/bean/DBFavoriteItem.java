/*
 * Holds one entry of a favourite group, pointing at a device by deviceId and at one of its
 * channels by channelType and channelNo.
 */
package com.elvoro.iVMS.database.bean;

/**
 * An entry of a favourite group (id is the group's id) as one row of the favourite item table.
 */
public class DBFavoriteItem {
    public long id = -1;
    public String itemName = null;
    public int itemType = -1;
    public long deviceId = 0;
    public int channelType = 0;
    public int channelNo = 0;
    public int reserve = 0;
}
