/*
 * Serializes events to JSON with one Gson instance shared by all of them.
 */
package com.oblatix.ezvizlog;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A usage event filed under a system name; its row id is set once it is stored.
 */
public class BaseEvent {

    private static final Gson GSON = new Gson();

    /**
     * transient keeps the id out of the JSON, and -1 means not stored yet. The package-private
     * accessors let only this package set it.
     */
    private transient long id = -1;

    @SerializedName("systemName")
    private String systemName;

    public BaseEvent(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
    }

    long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String toJson() {
        // Gson uses the runtime class, so subclass fields are written along with systemName.
        return GSON.toJson(this);
    }
}
