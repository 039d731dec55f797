/*
 * Immutable record of one core operation as HikStat.onEvent builds it; toJson writes each field
 * under its own short name, and a() turns that into text.
 */
package com.videogo.stat.log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A core operation: key k, result e, time ot, cost ct and extra info i. */
public class CoreOptLog implements Serializable {
    public final int k;
    public final int e;
    public final String ot;
    public final int ct;
    public final String i;

    public CoreOptLog(int key, int result, String operateTime, int cost, String info) {
        this.k = key;
        this.e = result;
        this.ot = operateTime;
        this.ct = cost;
        this.i = info;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("k", k).put("e", e).put("ot", ot).put("ct", ct).put("i", i);
    }

    /** The log as one JSON line. */
    public String a() {
        try {
            // JSONException is caught and {} returned instead, so a caller writing lines never has
            // to catch it.
            return toJson().toString();
        } catch (JSONException ex) {
            return "{}";
        }
    }
}
