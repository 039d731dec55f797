/*
 * Single-field request bean; any int is stored as given, because the class does not restrict on to
 * 0 or 1.
 */
package com.videogo.restful.bean.req.push;

import com.videogo.restful.bean.BaseInfo;

/**
 * Turns push delivery on (1) or off (0).
 */
public class PushSwitch extends BaseInfo {
    private int on;

    public int getOn() {
        return on;
    }

    public void setOn(int on) {
        this.on = on;
    }
}
