/*
 * App-wide switches. isDebug is a fixed constant, while the others are mutable statics that any
 * code may set at run time, so each read sees the value current at that moment.
 */
package com.videogo.constant;

/**
 * Build switches of the app.
 */
public class Config {
    /** Debug build: skips the launcher's signature check. Off in this build. */
    public static final boolean isDebug = false;
    /** Alternate-vendor servers (AppSettings picks their addresses when set). */
    public static boolean a = false;
    /** With {@link #a}: keep the main image server. */
    public static boolean b = false;
    public static boolean IS_CUSTOM_VERSION = false;
    public static boolean HIDE_RATING = false;
    public static boolean hideCopyrightInfo = false;
    public static boolean showServiceTerms = false;
}
