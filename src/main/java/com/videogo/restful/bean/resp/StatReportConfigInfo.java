/*
 * Keeps two ints with getters and setters; a fresh object reads gather 0.
 */
package com.videogo.restful.bean.resp;

/**
 * The server's usage-collection setting: gather is 1 when the app should upload, and the interval
 * between uploads.
 */
public class StatReportConfigInfo {

    private int gather;

    /**
     * gatherInterval has no unit fixed here and no bound; 0 or a negative value is stored as is.
     */
    private int gatherInterval;

    public int getGather() {
        return gather;
    }

    public void setGather(int gather) {
        this.gather = gather;
    }

    public int getGatherInterval() {
        return gatherInterval;
    }

    public void setGatherInterval(int gatherInterval) {
        this.gatherInterval = gatherInterval;
    }
}
