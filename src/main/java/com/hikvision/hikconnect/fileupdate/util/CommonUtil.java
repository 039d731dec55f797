/*
 * Static helpers that build a device tag from the model name and the telephony device id,
 * re-decode text whose UTF-8 bytes were read as ISO-8859-1, and format epoch milliseconds as local
 * date-time strings.
 */
package com.hikvision.hikconnect.fileupdate.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

	public static String getDeviceTag(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer sb = new StringBuffer();
		sb.append(Build.MODEL);
		sb.append("_");
		sb.append(tm.getDeviceId());
		// Spaces, including any in the model name, become underscores so the tag is one token.
		return sb.toString().replace(" ", "_");
	}

	/**
	 * 将字符串从 iso8859-1编码转换为UTF-8编码
	 * 
	 * @return ISO8859换成UTF-8
	 */
	public static String toUtf8(String result) {
		try {
			// Each char maps back to one byte under ISO-8859-1, and those bytes are then read as
			// UTF-8; this reverses UploadFile.getFileName.
			result = new String(result.getBytes("iso-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			result = "";
			e.printStackTrace();
		}
		return result;
	}

	public static String formatTime(long time) {
		Date data = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(data);
	}

}
