/*
 * Lays out PlayBackScreenFrameLayout children either as one centred screen (window mode 1) or as a
 * 2x2 grid, and lets the user drag a grid screen onto another to swap their screen indexes.
 * onMeasure works out one cell size into layoutWidth/layoutHeight. layoutChildren then uses it to
 * place each child, size its surface and operation views, and record its bounds in screenRects
 * keyed by screen index. In grid mode, unless fecMode is 4, each child gets a ScreenTouchListener
 * that reads those rects on release and feeds one shared GestureDetector for taps. The dragging
 * flag makes layoutChildren skip relayout while a drag is under way, and callers hear about drags
 * and taps through DragListener.
 */
package com.hikvision.hikconnect.widget.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.realplay.PlayBackScreenFrameLayout;

import java.util.ArrayList;

/**
 * 回放多窗口容器
 */
public class PlayBackFrameLayout extends FrameLayout {
    //四个屏幕的布局-均分
    private int layoutWidth, layoutHeight;
    //窗口模式
    private int windowMode = 1;
    /**
     * Bounds each visible child was given in the last layoutChildren pass, keyed by String.valueOf
     * of its screen index; cleared and refilled every pass, and the drag release compares a
     * child's current position against its entry.
     */
    private ArrayMap<String, RectF> screenRects = new ArrayMap<>();
    //屏幕索引
    private int screenIndex;

    /**
     * Raw coordinates of the previous touch event; ACTION_MOVE computes its step from them and
     * then overwrites them, so each move is relative to the last event, not to the first press.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Set on the first move past the small dead zone so onDragStart fires once per gesture;
     * cleared on up or cancel.
     */
    private boolean dragStarted = false;
    /**
     * Whether the dragged child held the selected index when the drag began; if so, a swap moves
     * the selection along with it.
     */
    private boolean draggingSelected = false;
    /**
     * While true, layoutChildren returns at once, so a layout pass cannot snap the dragged child
     * back in the middle of a gesture.
     */
    private boolean dragging = false;

    /**
     * Compared against 1 in layout and single-mode measuring, but against 2 in setmOrientation and
     * grid measuring, so a value other than 1 or 2 takes the non-1 layout paths and the non-2 grid
     * measuring path.
     */
    private int orientation = 1;

    /**
     * A drawable resource, applied with setBackgroundResource to the selected child.
     */
    private int selectFrameColor = R.drawable.oblatix_frame_solid;
    /**
     * Colour resource for unselected children, resolved with getColor each time setSelectView
     * runs.
     */
    private int normalColor = R.color.preview_surface_color;
    /**
     * When false, a double tap is still consumed by the detector, but onScreenDoubleTap is not
     * sent.
     */
    private boolean windowModeSwitchable = true;
    /**
     * Mode value read by measuring, layout and selection: 3 makes the single-window surface
     * square, 4 fixes grid slots by view id and turns off drag and highlighting, and values other
     * than 5 subtract the operation bar height in a non-landscape grid.
     */
    private int fecMode = 5;
    /**
     * Pixels taken off the measured height in portrait single mode with fecMode 3, and in a
     * non-landscape grid with fecMode other than 5.
     */
    private int verticalOperationHeight = 0;

    /**
     * Receives drag and tap events; the drag flags and onDragStart are set only while it is
     * non-null.
     */
    private DragListener dragListener;

    /**
     * Shared by every child's touch listener; each onTouch stores the touched child in it before
     * passing the event on, so the tap callbacks report that child.
     */
    private ScreenGestureListener gestureListener = new ScreenGestureListener();
    private GestureDetector gestureDetector = new GestureDetector(gestureListener);

