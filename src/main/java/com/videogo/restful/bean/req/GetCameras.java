/*
 * Adds nothing to BaseInfo, so an instance carries only the inherited common parameters.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetCameras extends BaseInfo {
}
