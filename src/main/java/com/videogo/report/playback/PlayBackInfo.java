/*
 * One per-play entry of a playback report: its content text serves as the JSON base, and
 * clientType 374 and the app version are added over it.
 */
package com.videogo.report.playback;

import com.videogo.report.ReportInfo;

import unnamed.OptionalReportField;
import unnamed.AppSettings;

public class PlayBackInfo extends ReportInfo {

    String content;

    /** 客户端设备类型*/
    @OptionalReportField(name = "clientType")
    public int clientType = 374;

    /** 客户端版本号*/
    @OptionalReportField(name = "clnver")
    public String clientVersion = AppSettings.getInstance().versionName;
}
