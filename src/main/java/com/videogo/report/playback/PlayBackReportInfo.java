/*
 * Collects one playback session's common report fields plus a list of per-play entries, then turns
 * them into an array of JSON strings. The constructor records version, hardware code, network, IP,
 * ISP, camera count, time zone, date and user id. markStartTime and markStopTime each set their
 * time once, addPlayInfos appends entries, and toReportArray serializes the common record first
 * and the entries after it.
 */
package com.videogo.report.playback;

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

public class PlayBackReportInfo extends ReportInfo {
    private static final String logTag2 = PlayBackReportInfo.class.getSimpleName();

    /** 系统名称 app_video_playback_master */
    @OptionalReportField(name = "systemName")
    public String systemName = "app_video_playback_master";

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

    /** 播放策略*/
    @OptionalReportField(name = "pbp")
    public int playbackPolicy;

    /** 播放模式*/
    @OptionalReportField(name = "pbm")
    public int playbackMode;

    /** 用户ID*/
    @OptionalReportField(name = "userId")
    private String userId;

    /** 回放公共信息*/
    public String commonInfo;

    @OptionalReportField(name = "cnt")
    public int count;

    @OptionalReportField(name = "dnt")
    public int deviceNetType;

    @OptionalReportField(name = "time_zone")
    private String timeZone;

    @OptionalReportField(name = "cn")
    public int channelNum;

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
    private List<PlayBackInfo> playInfos = new ArrayList<PlayBackInfo>();

    public PlayBackReportInfo() {
        this.clientVersion = AppSettings.getInstance().versionName;
        this.hostCode = AppSettings.getInstance().getHardwareCode();

        Context context = AppSettings.getInstance().appContext;
        int connType = ConnectionDetector.getConnectionType(context);
        // Connection type 3 gives channel 0, and every other type, including -1, gives 1.
        // networkType is "0" on channel 0 and otherwise the detector's type name.
        this.connectionType = connType == 3 ? 0 : 1;
        this.networkType = this.connectionType == 0 ? "0" : ConnectionDetector.getNetworkTypeName(context);

        this.ipAddress = AccountManager.getInstance().ipAddress;

        int isp = AccountManager.getInstance().getNetworkIsp(false);
        // An ISP of -1 keeps the default of 5.
        if (isp != -1) {
            internetServiceProvider = isp;
        }

        this.count = AccountManager.getInstance().cameraCount;
        // The short non-daylight zone name has GMT replaced by UTC, so "GMT+08:00" becomes
        // "UTC+08:00".
        this.timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        this.timeZone = this.timeZone.replaceAll("GMT", "UTC");
        this.startDate = EZDateFormat.format("yyyy-MM-dd", System.currentTimeMillis());

        this.userId = PreferenceKey.STRING_KEY_3.get();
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
            PlayBackInfo backInfo = new PlayBackInfo();
            backInfo.content = info;
            playInfos.add(backInfo);
        }
    }

    /**
     * Element 0 is the common record built over commonInfo, and element i+1 is entry i built over
     * its content, so 3 entries give 4 strings.
     */
    public final String[] toReportArray() {
        String[] reportArray = new String[playInfos.size() + 1];

        // Passing PlayBackReportInfo.class fixes the field set to this class's own fields, even
        // for a subclass instance.
        String commonInfo1 = reportWithBase(this.commonInfo, PlayBackReportInfo.class);
        LogUtil.infoLog(logTag2, "回放公共信息:" + commonInfo1);
        reportArray[0] = commonInfo1;

        for (int i = 0; i < playInfos.size(); i++) {
            PlayBackInfo playInfo = playInfos.get(i);
            String reportJson = playInfo.reportWithBase(playInfo.content, PlayBackInfo.class);
            LogUtil.infoLog(logTag2, "回放播放信息:" + reportJson);
            reportArray[i + 1] = reportJson;
        }

        return reportArray;
    }
}
