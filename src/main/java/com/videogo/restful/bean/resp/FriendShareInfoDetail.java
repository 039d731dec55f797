/*
 * Extends the share summary with lists of shared cameras, shared devices and friends. Each list is
 * held by reference behind its getter and setter and stays null until set.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.bean.resp.friend.FriendInfo;

import java.util.List;

/**
 * 分享详情
 *
 */
public class FriendShareInfoDetail extends FriendShareInfo {

    /**
     * The inherited writeToParcel does not write these three lists, and the inherited CREATOR
     * builds the base type, so the lists do not survive a trip through a Parcel.
     */
    private List<FriendShareCameraInfo> shareCameraList;
    private List<FriendShareDeviceInfo> shareDeviceList;
    private List<FriendInfo> shareFriendList;

    public List<FriendInfo> getShareFriendList() {
        return shareFriendList;
    }

    public void setShareFriendList(List<FriendInfo> shareFriendList) {
        this.shareFriendList = shareFriendList;
    }

    public List<FriendShareCameraInfo> getShareCameraList() {
        return shareCameraList;
    }

    public void setShareCameraList(List<FriendShareCameraInfo> shareCameraList) {
        this.shareCameraList = shareCameraList;
    }

    public List<FriendShareDeviceInfo> getShareDeviceList() {
        return shareDeviceList;
    }

    public void setShareDeviceList(List<FriendShareDeviceInfo> shareDeviceList) {
        this.shareDeviceList = shareDeviceList;
    }

}
