/*
 * Eases a LoopView toward a target offset. Each run moves totalScrollY by a tenth of the distance
 * still left, at least one pixel, and requests a redraw until the distance is used up. It then
 * cancels the view's scheduled future and sends message 3000, which leads to the item-selected
 * callback.
 */
package unnamed;

import com.hikvision.hikconnect.widget.loopview.LoopView;

public final class SmoothScrollRunnable implements Runnable {
    final LoopView loopView;
    int remaining;
    int step;
    int totalDistance;

    public SmoothScrollRunnable(LoopView loopView, int distance) {
        this.loopView = loopView;
        this.totalDistance = distance;
        // Integer.MAX_VALUE marks the first run, which loads totalDistance.
        this.remaining = Integer.MAX_VALUE;
        this.step = 0;
    }

    public final void run() {
        if (this.remaining == Integer.MAX_VALUE) {
            this.remaining = this.totalDistance;
        }
        float remainingValue = (float) this.remaining;
        float remainingSign = (float) this.remaining;
        float factor = 0.1f;
        // With 25 px left, the steps are 2, 2, 2, then 1 from 19 px down. Below 10 px the
        // truncated step is 0, so one pixel toward the sign is used.
        this.step = (int) (factor * remainingValue);
        if (this.step == 0) {
            if (remainingSign < 0.0f) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }
        // Checked after the step is computed, so the run that finds nothing left moves nothing.
        if (Math.abs(this.remaining) <= 0) {
            LoopView view = this.loopView;
            view.cancelFuture();
            view.handler.sendEmptyMessage(3000);
            return;
        }
        this.loopView.totalScrollY = this.loopView.totalScrollY + this.step;
        this.loopView.handler.sendEmptyMessage(1000);
        this.remaining = this.remaining - this.step;
    }
}
