/*
 * Keeps process-wide statistics in four static collections, each guarded by its own lock: action
 * counts keyed by action key, page times, request logs and core logs. The onEvent and a(int...)
 * methods add entries, a() and b() hand out copies, a(List) and b(List) merge saved data back, and
 * c() empties all four.
 */
package com.videogo.stat;

import android.content.Context;

import com.videogo.stat.log.ActionLog;
import com.videogo.stat.log.CoreOptLog;
import com.videogo.stat.log.NetOptLog;
import com.videogo.stat.log.PageLog;
import com.videogo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Usage statistics kept in memory until MobileStatManager saves or reports them: action counts,
 * page times, server requests and core operations.
 */
public class HikStat {

    /**
     * Checked as size < MAX_LOGS, so request and core logs hold at most 500 entries until c();
     * further events are dropped silently.
     */
    private static final int MAX_LOGS = 500;
    private static final Map<Integer, ActionLog> ACTIONS = new LinkedHashMap<Integer, ActionLog>();
    private static final List<PageLog> PAGES = new ArrayList<PageLog>();
    private static final List<NetOptLog> NET_LOGS = new ArrayList<NetOptLog>();
    private static final List<CoreOptLog> CORE_LOGS = new ArrayList<CoreOptLog>();

    /**
     * A new formatter per call keeps SimpleDateFormat, which is not thread-safe, out of shared
     * state; the time renders in the device's default zone.
     */
    private static String now(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** Counts one use of an action. */
    public static void onEvent(Context context, HikAction action) {
        if (action == null) {
            return;
        }
        synchronized (ACTIONS) {
            ActionLog log = ACTIONS.get(action.getActionKey());
            if (log == null) {
                ACTIONS.put(action.getActionKey(), new ActionLog(action.getActionKey(), 1));
            } else {
                // Later uses increment the stored ActionLog in place, so lists already returned by
                // a() see the change.
                log.b++;
            }
        }
    }

    /** Records a core operation key with its result at time. */
    public static void onEvent(int key, int result, long time, int errorCode) {
        synchronized (CORE_LOGS) {
            if (CORE_LOGS.size() < MAX_LOGS) {
                // Cost is always 0 here and the error code goes into the info text.
                CORE_LOGS.add(new CoreOptLog(key, result, now(time), 0, String.valueOf(errorCode)));
            }
        }
        LogUtil.b("HikStat", "core " + key + " result " + result + " error " + errorCode);
    }

    /** Records a server request of a type with its result and duration. */
    public static void a(int type, int result, long startTime, long endTime) {
        a(type, result, startTime, endTime, "");
    }

    public static void a(int type, int result, long startTime, long endTime, String info) {
        synchronized (NET_LOGS) {
            if (NET_LOGS.size() < MAX_LOGS) {
                // Cost is the difference cast to int, e.g. start 1000 and end 1350 give 350; the
                // network type is always 0.
                NET_LOGS.add(new NetOptLog(type, result, now(startTime), (int) (endTime - startTime), 0, info));
            }
        }
    }

    /** The action counts so far. */
    public static List<ActionLog> a() {
        synchronized (ACTIONS) {
            return new ArrayList<ActionLog>(ACTIONS.values());
        }
    }

    /** Puts back action counts read from the saved statistics. */
    public static void a(List<ActionLog> logs) {
        if (logs == null) {
            return;
        }
        synchronized (ACTIONS) {
            for (ActionLog saved : logs) {
                ActionLog log = ACTIONS.get(saved.a);
                if (log == null) {
                    ACTIONS.put(saved.a, new ActionLog(saved.a, saved.b));
                } else {
                    // Saved counts are added, e.g. a saved 3 for a key already counted 2 times
                    // leaves 5; unknown keys get a new ActionLog.
                    log.b += saved.b;
                }
            }
        }
    }

    /** The page times so far. */
    public static List<PageLog> b() {
        synchronized (PAGES) {
            return new ArrayList<PageLog>(PAGES);
        }
    }

    /** Puts back page times read from the saved statistics. */
    public static void b(List<PageLog> logs) {
        if (logs == null) {
            return;
        }
        synchronized (PAGES) {
            // Page logs are appended unmerged and without the MAX_LOGS cap.
            PAGES.addAll(logs);
        }
    }

    /** Drops everything after a report. */
    public static void c() {
        // Each collection is cleared under its own lock in turn, so an event added between two
        // clears can survive the reset.
        synchronized (ACTIONS) {
            ACTIONS.clear();
        }
        synchronized (PAGES) {
            PAGES.clear();
        }
        synchronized (NET_LOGS) {
            NET_LOGS.clear();
        }
        synchronized (CORE_LOGS) {
            CORE_LOGS.clear();
        }
    }
}
