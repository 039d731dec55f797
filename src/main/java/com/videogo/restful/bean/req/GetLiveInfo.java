/*
 * Adds a public square id, held as a string, to BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetLiveInfo extends BaseInfo {
    public String squareId;
}
