/*
 * One action counter that HikStat increments in place through b; toJson writes it as "k" for the
 * key and "c" for the count.
 */
package com.videogo.stat.log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** How often the user took one action: a is the action key, b the count. */
public class ActionLog implements Serializable {
    public int a;
    public int b;

    public ActionLog(int actionKey, int count) {
        this.a = actionKey;
        this.b = count;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("k", a).put("c", b);
    }
}
