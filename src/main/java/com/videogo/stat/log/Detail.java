/*
 * Groups the five log lists of one report: HikStat's copies and saved data are added to them, a()
 * tells whether anything is worth sending, and toJson writes all five as arrays under fixed names.
 */
package com.videogo.stat.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The statistics gathered since the last report: actions a, pages b, requests c, core d, crashes e. */
public class Detail implements Serializable {
    public List<ActionLog> a = new ArrayList<ActionLog>();
    public List<PageLog> b = new ArrayList<PageLog>();
    public List<NetOptLog> c = new ArrayList<NetOptLog>();
    public List<CoreOptLog> d = new ArrayList<CoreOptLog>();
    public List<CrashLog> e = new ArrayList<CrashLog>();

    /** Whether any list holds data. */
    public boolean a() {
        // Null lists count as empty, since the public list fields can be set to null.
        return notEmpty(a) || notEmpty(b) || notEmpty(c) || notEmpty(d) || notEmpty(e);
    }

    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public void a(List<NetOptLog> logs) {
        // addAll throws on a null argument, so callers pass a list, possibly empty.
        c.addAll(logs);
    }

    public void b(List<CoreOptLog> logs) {
        d.addAll(logs);
    }

    public JSONObject toJson() throws JSONException {
        JSONArray actions = new JSONArray();
        // Only the action and page lists are null-checked; the request, core and crash loops below
        // require non-null lists.
        if (a != null) for (ActionLog log : a) actions.put(log.toJson());
        JSONArray pages = new JSONArray();
        if (b != null) for (PageLog log : b) pages.put(log.toJson());
        JSONArray nets = new JSONArray();
        for (NetOptLog log : c) nets.put(log.toJson());
        JSONArray cores = new JSONArray();
        for (CoreOptLog log : d) cores.put(log.toJson());
        JSONArray crashes = new JSONArray();
        for (CrashLog log : e) crashes.put(log.toJson());
        return new JSONObject().put("actionLog", actions).put("pageLog", pages).put("netOptLog", nets)
                .put("coreOptLog", cores).put("crashLog", crashes);
    }
}
