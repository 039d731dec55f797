/*
 * Holds an account's terminal binding state with annotated fields and plain accessors;
 * LoginRespData carries the same four values as bindTerminal, openTerminal, limit and phone.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

public class TerminalStatus {
    /**
     * Each annotation repeats its field's name, is-prefix included, so renaming a field leaves the
     * annotation's string as it was.
     */
    @OptionalReportField(name = "isBindTerminal")
    private int isBindTerminal;
    @OptionalReportField(name = "isOpenTerminal")
    private int isOpenTerminal;
    @OptionalReportField(name = "limit")
    private int limit;
    @OptionalReportField(name = "phone")
    private String phone;

    public int getIsBindTerminal() {
        return isBindTerminal;
    }

    public void setIsBindTerminal(int isBindTerminal) {
        this.isBindTerminal = isBindTerminal;
    }

    public int getIsOpenTerminal() {
        return isOpenTerminal;
    }

    public void setIsOpenTerminal(int isOpenTerminal) {
        this.isOpenTerminal = isOpenTerminal;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
