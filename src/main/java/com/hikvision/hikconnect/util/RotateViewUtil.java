/*
 * Runs a two-stage 3D flip that swaps one view for another around the centre of a third view. flip
 * stores the three views and the pivot in fields and rotates the outgoing view from 0 to 90
 * degrees. When that ends, a task posted to the pivot view hides the outgoing view, shows the
 * incoming one and rotates it from -90 to 0 degrees. A listener on that second half then resets
 * and clears both views' animations. Because the inner classes read the shared fields only when
 * they run, starting another flip before one finishes redirects the rest of the first.
 */
package com.hikvision.hikconnect.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import unnamed.Rotate3dAnimation;

public class RotateViewUtil {

    /**
     * Duration in ms of each half, so a full flip takes about 600 ms.
     */
    private int animationDuration = 300;
    private float pivotX = 0.0f;
    private float pivotY = 0.0f;
    private float cameraDepth = 300.0f;

    private View outgoingView = null;
    private View incomingView = null;
    private View pivotView = null;

    public RotateViewUtil() {
    }

    final class ClearAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clearing drops the filled-after end state of both views, leaving them in their plain
            // layout positions.
            if (outgoingView != null && outgoingView.getAnimation() != null) {
                outgoingView.getAnimation().reset();
                outgoingView.clearAnimation();
            }
            if (incomingView != null && incomingView.getAnimation() != null) {
                incomingView.getAnimation().reset();
                incomingView.clearAnimation();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    final class SecondFlipRunnable implements Runnable {

        @Override
        public void run() {
            // The visibility swap happens at the 90-degree point, where the outgoing view has
            // turned edge-on.
            outgoingView.setVisibility(View.GONE);
            incomingView.setVisibility(View.VISIBLE);
            incomingView.requestFocus();
            Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, pivotX,
                    pivotY, cameraDepth, false);
            rotation.setDuration(animationDuration);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            rotation.setAnimationListener(new ClearAnimationListener());
            incomingView.startAnimation(rotation);
        }

    }

    final class FlipStartListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (pivotView != null) {
                // Posting runs the second half in a later message-loop turn, outside this
                // animation callback.
                pivotView.post(new SecondFlipRunnable());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }


    public final void flip(View viewPivot, View outgoingView, View incomingView) {
        this.pivotView = viewPivot;
        this.outgoingView = outgoingView;
        this.incomingView = incomingView;

        // The pivot view must already be laid out: a 400x200 view gives a pivot of (200, 100),
        // while an unmeasured one gives (0, 0).
        pivotX = this.pivotView.getWidth() / 2.0f;
        pivotY = this.pivotView.getHeight() / 2.0f;

        Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, pivotX,
                pivotY, cameraDepth, true);
        rotation.setDuration(animationDuration);
        // fillAfter holds the outgoing view at 90 degrees until it is hidden.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipStartListener());
        this.outgoingView.startAnimation(rotation);
    }
}
