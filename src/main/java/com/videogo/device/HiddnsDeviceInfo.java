/*
 * Holds a device's HiDDNS domain together with its mapped and internal HTTP, HTTPS, command and
 * RTSP ports. Each field is marked for optional reporting. The object is carried through a Parcel
 * that writes and reads the fields in one fixed order. getCmdPort picks the command port to use
 * based on the mapping mode.
 */
package com.videogo.device;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OptionalReportField;

/**
 * HiDDNS设备信息
 */
@OptionalReportField
public class HiddnsDeviceInfo implements Parcelable {

    /**
     * 域名
     */
    @OptionalReportField(name = "domain")
    public String domain;
    /**
     * 映射方式，0:HiDDNS 服务，1:UPnP映射
     */
    @OptionalReportField(name = "upnpMappingMode")
    public int upnpMappingMode;
    /**
     * 映射端口－HTTP服务端口
     */
    @OptionalReportField(name = "hiddnsHttpPort")
    public int hiddnsHttpPort;
    /**
     * 内部端口－HTTP服务端口
     */
    @OptionalReportField(name = "localHiddnsHttpPort")
    private int localHiddnsHttpPort;
    /**
     * 映射端口－HTTP服务端口 安全端口
     */
    @OptionalReportField(name = "hiddnsHttpsPort")
    private int hiddnsHttpsPort;

    /**
     * 内部端口－HTTP服务端口 安全端口
     */
    @OptionalReportField(name = "localHiddnsHttpsPort")
    private int localHiddnsHttpsPort;
    /**
     * 映射端口－命令（SDK）服务端口
     */
    @OptionalReportField(name = "hiddnsCmdPort")
    public int hiddnsCmdPort;

    /**
     * 内部端口－命令（SDK）服务端口
     */
    @OptionalReportField(name = "localHiddnsCmdPort")
    private int localHiddnsCmdPort;
    /**
     * 映射端口－RTSP流媒体服务端口
     */
    @OptionalReportField(name = "hiddnsRtspPort")
    private int hiddnsRtspPort;

    /**
     * 内部端口－RTSP流媒体服务端口
     */
    @OptionalReportField(name = "localHiddnsRtspPort")
    private int localHiddnsRtspPort;

    /**
     * 映射端口－命令（SDK）服务端口--手动映射获取
     */
    @OptionalReportField(name = "mappingHiddnsCmdPort")
    public int mappingHiddnsCmdPort;

    /**
     * 映射端口－Http服务端口--手动映射获取
     */
    @OptionalReportField(name = "mappingHiddnsHttpPort")
    public int mappingHiddnsHttpPort;

    /**
     * Leaves the domain null and every port and the mode at 0.
     */
    public HiddnsDeviceInfo() {
    }

    /**
     * The object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values go out in this order, and the Parcel constructor reads them back in the
        // same order; a new field must sit at the same position in both methods, or later fields
        // get shifted values.
        dest.writeString(this.domain);
        dest.writeInt(this.upnpMappingMode);
        dest.writeInt(this.hiddnsHttpPort);
        dest.writeInt(this.localHiddnsHttpPort);
        dest.writeInt(this.hiddnsHttpsPort);
        dest.writeInt(this.localHiddnsHttpsPort);
        dest.writeInt(this.hiddnsCmdPort);
        dest.writeInt(this.localHiddnsCmdPort);
        dest.writeInt(this.hiddnsRtspPort);
        dest.writeInt(this.localHiddnsRtspPort);
        dest.writeInt(this.mappingHiddnsCmdPort);
        dest.writeInt(this.mappingHiddnsHttpPort);
    }

    protected HiddnsDeviceInfo(Parcel in) {
        // The domain is read back as null if it was written as null.
        this.domain = in.readString();
        this.upnpMappingMode = in.readInt();
        this.hiddnsHttpPort = in.readInt();
        this.localHiddnsHttpPort = in.readInt();
        this.hiddnsHttpsPort = in.readInt();
        this.localHiddnsHttpsPort = in.readInt();
        this.hiddnsCmdPort = in.readInt();
        this.localHiddnsCmdPort = in.readInt();
        this.hiddnsRtspPort = in.readInt();
        this.localHiddnsRtspPort = in.readInt();
        this.mappingHiddnsCmdPort = in.readInt();
        this.mappingHiddnsHttpPort = in.readInt();
    }

    /**
     * Rebuilds an instance from a Parcel; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<HiddnsDeviceInfo> CREATOR = new Parcelable.Creator<HiddnsDeviceInfo>() {
        @Override
        public final HiddnsDeviceInfo createFromParcel(Parcel source) {
            return new HiddnsDeviceInfo(source);
        }

        @Override
        public final HiddnsDeviceInfo[] newArray(int size) {
            return new HiddnsDeviceInfo[size];
        }
    };

    /**
     * Mode 0 returns hiddnsCmdPort, and any other mode returns mappingHiddnsCmdPort. For example,
     * mode 1 with ports 8000 and 9000 returns 9000.
     */
    public final int getCmdPort() {
        return upnpMappingMode == 0
                ? hiddnsCmdPort
                : mappingHiddnsCmdPort;
    }

}
