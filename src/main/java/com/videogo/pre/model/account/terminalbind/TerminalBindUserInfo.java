/*
 * Read-only holder of the contact type and the masked contact, filled from JSON through private
 * fields.
 */
package com.videogo.pre.model.account.terminalbind;

public class TerminalBindUserInfo {
    /** "PHONE" or "EMAIL" */
    private String type;
    private String fuzzyContact;

    public String getType() {
        return type;
    }

    public String getFuzzyContact() {
        return fuzzyContact;
    }
}
