/*
 * Keeps one lazily created, process-wide list of open screens; getInstance locks on the class and
 * add and remove lock on the instance, so screens may register from any thread.
 */
package com.elvoro.iVMS.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the LAN-device part: each adds itself when created and removes itself when
 * destroyed.
 */
public final class CActivityManager {
    private static CActivityManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized CActivityManager getInstance() {
        if (instance == null) {
            instance = new CActivityManager();
        }
        return instance;
    }

    /**
     * Adding the same screen twice stores it twice, and a single remove drops only one copy.
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
