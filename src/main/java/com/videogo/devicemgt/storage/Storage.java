/*
 * A plain bean for one device storage; capacity and formatRate are ints, the rest strings and one
 * status char.
 */
package com.videogo.devicemgt.storage;

/**
 * One storage (SD card or disk) of a device: status '0' normal, '1' error, '2' unformatted,
 * '3' formatting (with formatRate), as the device reports it.
 */
public class Storage {
    public String name;
    public String index;
    public String type;
    /**
     * A char, so callers must compare it with '0'..'3', not with the ints 0..3.
     */
    public char status;
    public int capacity;
    public int formatRate;
}
