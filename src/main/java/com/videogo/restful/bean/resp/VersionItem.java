/*
 * Holds one firmware offer as setter-filled fields: model, versions, URL, checksum, size and
 * description, plus an interim version with its own URL and checksum.
 */
package com.videogo.restful.bean.resp;

/**
 * One firmware version on offer for a device model ("deviceVersions" of the upgrade info).
 */
public class VersionItem {
    private String model;
    private String version;
    /**
     * version17 is a third version string set independently of version and interimVersion.
     */
    private String version17;
    private String url;
    private String md5;
    /**
     * size is an int, so values above 2147483647 cannot be held; RemoteVersion uses a long
     * instead.
     */
    private int size;
    private String desc;
    /**
     * The interim trio parallels version, url and md5, each set on its own.
     */
    private String interimVersion;
    private String interimUrl;
    private String interimMd5;

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion17(String version17) {
        this.version17 = version17;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInterimVersion(String interimVersion) {
        this.interimVersion = interimVersion;
    }

    public void setInterimUrl(String interimUrl) {
        this.interimUrl = interimUrl;
    }

    public void setInterimMd5(String interimMd5) {
        this.interimMd5 = interimMd5;
    }
}
