/*
 * Maps the panel's user JSON through Gson keys "N", "Arm" and "Disarm" onto a name and two area
 * references.
 */
package com.videogo.evbeza.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The panel user the app logged in as, and the areas that user may arm and disarm.
 */
public class EvbezaUserInfo
{
    @SerializedName("N")
    public String name;
    @SerializedName("Arm")
    public AreaReference armAreas;
    @SerializedName("Disarm")
    public AreaReference disarmAreas;
}
