/*
 * Mutable bean on BaseInfo for a registration SMS: a phone number plus two codes.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetSmsRegister extends BaseInfo {
    private String phoneNumber;
    /**
     * Code kept as a string, not a number, so it is passed on exactly as typed.
     */
    private String identyCode;
    /**
     * Text of the image verification code, held apart from identyCode.
     */
    private String imageCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdentyCode() {
        return identyCode;
    }

    public void setIdentyCode(String identyCode) {
        this.identyCode = identyCode;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }
}
