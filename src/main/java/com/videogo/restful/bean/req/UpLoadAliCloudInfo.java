/*
 * Exposes the upload values as public fields on BaseInfo that callers set directly, with no
 * accessors or checks; cloudType is the only int.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class UpLoadAliCloudInfo extends BaseInfo{
	public String resource;  //	文件resource
	public String md5;      //文件md5
	public String xoss;
	public String type;        //资源类型
	public int cloudType;      //云存储类型
	public String date;        //时间
	public String method;      //请求方式
}
