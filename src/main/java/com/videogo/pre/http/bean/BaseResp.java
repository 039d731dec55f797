/*
 * Carries the result code and description shared by response beans that extend it.
 */
package com.videogo.pre.http.bean;

public class BaseResp {
    public int resultCode;
    public String resultDes;
}
