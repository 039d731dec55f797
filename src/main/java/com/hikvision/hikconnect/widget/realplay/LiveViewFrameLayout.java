/*
 * Keeps an ordered list of window containers, the window mode that sets the grid, and the selected
 * container. setScreenItems replaces the children and applies the mode again. setWindowMode shows
 * only the first rows-times-columns containers and moves the selection to the first one if the
 * selected container is no longer shown. onMeasure and onLayout give every container one grid cell
 * and place the shown ones row by row. They also keep the zoom helper's base rectangle at the size
 * of one cell.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hikvision.hikconnect.liveview.manager.ElectronZoomHelper;
import com.videogo.util.WINDOW_MODE;

import java.util.ArrayList;
import java.util.List;

/**
 * The live area of the live-view screen: its windows (ScreenItemContainer) laid out in a grid of
 * the window mode's rows and columns, the one window selected, and the electronic zoom of it.
 */
public class LiveViewFrameLayout extends FrameLayout {
    public final ElectronZoomHelper zoomHelper = new ElectronZoomHelper();
    /**
     * Kept in the same order as the child views; a container's index decides its grid cell and
     * whether it is shown.
     */
    private final List<ScreenItemContainer> containers = new ArrayList<ScreenItemContainer>();
    private WINDOW_MODE windowMode = WINDOW_MODE.MODE_ONE;
    private ScreenItemContainer currentContainer;

    public LiveViewFrameLayout(Context context) {
        super(context);
    }

    public LiveViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the windows, in order; the first one is selected. */
    public void setScreenItems(List<ScreenItemContainer> items) {
        removeAllViews();
        containers.clear();
        containers.addAll(items);
        for (ScreenItemContainer item : items) {
            addView(item);
        }
        setCurrentContainer(items.isEmpty() ? null : items.get(0));
        // Applies the current mode again so the new set gets the right visibility and layout.
        setWindowMode(windowMode);
    }

    public WINDOW_MODE getWindowMode() {
        return windowMode;
    }

    /** Shows the first rows times columns windows of the mode; the others are hidden. */
    public void setWindowMode(WINDOW_MODE windowMode) {
        this.windowMode = windowMode;
        int shown = getCurrentPlayCount();
        for (int i = 0; i < containers.size(); i++) {
            containers.get(i).setVisibility(i < shown ? View.VISIBLE : View.GONE);
        }
        // Example: going from a four-window mode to one window with the third window selected
        // (index 2, not below 1) moves the selection to the first window.
        if (currentContainer != null && containers.indexOf(currentContainer) >= shown) {
            setCurrentContainer(containers.get(0));
        }
        requestLayout();
    }

    public ScreenItemContainer getCurrentContainer() {
        return currentContainer;
    }

    public void setCurrentContainer(ScreenItemContainer container) {
        // Passing null marks every window as unselected.
        for (ScreenItemContainer item : containers) {
            item.setViewSelected(item == container);
        }
        currentContainer = container;
        // a newly selected window starts unzoomed
        zoomHelper.scale = 1.0f;
        zoomHelper.displayRect.a(zoomHelper.baseRect.a, zoomHelper.baseRect.b, zoomHelper.baseRect.c, zoomHelper.baseRect.d);
    }

    /** How many windows the mode shows at once, for example 9 for three rows of three. */
    public int getCurrentPlayCount() {
        // setWindowMode and onLayout also use this count as their limit; containers beyond it stay
        // hidden and are not placed.
        return windowMode.mRowCount * windowMode.mColumnCount;
    }

    /** The height of the windows' grid: the width times the mode's ratio. */
    public int getLiveAreaHeight() {
        return (int) (getWidth() * windowMode.ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height from the parent wins; otherwise the height is the width times the mode's
        // ratio, the same value getLiveAreaHeight returns.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (width * windowMode.ratio);
        // Example: a width of 1080 and an exact height of 800 in a two-by-two mode give cells of
        // 540 by 400; integer division can leave a few pixels unused.
        int cellWidth = width / windowMode.mColumnCount;
        int cellHeight = height / windowMode.mRowCount;
        for (ScreenItemContainer item : containers) {
            item.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cellWidth = (right - left) / windowMode.mColumnCount;
        int cellHeight = (bottom - top) / windowMode.mRowCount;
        int shown = getCurrentPlayCount();
        // the zoom works on one window's picture
        zoomHelper.baseRect.a(0, 0, cellWidth, cellHeight);
        // Only an unzoomed window has its display rectangle reset to the cell; a zoomed window
        // keeps its current rectangle across layouts.
        if (zoomHelper.scale == 1.0f) {
            zoomHelper.displayRect.a(0, 0, cellWidth, cellHeight);
        }
        for (int i = 0; i < containers.size() && i < shown; i++) {
            // Row-major order: with three columns, index 4 goes to row 1, column 1.
            int row = i / windowMode.mColumnCount;
            int column = i % windowMode.mColumnCount;
            containers.get(i).layout(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
        }
    }
}
