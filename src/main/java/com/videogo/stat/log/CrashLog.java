/*
 * A crash report as time and text; toJson writes them under "ot" and "i", the same names the
 * operation logs use for time and info.
 */
package com.videogo.stat.log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A crash report read from a crash file: its time and content. */
public class CrashLog implements Serializable {
    public final String time;
    public final String content;

    public CrashLog(String time, String content) {
        this.time = time;
        this.content = content;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("ot", time).put("i", content);
    }
}
