/*
 * Settings object built through Builder. It holds the debug-log switch, the upload timer interval,
 * a submit count, a system-name blacklist, the client type with its HC flag, per-system detail
 * levels and per-system minimum report intervals. LogCore asks reportable before storing anything
 * and asks getReportInterval for throttling.
 */
package com.oblatix.ezvizlog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LogOptions {
    /**
     * Floors applied in the constructor: the timer runs at most once a minute, and submitCount is
     * at least 500.
     */
    private static final long MIN_TIMER_INTERVAL = 60 * 1000;
    private static final int MIN_SUBMIT_COUNT = 500;

    boolean log;
    long timerInterval;
    int submitCount;
    Set<String> blacklist;
    int clientType;
    boolean isHC;
    Map<String, Integer> detailConfig;
    Map<String, Long> reportInterval;

    private LogOptions(Builder builder) {
        this.log = builder.log;
        // Values below the floor are raised: 30000 becomes 60000, and the builder's default of 0
        // also becomes 60000, while 90000 stays.
        this.timerInterval = builder.timerInterval >= MIN_TIMER_INTERVAL ? builder.timerInterval : MIN_TIMER_INTERVAL;
        this.submitCount = builder.submitCount < MIN_SUBMIT_COUNT ? MIN_SUBMIT_COUNT : builder.submitCount;
        this.blacklist = builder.blacklist;
        this.clientType = builder.clientType;
        this.isHC = builder.isHC;
        this.detailConfig = builder.detailConfig;
        this.reportInterval = builder.reportInterval;
    }

    /**
     * A missing map or a missing key counts as level 1; only an explicit 0 disables a system.
     */
    private int getDetailConfig(String system) {
        if (detailConfig == null) {
            return 1;
        } else {
            Integer val = detailConfig.get(system);
            return val == null ? 1 : val;
        }
    }

    private boolean isBlacklist(String system) {
        return blacklist != null && blacklist.contains(system);
    }

    /**
     * 0 means no throttle, which checkReportTime treats as always reportable.
     */
    final long getReportInterval(String system) {
        if (reportInterval == null) {
            return 0;
        } else {
            Long val = reportInterval.get(system);
            return val == null ? 0 : val;
        }
    }

    /**
     * A system is reportable when it is not blacklisted and its detail level is not 0; with
     * detailConfig mapping a to 0, a is refused and b is allowed.
     */
    final boolean reportable(String system) {
        return !isBlacklist(system) && getDetailConfig(system) != 0;
    }

    public final static class Builder {
        boolean log;
        long timerInterval;
        int submitCount;
        Set<String> blacklist;
        int clientType;
        boolean isHC;
        Map<String, Integer> detailConfig;
        Map<String, Long> reportInterval;

        /**
         * Defaults are an empty blacklist and interval map and client type -1. detailConfig stays
         * null, so every system passes the detail check, and the zero timer interval and count are
         * raised to the floors by the constructor.
         */
        Builder() {
            blacklist = new HashSet<>();
            clientType = -1;
            reportInterval = new HashMap<>();
        }

        /**
         * Copies the fields by reference, so blacklist and reportInterval calls on this builder
         * change the same collections the source options uses.
         */
        Builder(LogOptions options) {
            this.log = options.log;
            this.timerInterval = options.timerInterval;
            this.submitCount = options.submitCount;
            this.blacklist = options.blacklist;
            this.clientType = options.clientType;
            this.isHC = options.isHC;
            this.detailConfig = options.detailConfig;
            this.reportInterval = options.reportInterval;
        }

        /**
         * 周期时间
         */
        public final Builder timerInterval(long interval) {
            this.timerInterval = interval;
            return this;
        }

        /**
         * 批量上报数量
         */
        public final Builder submitCount(int count) {
            this.submitCount = count;
            return this;
        }

        /**
         * 日志输出
         */
        public final Builder log(boolean log) {
            this.log = log;
            return this;
        }

        /**
         * the listed system name will be unrecorded forcibly
         */
        public final Builder blacklist(String system) {
            this.blacklist.add(system);
            return this;
        }

        public final Builder blacklist(String[] system) {
            for (String s : system) {
                this.blacklist.add(s);
            }
            return this;
        }

        /**
         * 客户端类型
         */
        public final Builder clientType(int clientType, boolean isHC) {
            this.clientType = clientType;
            this.isHC = isHC;
            return this;
        }

        /**
         * 详细配置信息
         */
        public final Builder detailConfig(Map<String,Integer> detailConfig) {
            this.detailConfig = detailConfig;
            return this;
        }

        /**
         * 系统消息上报时间间隔(毫秒)
         */
        public final Builder reportInterval(String system,long interval) {
            reportInterval.put(system,interval);
            return this;
        }

        public final LogOptions build() {
            return new LogOptions(this);
        }
    }
}
