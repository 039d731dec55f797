/*
 * Records who last set or unset an area and when, as Gson fills them from the keys U and D; clone
 * returns a field-for-field copy, or null if copying fails.
 */
package com.videogo.evbeza.bean;

import com.google.gson.annotations.SerializedName;

public class PyroLastUser implements Cloneable
{
    @SerializedName("U")
    public String user;
    @SerializedName("D")
    public String date;

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        PyroLastUser lastUser = null;
        try
        {
            lastUser = (PyroLastUser)super.clone();
            lastUser.user = this.user;
            lastUser.date = this.date;
        } catch(Exception ex)
        {
            lastUser = null;
        }
        return lastUser;
    }
}
