package com.videogo.restful.bean.resp;

/**
 * One recorded video ("playLists" items, or the "videoRecord" of the video info answer).
 * The parsers fill it through ReflectionUtils.fromJson from its @OptionalReportField fields;
 * no caller reads one yet, so it declares none.
 */
public class VodInfo {
}
