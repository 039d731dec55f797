/*
 * Where a preference store keeps its data, with each value's provider path segment as its
 * lowercase name.
 */
package com.videogo.data.sharedpreference;

/**
 * Where a preference store keeps its values: in plain shared preferences, in encrypted shared
 * preferences, or only in memory.
 */
public enum Source {
    LOCAL,
    SECURITY,
    MEMORY;

    /** This value's segment in the preference provider's paths. */
    public final String pathName = name().toLowerCase();
}
