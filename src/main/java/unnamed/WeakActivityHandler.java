/*
 * A Handler that holds its activity or fragment only weakly and reports whether that owner is gone
 * or closing.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakActivityHandler
        extends Handler {
    private WeakReference<Object> activityRef;

    public WeakActivityHandler(Object activityOrFragment) {
        this.activityRef = new WeakReference<>(activityOrFragment);
    }

    /**
     * True when the reference is cleared or when the activity, or the fragment's activity, is
     * finishing; a fragment with no activity, or an object of another type, gives false.
     */
    public final boolean isActivityFinishing() {
        boolean isFinishing = false;
        Object activityOrFragment = this.activityRef == null ? null : this.activityRef.get();

        if (activityOrFragment == null) {
            isFinishing = true;
        } else if (activityOrFragment instanceof Activity) {
            Activity activity = (Activity) activityOrFragment;
            isFinishing = activity.isFinishing();
        } else if (activityOrFragment instanceof Fragment) {
            Fragment fragment = (Fragment) activityOrFragment;
            Activity activity = fragment.getActivity();
            isFinishing = (activity != null) && activity.isFinishing();
        }
        
        return isFinishing;
    }
}
