/*
 * Immutable record of one server request as HikStat.a builds it; toJson writes the six fields
 * under their short names, and a() turns that into text.
 */
package com.videogo.stat.log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A server request: type k, result e, time ot, cost ct, network nt and extra info i. */
public class NetOptLog implements Serializable {
    public final int k;
    public final int e;
    public final String ot;
    public final int ct;
    public final int nt;
    public final String i;

    public NetOptLog(int key, int result, String operateTime, int cost, int netType, String info) {
        this.k = key;
        this.e = result;
        this.ot = operateTime;
        this.ct = cost;
        this.nt = netType;
        this.i = info;
    }

    public JSONObject toJson() throws JSONException {
        // A null info string makes org.json's put drop the "i" key rather than write a null value.
        return new JSONObject().put("k", k).put("e", e).put("ot", ot).put("ct", ct).put("nt", nt).put("i", i);
    }

    /** The log as one JSON line. */
    public String a() {
        // Serialization failure yields {} so the caller still receives a line.
        try {
            return toJson().toString();
        } catch (JSONException ex) {
            return "{}";
        }
    }
}
