/*
 * A horizontal track split into segmentCount equal segments (3 by default), with a rounded block
 * one segment wide. The block's position is currentIndex plus the fraction progress, times
 * segmentWidth. A tap animates the block to the tapped segment, a drag moves it within the track,
 * and releasing snaps it to the nearer segment. Every animation goes through animateTo, which
 * reports each frame to onSlideOffset and, when asked, the final index to onSlideSettled. Size,
 * padding and segmentWidth are read lazily on the first draw, so touches before that see a segment
 * width of 0.
 */
package com.hikvision.hikconnect.pre.alarmhost.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.hikconnect.R;

public class SlideBlockView extends View {

    private static final int DEFAULT_COLOR = Color.parseColor("#ffffff");
    private Paint paint;
    private int segmentCount = 3;
    /**
     * Zero until the first onDraw, then fixed.
     */
    private int segmentWidth;
    private int width;
    private int height;
    private int color = DEFAULT_COLOR;
    private int currentIndex = 0;
    private float progress = 0;
    /**
     * −1 marks padding as not yet read; onDraw fills both in once.
     */
    private int paddingLeft = -1;
    private int paddingRight = -1;
    /**
     * Pixel distance of the block's left edge from the left padding.
     */
    private float blockOffset = 0;
    private RectF blockRect = new RectF();
    private OnSlideListener listener;
    private ValueAnimator animator;
    private float touchDownX;
    private float touchDownY;
    /**
     * Segment held at touch down; snapToNearest reports a settle only if the final segment differs
     * from it.
     */
    private int startIndex;
    private int cornerRadius;

