/*
 * Response holder for one alarm page. recvCount and totalCount are plain ints copied from the
 * answer, and nothing ties them to each other or to the size of the list.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * One page of the alarm list with the counts the server sends beside it.
 */
public class AlarmData {
    private int recvCount;
    private int totalCount;
    /**
     * Each entry becomes an AlarmLogInfoEx through AlarmItem.convToAlarmLogInfo. The field is null
     * until setAlarmItems is called.
     */
    private List<AlarmItem> alarmItems;

    public int getRecvCount() {
        return recvCount;
    }

    public void setRecvCount(int recvCount) {
        this.recvCount = recvCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<AlarmItem> getAlarmItems() {
        return alarmItems;
    }

    public void setAlarmItems(List<AlarmItem> alarmItems) {
        this.alarmItems = alarmItems;
    }
}
