/*
 * Keeps one external IP as text and an operator code as a long; StreamServer holds a list of
 * these.
 */
package com.videogo.restful.bean.resp;

/** A stream server's address for one network operator. */
public class IspInfo {
    private String externalIp;
    private long ispcode;

    public void setExternalIp(String externalIp) {
        this.externalIp = externalIp;
    }

    public void setIspcode(long ispcode) {
        this.ispcode = ispcode;
    }
}
