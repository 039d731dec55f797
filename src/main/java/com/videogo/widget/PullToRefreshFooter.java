/*
 * The footer of a pull-to-refresh list: a hint text and a progress bar that follow the states
 * LoadingLayout passes through. The style is fixed at construction and only picks the resting
 * hint. Release shows the ready hint, refreshing shows the loading hint and the bar, and a pull or
 * a finished refresh returns to the resting state.
 */
package com.videogo.widget;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;

import unnamed.LoadingLayout;

/**
 * Footer of a pull-to-refresh list: a hint (pull, release, loading) and a progress bar. MORE says
 * that the pull loads more rows; NORMAL that it refreshes.
 */
public class PullToRefreshFooter extends LoadingLayout {

    public enum Style {
        NORMAL, MORE
    }

    private final Style style;

    private final TextView hintTv;

    private final ProgressBar progressBar;

    public PullToRefreshFooter(Context context, Style style) {
        super(context, false, PullToRefreshBase.Orientation.VERTICAL);
        this.style = style;
        setContentView(R.layout.pull_to_refresh_footer);
        hintTv = (TextView) findViewById(R.id.footer_hint);
        progressBar = (ProgressBar) findViewById(R.id.footer_progress);
        // Puts the freshly inflated views into the resting state: the style's hint, with the bar
        // hidden.
        reset();
    }

    @Override
    public void reset() {
        hintTv.setText(style == Style.MORE ? R.string.pull_footer_hint_more : R.string.pull_footer_hint_normal);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void pullToRefresh() {
        reset();
    }

    @Override
    public void releaseToRefresh() {
        hintTv.setText(R.string.pull_footer_hint_ready);
    }

    @Override
    public void refreshing() {
        hintTv.setText(R.string.pull_footer_hint_loading);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPull(float moveFraction) {
    }

    @Override
    public void onRefreshComplete() {
        reset();
    }
}
