/*
 * How a stored preference is encrypted, with each value's path segment in the preference provider
 * as its lowercase name.
 */
package com.videogo.data.sharedpreference;

/**
 * How a stored preference value is encrypted: not at all, with the user's key or with the
 * system's key.
 */
public enum EncryptType {
    NO_ENCRYPT,
    USER_LEVEL,
    SYSTEM_LEVEL;

    /** This value's segment in the preference provider's paths. */
    public final String pathName = name().toLowerCase();
}