    /**
     * Replaces the layout params with RelativeLayout ones: 2 fills the parent's height, and any
     * other value wraps content and leaves the height to onMeasure.
     */
    public void setmOrientation(int mOrientation) {
        orientation = mOrientation;
        if (mOrientation == 2) {
            setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public PlayBackFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayBackFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBackFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * All placement goes through layoutChildren; the frame arguments are ignored, because
     * positions come from the cell size set in onMeasure.
     */
    @Override
    protected void onLayout(boolean b, int i, int i1, int r, int b1) {
        layoutChildren();
    }

    /**
     * Places every non-GONE child, records its rect, sizes its surface and operation overlay, and
     * sets how it takes touches; does nothing while a drag is in progress.
     */
    private void layoutChildren() {
        if (dragging) {
            return;
        }
        if (windowMode == 1) {
            //单窗口模式
            int count = getChildCount();
            screenRects.clear();
            for (int j = 0; j < count; j++) {
                PlayBackScreenFrameLayout item = (PlayBackScreenFrameLayout) getChildAt(j);
                if (item.getVisibility() == GONE) {
                    continue;
                }
                int realWidth = layoutWidth;
                int realHeight = layoutHeight;
                // Starts from the whole cell, and for any ratio other than 0.5625 shrinks one
                // side. In portrait it multiplies: a 1080x810 cell with ratio 0.75 gives height
                // 1080*0.75 = 810. Other orientations divide: a 2400x1080 cell with ratio 0.75
                // gives width 1080/0.75 = 1440.
                if (item.getmRealRatio() != 0.5625f) {
                    if (orientation != 1) {
                        if (realWidth > realHeight) {
                            realWidth = (int) (realHeight / item.getmRealRatio());
                        } else {
                            realHeight = (int) (realWidth / item.getmRealRatio());
                        }
                    } else {
                        if (realWidth > realHeight) {
                            realHeight = (int) (realWidth * item.getmRealRatio());
                        } else {
                            realWidth = (int) (realHeight * item.getmRealRatio());
                        }
                    }
                }
                // Centres horizontally and pins the top to 0, so any spare height stays below;
                // width 1440 in a 2400 cell gives l = 480 and r = 1920.
                int l = (layoutWidth - realWidth) / 2;
                int r = l + realWidth;
                int t = 0;
                int b = realHeight;
                screenRects.put(String.valueOf(item.getScreenIndex()), new RectF(l, t, r, b));
                // Outside portrait the child spans from l to the full cell width and height, so
                // its bounds can be wider than the rect stored above.
                if (orientation != 1) {
                    item.layout(l, t, layoutWidth, layoutHeight);
                } else {
                    item.layout(l, t, r, b);
                }

                // The 2 px padding lets the child's background, set by setSelectView to the frame
                // drawable or the normal colour, show around its content.
                item.setPadding(2, 2, 2, 2);
                // Shorter side, used as the square's edge when fecMode is 3.
                int roundRealLength = Math.min(realWidth, realHeight);

                FrameLayout singlePreviewOperate = item.findViewById(R.id.single_preview_operate);
                SurfaceView surfaceView = item.findViewById(R.id.surface_view);

                // fecMode 为 3 时 surfaceview 按正方形显示
                if (surfaceView.getWidth() != realWidth || surfaceView.getHeight() != realHeight) {
                    // Params are replaced only when the sizes differ, because each setLayoutParams
                    // requests another layout. Only this branch resizes the overlay. With fecMode
                    // 3 the surface may already match the full size yet still need the square,
                    // which the next branch handles.
                    singlePreviewOperate.setLayoutParams(new FrameLayout.LayoutParams(realWidth, realHeight));
                    if (fecMode == 3) {
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(roundRealLength, roundRealLength));
                    } else {
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(realWidth, realHeight));
                    }
                } else if (fecMode == 3
                    && (surfaceView.getWidth() != roundRealLength || surfaceView.getHeight() != roundRealLength)) {
                    surfaceView.setLayoutParams(new FrameLayout.LayoutParams(roundRealLength, roundRealLength));
                } else if (fecMode != 3
                    && (surfaceView.getWidth() != realWidth || surfaceView.getHeight() != realHeight)) {
                    surfaceView.setLayoutParams(new FrameLayout.LayoutParams(realWidth, realHeight));
                }

                //子控件的点击事件 由 父布局 触发
                item.setClickable(false);
                // Turns off clicks and long clicks and drops any grid-mode touch listener, so the
                // single screen cannot be dragged and sends no gesture taps.
                item.setLongClickable(false);
                item.setOnTouchListener(null);
            }
        } else {
            int count = getChildCount();
            screenRects.clear();
            for (int j = 0; j < count; j++) {
                PlayBackScreenFrameLayout item = (PlayBackScreenFrameLayout) getChildAt(j);
                if (item.getVisibility() == GONE) {
                    continue;
                }

                // The slot comes from the screen index, which a drag swap changes. With fecMode 4
                // the slot is fixed by view id instead, so preview_1..preview_4 fill slots 0..3,
                // and no rects are stored.
                int index = item.getScreenIndex();
                if (fecMode == 4) {
                    int childID = item.getId();
                    if (childID == R.id.preview_1) {
                        index = 0;
                    } else if (childID == R.id.preview_2) {
                        index = 1;
                    } else if (childID == R.id.preview_3) {
                        index = 2;
                    } else if (childID == R.id.preview_4) {
                        index = 3;
                    }
                }

                // Column is index % 2 and row is index / 2; with 540x405 cells, index 3 gives
                // l=540, r=1080, t=405, b=810.
                int l = (index % 2) * layoutWidth;
                int r = (index % 2 + 1) * layoutWidth;
                int t = (int) Math.floor(index / 2) * layoutHeight;
                int b = (int) Math.floor(index / 2 + 1) * layoutHeight;
                if (fecMode != 4) {
                    screenRects.put(String.valueOf(item.getScreenIndex()), new RectF(l, t, r, b));
                }
                item.layout(l, t, r, b);
                item.setPadding(2, 2, 2, 2);

                FrameLayout singlePreviewOperate = item.findViewById(R.id.single_preview_operate);
                SurfaceView surfaceView = item.findViewById(R.id.surface_view);

                // Reads the child's size as just set by layout(). The surface is fitted inside it,
                // first at full width, and at full height if that overflows. For 540x405 with
                // ratio 1.0, height 540 exceeds 405, so height becomes 405 and width 405/1.0 =
                // 405.
                int realWidth = item.getWidth();
                int realHeight = item.getHeight();
                int surfaceRealWidth = realWidth;
                int surfaceRealHeight = realHeight;
                if (item.getmRealRatio() != 0.5625f) {
                    if (realWidth > realHeight) {
                        realHeight = (int) (realWidth * item.getmRealRatio());
                        if (item.getHeight() < realHeight) {
                            realHeight = item.getHeight();
                            realWidth = (int) (realHeight / item.getmRealRatio());
                        }
                        surfaceRealHeight = realHeight;
                        surfaceRealWidth = realWidth;
                    } else {
                        realWidth = (int) (realHeight * item.getmRealRatio());
                        if (item.getWidth() < realWidth) {
                            realWidth = item.getWidth();
                            realHeight = (int) (realWidth / item.getmRealRatio());
                        }
                        surfaceRealHeight = realHeight;
                        surfaceRealWidth = realWidth;
                    }
                }

                // Nothing is resized unless the surface size differs; the overlay always fills the
                // whole child.
                if (surfaceView.getWidth() != surfaceRealWidth || surfaceView.getHeight() != surfaceRealHeight) {
                    singlePreviewOperate.setLayoutParams(new FrameLayout.LayoutParams(item.getWidth(), item.getHeight()));
                    surfaceView.setLayoutParams(new FrameLayout.LayoutParams(surfaceRealWidth, surfaceRealHeight));
                }

                // Grid children take clicks and get a new ScreenTouchListener on every pass, which
                // enables dragging; with fecMode 4 the listener is cleared, so those screens
                // neither drag nor report taps.
                item.setClickable(true);
                item.setLongClickable(true);
                if (fecMode != 4) {
                    item.setOnTouchListener(new ScreenTouchListener());
                } else {
                    item.setOnTouchListener(null);
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Computes one cell size into layoutWidth/layoutHeight, which layoutChildren and the drag code
     * reuse, then measures every child to exactly that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (windowMode == 1) {
            //单窗口模式
            layoutWidth = getMeasuredWidth();

            // The portrait default is 3/4 of the width, so width 1080 gives 810. Other
            // orientations take the full measured height, and fecMode 3 in portrait takes the
            // measured height minus the operation bar. This view's own measured size is left as
            // the superclass set it.
            layoutHeight = layoutWidth * 3 / 4;

            if (orientation != 1) {
                layoutHeight = getMeasuredHeight();
            } else if (fecMode == 3) {
                //竖屏下紧挨着操作栏，屏幕的竖向均分
                layoutHeight = getMeasuredHeight() - verticalOperationHeight;
            }

        } else {
            //四窗口模式
            layoutWidth = getMeasuredWidth();

            // The full grid area is worked out the same way, then halved into a cell: width 1080
            // gives 1080x810 and cells of 540x405. Outside landscape the view's own measured size
            // is overwritten with the full grid area.
            layoutHeight = layoutWidth * 3 / 4;
            if (orientation == 2) {
                layoutHeight = getMeasuredHeight();
            } else {
                if (fecMode != 5) {
                    layoutHeight = getMeasuredHeight() - verticalOperationHeight;
                }
                setMeasuredDimension(layoutWidth, layoutHeight);
            }

            layoutWidth = layoutWidth / 2;
            layoutHeight = layoutHeight / 2;
        }
        // EXACTLY specs force every child, visible or not, to the cell size.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * 获取当前的window的index
     * screenIndex
     */
    public int getScreenIndex() {
        return screenIndex;
    }

    /**
     * Linear search for the child whose screen index equals the selected one; returns null when no
     * child carries that index.
     */
    public PlayBackScreenFrameLayout getScreenLayoutIndex() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            PlayBackScreenFrameLayout item = (PlayBackScreenFrameLayout) getChildAt(i);
            if (item.getScreenIndex() == screenIndex) {
                return item;
            }
        }
        return null;
    }

    /**
     * 静默窗口选中后 的边框颜色
     *
     * @param color
     */
    public void setSelectFrameColor(int color) {
        // Takes effect at once by running setSelectView again on the current index.
        this.selectFrameColor = color;
        setSelectView(screenIndex);
    }

    /**
     * 设置选中的窗口
     *
     * @param selectIndex
     */
    public void setSelectView(int selectIndex) {
        // With fecMode 4 no child is highlighted, and screenIndex is left unchanged.
        if (fecMode == 4) {
            for (int i = 0; i < getChildCount(); i++) {
                // 四分屏模式下不选中
                getChildAt(i).setBackgroundColor(getContext().getResources().getColor(normalColor));
            }
        } else {
            // The index is stored even if no child has it; every child then gets the normal
            // colour.
            this.screenIndex = selectIndex;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                PlayBackScreenFrameLayout item = (PlayBackScreenFrameLayout) getChildAt(i);
                if (item.getScreenIndex() == selectIndex) {
                    getChildAt(i).setBackgroundResource(selectFrameColor);
                } else {
                    getChildAt(i).setBackgroundColor(getContext().getResources().getColor(normalColor));
                }
            }
        }
    }

    public int getWindowMode() {
        return windowMode;
    }

    /**
     * Single mode hides every child except the selected one, along with its surface, and uses
     * normalColor as the selection background so the lone screen shows no frame. Grid mode shows
     * every child again.
     */
    public void setWindowMode(int windowMode) {
        this.windowMode = windowMode;
        if (windowMode == 1) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                PlayBackScreenFrameLayout item = (PlayBackScreenFrameLayout) getChildAt(i);

                SurfaceView surfaceView = getChildAt(i).findViewById(R.id.surface_view);
                // If no child matches screenIndex, every child is hidden.
                if (item.getScreenIndex() != screenIndex) {
                    getChildAt(i).setVisibility(GONE);
                    surfaceView.setVisibility(View.GONE);
                } else {
                    getChildAt(i).setVisibility(VISIBLE);
                    surfaceView.setVisibility(View.VISIBLE);
                }
            }
            //预览/播放切换 单窗口/四窗口时 背景色的切换
            setSelectFrameColor(normalColor);
        } else {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                SurfaceView surfaceView = getChildAt(i).findViewById(R.id.surface_view);
                // A child returning from GONE gets an opaque black surface background, which the
                // posted runnable clears 100 ms later.
                if (getChildAt(i).getVisibility() == GONE) {
                    surfaceView.setBackgroundColor(0xff000000);
                }
                getChildAt(i).setVisibility(VISIBLE);
                surfaceView.setVisibility(View.VISIBLE);
            }
            // Puts the frame drawable back as the selection background for grid mode.
            setSelectFrameColor(R.drawable.oblatix_frame_solid);

