/*
 * Holds the header fields of one statistics report and the Detail gathered for it; b() serializes
 * both into one JSON object, and a() replaces the detail with an empty one.
 */
package com.videogo.stat;

import com.videogo.stat.log.Detail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One statistics report: source a, hardware code b, client type c, OS version d, phone model e,
 * app version f and the gathered detail g.
 */
public class MobileStatInfo {
    public String a;
    public String b;
    public int c;
    public String d;
    public String e;
    public String f;
    public Detail g = new Detail();

    /** Starts a new detail after the old one was saved or sent. */
    public void a() {
        g = new Detail();
    }

    /** The report as JSON text. */
    public String b() {
        try {
            return new JSONObject().put("source", a).put("hardwareCode", b).put("clientType", c)
                    .put("osVersion", d).put("mobileType", e).put("clientVersion", f)
                    .put("detail", g.toJson()).toString();
        } catch (JSONException ex) {
            // A JSONException yields the text {} so callers always get a string, though header and
            // detail are then lost.
            return "{}";
        }
    }
}
