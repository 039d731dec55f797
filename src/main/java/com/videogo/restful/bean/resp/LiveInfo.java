package com.videogo.restful.bean.resp;

/**
 * One live demo camera ("demoCameras" items, or the "demoCamera" of the live info answer).
 * The parsers fill it through ReflectionUtils.fromJson from its @OptionalReportField fields;
 * no caller reads one yet, so it declares none.
 */
public class LiveInfo {
}
