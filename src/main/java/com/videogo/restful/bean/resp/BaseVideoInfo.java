package com.videogo.restful.bean.resp;

/**
 * A video of a user ("demoCameras", "videoRecords", "userDynamics").
 * The parser fills it through ReflectionUtils.fromJson from its @OptionalReportField fields; no
 * caller reads one yet, so it declares none.
 */
public class BaseVideoInfo {
}
