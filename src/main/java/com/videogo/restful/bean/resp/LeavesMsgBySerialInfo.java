/*
 * Bundles a device's leave list with a count; totalCount is set separately and not derived from
 * the list, so it may differ from leaveItemList.size(), and the list is shared by reference.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * The leave messages of one device with their total count.
 */
public class LeavesMsgBySerialInfo {
    private int totalCount;
    private List<LeaveItem> leaveItemList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<LeaveItem> getLeaveItemList() {
        return leaveItemList;
    }

    public void setLeaveItemList(List<LeaveItem> leaveItemList) {
        this.leaveItemList = leaveItemList;
    }
}
