/*
 * Mutable static settings shared process-wide; deviceModel is read once, at class load.
 */
package com.hikvision.hikconnect.fileupdate.util;

import android.os.Build;

public class Constants {
	public static boolean debugEnabled = false;
	public static String deviceModel = Build.MODEL;
	
	public static int lastError = -1;
}
