/*
 * Keeps the selection as initPosition plus totalScrollY, a pixel offset counted in item heights of
 * maxTextHeight times lineSpacingMultiplier; drawing, measuring and getSelectedItem all derive
 * from these fields. Touches go first to a GestureDetector with a FlingGestureListener, then to
 * the drag code. Any other action ends a drag by calling smoothScroll, which runs a
 * SmoothScrollRunnable every 10 ms on a single-thread scheduled executor. With loop set, indexes
 * wrap around the list; otherwise scrolling is clamped to its ends.
 */
package com.hikvision.hikconnect.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.FlingGestureListener;
import unnamed.LoopMessageHandler;
import unnamed.OnItemSelectedListener;
import unnamed.SmoothScrollRunnable;

/**
 * A wheel picker: the items scroll vertically, the one in the middle is selected. A drag moves the
 * wheel, a fling spins it (FlingRunnable), and when it stops it snaps onto an item
 * (SmoothScrollRunnable) and tells the listener which one.
 */
public class LoopView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /**
     * Rows visible at once; onMeasure asks for five item heights.
     */
    private static final int VISIBLE_ITEMS = 5;

    public final LoopMessageHandler handler;
    /**
     * Recreated in onAttachedToWindow, since detaching shuts it down.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The scheduled scroll task; smoothScroll cancels the previous one before scheduling a new
     * one.
     */
    public ScheduledFuture<?> future;
    public OnItemSelectedListener onItemSelectedListener;
    public List<String> items = new ArrayList<String>();
    public boolean loop = true;
    public int initPosition;
    /**
     * Pixels scrolled away from initPosition, growing as later items move to the center; it may be
     * negative.
     */
    public int totalScrollY;
    public int maxTextHeight;
    public float lineSpacingMultiplier = 2.0f;

    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new LoopMessageHandler(this);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setColor(0xFF9E9E9E);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(18 * density);
        selectedPaint.setColor(0xFF212121);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        // Height of the larger, selected text. With density 2 this is 36 px, so an item is 72 px
        // tall.
        maxTextHeight = (int) (18 * density);
    }

    public final void setItems(String[] labels) {
        items = new ArrayList<String>(Arrays.asList(labels));
        invalidate();
    }

    public final void setInitPosition(int position) {
        // Negative positions become 0; totalScrollY is reset so this item sits in the middle.
        initPosition = Math.max(0, position);
        totalScrollY = 0;
        invalidate();
    }

    public final void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private float itemHeight() {
        return maxTextHeight * lineSpacingMultiplier;
    }

    /** The item in the middle of the wheel now. */
    public final int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Example: initPosition 3, totalScrollY 100 and 72 px items give 100/72 = 1.39, which
        // rounds to 1, giving 4. In loop mode an index of -1 among 10 items becomes 9; the final
        // clamp keeps non-loop results in range.
        int index = initPosition + Math.round(totalScrollY / itemHeight());
        if (loop) {
            index = ((index % items.size()) + items.size()) % items.size();
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    public final void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) also interrupts a run in progress; the field is cleared so a later call
            // does nothing.
            future.cancel(true);
            future = null;
        }
    }

    /** Snaps the wheel onto the nearest item. */
    public final void smoothScroll(ACTION action) {
        cancelFuture();
        float height = itemHeight();
        // The offset within the current item is made non-negative so that negative scrolls work.
        // totalScrollY 100 with 72 px items gives 28, so distance -28 moves back to 72; -30 gives
        // 42, past half an item, so distance 30 moves forward to 0.
        int offset = (int) ((totalScrollY % height + height) % height);
        int distance = offset > height / 2 ? (int) (height - offset) : -offset;
        // Starts at once and repeats every 10 ms until cancelled; SmoothScrollRunnable is given
        // the whole distance.
        future = executor.scheduleWithFixedDelay(new SmoothScrollRunnable(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view can be attached again after onDetachedFromWindow shut the executor down, and a
        // shut-down executor rejects new tasks.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // shutdownNow also interrupts the running task and drops queued ones, so nothing keeps
        // scrolling a detached view.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        // Width follows the parent's spec; height is five items unless the spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float height = itemHeight();
        float centerY = getHeight() / 2f;
        float scroll = totalScrollY / height;
        // Draws from one row above the five visible rows to two below, so partly visible rows at
        // both edges appear: scroll 1.4 gives first -2 and rows -2 to 5.
        int first = (int) Math.floor(scroll) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = initPosition + i;
            if (loop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            // Row i sits (i - scroll) item heights from the center. The row within half an item of
            // the center uses the selected paint, and the baseline is lowered by a third of the
            // text height to center the glyphs.
            float y = centerY + (i - scroll) * height;
            Paint paint = Math.abs(i - scroll) < 0.5f ? selectedPaint : textPaint;
            canvas.drawText(items.get(index), getWidth() / 2f, y + maxTextHeight / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the drag independent of the view's own position;
                // moving the finger up increases totalScrollY.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!loop) {
                    float height = itemHeight();
                    // Without looping, scrolling stops at the first and last item: 10 items from
                    // initPosition 3 with 72 px items allow -216 to 432.
                    totalScrollY = (int) Math.max(-initPosition * height,
                            Math.min((items.size() - 1 - initPosition) * height, totalScrollY));
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action the detector did not consume snap the wheel onto
                // the nearest item.
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }
}
