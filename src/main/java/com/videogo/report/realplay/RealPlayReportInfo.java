/*
 * Collects one live-preview session's common report fields plus a list of per-play entries, then
 * turns them into an array of JSON strings. The constructor records version, hardware code,
 * network, IP, ISP, camera count, time zone, date and user id. markStartTime and markStopTime each
 * set their time once, addPlayInfos appends entries, and toReportArray serializes the common
 * record first and the entries after it. Fields such as the start time, play window and mode keep
 * their defaults unless a caller sets them.
 */
package com.videogo.report.realplay;

import android.content.Context;

import com.videogo.report.ReportInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.EZDateFormat;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import unnamed.AccountManager;
import unnamed.OptionalReportField;
import unnamed.PreferenceKey;
import unnamed.AppSettings;

public class RealPlayReportInfo extends ReportInfo {
    public static final String logTag = RealPlayReportInfo.class.getSimpleName();

    /** 系统名称  app_video_preview_master*/
    @OptionalReportField(name = "systemName")
    public String systemName = "app_video_preview_master";

    /** 客户端设备类型*/
    @OptionalReportField(name = "clientType")
    public int clientType = 374;

    /** 客户端版本号*/
    @OptionalReportField(name = "clnver")
    public String clientVersion;

    /** 主机标识*/
    @OptionalReportField(name = "hc")
    public String hostCode = "";

    /** 设备序列号*/
    @OptionalReportField(name = "sn")
    public String serialNumber = "";

    /** 网络类型*/
    @OptionalReportField(name = "netType")
    public String networkType = "0";

    /** 网络运营商*/
    @OptionalReportField(name = "isp")
    public int internetServiceProvider = 5;

    /** 出口IP地址*/
    @OptionalReportField(name = "ip")
    public String ipAddress;

    @OptionalReportField(name = "vc")
    public int videoCover = -1;

    /** 网络通道*/
    @OptionalReportField(name = "net")
    public int connectionType;

    @OptionalReportField(name = "start_u")
    public long startUtcTime;

    /** 客户端网络状态*/
    @OptionalReportField(name = "netStatus")
    public int netStatus;

    @OptionalReportField(name = "vl")
    public int videoLevel = 3;

    @OptionalReportField(name = "pw")
    public int playWindow;

    @OptionalReportField(name = "pm")
    public int playMode;

    @OptionalReportField(name = "isUserExit")
    public int userExit = 1;

    @OptionalReportField(name = "cnt")
    public int count;

    @OptionalReportField(name = "dnt")
    public int deviceNetType;

    @OptionalReportField(name = "time_zone")
    private String timeZone;

    @OptionalReportField(name = "cn")
    public int cn;

    @OptionalReportField(name = "start_d")
    private String startDate;

    @OptionalReportField(name = "start_t")
    private long startTime;

    @OptionalReportField(name = "stop_t")
    private long stopTime;

    /**
     * Entries are kept in insertion order and never cleared here, so a second toReportArray call
     * sends them again.
     */
    private List<RealPlayInfo> playInfos = new ArrayList<RealPlayInfo>();

    /** 用户ID*/
    @OptionalReportField(name = "userId")
    private String userId;

    /** 预览公共信息*/
    public String previewUrl;

    /**
     * Values are read once here, so the report describes the network and account state at
     * construction, not at sending.
     */
    public RealPlayReportInfo() {
        clientVersion = AppSettings.getInstance().versionName;
        hostCode = AppSettings.getInstance().getHardwareCode();

        Context context = AppSettings.getInstance().appContext;
        int connType = ConnectionDetector.getConnectionType(context);
        // Connection type 3 gives channel 0, and every other type, including -1, gives 1.
        // networkType is "0" on channel 0 and otherwise the detector's type name.
        connectionType = connType == 3 ? 0 : 1;
        networkType = connectionType == 0 ? "0" : ConnectionDetector.getNetworkTypeName(context);

        ipAddress = AccountManager.getInstance().ipAddress;

        int isp = AccountManager.getInstance().getNetworkIsp(false);
        // An ISP of -1 keeps the default of 5.
        if (isp != -1) {
            internetServiceProvider = isp;
        }

        count = AccountManager.getInstance().cameraCount;
        // The short non-daylight zone name has GMT replaced by UTC, so "GMT+08:00" becomes
        // "UTC+08:00".
        timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        timeZone = timeZone.replaceAll("GMT", "UTC");
        startDate = EZDateFormat.format("yyyy-MM-dd", System.currentTimeMillis());

        userId = PreferenceKey.STRING_KEY_3.get();
    }

    /**
     * Only the first nonzero value takes effect. Passing 0 leaves the field unset, so a later call
     * can still set it.
     */
    public final void markStartTime(long playStartTime) {

        if (!(startTime != 0)) {
            startTime = playStartTime;
        }
    }

    /**
     * Records the wall-clock time of the first call only; later calls change nothing.
     */
    public final void markStopTime() {

        if (!(stopTime != 0)) {
            stopTime = System.currentTimeMillis();
        }
    }

    /**
     * A null list is ignored. Each string, duplicates included, becomes its own entry after the
     * earlier ones.
     */
    public final void addPlayInfos(List<String> playInfoList) {
        if (playInfoList == null) {
            return;
        }
        for (String info : playInfoList) {
            RealPlayInfo backInfo = new RealPlayInfo();
            backInfo.content = info;
            playInfos.add(backInfo);
        }
    }

    /**
     * Element 0 is the common record, and element i+1 is entry i, so 2 entries give 3 strings.
     */
    public final String[] toReportArray() {
        String[] reportArray = new String[playInfos.size() + 1];

        // previewUrl is parsed as the JSON base of the common record. Text that is not JSON leaves
        // only the annotated fields. toReportJson uses the runtime class, so a subclass would
        // report its own fields instead.
        String reportInfo1 = toReportJson(previewUrl);
        LogUtil.infoLog(logTag, "预览公共信息:" + reportInfo1);
        reportArray[0] = reportInfo1;

        for (int i = 0; i < playInfos.size(); i++) {
            RealPlayInfo playInfo = playInfos.get(i);
            String reportJson = playInfo.toReportJson(playInfo.content);
            LogUtil.infoLog(logTag, "预览播放信息:" + reportJson);
            reportArray[i + 1] = reportJson;
        }

        return reportArray;
    }
}
