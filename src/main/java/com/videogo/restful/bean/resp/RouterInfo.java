package com.videogo.restful.bean.resp;

/**
 * A router's information ("data").
 * The parser fills it through ReflectionUtils.fromJson from its @OptionalReportField fields; no
 * caller reads one yet, so it declares none.
 */
public class RouterInfo {
}
