/*
 * Being an IOException, it lets SASL failures travel through I/O signatures; both constructors
 * only pass message and cause up.
 */
package com.videogo.security.sasl;

import java.io.IOException;

/** A SASL mechanism that could not be made or run. */
public class SaslException extends IOException {

    public SaslException(String message) {
        super(message);
    }

    public SaslException(String message, Throwable cause) {
        super(message, cause);
    }
}
