/*
 * Runs every 10 ms while a LoopView coasts after a fling. It moves totalScrollY by the current
 * speed, bounces off the list ends when the view does not loop, and slows by 20 per run. Once the
 * speed is 20 or less, it cancels the schedule and sends message 2000, so the view snaps to an
 * item.
 */
package unnamed;

import com.hikvision.hikconnect.widget.loopview.LoopView;

final class FlingRunnable implements Runnable{
    final LoopView loopView;
    final float initialVelocity;
    float currentVelocity;

    FlingRunnable(LoopView loopView, float velocity) {
        this.loopView = loopView;
        this.initialVelocity = velocity;
        // A marker value, replaced on the first run by the clamped fling velocity.
        this.currentVelocity = 2.14748365E9f;
    }

    public final void run() {
        if (this.currentVelocity == 2.14748365E9f) {
            // Speeds beyond ±2000 are clamped to 2000 with the fling's sign.
            if (Math.abs(this.initialVelocity) > 2000.0f) {
                if (this.initialVelocity > 0.0f) {
                    this.currentVelocity = 2000.0f;
                } else {
                    this.currentVelocity = -2000.0f;
                }
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.currentVelocity) < 0.0f || Math.abs(this.currentVelocity) > 20.0f) {
            // Distance per 10 ms tick: at 2000 px/s this is 20 px. From 2000 the speed takes 99
            // runs to fall to 20.
            int delta = (int) ((this.currentVelocity * 10.0f) / 1000.0f);
            this.loopView.totalScrollY = this.loopView.totalScrollY - delta;
            if (!this.loopView.loop) {
                float itemHeight = ((float) this.loopView.maxTextHeight) * this.loopView.lineSpacingMultiplier;
                // Without looping, the offset is held between the first and last item, measured in
                // item heights from initPosition; reaching an end pins the offset there and sets a
                // speed of 40 pointing back.
                if (this.loopView.totalScrollY <= ((int) (((float) (-this.loopView.initPosition)) * itemHeight))) {
                    this.currentVelocity = 40.0f;
                    this.loopView.totalScrollY = (int) (((float) (-this.loopView.initPosition)) * itemHeight);
                } else if (this.loopView.totalScrollY >= ((int) (((float) ((this.loopView.items.size() - 1) - this.loopView.initPosition)) * itemHeight))) {
                    this.loopView.totalScrollY = (int) (((float) ((this.loopView.items.size() - 1) - this.loopView.initPosition)) * itemHeight);
                    this.currentVelocity = -40.0f;
                }
            }
            if (this.currentVelocity < 0.0f) {
                this.currentVelocity += 20.0f;
            } else {
                this.currentVelocity -= 20.0f;
            }
            // Message 1000 makes LoopMessageHandler redraw the view.
            this.loopView.handler.sendEmptyMessage(1000);
            return;
        }
        // 速度已衰减到阈值内，停止惯性滚动
        LoopView loopView = this.loopView;
        loopView.cancelFuture();
        loopView.handler.sendEmptyMessage(2000);
    }
}
