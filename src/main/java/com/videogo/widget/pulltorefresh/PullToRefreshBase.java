/*
 * A vertical LinearLayout that holds the scrollable view, with a header above and a footer below,
 * and turns a drag past either end into a refresh. onInterceptTouchEvent watches the gesture and
 * takes it once the view is at an allowed end. onTouchEvent then sizes the pulled layout and, on
 * release, either starts the refresh or closes the layout. pulledLayout, initialY and
 * releaseToRefresh carry one gesture from the first method to the second, and refreshing blocks
 * new pulls until onRefreshComplete. No pull is possible until setLoadingLayoutCreator has made
 * the layouts.
 */
package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.LoadingLayout;

/**
 * Pull to refresh around a scrollable view. The header and footer (made by the LoadingLayoutCreator)
 * start with height 0; a pull gives them the pulled distance, and a pull past their content size
 * refreshes: they then keep that size until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    /** Direction in which the view scrolls and is pulled. */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Makes the header (headerView true) or the footer of the view; may return null for none. */
    public interface LoadingLayoutCreator {
        LoadingLayout createLoadingLayout(Context context, boolean headerView);
    }

    /** A pull moves the layouts by half the finger's distance. */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;

    private LoadingLayout headerLayout;

    private LoadingLayout footerLayout;

    /**
     * headerSize and footerSize are the content sizes measured on each layout's first layout. They
     * stay 0 until then, and while a size is 0 that layout can never reach the refresh state.
     */
    private int headerSize;

    private int footerSize;

    private Mode mode = Mode.PULL_FROM_START;

    private boolean headerRefreshEnabled = true;

    private boolean footerRefreshEnabled = true;

    private OnRefreshListener<T> onRefreshListener;

    /**
     * Set by startRefresh and cleared only by onRefreshComplete. While it is set, touches pass
     * straight to the view and setRefreshing does nothing.
     */
    private boolean refreshing;

    /** The layout being pulled, or null when no pull is in progress. */
    private LoadingLayout pulledLayout;

    /**
     * Whether the pulled layout has reached its content size during the current gesture. The
     * layout's state callbacks fire only when this value flips.
     */
    private boolean releaseToRefresh;

    /**
     * The Y where the gesture began. It is moved to where the pull was recognised, so the layout
     * grows from 0 instead of jumping by the touch slop.
     */
    private float initialY;

    private final int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        // A height of 0 with weight 1 gives the view all the space that the wrap-content header
        // and footer leave.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first row at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last row at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Places the header and footer (either may be null); by default around the view. */
    protected void addLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
        if (header != null) {
            // Index 0 puts the header above the view; the footer is appended below it.
            addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (footer != null) {
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Removes the header and footer placed by addLoadingLayouts. */
    protected void removeLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
        removeView(header);
        removeView(footer);
    }

    @Override
    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        // The old layouts are removed first, so a second creator replaces them; the creator must
        // not be null. headerSize and footerSize keep their old values until the new layouts are
        // laid out.
        removeLoadingLayouts(headerLayout, footerLayout);
        headerLayout = creator.createLoadingLayout(getContext(), true);
        footerLayout = creator.createLoadingLayout(getContext(), false);
        addLoadingLayouts(headerLayout, footerLayout);
        prepare(headerLayout, true);
        prepare(footerLayout, false);
    }

    /** Measures the layout's content on its first layout, then closes it to height 0. */
    private void prepare(final LoadingLayout layout, final boolean header) {
        if (layout == null) {
            return;
        }
        layout.hide();
        // This assignment replaces any action the layout already had, so only the latest prepare
        // counts.
        layout.onLayoutAction = new Runnable() {
            @Override
            public void run() {
                int size = layout.getContentSize(Orientation.VERTICAL);
                if (header) {
                    headerSize = size;
                } else {
                    footerSize = size;
                }
                // While a refresh is running, the layout keeps its height so it stays visible.
                // This covers, for example, a refresh begun by setRefreshing before this first
                // layout.
                if (!refreshing) {
                    // a height set during the layout pass itself would be dropped
                    layout.post(new Runnable() {
                        @Override
                        public void run() {
                            layout.setHeight(0);
                        }
                    });
                }
            }
        };
    }

    @Override
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setHeaderRefreshEnabled(boolean enabled) {
        headerRefreshEnabled = enabled;
    }

    public final void setFooterRefreshEnabled(boolean enabled) {
        footerRefreshEnabled = enabled;
    }

    @Override
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    @Override
    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header refreshing and calls the listener as a pull from the start does. */
    @Override
    public final void setRefreshing(boolean doScroll) {
        // A second call during a refresh neither reopens the header nor calls the listener again.
        if (refreshing) {
            return;
        }
        if (headerLayout != null) {
            // Before the header's first layout, headerSize is 0 and the header's height is left as
            // it is.
            if (doScroll && headerSize > 0) {
                headerLayout.setHeight(headerSize);
            }
            headerLayout.show();
            headerLayout.refreshing();
        }
        // The listener is called even when there is no header layout.
        startRefresh(true);
    }

    @Override
    public final void onRefreshComplete() {
        refreshing = false;
        // Both layouts are closed, whichever one was pulled; close skips a null layout.
        close(headerLayout);
        close(footerLayout);
    }

    private void close(LoadingLayout layout) {
        if (layout != null) {
            layout.setHeight(0);
            layout.reset();
            layout.hide();
            layout.onRefreshComplete();
        }
    }

    private void startRefresh(boolean header) {
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(header);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a refresh runs or pulls are disabled, no gesture is taken from the view.
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulledLayout = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moved down. With a slop of 16 and a down at y
                // 300, a move to 320 gives dy 20, which starts a header pull if the view is at its
                // top.
                float dy = event.getY() - initialY;
                if (dy > touchSlop && mode.permitsPullFromStart() && headerRefreshEnabled
                        && headerLayout != null && isReadyForPullStart()) {
                    pulledLayout = headerLayout;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && footerRefreshEnabled
                        && footerLayout != null && isReadyForPullEnd()) {
                    pulledLayout = footerLayout;
                }
                if (pulledLayout != null) {
                    initialY = event.getY();
                    releaseToRefresh = false;
                    pulledLayout.show();
                    pulledLayout.pullToRefresh();
                    // Returning true takes the gesture: the child view gets a cancel, and the rest
                    // of the events go to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pull in progress, the event gets ordinary LinearLayout handling.
        if (pulledLayout == null) {
            return super.onTouchEvent(event);
        }
        boolean header = pulledLayout == headerLayout;
        int size = header ? headerSize : footerSize;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from where the pull began, downward for the header and
                // upward for the footer, and halved by FRICTION. Moving back past the start clamps
                // the height at 0.
                float distance = (header ? event.getY() - initialY : initialY - event.getY()) / FRICTION;
                int height = Math.max(0, Math.round(distance));
                pulledLayout.setHeight(height);
                if (size > 0) {
                    pulledLayout.onPull(height / (float) size);
                }
                // Example: with a header size of 120 and the finger 250 pixels below the start,
                // the height is 125, so release is true and onPull gets 125/120. Back at 200
                // pixels the height is 100 and the layout returns to pullToRefresh. Both onPull
                // and the refresh state need a measured size.
                boolean release = size > 0 && height >= size;
                if (release != releaseToRefresh) {
                    releaseToRefresh = release;
                    if (release) {
                        pulledLayout.releaseToRefresh();
                    } else {
                        pulledLayout.pullToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout layout = pulledLayout;
                // pulledLayout is cleared before the refresh starts, so the next gesture begins
                // with no layout pulled. A cancel is treated like a lift, so a pull past the size
                // still refreshes.
                pulledLayout = null;
                if (releaseToRefresh) {
                    // The layout is held open at its content size while refreshing, until
                    // onRefreshComplete closes it.
                    layout.setHeight(size);
                    layout.refreshing();
                    startRefresh(header);
                } else {
                    layout.setHeight(0);
                    layout.reset();
                    layout.hide();
                }
                return true;
            default:
                // Other actions, such as extra pointers, stay with the pull.
                return true;
        }
    }
}