            // After 100 ms, sets the background of every child's surface to 0 (transparent), not
            // only the ones blackened above.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int count = getChildCount();
                    for (int i = 0; i < count; i++) {
                        SurfaceView surfaceView = getChildAt(i).findViewById(R.id.surface_view);
                        surfaceView.setBackgroundColor(0);
                    }
                }
            }, 100);
        }
    }

    /**
     * 设置窗口模式是否可以点击切换，默认可点击切换
     */
    public void setWindowModeSwitchable(boolean windowModeSwitchable) {
        this.windowModeSwitchable = windowModeSwitchable;
    }

    public int getFecMode() {
        return fecMode;
    }

    /**
     * Only requests layout; selection backgrounds keep their state until setSelectView runs again.
     */
    public void setFecMode(int fecMode) {
        this.fecMode = fecMode;
        requestLayout();
    }

    /**
     * 设置操作栏的高度，测量时从可用高度中减去
     *
     * @param verticalOperationHeight
     */
    public void setVerticalOperationHeight(int verticalOperationHeight) {
        // No layout is requested, so the new height applies from the next measure pass.
        this.verticalOperationHeight = verticalOperationHeight;
    }

    /**
     * 触摸事件
     */
    final class ScreenTouchListener implements OnTouchListener {

        /**
         * Moves the touched child with the finger. On release it either reports a drag-out above
         * the top or swaps screen indexes with the child it overlaps most. Every event, whatever
         * the branch, is then passed to the shared gesture detector.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final PlayBackScreenFrameLayout movedLayout = (PlayBackScreenFrameLayout) v;
            // Set before the detector sees the event, so the tap callbacks know which child was
            // touched.
            gestureListener.touchedScreen = movedLayout;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    dragStarted = false;
                    dragging = false;
                    // A top above -30 px counts as dragged out; the listener handles that child,
                    // and no swap or onDragEnd follows.
                    if (movedLayout.getTop() < -30 && dragListener != null) {
                        dragListener.onScreenDragOut(movedLayout);
                    } else {
                        // There is no rect if the child was not visible at the last layout; the
                        // gesture then ends with no onDragEnd and no relayout.
                        RectF rect = screenRects.get(String.valueOf(movedLayout.getScreenIndex()));
                        if (null == rect) {
                            break;
                        }
                        float leftDelta = movedLayout.getLeft() - rect.left;
                        float topDelta = movedLayout.getTop() - rect.top;
                        // Small moves just snap back: a swap is tried only after a shift of more
                        // than 200 px horizontally or 100 px vertically from the slot. Every other
                        // child whose bounds intersect the moved one becomes a candidate, stored
                        // with its overlap area.
                        if (Math.abs(leftDelta) > 200 || Math.abs(topDelta) > 100) {
                            ArrayList<OverlapCandidate> region = new ArrayList<>();
                            int childCount = getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                PlayBackScreenFrameLayout frame = (PlayBackScreenFrameLayout) getChildAt(i);
                                if (movedLayout.getScreenIndex() != frame.getScreenIndex()) {
                                    Region regionA =
                                        new Region(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom());
                                    final Region regionB = new Region(movedLayout.getLeft(), movedLayout.getTop(),
                                        movedLayout.getRight(), movedLayout.getBottom());
                                    // op turns regionB into the intersection and returns whether
                                    // it is non-empty, so its bounds give the overlap; a 300x200
                                    // overlap gives area 60000.
                                    if (regionB.op(regionA, Region.Op.INTERSECT)) {
                                        Rect regionRect = regionB.getBounds();
                                        int totalArea =
                                            (regionRect.right - regionRect.left) * (regionRect.bottom - regionRect.top);
                                        region.add(new OverlapCandidate(frame.getScreenIndex(), totalArea));
                                    }
                                }
                            }
                            int maxIndex = -1;
                            OverlapCandidate candidate = null;
                            // Keeps the largest overlap; on a tie the earlier child wins, since
                            // only a strictly larger area replaces the current pick.
                            for (int i = 0, len = region.size(); i < len; i++) {
                                candidate =
                                    (candidate == null ? region.get(i) : (candidate.overlapArea < region.get(
                                        i).overlapArea ? region.get(i) : candidate));
                            }
                            if (candidate != null) {
                                maxIndex = candidate.screenIndex;
                            }
                            if (maxIndex != -1) {
                                int childCount1 = getChildCount();
                                // If the dragged child was selected, the selection moves to the
                                // target's index.
                                if (draggingSelected) {
                                    screenIndex = maxIndex;
                                }
                                // Exchanges the two indexes so the slots trade on the next layout.
                                // The moved child must be visited after the target, because once
                                // it holds maxIndex the first test would also match the target;
                                // onDown's bringToFront puts the touched child last, which gives
                                // that order.
                                for (int i = 0; i < childCount1; i++) {
                                    PlayBackScreenFrameLayout frame = (PlayBackScreenFrameLayout) getChildAt(i);
                                    if (frame.getScreenIndex() == movedLayout.getScreenIndex()) {
                                        frame.setScreenIndex(maxIndex);
                                    } else if (frame.getScreenIndex() == maxIndex) {
                                        frame.setScreenIndex(movedLayout.getScreenIndex());
                                    }
                                }
                            }
                        }
                        // Sent after any release that is not a drag-out, whether or not a swap
                        // happened.
                        if (dragListener != null) {
                            dragListener.onDragEnd();
                        }
                    }
                    // Lays out again with dragging cleared, so the dragged child snaps to the slot
                    // of its current index.
                    layoutChildren();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // The step since the last event is divided by 1.3 so the child lags the
                    // finger; a 13 px finger move moves it 10 px. Steps of 2 px or less on both
                    // axes are ignored, but the reference point still moves on.
                    float dx = event.getRawX() - lastTouchX;
                    float dy = event.getRawY() - lastTouchY;
                    dx /= 1.3f;
                    dy /= 1.3f;
                    if (Math.abs(dx) <= 2 && Math.abs(dy) <= 2) {
                        // do nothing
                    } else {
                        // The drag flags and onDragStart are set only when a listener is attached;
                        // without one, dragging stays false and layout passes are not held back
                        // during a move.
                        if (dragListener != null && !dragStarted) {
                            if (screenIndex == movedLayout.getScreenIndex()) {
                                draggingSelected = true;
                            } else {
                                draggingSelected = false;
                            }
                            dragListener.onDragStart();
                            dragStarted = true;
                            dragging = true;
                        }
                        // Right and bottom are taken from the old left and top plus the cell size,
                        // not from l and t, so a step of dx = 10 makes the child 10 px narrower
                        // than the cell.
                        int l = (int) (movedLayout.getLeft() + dx);
                        int t = (int) (movedLayout.getTop() + dy);
                        int r = movedLayout.getLeft() + layoutWidth;
                        int b = movedLayout.getTop() + layoutHeight;
                        if (dragListener != null) {
                            // Uses the same -30 px threshold as the release test; each move
                            // reports which side of it the new top is on.
                            if (t <= -30) {
                                dragListener.onDragAboveThreshold();
                            } else {
                                dragListener.onDragBelowThreshold();
                            }
                        }
                        movedLayout.layout(l, t, r, b);

                        FrameLayout singlePreviewOperate = movedLayout.findViewById(R.id.single_preview_operate);
                        SurfaceView surfaceView = movedLayout.findViewById(R.id.surface_view);

                        // The overlay takes the new bounds. For any ratio other than 0.5625 the
                        // surface shrinks one side by dividing: 540x405 with ratio 0.75 gives
                        // width 405/0.75 = 540.
                        int realWidth = movedLayout.getWidth();
                        int realHeight = movedLayout.getHeight();
                        singlePreviewOperate.setLayoutParams(new FrameLayout.LayoutParams(realWidth, realHeight));
                        if (movedLayout.getmRealRatio() != 0.5625f) {
                            if (realWidth > realHeight) {
                                realWidth = (int) (realHeight / movedLayout.getmRealRatio());
                            } else {
                                realHeight = (int) (realWidth / movedLayout.getmRealRatio());
                            }
                        }
                        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(realWidth, realHeight));
                    }
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    break;
                }
            }

            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * 手势 事件
     */
    final class ScreenGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Set by ScreenTouchListener on every event before the detector runs; null until the first
         * touch.
         */
        PlayBackScreenFrameLayout touchedScreen;

        /**
         * Moves the touched child to the end of the child list, so it draws over the others and is
         * visited last in the swap loop.
         */
        @Override
        public final boolean onDown(MotionEvent e) {
            touchedScreen.bringToFront();
            if (dragListener != null) {
            }
            return false;
        }

        @Override
        public final void onShowPress(MotionEvent e) {
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        /**
         * Runs only when no second tap follows within the double-tap timeout, so single and double
         * taps are told apart.
         */
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            if (null != touchedScreen) {
                dragListener.onScreenSingleTap(touchedScreen);
            }
            return super.onSingleTapConfirmed(e);
        }

        /**
         * With switching turned off, the double tap is swallowed without notifying the listener.
         */
        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            if (!windowModeSwitchable) {
                return super.onDoubleTap(e);
            }
            dragListener.onScreenDoubleTap(touchedScreen);
            return super.onDoubleTap(e);
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @SuppressLint("NewApi")
        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
        }
    }

    /**
     * Pairs an overlapping child's screen index with its intersection area, for the release step's
     * largest-overlap pick.
     */
    final class OverlapCandidate {
        int screenIndex;
        float overlapArea;

        public OverlapCandidate(int screenIndex, float overlapArea) {
            this.screenIndex = screenIndex;
            this.overlapArea = overlapArea;
        }
    }

    /**
     * 拖动 拖动结束 各种 事件监听
     */
    public interface DragListener {

        /**
         * Sent on release when the child's top is above -30 px; that gesture gets no onDragEnd.
         */
        void onScreenDragOut(PlayBackScreenFrameLayout view);

        void onScreenSingleTap(PlayBackScreenFrameLayout view);

        void onScreenDoubleTap(PlayBackScreenFrameLayout view);

        /**
         * One of this pair is sent on every move past the dead zone, depending on whether the new
         * top is at or above -30 px.
         */
        void onDragAboveThreshold();

        void onDragBelowThreshold();

        /**
         * Sent on release when the child had a recorded rect and was not dragged out.
         */
        void onDragEnd();

        /**
         * Sent once per gesture, on the first move past the 2 px dead zone.
         */
        void onDragStart();
    }

    public DragListener getDragListener() {
        return dragListener;
    }

    public void setDragListener(final DragListener dragListener) {
        this.dragListener = dragListener;
    }
}
