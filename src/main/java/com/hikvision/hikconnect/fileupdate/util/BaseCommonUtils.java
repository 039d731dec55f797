/*
 * Formats byte counts as readable sizes with 1024-based units, and formats dates with a
 * caller-given pattern in the default locale.
 */
package com.hikvision.hikconnect.fileupdate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseCommonUtils {

    public static String formatFileSize(double size)
	{
		final double Kb = 1024f;
		final double Mb = Kb * 1024f;
		final double Gb = Mb * 1024f;
		final double Tb = Gb * 1024f;
		String size2str = "";
		String unit = "B";

		//如果size小于0，返回负值
		String head = "";
		if (size < 0)
		{
			head = "-";
			// Negative sizes are formatted by their magnitude with a leading minus, e.g. -2048
			// gives -2 KB.
			size = 0 - size;
		}

		// Units below TB are chosen from a tenth of that unit upward, so 512 bytes prints as 0.5
		// KB and 200 MB as 0.2 GB, while TB needs a full terabyte. Exact multiples drop the
		// decimal, e.g. 2048 gives 2 KB.
		if (size >= Tb)// Tb以上
		{
			double result = size / Tb;
			if (size % Tb != 0)// 有小数
			{
				// String.format uses the default locale, so the decimal separator can be a comma.
				size2str = String.format("%.1f", result);
			}
			else
			{
				size2str = String.format("%.0f", result);
			}
			unit = "TB";
		}
		else if (size >= Gb * 0.1)// Gb以上
		{
			double result = size / Gb;
			if (size % Gb != 0)// 有小数
			{
				size2str = String.format("%.1f", result);
			}
			else
			{
				size2str = String.format("%.0f", result);
			}
			unit = "GB";
		}
		else if (size >= Mb * 0.1)// Mb以上
		{
			double result = size / Mb;
			if (size % Mb != 0)// 有小数
			{
				size2str = String.format("%.1f", result);
			}
			else
			{
				size2str = String.format("%.0f", result);
			}
			unit = "MB";
		}
		else if (size >= Kb * 0.1)// Kb以上
		{
			double result = size / Kb;
			if (size % Kb != 0)// 有小数
			{
				size2str = String.format("%.1f", result);
			}
			else
			{
				size2str = String.format("%.0f", result);
			}
			unit = "KB";
		}
		else
		// B以上
		{
			size2str = String.format("%.0f", size);
		}
		size2str = head + size2str + " " + unit;
		return size2str;
	}

	public static String formatDate(Date date, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		return sdf.format(date);
	}
}
