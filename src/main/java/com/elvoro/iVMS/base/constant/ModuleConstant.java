/*
 * Fixes the default configuration choices: DDNS registration, HIK_ONLINE_DDNS as the DDNS type,
 * DEFAULT as the center DDNS server and GREEN key protection. KeyProtectEnum lists the available
 * key-protection choices.
 */
package com.elvoro.iVMS.base.constant;

/**
 * <p>Title: ModuleConstant</p>
 * <p>Middle Title: 配置常量类</p>
 * <p>Description: 该常量类用做配置需要使用的常量</p>
 */
public class ModuleConstant {
    /** mode 注册方式 */
    public static final DeviceConstant.REG_MODE_TYPE_ENUM DEFAULT_REG_MODE = DeviceConstant.REG_MODE_TYPE_ENUM.DDNS;
    /** DDNS 模式 */
    public static final HikOnlineConstant.DDNS_TYPE_ENUM DEFAULT_DDNS_TYPE = HikOnlineConstant.DDNS_TYPE_ENUM.HIK_ONLINE_DDNS;
    /** 中心 DDNS 服务器 */
    public static final HikOnlineConstant.CENTER_DDNS_SVR_TYPE_ENUM CENTER_DDNS_SVR_TYPE = HikOnlineConstant.CENTER_DDNS_SVR_TYPE_ENUM.DEFAULT;
    /** 密钥保护类型 */
    public static final KeyProtectEnum DEFAULT_KEY_PROTECT = KeyProtectEnum.GREEN;

    /** 密钥保护方式 */
    public enum KeyProtectEnum {
        /**
         * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every
         * constant after it.
         */
        DEFAULT,
        NORMAL,
        BLUE,
        GREEN,
        OEM3,
        BULE_AND_NORMAL,
        GREEN_AND_NORMAL,
        BLUE_BLACK_AND_NORMAL,
        OEM3_AND_NORMAL
    }
}
