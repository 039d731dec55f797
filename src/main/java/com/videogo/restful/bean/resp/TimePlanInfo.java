/*
 * Keeps two time strings and a flag behind getters only, checking no format; a fresh object
 * returns null, null and false.
 */
package com.videogo.restful.bean.resp;

/** One time span of an alarm plan ("HH:mm" begin and end), and whether it is picked in edit mode. */
public class TimePlanInfo {
    private String beginTime;
    private String endTime;
    private boolean selected;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isSelected() {
        return selected;
    }
}
