package com.videogo.restful.bean.resp;

/**
 * One video of the top list ("videos" items).
 * The parsers fill it through ReflectionUtils.fromJson from its @OptionalReportField fields;
 * no caller reads one yet, so it declares none.
 */
public class VideoInfo {
}