    public SlideBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Styleable entry 0 is the color, 2 is the corner radius and 1 is the segment count.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideBlockView, defStyleAttr, 0);
        color = typedArray.getColor(0, DEFAULT_COLOR);
        cornerRadius = typedArray.getDimensionPixelSize(2, 0);
        segmentCount = typedArray.getInt(1, 3);
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public SlideBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startIndex = currentIndex;
                touchDownX = event.getX();
                touchDownY = event.getY();
                int itemPos;
                if (segmentWidth == 0) {
                    itemPos = 0;
                } else {
                    // The tap position is measured from the left padding, and the segment is kept
                    // within the valid range.
                    itemPos = (int) ((touchDownX - paddingLeft) / segmentWidth);
                    itemPos = Math.max(0, Math.min(segmentCount - 1, itemPos));
                }
                // Tapping another segment starts an animated move that reports a settle, and
                // returns false, so the rest of that gesture is not delivered here. Tapping the
                // current segment returns true, so moves and the release follow.
                if (itemPos != currentIndex) {
                    selectIndex(itemPos, true, true);
                    return false;
                } else {
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                // touchDownX is reset after each move, so this is the delta since the previous
                // event; a zero delta only moves the reference point.
                int finalMove = (int) (event.getX() - touchDownX);
                if (Math.abs(finalMove) == 0) {
                    touchDownX = event.getX();
                    return true;
                }

                // Keeps the block between 0 and segmentWidth × (segmentCount − 1), for example
                // 0..200 with width 100 and three segments.
                if (blockOffset + finalMove < 0) {
                    blockOffset = 0;
                } else if (blockOffset + finalMove > segmentWidth * (segmentCount - 1)) {
                    this.blockOffset = segmentWidth * (segmentCount - 1);
                } else {
                    this.blockOffset = blockOffset + finalMove;
                }
                // Example: blockOffset 150 with width 100 gives segment 1 and progress 0.5.
                currentIndex = (int) (blockOffset / segmentWidth);
                progress = blockOffset / segmentWidth - currentIndex;
                invalidate();
                touchDownX = event.getX();
                if (listener != null) {
                    listener.onSlideOffset(currentIndex, progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToNearest();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing if index is already current. Without animation it jumps at once and reports
     * only onSlideOffset(index, 0), never a settle. With animation, autoRequest decides whether a
     * settle is reported when the move ends.
     */
    public final void selectIndex(final int index, boolean autoRequest, boolean animate) {

        if (index == currentIndex) {
            return;
        }
        // The start point uses currentIndex alone, so any fraction left over from a drag is
        // dropped.
        final float fromX = this.currentIndex * this.segmentWidth;
        float toX = this.segmentWidth * index;
        if (!animate) {
            progress = 0;
            currentIndex = index;
            invalidate();
            if (listener != null) {
                listener.onSlideOffset(index, 0);
            }
        } else {
            animateTo(computeDuration(fromX, toX), autoRequest, fromX, toX, index);
        }
    }


    /**
     * smooth to
     */
    private void snapToNearest() {
        // Rounds to the nearer segment: segment 1 at progress 0.6 snaps to 2, and at 0.4 it stays
        // at 1. At the right limit progress is 0, so the index stays in range.
        int selectIndex = this.currentIndex + (progress < 0.5 ? 0 : 1);
        final float fromX = (this.currentIndex + progress) * this.segmentWidth;
        final float toX = this.segmentWidth * selectIndex;
        animateTo(computeDuration(fromX, toX), selectIndex != startIndex, fromX, toX, selectIndex);
    }

    /**
     * A move of one segment or more takes 400 ms, and a shorter one takes time in proportion with
     * a 200 ms floor. Example with width 100: a 75 px move takes 300 ms, and a 30 px move gives
     * 120, raised to 200.
     */
    private long computeDuration(final float fromX, float toX) {
        long duration = 400;
        if (Math.abs(toX - fromX) < this.segmentWidth) {
            duration = (long) (400 * (Math.abs(toX - fromX) / this.segmentWidth));
        }

        duration = duration < 200 ? 200 : duration;
        return duration;
    }

    private void animateTo(long duration, final boolean autoRequest, float fromX, float toX, final int selectIndex) {
        // Listeners are removed before cancelling, so the old animation's cancel callback cannot
        // jump currentIndex to the old target or report a stale settle.
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fromX, toX);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame splits the animated pixel value back into segment and fraction and
                // passes them to the listener.
                blockOffset = (float) animation.getAnimatedValue();
                currentIndex = (int) (blockOffset / segmentWidth);
                progress = blockOffset / segmentWidth - currentIndex;
                invalidate();

                if (listener != null) {
                    listener.onSlideOffset(currentIndex, progress);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end lands exactly on the target with progress 0, and a settle is reported
                // only if the caller asked for one.
                currentIndex = selectIndex;
                progress = 0;
                invalidate();

                if (listener != null) {
                    listener.onSlideOffset(currentIndex, 0);
                    if (autoRequest) {
                        listener.onSlideSettled(selectIndex);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Same as the end callback, so a cancel still leaves the block on its target
                // segment.
                currentIndex = selectIndex;
                progress = 0;
                invalidate();

                if (listener != null) {
                    listener.onSlideOffset(currentIndex, 0);
                    if (autoRequest) {
                        listener.onSlideSettled(selectIndex);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps to the final value and runs onAnimationEnd, so the state lands on the target
        // segment and any requested settle still fires.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A segment count of zero or less would make segmentWidth a division by zero, so it is
        // rejected here.
        if (segmentCount <= 0) {
            throw new RuntimeException("分割的个数必须是正整数");
        }

        if (width == 0 || height == 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }

        if (paddingLeft < 0 || paddingRight < 0) {
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
        }

        if (segmentWidth == 0) {
            // Computed once. Example: width 320 with 10 px padding on each side and three segments
            // gives 100.
            segmentWidth = (width - paddingLeft - paddingRight) / segmentCount;
        }

        // Rebuilt from index and progress on every draw, so drags and animations only need to
        // update those two values and invalidate.
        blockOffset = (currentIndex + progress) * segmentWidth;
        blockRect.set(blockOffset + paddingLeft, 0, blockOffset + paddingLeft + segmentWidth, height);
        canvas.drawRoundRect(blockRect, cornerRadius, cornerRadius, paint);
    }

    public void setUpdateListener(OnSlideListener listener) {
        this.listener = listener;
    }


    /**
     * onSlideOffset gets a segment and a fraction from 0 to below 1 on every drag or animation
     * frame; onSlideSettled gets the final segment after an animation asked to report it.
     */
    public interface OnSlideListener {
        void onSlideSettled(int position);

        void onSlideOffset(int position, float offset);
    }

}
