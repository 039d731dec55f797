/*
 * Serializable value bean for an area. It holds a numeric id, a display name and the telephone
 * code. The code is kept as a string, so leading zeros or a plus sign survive exactly as given.
 */
package com.videogo.restful.bean.resp;

import java.io.Serializable;

/**
 * A country or area that an account belongs to, with its telephone code.
 */
public class AreaItem implements Serializable {
    /**
     * Fixed serialization id, so stored instances stay readable while the field set is unchanged.
     * Change it when the fields change in an incompatible way.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String telephoneCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephoneCode() {
        return telephoneCode;
    }

    public void setTelephoneCode(String telephoneCode) {
        this.telephoneCode = telephoneCode;
    }
}
