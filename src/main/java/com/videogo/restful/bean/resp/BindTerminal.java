/*
 * Plain bean for one terminal entry. It is filled from the JSON under the names on its
 * OptionalReportField annotations and read back through getters, and nothing is derived or checked
 * along the way.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

/**
 * A terminal that logged in to or is bound to the account, from the login answer's terminal list.
 */
public class BindTerminal {
    @OptionalReportField(name = "sign")
    private String sign;
    @OptionalReportField(name = "signType")
    private String signType;
    @OptionalReportField(name = "name")
    private String name;
    /**
     * The type is a raw int code that stays 0 until it is filled.
     */
    @OptionalReportField(name = "type")
    private int type;
    /**
     * The annotation name binds the field, so the JSON key must be spelled exactly lastModifytime.
     * The time stays a raw string and is never parsed.
     */
    @OptionalReportField(name = "lastModifytime")
    private String lastModifytime;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLastModifytime() {
        return lastModifytime;
    }

    public void setLastModifytime(String lastModifytime) {
        this.lastModifytime = lastModifytime;
    }
}
