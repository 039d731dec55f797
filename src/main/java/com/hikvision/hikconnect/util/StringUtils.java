/*
 * Declares an empty utility class with no members or behavior.
 */
package com.hikvision.hikconnect.util;

public class StringUtils {
}
