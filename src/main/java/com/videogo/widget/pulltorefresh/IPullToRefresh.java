/*
 * Contract of the pull to refresh views. A Mode says which ends may be pulled, the listener learns
 * which end started a refresh, and onRefreshComplete ends the state that setRefreshing or a pull
 * began.
 */
package com.videogo.widget.pulltorefresh;

import android.view.View;

/**
 * A view wrapping a scrollable view (list, recycler) that refreshes when pulled at its start or end.
 */
public interface IPullToRefresh<T extends View> {

    /** Which ends of the view can be pulled. */
    enum Mode {
        /**
         * No constant allows a pull from the end alone; only BOTH allows the footer.
         */
        DISABLED, PULL_FROM_START, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    interface OnRefreshListener<V extends View> {
        /** headerView: true when pulled at the start, false at the end. */
        void onRefresh(boolean headerView);
    }

    T getRefreshableView();

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener<T> listener);

    boolean isRefreshing();

    void setRefreshing(boolean doScroll);

    void onRefreshComplete();
}
