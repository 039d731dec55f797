/*
 * Bundles a list of LeaveItem entries with two int counters, recvCount and totalCount. The
 * counters are set separately and are not derived from the list.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class LeaveData {
    /**
     * leaveItems has package-private access, unlike the private counters, so other classes in this
     * package can read and assign it directly.
     */
    List<LeaveItem> leaveItems;
    private int recvCount;
    private int totalCount;

    public List<LeaveItem> getLeaveItems() {
        return leaveItems;
    }

    public void setLeaveItems(List<LeaveItem> leaveItems) {
        this.leaveItems = leaveItems;
    }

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
}
