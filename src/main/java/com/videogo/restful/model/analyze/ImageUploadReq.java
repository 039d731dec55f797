package com.videogo.restful.model.analyze;

import com.videogo.restful.bean.BaseInfo;

/***
 * 图片上传
 */
public class ImageUploadReq extends BaseInfo {
}
