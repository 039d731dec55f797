/*
 * Maps one history-log JSON entry through the keys "D" and "I" onto two strings.
 */
package com.videogo.evbeza.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a panel's history log.
 */
public class PyroHistoryInfo
{
    /** "dd/MM/yy HH:mm:ss" */
    @SerializedName("D")
    public String dateTime;
    @SerializedName("I")
    public String information;
}
