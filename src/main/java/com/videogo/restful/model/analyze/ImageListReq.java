package com.videogo.restful.model.analyze;

import com.videogo.restful.bean.BaseInfo;

/***
 * 图片列表
 */
public class ImageListReq extends BaseInfo {
}
