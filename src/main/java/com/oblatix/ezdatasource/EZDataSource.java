/*
 * Static switches read at use time; Logger checks loggable on every call, so a change takes effect
 * at once.
 */
package com.oblatix.ezdatasource;

/**
 * Switches of the data-source layer: whether DAOs log their queries and whether they keep a
 * process-wide memory copy of each table.
 */
public final class EZDataSource {
    public static boolean loggable = true;

    public static boolean memoryCache = false;

    private EZDataSource() {
    }
}
