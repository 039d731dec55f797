/*
 * Setter-only bean for an FTP endpoint. It holds the address and domain as separate strings, an
 * int port, the credentials and a path, each stored unchanged.
 */
package com.videogo.restful.bean.resp;

/**
 * The FTP server the firmware files are fetched from ("ftpInfo" of the upgrade info).
 */
public class FtpInfo {
    private String addr;
    private String domain;
    /**
     * port is 0 until set, and the setter accepts any int without checking it against the 0 to
     * 65535 range.
     */
    private int port;
    private String userName;
    private String password;
    private String path;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
