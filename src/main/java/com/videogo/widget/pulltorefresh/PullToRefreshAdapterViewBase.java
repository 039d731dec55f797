/*
 * Puts the header and footer into the ListView as its own header and footer rows, so they scroll
 * with the list. It decides from the visible rows whether a pull may start at either end.
 */
package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.LoadingLayout;

/**
 * Pull to refresh of a ListView: the header and footer are the list's own header and footer rows.
 */
public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
        // On platforms before 4.4, ListView accepts header rows only before setAdapter, so there
        // setLoadingLayoutCreator has to come first.
        if (header != null) {
            // List rows need AbsListView layout params: full width, with their own height.
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The row is not selectable and carries null data. It counts among the list's
            // positions, so position 0 is this header.
            getRefreshableView().addHeaderView(header, null, false);
        }
        if (footer != null) {
            footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            getRefreshableView().addFooterView(footer, null, false);
        }
    }

    @Override
    protected void removeLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
        if (header != null) {
            getRefreshableView().removeHeaderView(header);
        }
        if (footer != null) {
            getRefreshableView().removeFooterView(footer);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        // A list with no children cannot scroll, so it is ready at both ends. Otherwise the first
        // row shown must be position 0 with its top not cut by the top padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        int count = list.getChildCount();
        if (count == 0) {
            return true;
        }
        // getCount includes the header and footer rows, so the last position is the footer. With a
        // height of 800 and no padding, a last child ending at 800 is ready; one ending at 812
        // still has 12 pixels to scroll.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
