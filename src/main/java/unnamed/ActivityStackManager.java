/*
 * Tracks activities by name so that registering one under a name already in use finishes the
 * earlier activity, and finishAll finishes every mapped activity and empties the map. The top
 * activity comes from a separate list, which putActivity and finishAll leave untouched; one lazily
 * created instance is shared through getInstance.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActivityStackManager {
    public final HashMap<String, Activity> activityMap = new HashMap<>();
    public List<Activity> activityStack;

    private static ActivityStackManager instance;

    private ActivityStackManager() {
        this.activityStack = new ArrayList<>();
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Returns the last element of the list, or null when the list is empty.
     */
    public final Activity getTopActivity() {
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    /**
     * A null name or activity makes the call do nothing; an earlier entry under the name is
     * removed and finished before the new one is stored.
     */
    public final void putActivity(String activityName, Activity activity) {
        if (activityName != null && activity != null) {
            Activity activityTemp = activityMap.get(activityName);
            if (activityTemp != null) {
                activityMap.remove(activityName);
                activityTemp.finish();
            }
            activityMap.put(activityName, activity);
        }

    }

    public final void finishAll() {
        for (Map.Entry<String, Activity> entry : activityMap.entrySet()) {
            Activity value = entry.getValue();
            if (value != null) {
                value.finish();
            }
        }
        activityMap.clear();
    }
}
