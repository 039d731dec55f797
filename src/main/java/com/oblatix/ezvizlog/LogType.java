/*
 * Two constants; the enum carries no state or behaviour of its own.
 */
package com.oblatix.ezvizlog;

/** NORMAL events wait in the database for the timed upload; INSTANT ones are sent at once too. */
public enum LogType {
    NORMAL,
    INSTANT
}
