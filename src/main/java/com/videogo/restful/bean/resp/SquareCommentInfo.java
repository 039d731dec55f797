package com.videogo.restful.bean.resp;

/**
 * A comment saved on a square camera ("comment").
 * The parser fills it through ReflectionUtils.fromJson from its @OptionalReportField fields; no
 * caller reads one yet, so it declares none.
 */
public class SquareCommentInfo {
}
