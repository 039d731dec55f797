/*
 * Groups three results: a list of ShareCameraItem entries, a list of InviteInfo entries and a
 * single SquareCameraInfo. Each is stored by reference, returned as-is through its getter and
 * setter, and null until set.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class GetAllShareResp {
    private List<ShareCameraItem> weixinShares;
    private List<InviteInfo> inviteInfos;
    private SquareCameraInfo squareCamera;

    public List<ShareCameraItem> getWeixinShares() {
        return weixinShares;
    }

    public void setWeixinShares(List<ShareCameraItem> weixinShares) {
        this.weixinShares = weixinShares;
    }

    public List<InviteInfo> getInviteInfos() {
        return inviteInfos;
    }

    public void setInviteInfos(List<InviteInfo> inviteInfos) {
        this.inviteInfos = inviteInfos;
    }

    public SquareCameraInfo getSquareCamera() {
        return squareCamera;
    }

    public void setSquareCamera(SquareCameraInfo squareCamera) {
        this.squareCamera = squareCamera;
    }
}
