/*
 * Thread counts for worker pools: two threads per processor the runtime reports.
 */
package com.videogo.constant;

/**
 * Shared sizes of the app's worker pools.
 */
public class Constant {
    /** Threads per processor. */
    public static final int THREAD_FACTOR = 2;
    /** Processors the pools are sized for. */
    public static final int THREAD_BASE = Math.max(1, Runtime.getRuntime().availableProcessors());
    /**
     * With 4 processors this is 8; the max(1, …) keeps it at least 2 even if the runtime reports
     * 0.
     */
    public static final int THREAD_COUNT = THREAD_FACTOR * THREAD_BASE;
}
