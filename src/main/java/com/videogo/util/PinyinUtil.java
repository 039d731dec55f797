/*
 * Converts Chinese text to pinyin with pinyin4j. getFirstPinyinLetter reduces a string to one
 * index letter, and toPinyin transliterates a whole string. Both rely on isChineseChar, which
 * counts a char as Chinese when it lies in one of four CJK Unicode blocks. Other characters are
 * passed through or mapped to '#'.
 */
package com.videogo.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtil {
    
    /**
     * 判断是否是汉字
     * 
     * @param a char
     * @return boolean
     */
    private static boolean isChineseChar(char a) {
        boolean flag = false;
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) {
            flag = true;
        }
        return flag;
    }
    
    public static char getFirstPinyinLetter(String str) {
        // '#' is the result for empty input, digits, punctuation, non-ASCII letters and Chinese
        // characters with no reading.
        char res = '#';
        if (!TextUtils.isEmpty(str)) {
            char a = str.charAt(0);
            if (isChineseChar(a)) {
                String pys[] = PinyinHelper.toHanyuPinyinStringArray(a);
                if (pys != null && pys.length != 0) {
                    // Without a format, readings carry tone numbers such as "zhong1". Only the
                    // first letter of the first reading is used, so "中国" gives 'z'. ASCII letters
                    // keep their case, so "Apple" gives 'A'.
                    res = pys[0].charAt(0);
                }
            }
            else {
                boolean flag = (a >= 'a' && a <= 'z') || (a >= 'A' && a <= 'Z');
                if (flag) {
                    res = a;
                }
            }
        }
        return res;
    }
    /**
     * 转化成拼音
     * 
     * @param sHeading
     * @return String
     */
    
    public static String toPinyin(String sHeading) {
        
        StringBuilder stringBuilder = new StringBuilder();
        // Unlike getFirstPinyinLetter there is no empty check, so null input throws
        // NullPointerException.
        char[] ArrayOfChar = sHeading.toCharArray();
        
        HanyuPinyinOutputFormat kkk = new HanyuPinyinOutputFormat();
        kkk.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // Lowercase without tones makes "中国" become "zhongguo". pinyin4j's default v-char type
        // writes ü as "u:", so 绿 becomes "lu:".
        kkk.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < ArrayOfChar.length; i++) {
            
            if (isChineseChar(ArrayOfChar[i])) {
                try {
                    String as[] = PinyinHelper.toHanyuPinyinStringArray(ArrayOfChar[i], kkk);
                    if (as != null && as.length != 0) {
                        // Only the first reading is kept for a polyphonic character, and readings
                        // are joined without separators, so "中A国" becomes "zhongAguo". A Chinese
                        // character with no reading is dropped.
                        stringBuilder.append(as[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // A bad format combination is printed and that character is skipped.
                    e.printStackTrace();
                }
            }
            else {
                stringBuilder.append(ArrayOfChar[i]);
            }
        }
        return stringBuilder.toString();
    }
}
