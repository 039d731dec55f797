/*
 * Always filed as app_page_action; the package-private constructor writes page and action under
 * those JSON keys.
 */
package com.oblatix.ezvizlog;

import com.google.gson.annotations.SerializedName;

/**
 * A page came up or went away (the action), filed under "app_page_action".
 */
public class PageActionEvent extends CommonEvent {

    @SerializedName("page")
    private String page;

    @SerializedName("action")
    private int action;

    PageActionEvent(String page, int action) {
        super("app_page_action");
        this.page = page;
        this.action = action;
    }
}
