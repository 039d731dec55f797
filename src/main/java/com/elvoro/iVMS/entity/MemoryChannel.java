/*
 * Holds one recently watched channel: channelType and channelNo pick the channel within the device
 * that sourceType selects, and sortKey is stored with it.
 */
package com.elvoro.iVMS.entity;

/**
 * A channel the user watched lately ("recent live"), kept in the local database by
 * MemoryChannelManager2. Source type 1 is a cloud channel found by its device serial; any other
 * source is a local device found by its database id.
 */
public class MemoryChannel {
    public long id = -1;
    public int sourceType;
    public String deviceSerial = "";
    public long deviceDbId = -1;
    public int channelType;
    public int channelNo;
    public int sortKey;
}
