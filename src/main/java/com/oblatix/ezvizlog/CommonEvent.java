/*
 * Event stamped with its creation time in milliseconds when constructed, plus lifecycle and user
 * ids set from within the package; Gson writes them as lid, userId and lt.
 */
package com.oblatix.ezvizlog;

import com.google.gson.annotations.SerializedName;

public class CommonEvent extends BaseEvent {

    @SerializedName("lid")
    private String lifecycleId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("lt")
    private long time;

    public CommonEvent(String systemName) {
        super(systemName);
        time = System.currentTimeMillis();
    }

    void setLifecycleId(String lifecycleId) {
        this.lifecycleId = lifecycleId;
    }

    long getTime() {
        return time;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }
}
