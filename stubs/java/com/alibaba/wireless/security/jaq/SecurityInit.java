package com.alibaba.wireless.security.jaq;

import android.content.Context;

/** Stand-in for the security SDK's start-up: marks the SDK ready for SecurityCipher. */
public class SecurityInit {

    /** Code thrown for a missing context, and by SecurityCipher before Initialize ran. */
    public static final int ERROR_NOT_INITIALIZED = 1001;

    static volatile boolean initialized;

    public static int Initialize(Context context) throws JAQException {
        if (context == null) {
            throw new JAQException(ERROR_NOT_INITIALIZED);
        }
        initialized = true;
        return 0;
    }
}
