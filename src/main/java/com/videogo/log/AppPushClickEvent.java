/*
 * Builds the app_push_click event. The notification id is sent under the key pushId, which comes
 * from @SerializedName rather than from the field name.
 */
package com.videogo.log;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.CommonEvent;

/**
 * Usage event: a push notification was opened, by its notification id.
 */
public class AppPushClickEvent extends CommonEvent {
    @SerializedName("pushId")
    private String notificationId;

    public AppPushClickEvent(String notificationId) {
        super("app_push_click");
        this.notificationId = notificationId;
    }
}
