/*
 * Result bean for a new share. The three strings are stored through setters exactly as answered,
 * with no parsing of the server time or the link.
 */
package com.videogo.restful.bean.resp;

/**
 * A new camera share: its id and link, with the server time.
 */
public class CreateShareResult {
    private String serverTime;
    private String uuid;
    private String url;

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
