/*
 * Adds one public videoId string to BaseInfo, set directly and null until assigned.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * 视频点赞
 */
public class VodLike extends BaseInfo {
	public String videoId;   //视频id
}
