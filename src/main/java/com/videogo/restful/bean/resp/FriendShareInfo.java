/*
 * Summarizes one share: its id and name, creation time, an isTop value held as a long, share
 * period, a permission string, and string fields for camera covers and friend avatars. Every value
 * is stored and returned as-is; the cover and avatar strings are never parsed. Parcelable support
 * writes the eight fields in declaration order. FriendShareInfoDetail extends this class with its
 * lists.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OptionalReportField;

/**
 * 分享信息
 *
 */
public class FriendShareInfo implements Parcelable {

    @OptionalReportField(name = "shareId")
    private String shareId;
    @OptionalReportField(name = "shareName")
    private String shareName;
    @OptionalReportField(name = "createTime")
    private String createTime;
    /**
     * isTop is a long, so it is written with writeLong and read with readLong; changing its type
     * means changing both parcel methods.
     */
    @OptionalReportField(name = "isTop")
    private long isTop;
    @OptionalReportField(name = "sharePeriod")
    private String sharePeriod;
    @OptionalReportField(name = "permissionStr")
    private String permissionStr;
    @OptionalReportField(name = "cameraCovers")
    private String cameraCovers;
    @OptionalReportField(name = "friendAvatars")
    private String friendAvatars;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getIsTop() {
        return isTop;
    }

    public void setIsTop(long isTop) {
        this.isTop = isTop;
    }

    public String getSharePeriod() {
        return sharePeriod;
    }

    public void setSharePeriod(String sharePeriod) {
        this.sharePeriod = sharePeriod;
    }

    public String getPermissionStr() {
        return permissionStr;
    }

    public void setPermissionStr(String permissionStr) {
        this.permissionStr = permissionStr;
    }

    public String getCameraCovers() {
        return cameraCovers;
    }

    public void setCameraCovers(String cameraCovers) {
        this.cameraCovers = cameraCovers;
    }

    public String getFriendAvatars() {
        return friendAvatars;
    }

    public void setFriendAvatars(String friendAvatars) {
        this.friendAvatars = friendAvatars;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight unnamed values, so the protected Parcel constructor must read them in this
     * order and with these types, or later fields shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareId);
        dest.writeString(this.shareName);
        dest.writeString(this.createTime);
        dest.writeLong(this.isTop);
        dest.writeString(this.sharePeriod);
        dest.writeString(this.permissionStr);
        dest.writeString(this.cameraCovers);
        dest.writeString(this.friendAvatars);
    }

    public FriendShareInfo() {
    }

    /**
     * Being protected, it is reachable from subclasses such as FriendShareInfoDetail, but it
     * restores only the eight fields written above.
     */
    protected FriendShareInfo(Parcel in) {
        this.shareId = in.readString();
        this.shareName = in.readString();
        this.createTime = in.readString();
        this.isTop = in.readLong();
        this.sharePeriod = in.readString();
        this.permissionStr = in.readString();
        this.cameraCovers = in.readString();
        this.friendAvatars = in.readString();
    }

    /**
     * Android looks this up by the exact name CREATOR; it always constructs a plain
     * FriendShareInfo, whichever subclass wrote the Parcel.
     */
    public static final Parcelable.Creator<FriendShareInfo> CREATOR = new Parcelable.Creator<FriendShareInfo>() {
        public final FriendShareInfo createFromParcel(Parcel source) {
            return new FriendShareInfo(source);
        }

        public final FriendShareInfo[] newArray(int size) {
            return new FriendShareInfo[size];
        }
    };
}
