/*
 * Holds the filter and paging values of an alarm page query as private fields with getters and
 * setters, on top of what BaseDevInfo provides. None of these fields carries ReqField or
 * OptionalReportField, so ReflectionUtils does not emit them.
 */
package com.videogo.restful.bean.req;

public class AlarmsGetPage extends BaseDevInfo {
    private String deviceSerial;
    private String alarmStart;
    private String alarmEnd;
    private int alarmType;
    private int checkState;
    private int pageStart;
    private int pageSize;

    /**
     * Override means a supertype declares this accessor pair; both versions here use this class's
     * own deviceSerial field, which hides any inherited field of that name.
     */
    @Override
    public String getDeviceSerial() {
        return deviceSerial;
    }

    @Override
    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getAlarmStart() {
        return alarmStart;
    }

    public void setAlarmStart(String alarmStart) {
        this.alarmStart = alarmStart;
    }

    public String getAlarmEnd() {
        return alarmEnd;
    }

    public void setAlarmEnd(String alarmEnd) {
        this.alarmEnd = alarmEnd;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
