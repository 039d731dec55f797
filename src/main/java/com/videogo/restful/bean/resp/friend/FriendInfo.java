package com.videogo.restful.bean.resp.friend;

/**
 * A friend of the user ("friendInfo", "shareFriendList" items).
 * The parsers fill it through ReflectionUtils.fromJson from its @OptionalReportField fields; no
 * caller reads one yet, so it declares none.
 */
public class FriendInfo {
}
