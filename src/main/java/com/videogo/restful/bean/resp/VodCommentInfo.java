package com.videogo.restful.bean.resp;

/**
 * One comment on a video ("commentList" of the video comment answer).
 * The parsers fill it through ReflectionUtils.fromJson from its @OptionalReportField fields;
 * no caller reads one yet, so it declares none.
 */
public class VodCommentInfo {
}
