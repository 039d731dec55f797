/*
 * Stores three strings of the answer, each as given and null until set; type and fuzzyContact
 * repeat the pair SmsRespInfo holds, while phoneNumber is extra.
 */
package com.videogo.restful.bean.resp;

/**
 * Answer to the reset-password code request: the account's phone number and where the code went
 * ("PHONE" or "EMAIL", and the masked contact).
 */
public class RetrievePwdRespInfo {
    private String phoneNumber;
    private String type;
    private String fuzzyContact;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFuzzyContact(String fuzzyContact) {
        this.fuzzyContact = fuzzyContact;
    }
}
