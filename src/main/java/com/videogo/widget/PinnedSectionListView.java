/*
 * A ListView that draws a copy of the current section row over its top edge. The list registers
 * its own scroll listener, which forwards events to the caller's listener and then runs
 * updatePinned. updatePinned finds the section row at or above the first visible row, builds and
 * measures its view from the adapter, and works out how far the next section row pushes it up.
 * dispatchDraw paints that view after the children. Nothing is pinned unless the adapter, or the
 * one wrapped by a header adapter, implements PinnedSectionListAdapter.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose section rows (the view types the adapter marks as pinned) stay at the top while
 * their section scrolls; the next section row pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Positions given to this adapter are adapter positions, without the list's header views.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The caller's listener. The internal listener stays registered and passes each event here
     * before updating the pin.
     */
    private OnScrollListener delegate;

    private View pinnedView;

    /**
     * Adapter position of the section held in pinnedView, or -1 when there is none. A different
     * section makes updatePinned build a new view.
     */
    private int pinnedPosition = -1;

    /**
     * Zero or negative: how far above the top padding the pinned view is drawn while the next
     * section row pushes it.
     */
    private int pinnedOffset;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegate != null) {
                delegate.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegate != null) {
                delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinned(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(scrollListener);
    }

    /**
     * Stores the listener instead of replacing the internal one, which the pinning depends on.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegate = listener;
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // With header or footer views, getAdapter returns a wrapper, and the pinned flags live on
        // the wrapped adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return position >= 0 && position < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinned(int first, int visibleCount) {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        int section = -1;
        if (adapter != null && visibleCount > 0) {
            // Converts the first visible list position to an adapter position and scans back to
            // the nearest section row. While a header view is first, the start is negative and
            // nothing is pinned. The min keeps the start inside the adapter when footer rows are
            // on screen.
            for (int i = Math.min(first - getHeaderViewsCount(), adapter.getCount() - 1); i >= 0; i--) {
                if (isPinned(adapter, i)) {
                    section = i;
                    break;
                }
            }
        }
        // Nothing is pinned when no section lies above, or when the section row itself is first
        // and not yet scrolled past the top padding, because it already shows in place.
        if (section < 0 || (section + getHeaderViewsCount() == first && getChildAt(0).getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // getView gets no view to reuse, so the pinned view is its own instance. It is
            // measured to the list's inner width with a free height and laid out at 0,0, because
            // dispatchDraw moves the canvas to place it.
            pinnedView = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        // Finds the next section row on screen. If its top, measured from the padding, is inside
        // the pinned view's height, the pinned view moves up by the overlap. For example, a pinned
        // height of 48 and a next top of 30 give an offset of -18.
        for (int i = 1; i < visibleCount; i++) {
            if (isPinned(adapter, first + i - getHeaderViewsCount())) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedView.getHeight()) {
                    pinnedOffset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
