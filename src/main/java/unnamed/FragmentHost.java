/*
 * Wraps the shell activity so helpers can reach its views by id; findView returns null when the id
 * is not in the activity's current layout.
 */
package unnamed;

import android.view.View;

import com.elvoro.iVMS.ui.control.main.RootActivity;

/**
 * What the shell's pane controller reaches of the shell: the activity and its views.
 */
public class FragmentHost {
    public final RootActivity activity;

    public FragmentHost(RootActivity activity) {
        this.activity = activity;
    }

    public final View findView(int id) {
        return activity.findViewById(id);
    }
}
