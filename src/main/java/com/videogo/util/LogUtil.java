/*
 * Forwards every call to android.util.Log, through many aliases for the same few levels. The
 * one-letter methods map as a to verbose, b to debug, c to error, d and h to warn, and e, f and i
 * to info. The named aliases route to verbose, debug, info, warn and error. Messages pass through
 * String.valueOf, so a null message logs as "null" instead of throwing.
 */
package com.videogo.util;

import android.util.Log;

/**
 * Static logger of the app: each call goes to the system log under the given tag.
 */
public class LogUtil {

    /**
     * Returns the simple class name for use as a tag; a null class throws NullPointerException.
     */
    public static String a(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void a(String tag, String msg) {
        verbose(tag, msg);
    }

    /**
     * Throwable overloads log the exception's string as the message and also pass the exception,
     * so its stack trace is printed too.
     */
    public static void a(String tag, Throwable e) {
        Log.v(tag, String.valueOf(e), e);
    }

    public static void a(String tag, String msg, Throwable e) {
        Log.v(tag, String.valueOf(msg), e);
    }

    public static void b(String tag, String msg) {
        debug(tag, msg);
    }

    public static void b(String tag, Throwable e) {
        debugException(tag, e);
    }

    public static void b(String tag, String msg, Throwable e) {
        Log.d(tag, String.valueOf(msg), e);
    }

    public static void c(String tag, String msg) {
        error(tag, msg);
    }

    public static void c(String tag, String msg, Throwable e) {
        errorLog(tag, msg, e);
    }

    public static void d(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        info(tag, msg);
    }

    public static void f(String tag, String msg) {
        info(tag, msg);
    }

    public static void h(String tag, String msg) {
        warn(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * The five base methods below decide the level; every alias only picks one of them.
     */
    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * log, printLog, logDebug and debugLog all log at debug level.
     */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * traceLog and logVerbose both log at verbose level.
     */
    public static void traceLog(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debugLog(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void infoLog(String tag, String msg) {
        info(tag, msg);
    }

    public static void warnLog(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warnLog(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void errorLog(String tag, String msg) {
        error(tag, msg);
    }

    public static void errorLog(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /**
     * printError and logException both end in logError, which logs at error level with the stack
     * trace.
     */
    public static void printError(String tag, Throwable e) {
        logError(tag, e);
    }

    public static void logException(String tag, Throwable e) {
        logError(tag, e);
    }

    /**
     * Logs an exception at debug level with its stack trace; LogUtil.b with a Throwable comes
     * here.
     */
    public static void debugException(String tag, Throwable e) {
        Log.d(tag, String.valueOf(e), e);
    }
}
