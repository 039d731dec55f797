/*
 * String checks built on regular expressions and simple character loops, plus a network test that
 * inverts ConnectionDetector.isConnected. Every string method throws NullPointerException on null
 * input.
 */
package com.videogo.util;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtil {

	public static boolean isNumeric(String str){ 
		// matches requires the whole string to match, and * allows zero digits, so "" counts as
		// numeric while "-1" and "1.5" do not.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false; 
		} 
	   return true; 
	}
	
	/** A phone number: digits only, with an optional leading "+". */
	public static boolean isPhoneNumber(String str){
		return Pattern.compile("\\+?[0-9]+").matcher(str).matches();
	}

	public static boolean isLetters(String str){ 
		// Same shape as isNumeric: the empty string passes, and only ASCII letters are accepted,
		// so "é" fails.
		Pattern pattern = Pattern.compile("^[a-zA-Z]*");
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false; 
		} 
	   return true; 
	}
	
	public static boolean isNetworkDisconnected(Context context){
		if(!ConnectionDetector.isConnected(context)){
			return true;
		}
		return false;
	}
  
	/**
	 * 判断字符串中的每一个字符是否相同，比如AAAAAAAA、11111111、___都返回true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isAllSameChar(String str){
		// The loop starts at index 0, so the first character is compared with itself before the
		// rest. "AAB" fails at index 2.
		if(str.length() == 0) return true;
		char comparer = str.charAt(0);
		for(int i=0; i<str.length(); i++){
			if(comparer != str.charAt(i)){
				return false;
			}
		}
		return true;
	}
	/**
	 * 判断字符串中的每一个字符是否都是下划线(_)
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isAllUnderscore(String str){
		// An empty string has no characters, so the loop never runs and "" counts as all
		// underscores.
		char[] ary = str.toCharArray();
		for(char ch : ary){
			if(ch != '_'){
				return false;
			}
		}
		return true;
	}
}
