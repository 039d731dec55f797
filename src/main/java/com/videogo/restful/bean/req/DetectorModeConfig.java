/*
 * Mutable bean on BaseDevInfo that names one detector and adds a guard-mode value and an operation
 * code, each with a plain getter and setter.
 */
package com.videogo.restful.bean.req;

/** Request of /api/deviceSafeMode/configDetectorMode: the guard modes of one detector. */
public class DetectorModeConfig extends BaseDevInfo {
    /**
     * Serial of the detector whose modes are configured.
     */
    private String detectorSerial;
    private int safeMode;
    /**
     * Operation code paired with safeMode; both ints read 0 until set.
     */
    private int oper;

    public String getDetectorSerial() {
        return detectorSerial;
    }

    public void setDetectorSerial(String detectorSerial) {
        this.detectorSerial = detectorSerial;
    }

    public int getSafeMode() {
        return safeMode;
    }

    public void setSafeMode(int safeMode) {
        this.safeMode = safeMode;
    }

    public int getOper() {
        return oper;
    }

    public void setOper(int oper) {
        this.oper = oper;
    }

}
