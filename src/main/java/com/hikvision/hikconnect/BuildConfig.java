package com.hikvision.hikconnect;

/**
 * 汇总配置
 *
 */
public final class BuildConfig {
	// 域名信息
    public static final String[] serverDomains = {"domain-one.example", "domain-two.example", "domain-three.example"};
}
