/*
 * Time on one page as HikStat keeps it; toJson writes the name under "p" and the millis under "t",
 * and merged logs are appended, not summed.
 */
package com.videogo.stat.log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** Time spent on one page: a is the page name, b the millis. */
public class PageLog implements Serializable {
    public String a;
    public long b;

    public PageLog(String page, long millis) {
        this.a = page;
        this.b = millis;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("p", a).put("t", b);
    }
}
