/*
 * Adds one public int cloudType to BaseInfo, set directly and 0 until assigned.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class UpLoadServiceInfo extends BaseInfo {
    public int cloudType;      //云存储类型
}
