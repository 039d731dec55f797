/*
 * Holds device constants: a shared date-time format, an enum that maps registration modes to
 * numeric values and display string resources, and an enum of states a DDNS device can have on the
 * server. getModeStr looks up its resource through CustomApplication on each call, so the
 * application instance must exist by then.
 */
package com.elvoro.iVMS.base.constant;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * <p>Title:DeviceConstant</p>
 * <p>MiddleTitle:设备常量类</p>
 */
public class DeviceConstant {
    /** 时间标准转换格式 */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 注册方式
     */
    public enum REG_MODE_TYPE_ENUM {
        // DDNS
        DDNS(0, R.string.hk_connect),
        // IP/域名
        IP_DOMAIN(1, R.string.ip_connect),
        // Prynox方式
        PRYNOX(3, R.string.pr_connect),
        // IP_SERVER
        IPSERVER(2, R.string.pr_connect);

        /** 模式值 */
        private int mModeValue = 0;

        /** 模式名称的字符串资源 */
        private int mModeStr = 0;

        /**
         * Each constant keeps its numeric mode value apart from its ordinal, because the declared
         * order does not follow the values.
         */
        REG_MODE_TYPE_ENUM(int modeValue, int modeStr) {
            this.mModeValue = modeValue;
            this.mModeStr = modeStr;
        }

        /** 获取模式值 */
        public final int getModeValue() { return mModeValue; }

        /** 获取字符串 */
        public final String getModeStr() { return CustomApplication.getInstance().getApplicationContext().getResources().getString(mModeStr); }

        /** 获取模式 */
        public static REG_MODE_TYPE_ENUM getMode(int mode) {
            // Values outside 0 to 3 leave this null, so callers get null for an unknown mode.
            REG_MODE_TYPE_ENUM modeTypeEnum = null;
            // The switch maps by mode value, not by ordinal: PRYNOX is declared third (ordinal 2)
            // but has value 3, so getMode(2) returns IPSERVER and getMode(3) returns PRYNOX.
            // PRYNOX and IPSERVER share R.string.pr_connect, so both give the same text from
            // getModeStr.
            switch (mode) {
                case 0:
                    modeTypeEnum = REG_MODE_TYPE_ENUM.DDNS;
                    break;
                case 1:
                    modeTypeEnum = REG_MODE_TYPE_ENUM.IP_DOMAIN;
                    break;
                case 2:
                    modeTypeEnum = REG_MODE_TYPE_ENUM.IPSERVER;
                    break;
                case 3:
                    modeTypeEnum = REG_MODE_TYPE_ENUM.PRYNOX;
                    break;
                default:
                    break;
            }
            return modeTypeEnum;
        }
    }

    /**
     * DDNS设备在服务器上的状态<br>
     * 1.不存在<br>
     * 2.离线<br>
     * 3.在线，但不属于当前用户<br>
     * 4.在线，而且属于当前用户
     */
    public enum DDNS_DEVICE_SERVER_STATUS {
        // 正常在线，设备属于当前用户
        NORMAL,
        // 设备不存在服务器上
        UN_EXIST,
        // 离线
        OFFLINE,
        // 在线 但不属于当前用户
        NOT_IN_CURRENT_AREA,
    }
}
