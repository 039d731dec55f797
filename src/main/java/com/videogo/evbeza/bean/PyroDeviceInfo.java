/*
 * Maps the panel's short JSON keys "N", "M" and "V" onto three strings, and can copy itself.
 */
package com.videogo.evbeza.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The panel's own description: name, model and firmware version.
 */
public class PyroDeviceInfo implements Cloneable
{
    @SerializedName("N")
    public String name;
    @SerializedName("M")
    public String model;
    @SerializedName("V")
    public String version;

    /**
     * Object.clone makes a field-by-field copy, allowed because the class implements Cloneable;
     * the copy shares the same immutable String objects.
     */
    public final PyroDeviceInfo copy() throws CloneNotSupportedException
    {
        return (PyroDeviceInfo) super.clone();
    }
}
