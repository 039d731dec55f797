/*
 * Builds a talk report as an array of JSON strings: first the common record, carrying the system
 * name, serial, client type and version over the commonInfo text, then one string for each added
 * talk entry. Unlike the playback and preview reports, it reads no network or account state.
 */
package com.videogo.report.voicetalk;

import com.videogo.report.ReportInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.OptionalReportField;
import unnamed.AppSettings;

public class VoiceTalkReportInfo extends ReportInfo {
    public static final String logTag = VoiceTalkReportInfo.class.getSimpleName();

    /** 系统名称  app_video_talkback_main*/
    @OptionalReportField(name = "systemName")
    public String systemName = "app_video_talkback_main";

    /** 设备序列号*/
    @OptionalReportField(name = "sn")
    public String serialNumber;

    /** 客户端设备类型*/
    @OptionalReportField(name = "clientType")
    public int clientType = 374;

    /** 客户端版本号*/
    @OptionalReportField(name = "clnver")
    public String clientVersion = AppSettings.getInstance().versionName;

    private List<VoiceTalkInfo> talkInfos = new ArrayList<VoiceTalkInfo>();

    /** 对讲服务公共信息*/
    public String commonInfo;

    public VoiceTalkReportInfo() {
    }

    /**
     * A null list is ignored. Each string becomes one entry, in order.
     */
    public final void addTalkInfos(List<String> talkInfoList) {
        if (talkInfoList == null) {
            return;
        }
        for (String info : talkInfoList) {
            VoiceTalkInfo backInfo = new VoiceTalkInfo();
            backInfo.content = info;
            talkInfos.add(backInfo);
        }
    }

    /**
     * serialNumber has no default, so sn is left out unless a caller sets it. The entries carry
     * only their content, because VoiceTalkInfo has no annotated fields.
     */
    public final String[] toReportArray() {
        String[] reportArray = new String[talkInfos.size() + 1];

        String reportInfo1 = toReportJson(commonInfo);
        LogUtil.infoLog(logTag, "对讲公共信息:" + reportInfo1);
        reportArray[0] = reportInfo1;

        for (int i = 0; i < talkInfos.size(); i++) {
            VoiceTalkInfo playInfo = talkInfos.get(i);
            String reportJson = playInfo.toReportJson(playInfo.content);
            LogUtil.infoLog(logTag, "对讲播放信息:" + reportJson);
            reportArray[i + 1] = reportJson;
        }

        return reportArray;
    }
}
