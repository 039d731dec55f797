/*
 * Static helpers for zero-padding numbers, checking for all-digit strings and producing
 * eight-digit random numbers.
 */
package com.elvoro.iVMS.base;

import android.text.TextUtils;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * <p>Title: StringUtil</p>
 * <p>Description: 字符串处理工具类</p>
 */
public class StringUtil {

	/** 给数字补零操作，一般用于字符串的前面 */
	public static String formatTwoDigits(int n) {
		// Example: 7 becomes "07" and 12 stays "12".
		return (n < 10) ? ("0" + String.valueOf(n)) : String.valueOf(n);
	}

	/** 判断是否全为数字 */
	public static boolean isNumeric(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		// matches() must cover the whole string, so "12a" fails; the empty string is already
		// rejected above even though the pattern allows it.
		return pattern.matcher(str).matches();
	}

	/** 生成8位数的随机数 */
	public static String generateRandomNumber() {
		Random random = new Random();
		// nextInt gives 0 to 89999999, so adding 10000000 always yields 10000000 to 99999999,
		// exactly eight digits.
		int randomNum = random.nextInt(90000000) + 10000000;
		return String.valueOf(randomNum);
	}

}
