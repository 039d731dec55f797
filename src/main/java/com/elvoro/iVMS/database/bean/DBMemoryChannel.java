/*
 * Plain record of a channel number, time range, record and stream types and file name, ordered by
 * sortKey.
 */
package com.elvoro.iVMS.database.bean;

public class DBMemoryChannel implements Comparable {

    public int channelNo = -1;

    public long startTime = -1;

    public long endTime = -1;

    public int recordType = -1;

    public int streamType = -1;

    public String fileName = null;

    public int sortKey = -1;

    @Override
    public int compareTo(Object object) {
        DBMemoryChannel bean = (DBMemoryChannel) object;
        // Sorts ascending by sortKey using comparisons, not subtraction, so extreme values can't
        // overflow; for example, 3 against 7 gives -1. An argument of any other type throws
        // ClassCastException at the cast.
        return this.sortKey > bean.sortKey ? 1
                : (this.sortKey == bean.sortKey ? 0 : -1);
    }
}
