/*
 * Stores one int option; any value passes through unchanged, and a fresh object reads 0.
 */
package com.videogo.restful.bean.resp;

/**
 * Options of the user's configuration the server sends: 1 turns an option on.
 */
public class UserConfig {
    private int yibingNewUnencryptEnable;

    public int getYibingNewUnencryptEnable() {
        return yibingNewUnencryptEnable;
    }

    public void setYibingNewUnencryptEnable(int yibingNewUnencryptEnable) {
        this.yibingNewUnencryptEnable = yibingNewUnencryptEnable;
    }
}
