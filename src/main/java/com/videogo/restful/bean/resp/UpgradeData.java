/*
 * Holds the offered VersionItem list and one FtpInfo by reference; the setter follows the field's
 * spelling, setFtpinfo.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * What /api/device/upgrade/info/get answers: the firmware versions on offer and the FTP server
 * that holds them.
 */
public class UpgradeData {
    private List<VersionItem> versionItems;
    private FtpInfo ftpinfo;

    public void setVersionItems(List<VersionItem> versionItems) {
        this.versionItems = versionItems;
    }

    public void setFtpinfo(FtpInfo ftpinfo) {
        this.ftpinfo = ftpinfo;
    }
}
