/*
 * asyncGet tags its results LOCAL and asyncRemote tags them REMOTE.
 */
package com.oblatix.ezdatasource;

/**
 * Where a delivered result came from.
 */
public enum From {
    LOCAL,
    REMOTE
}
