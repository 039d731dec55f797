/*
 * On a fling, replaces any running LoopView scroll with a FlingRunnable carrying the vertical
 * velocity, scheduled every 10 ms on the view's executor.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.hikvision.hikconnect.widget.loopview.LoopView;

import java.util.concurrent.TimeUnit;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    public FlingGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LoopView loopView = this.loopView;
        loopView.cancelFuture();
        // The future is kept on the view so the runnable can later cancel itself through
        // cancelFuture.
        loopView.future = loopView.executor.scheduleWithFixedDelay(new FlingRunnable(loopView, velocityY), 0, 10, TimeUnit.MILLISECONDS);
        return true;
    }
}
