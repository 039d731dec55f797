/*
 * Report record whose reflected JSON adds the fixed client type 374 and the app's version name
 * under annotated keys.
 */
package com.videogo.report;

import unnamed.OptionalReportField;
import unnamed.AppSettings;

public class NetCheckPingInfo extends ReportInfo {

    /** 客户端设备类型*/
    @OptionalReportField(name = "clientType")
    public int clientType = 374;

    /** 客户端版本号*/
    @OptionalReportField(name = "clnver")
    public String clientVersion = AppSettings.getInstance().versionName;
}
