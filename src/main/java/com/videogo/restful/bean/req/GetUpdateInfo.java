/*
 * Declares an empty class that extends nothing besides Object.
 */
package com.videogo.restful.bean.req;

public class GetUpdateInfo {
}
