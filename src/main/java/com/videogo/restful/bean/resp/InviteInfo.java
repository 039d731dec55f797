package com.videogo.restful.bean.resp;

/**
 * An invitation to a shared camera ("inviteInfos" of a camera's shares).
 * The parser fills it through ReflectionUtils.fromJson from its @OptionalReportField fields; no
 * caller reads one yet, so it declares none.
 */
public class InviteInfo {
}
