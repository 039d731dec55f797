/*
 * Holds the two strings as given, with no check that type is one of the two values; the same pair
 * appears in RetrievePwdRespInfo.
 */
package com.videogo.restful.bean.resp;

/**
 * Where a verification code went: "PHONE" or "EMAIL", and the masked contact.
 */
public class SmsRespInfo {
    private String type;
    private String fuzzyContact;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFuzzyContact() {
        return fuzzyContact;
    }

    public void setFuzzyContact(String fuzzyContact) {
        this.fuzzyContact = fuzzyContact;
    }
}
