/*
 * Pairs a View with a volatile dragging flag that other threads can read.
 */
package unnamed;

import android.view.View;

public final class ViewTracker {
    public volatile boolean dragging = false;
    public View target;

    public ViewTracker(View view) {
        this.target = view;
        this.dragging = false;
    }
}
