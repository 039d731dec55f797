/*
 * Collects app telemetry. Activity lifecycle callbacks, login state and connectivity broadcasts
 * become system or page events, and the package-level log and group methods accept events, raw
 * JSON strings or key-value maps. Each item is filtered by LogOptions, stamped with the lifecycle
 * id and user id, and written through a DbHelper.DbSession on a fixed thread pool. INSTANT items
 * are also submitted at once through HttpHelper, and their row is deleted when the submit
 * succeeds. CoreHandler wakes every timerInterval, uploads the stored rows not listed in mSubmit
 * and deletes them after a successful submit; init wires LogHelper and HttpHelper before start
 * runs.
 */
package com.oblatix.ezvizlog;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself for lifecycle callbacks in its own constructor, so it sees every activity of
 * the application from then on.
 */
class LogCore implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities between onActivityStarted and onActivityStopped; the change from 0 to 1
     * marks foreground and the change from 1 to 0 marks background.
     */
    private AtomicInteger mActivePageCount = new AtomicInteger();
    /**
     * Set by login and cleared by logout; system events copy these ids when they are built, and
     * CommonEvents get the user id when they are stored.
     */
    private
    String mUserId;
    private String mSessionId;
    /**
     * Package-visible so LogHelper can read the log flag; setOptions swaps the whole instance, and
     * queued tasks and the timer read whichever instance is current when they run.
     */
    LogOptions mOptions;
    private Context mContext;

    /**
     * Random UUID made once per LogCore; written as the lifecycle id on CommonEvents and as "lid"
     * on raw JSON rows, tying every row from this instance together.
     */
    private String mLifecycleId;
    private String mDeviceId;

    /**
     * Drives the periodic upload; it is built in the constructor, so it binds to the looper of the
     * thread that calls init.
     */
    private CoreHandler mHandler;
    /**
     * Every database write and upload runs here, off the caller thread; tasks may run in parallel,
     * up to the pool size.
     */
    private Executor mExecutor;

    /**
     * Static set of row ids that are currently being submitted one by one. It prevents the timer
     * upload from sending the same row twice. It is synchronized, as several pool threads touch
     * it.
     */
    private static Set<Long> mSubmit = Collections.synchronizedSet(new HashSet<Long>());

    /**
     * The only way to build a LogCore. LogHelper must get the core before anything logs, because
     * its methods dereference core.mOptions, and HttpHelper must be ready before start queues the
     * first timer upload.
     */
    static LogCore init(Application application, String deviceId, LogOptions options) {
        LogCore core = new LogCore(application, deviceId, options);
        LogHelper.init(core);
        HttpHelper.init(application, core);
        core.start();
        return core;
    }

    private LogCore(Application application, String deviceId, LogOptions options) {
        application.registerActivityLifecycleCallbacks(this);
        // Pool size is the smaller of 5 and the CPU count; for example, 8 cores give 5 threads and
        // 2 cores give 2.
        mExecutor= Executors.newFixedThreadPool(Math.min(5, Runtime.getRuntime().availableProcessors()));
        mHandler = new CoreHandler(this);
        mContext = application;
        mOptions = options;
        mDeviceId = deviceId;
        mLifecycleId = UUID.randomUUID().toString();
    }

    /**
     * Queues the startup event first, then sends the first timer message with no delay so stored
     * rows are uploaded as soon as the looper handles it, then starts listening for connectivity
     * changes, and finally runs clearDirty on the pool.
     */
    private void start() {
        logSystem("app_startup");
        mHandler.sendEmptyMessage(0);
        registerReceiver();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception from opening the session or from clearDirty is only logged, so the
                // cleanup task cannot disturb logging.
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext);
                    try {
                        session.clearDirty();
                    } finally {
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Priority only affects ordered broadcasts; the receiver reacts only to
        // CONNECTIVITY_ACTION.
        filter.setPriority(1000);
        mContext.registerReceiver(new CoreReceiver(), filter);
    }

    /**
     * Replaces the options used for later filtering, for debug output and for rescheduling the
     * timer; tasks already queued read mOptions when they run, not when they were queued.
     */
    void setOptions(LogOptions options) {
        mOptions = options;
    }

    String getLifecycleId() {
        return mLifecycleId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // getAndIncrement returns the old count, so only the first started activity logs
        // app_wakeup. For example, starting A (0 to 1) logs it, and starting B on top (1 to 2)
        // does not.
        if (mActivePageCount.getAndIncrement() == 0) {
            logSystem("app_wakeup");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Action 1 marks a resume and action 2 a pause, keyed by the activity's class name
        // relative to the package.
        logPageAction(activity.getLocalClassName(), 1);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logPageAction(activity.getLocalClassName(), 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Mirrors onActivityStarted. Continuing the example, stopping A (2 to 1) logs nothing and
        // stopping B (1 to 0) logs app_background.
        if (mActivePageCount.decrementAndGet() == 0) {
            logSystem("app_background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * The ids are stored before the event is built, so the user_login event already carries them.
     */
    void login(String userId, String session) {
        mUserId = userId;
        mSessionId = session;
        logSystem("user_login");
    }

    /**
     * The event is built before the ids are cleared, so user_logout still names the user who left.
     */
    void logout() {
        logSystem("user_logout");
        mUserId = null;
        mSessionId = null;
    }

    private void logSystem(String event) {
        // isHC picks the event class; the HC variant also takes the configured client type.
        if(mOptions.isHC) {
            log(new HCSystemEvent(mContext, mOptions.clientType, event, mDeviceId, mUserId, mSessionId));
        } else {
            log(new SystemEvent(mContext, event, mDeviceId, mUserId, mSessionId));
        }
    }

    private void logPageAction(String page, int action) {
        log(new PageActionEvent(page, action));
    }

    /**
     * normal type, db first
     */
    private void log(BaseEvent event) {
        // Lifecycle, login and connectivity events all come through here as NORMAL, so only the
        // timer uploads them.
        log(event, LogType.NORMAL);
    }

    /**
     * Filtering happens in two places. The global switch and reportable run on the caller thread,
     * while the report-interval check needs the database and runs on the worker. A null event or a
     * disabled system returns without queuing any task.
     */
    void log(final BaseEvent event, final LogType type) {
        if (!OblatixLog.enable || event == null) {
            return;
        }
        if (!mOptions.reportable(event.getSystemName())) {
            return;
        }
        // The user id is captured now, so a logout made after this call does not strip it from the
        // stored event.
        final String userId = mUserId;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext);
                    // Events that are not CommonEvents have no time of their own, so the interval
                    // check uses the current clock for them.
                    try {
                        //检查上报时间
                        if (!checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                            return;
                        }

                        // Stamping happens after the interval check, so a dropped event is never
                        // modified.
                        if (event instanceof CommonEvent) {

                            ((CommonEvent) event).setLifecycleId(mLifecycleId);
                            ((CommonEvent) event).setUserId(userId);
                        }
                        // HC events are given the current client type from the options and the app
                        // version read now.
                        if(event instanceof HCEvent){
                                  ((HCEvent) event).setClientType(mOptions.clientType);
                                  ((HCEvent) event).setClientVersion(Utils.getVersionName(mContext));
                        }
                        // The row is written before any upload, so an INSTANT event that fails to
                        // send stays in the database for the timer; event.getId() is read after
                        // the insert for the debug line and for the upload guard.
                        session.insert(event);
                        LogHelper.d("log > id=" + event.getId() + " | type=" + type.name());
                        if (type == LogType.INSTANT) {
                            //不重复提交
                            if (mSubmit.add(event.getId())) {
                                // While the id is in mSubmit the timer skips this row, so the row
                                // is not sent both here and by the timer; on success the row is
                                // deleted, on failure it stays for the next tick.
                                if (HttpHelper.submit(Collections.singletonList(event.toJson()))) {
                                    session.delete(event.getId());
                                }
                                // Removed whether or not the submit worked, so a row that failed
                                // to send becomes visible to the timer again.
                                mSubmit.remove(event.getId());
                            }
                        }
                    } finally {
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * normal type, db first
     */
    void log(final BaseEvent[] events) {
        // Stores a batch in one transaction. Unlike the single-event form, nulls and disabled
        // systems are skipped one by one inside the task, and mUserId is read when the task runs,
        // not at call time. Nothing is submitted at once.
        if (!OblatixLog.enable || events == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext);
                    try {
                        // One transaction covers the whole array: an exception on any event skips
                        // commit, and endTransaction in the finally block closes the transaction
                        // either way.
                        session.beginTransaction();
                        for (BaseEvent event : events) {
                            if (event == null) {
                                continue;
                            }
                            if (!mOptions.reportable(event.getSystemName())) {
                                continue;
                            }
                            //检查上报时间
                            if (!checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                                // continue drops only this event; the rest of the batch is still
                                // stored.
                                continue;
                            }

                            if (event instanceof CommonEvent) {
                                ((CommonEvent) event).setLifecycleId(mLifecycleId);
                                ((CommonEvent) event).setUserId(mUserId);
                            }
                            if(event instanceof HCEvent){
                                ((HCEvent) event).setClientType(mOptions.clientType);
                                ((HCEvent) event).setClientVersion(Utils.getVersionName(mContext));
                            }
                            session.insert(event);
                            LogHelper.d("log > id=" + event.getId() + " | type= Multi");
                        }
                        session.commit();
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * normal type, db only
     */
    void log(final String[] jsons) {
        // Stores raw JSON strings, each needing a systemName field, through the name-and-content
        // insert. The interval check always uses the current clock, because no time field is read
        // from the JSON.
        if (!OblatixLog.enable || jsons == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext);
                    try {
                        session.beginTransaction();
                        for (String json : jsons) {
                            LogHelper.d("log goto > json=" + json);
                            if (TextUtils.isEmpty(json)) {
                                continue;
                            }
                            // A malformed string, or one with no systemName key, makes the
                            // JSONObject calls throw; the exception leaves the loop, commit is
                            // skipped and the remaining strings are not stored.
                            JSONObject jo = new JSONObject(json);
                            String system = jo.getString("systemName");
                            if (TextUtils.isEmpty(system)) {
                                continue;
                            }

                            if (!mOptions.reportable(system)) {
                                continue;
                            }
                            //检查上报时间
                            if (!checkReportTime(session, system, System.currentTimeMillis())) {
                                continue;
                            }
                            // org.json removes a key when the value put is null, so a row stored
                            // while no user is logged in has no userId field, even if the incoming
                            // JSON had one.
                            jo.put("lid", mLifecycleId);
                            jo.put("userId", mUserId);

                            long id = session.insert(system, jo.toString());
                            LogHelper.d("log > id=" + id + " | type= Multi");
                        }
                        session.commit();
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * db first, submitted at once when type is INSTANT
     */
    void log(final String system, final Map<String, String> contents, final LogType type) {
        // Builds the JSON from a map. reportable runs on the caller thread and the interval check
        // on the worker, and no lifecycle id or user id is added. Null contents store only the
        // systemName.
        if (!OblatixLog.enable || TextUtils.isEmpty(system)) {
            return;
        }
        if (!mOptions.reportable(system)) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext);
                    try {
                        if (!checkReportTime(session, system, System.currentTimeMillis())) {
                            return;
                        }
                        JSONObject jo = new JSONObject();
                        // systemName is put first, so a "systemName" key in contents overwrites
                        // it, while the row is still filed under the system argument.
                        jo.put("systemName", system);
                        if (contents != null) {
                            for (Map.Entry<String, String> entry : contents.entrySet()) {
                                jo.put(entry.getKey(), entry.getValue());
                            }
                        }
                        String json = jo.toString();
                        long id = session.insert(system, json);
                        LogHelper.d("log > id=" + id + " | type=" + type.name());
                        if (type == LogType.INSTANT) {
                            // Same guard as the event form: the timer skips this id until the
                            // submit attempt ends, and a successful submit deletes the row.
                            if (mSubmit.add(id)) {
                                if (HttpHelper.submit(Collections.singletonList(json))) {
                                    session.delete(id);
                                }
                                mSubmit.remove(id);
                            }
                        }
                    } finally {
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * batch type, db first
     */
    void group(final BaseEvent[] events) {
        // Packs all events into one row named "group", holding a JSON array of the events' JSON
        // strings, which the timer unpacks again. Any null, disabled or rate-limited event makes
        // return leave the task, so commit is skipped and nothing from the group is stored.
        if (!OblatixLog.enable || events == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext);
                    try {
                        session.beginTransaction();
                        List<String> jsons = new ArrayList<>();
                        for (BaseEvent event : events) {
                            if (event == null) {
                                return;
                            }
                            if (!mOptions.reportable(event.getSystemName())) {
                                return;
                            }
                            //检查上报时间
                            if (!checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                                return;
                            }

                            if (event instanceof CommonEvent) {
                                ((CommonEvent) event).setLifecycleId(mLifecycleId);
                                ((CommonEvent) event).setUserId(mUserId);
                            }
                            if(event instanceof HCEvent){
                                ((HCEvent) event).setClientType(mOptions.clientType);
                                ((HCEvent) event).setClientVersion(Utils.getVersionName(mContext));
                            }
                            jsons.add(event.toJson());
                        }
                        // An empty events array gives a null group, so nothing is inserted and no
                        // commit happens.
                        String group = Utils.toGroupJson(jsons);
                        if (group != null) {
                            long id = session.insert("group", group);
                            LogHelper.d("log > id=" + id + " | type= Group");
                            session.commit();
                        }
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * batch type, db only
     */
    void group(final String[] jsons) {
        // String form of group. The same all-or-nothing rule holds: one empty, unnamed, disabled
        // or rate-limited string leaves the whole group unstored. Each kept string gets "lid" and
        // "userId", as in the raw log form.
        if (!OblatixLog.enable || jsons == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext);
                    try {
                        session.beginTransaction();
                        List<String> data = new ArrayList<>();
                        for (String json : jsons) {
                            LogHelper.d("group goto > json=" + json);
                            if (TextUtils.isEmpty(json)) {
                                return;
                            }
                            JSONObject jo = new JSONObject(json);
                            String system = jo.getString("systemName");
                            if (TextUtils.isEmpty(system)) {
                                return;
                            }

                            if (!mOptions.reportable(system)) {
                                return;
                            }
                            //检查上报时间
                            if (!checkReportTime(session, system, System.currentTimeMillis())) {
                                return;
                            }
                            jo.put("lid", mLifecycleId);
                            jo.put("userId", mUserId);

                            data.add(jo.toString());
                        }
                        String group = Utils.toGroupJson(data);
                        if (group != null) {
                            long id = session.insert("group", group);
                            LogHelper.d("log > id=" + id + " | type= Group");
                            session.commit();
                        }
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * 上报检查
     */
    private boolean checkReportTime(DbHelper.DbSession session, String system, long current) {
        // Returns true when the system has no interval configured (0 or less), or when the time
        // since its last stored report is strictly greater than the interval. With an interval of
        // 60000 and a last time of 1000, a current time of 50000 gives 49000 and the event is
        // dropped; 62000 gives 61000 and the event passes.
        long reportTime = mOptions.getReportInterval(system);
        //不需要检查上报时间
        if (reportTime <= 0) {
            return true;
        }
        long lastTime = session.selectLastReportTime(system);
        //已经过了上报时间
        if (current - lastTime > reportTime) {
            return true;
        }
        return false;
    }

    /**
     * Holds the LogCore explicitly; each message both queues an upload and schedules the next
     * message.
     */
    static class CoreHandler extends Handler {
        private LogCore logCore;

        private CoreHandler(LogCore logCore) {
            this.logCore = logCore;
        }

        @Override
        public void handleMessage(Message msg) {
            // When logging is disabled no upload is queued, but the rescheduling below still
            // happens, so uploads resume on a later tick once enable is true again.
            if (OblatixLog.enable) {
                logCore.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DbHelper.DbSession session = new DbHelper.DbSession(logCore.mContext);
                            try {
                                // Reads every stored row. The upload is all or nothing: submit
                                // gets one combined list, and only a true result deletes the rows.
                                List<DbHelper.EventModel> data = session.selectAll();
                                if (data.size() > 0) {
                                    List<String> json = new ArrayList<>();
                                    for (ListIterator<DbHelper.EventModel> it = data.listIterator(); it.hasNext(); ) {
                                        DbHelper.EventModel e = it.next();
                                        // Rows being sent by an INSTANT call are taken out of
                                        // data, so this tick neither sends them again nor deletes
                                        // them.
                                        if (mSubmit.contains(e.id)) {
                                            it.remove();
                                            continue;
                                        }
                                        // A group row holds a JSON array of strings, and each
                                        // element is sent as its own item; for example, a group of
                                        // three events adds three strings.
                                        if ("group".equals(e.systemName)) {
                                            JSONArray array = new JSONArray(e.content);
                                            for (int i = 0; i < array.length(); i++) {
                                                json.add(array.getString(i));
                                            }
                                        } else {
                                            json.add(e.content);
                                        }
                                    }
                                    // detele receives the filtered list, so exactly the rows whose
                                    // content was sent are removed; on failure every row stays for
                                    // the next tick.
                                    if (HttpHelper.submit(json)) {
                                        session.detele(data);
                                    }
                                }
                            } finally {
                                session.release();
                            }
                        } catch (Exception e) {
                            LogHelper.w(e);
                        }
                    }
                });
            }
            // The delay is read from the options now, so a setOptions change applies from the next
            // wait; it is at least one minute because LogOptions raises smaller values.
            sendEmptyMessageDelayed(0, logCore.mOptions.timerInterval);
        }
    }

    /**
     * Inner class, so it can call logSystem on the enclosing core; each connectivity broadcast
     * becomes one net_switch system event.
     */
    class CoreReceiver extends BroadcastReceiver {

        private CoreReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                logSystem("net_switch");
            }
        }
    }
}
