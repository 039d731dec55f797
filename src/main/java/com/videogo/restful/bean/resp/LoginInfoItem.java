package com.videogo.restful.bean.resp;

/**
 * One recent login of the account ("data").
 * The parser fills it through ReflectionUtils.fromJson from its @OptionalReportField fields; no
 * caller reads one yet, so it declares none.
 */
public class LoginInfoItem {
}
