/*
 * Declares an empty class with no fields or methods.
 */
package com.hikvision.hikconnect.fileupdate.util;

public class BaseConstant {
}
