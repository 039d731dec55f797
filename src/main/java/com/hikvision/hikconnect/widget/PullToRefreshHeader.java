/*
 * Renders the pull-to-refresh header. The base layout drives it through pullToRefresh,
 * releaseToRefresh, refreshing and reset, and each of these calls swaps the hint text and toggles
 * the arrow and progress bar. The Style chosen at construction decides whether the last-refresh
 * time row takes up space and whether the MORE wording and the no-more-data hint are used.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;

import unnamed.LoadingLayout;

public final class PullToRefreshHeader extends LoadingLayout {
    /**
     * Every state method reads this to pick its hint strings; it is assigned at the end of the
     * constructor, which itself checks the parameter.
     */
    private Style style = Style.NORMAL;

    /**
     * 上拉刷新 箭头提示
     */
    private TextView    arrowTv;

    /**
     * 上次刷新时间提示
     */
    private TextView    timeTv;

    /**
     * 刷新状态提示
     */
    private TextView    hintTv;

    /**
     * 刷新状态提示(有上拉更多的描述)
     */
    private TextView    hintMoreTv;

    /**
     * 刷新进度条
     */
    private ProgressBar progressBar;

    /**
     * 上次刷新时间布局
     */
    private ViewGroup     timeLayout;

    public PullToRefreshHeader(Context context) {
        this(context, Style.NORMAL);
    }

    /**
     * The time row starts INVISIBLE for NORMAL, which keeps its space, and GONE for NO_TIME and
     * MORE; only setLastRefreshTime makes it visible.
     */
    public PullToRefreshHeader(Context context, Style style) {
        super(context, true, PullToRefreshBase.Orientation.VERTICAL);
        setContentView(R.layout.pull_to_refresh_header);
        arrowTv = (TextView) findViewById(R.id.arrow_tv);
        hintTv= (TextView) findViewById(R.id.header_hint);
        timeTv = (TextView) findViewById(R.id.header_time);

        progressBar = (ProgressBar) findViewById(R.id.header_progress);

        // 上次刷新View 设为不可见
        timeLayout = (ViewGroup) findViewById(R.id.header_time_layout);
        hintMoreTv = (TextView) this.findViewById(R.id.header_hint_more);
        if(style == Style.NO_TIME){
            timeLayout.setVisibility(View.GONE);
        }else if(style == Style.MORE){
            timeLayout.setVisibility(View.GONE);
        }else{
            timeLayout.setVisibility(View.INVISIBLE);
        }
        this.style = style;
    }

    @Override
    public final void pullToRefresh() {
        if(style == Style.MORE){
            hintTv.setText(R.string.xlistview_header_hint_more);
        }else{
            hintTv.setText(R.string.xlistview_header_hint_normal);
        }
        arrowTv.setVisibility(View.VISIBLE);
    }

    /**
     * The arrow gives way to the progress bar until reset hides the bar again; hintMoreTv is not
     * touched here.
     */
    @Override
    public final void refreshing() {
        hintTv.setText(R.string.xlistview_header_hint_loading);
        arrowTv.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * MORE shows the footer ready string instead of the header one; the arrow and progress bar
     * stay as the earlier state left them.
     */
    @Override
    public final void releaseToRefresh() {
        if(style == Style.MORE){
            hintTv.setText(R.string.xlistview_footer_hint_ready);
        }else{
            hintTv.setText(R.string.xlistview_header_hint_ready);
        }
    }

    @Override
    public final void onPull(float scaleOfLayout) {

    }

    /**
     * Returns to the idle hint with the arrow INVISIBLE rather than GONE, so the arrow keeps its
     * space, and hides the progress bar and the no-more hint. onRefreshComplete does nothing but
     * call this.
     */
    @Override public final void reset() {
        if(style == Style.MORE){
            hintTv.setText(R.string.xlistview_header_hint_more);
        }else{
            hintTv.setText(R.string.xlistview_header_hint_normal);
        }
        arrowTv.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        hintMoreTv.setVisibility(View.GONE);
    }

    @Override
    public final void onRefreshComplete() {
        reset();
    }

    /**
     * Has an effect only in MORE style; the no-more state lasts until the next reset, for example
     * one triggered through onRefreshComplete.
     */
    public final void noMoreDataImpl() {
        // no more data for load.
        if (style == Style.MORE) {
            hintMoreTv.setVisibility(View.VISIBLE);
            hintTv.setText(R.string.xlistview_footer_no_more);
        }
    }

    /**
     * 设置上次刷新时间
     *
     * @param timeStr    刷新时间字符串
     */
    public final void setLastRefreshTime(CharSequence timeStr) {
        // 设置刷新时间，并显示上次刷新时间View
        timeTv.setText(timeStr);
        // Shows the time row for any style, including NO_TIME and MORE, which started with the row
        // GONE.
        timeLayout.setVisibility(View.VISIBLE);
    }

    public static enum Style {
        NORMAL, NO_TIME, MORE
    }
}
