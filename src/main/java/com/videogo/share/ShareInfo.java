package com.videogo.share;

/**
 * One share of the user's cameras ("cameraShares").
 * The parser fills it through ReflectionUtils.fromJson from its @OptionalReportField fields; no
 * caller reads one yet, so it declares none.
 */
public class ShareInfo {
}
