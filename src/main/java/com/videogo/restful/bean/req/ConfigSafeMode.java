/*
 * Adds one safe-mode plan string to the inherited device serial; its JSON is not checked or parsed
 * here.
 */
package com.videogo.restful.bean.req;

/** Request of /api/deviceSafeMode/configSafeMode: the safe-mode schedules as JSON text. */
public class ConfigSafeMode extends BaseDevInfo {
    private String safeModePlan;

    public String getSafeModePlan() {
        return safeModePlan;
    }

    public void setSafeModePlan(String safeModePlan) {
        this.safeModePlan = safeModePlan;
    }

}
