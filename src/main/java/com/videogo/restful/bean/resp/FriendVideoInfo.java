/*
 * Pairs two BaseVideoInfo values, a demo camera and a video record, as public fields with no
 * accessors.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

/**
 * 好友视频信息
 */
public class FriendVideoInfo {

    @OptionalReportField(name = "demoCamera")
    public BaseVideoInfo demoCamera;

    @OptionalReportField(name = "videoRecord")
    public BaseVideoInfo videoRecord;

}
