/*
 * Binds a ChannelListFragment's view fields to views in its inflated layout and sends clicks from
 * nine views to the fragment's one onViewClicked handler. The constructor looks up each view by
 * id, casts it to the field's type and stores it in the fragment. For each clickable view it also
 * keeps its own reference, so unbind can detach the listener later. unbind must run exactly once.
 * It nulls the fragment's view fields and clears every listener, and a second call throws.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.videogo.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;


/**
 * Holds the fragment and the clickable views between construction and unbind; it owns no other
 * state.
 */
public class ChannelListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind, so it also marks whether the
     * bindings are still live.
     */
    private ChannelListFragment target;
    /**
     * These references exist only so unbind can remove the click listeners. The refresh, date-item
     * and time-item views have no field in the fragment, so these fields are the only place they
     * are kept.
     */
    private View viewRefreshLayout;
    private View viewSelectDateitemLayout;
    private View viewSelectTimeitemLayout;
    private View viewRetryBtn;
    private View viewStartPreviewTv;
    private View viewAddDeviceIv;
    private View viewAddLocalTv;
    private View viewClearSelectIv;
    private View viewLoginTv;

    /**
     * Lookups run in a fixed order, and the first missing or wrongly typed view throws before the
     * views after it are bound. The fragment can therefore end up only partly bound if the layout
     * does not match.
     */
    public ChannelListFragment_ViewBinding(final ChannelListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when source has no view with this id or the view is not a
        // LinearLayout. The quoted text names the field in that error.
        target.mNoDeviceLoginLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_device_login_layout, "field 'mNoDeviceLoginLayout'", LinearLayout.class);
        target.mNoDeviceNotloginLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_device_notlogin_layout, "field 'mNoDeviceNotloginLayout'", LinearLayout.class);
        target.mStartLiveviewLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.start_liveview_layout, "field 'mStartLiveviewLayout'", RelativeLayout.class);
        // Clickable views are fetched once as a plain View and then cast. The same instance goes
        // into the fragment field, into viewStartPreviewTv and under the listener, and the
        // description string names both the field and the handler for the error message.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.start_preview_tv, "field 'mStartPreviewTv' and method 'onViewClicked'");
        target.mStartPreviewTv = butterknife.internal.Utils.castView(view, R.id.start_preview_tv, "field 'mStartPreviewTv'", TextView.class);
        this.viewStartPreviewTv = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables
        // itself on the next main-thread pass, so a quick double tap reaches onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Every clickable view calls this same handler, so the fragment has to tell them
                // apart by v's id. Adding a view here means adding a case there.
                target.onViewClicked(v);
            }
        });
        // Both a pull-to-refresh expandable list and a plain list are bound, so the layout must
        // contain both ids even if only one is shown at a time.
        target.mCameraListElv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cameralist_elv, "field 'mCameraListElv'", PullToRefreshExpandableListView.class);
        target.mCameraListLv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cameralist_lv, "field 'mCameraListLv'", PullToRefreshListView.class);
        target.mGetDeviceFailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.get_device_fail_layout, "field 'mGetDeviceFailLayout'", LinearLayout.class);
        View view2 = butterknife.internal.Utils.findRequiredView(source, R.id.add_device_iv, "field 'mAddDeviceIv' and method 'onViewClicked'");
        target.mAddDeviceIv = butterknife.internal.Utils.castView(view2, R.id.add_device_iv, "field 'mAddDeviceIv'", ImageView.class);
        this.viewAddDeviceIv = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = butterknife.internal.Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onViewClicked'");
        target.mLoginTv = butterknife.internal.Utils.castView(view3, R.id.login_tv, "field 'mLoginTv'", TextView.class);
        this.viewLoginTv = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = butterknife.internal.Utils.findRequiredView(source, R.id.add_local_tv, "field 'mAddLocalTv' and method 'onViewClicked'");
        target.mAddLocalTv = butterknife.internal.Utils.castView(view4, R.id.add_local_tv, "field 'mAddLocalTv'", TextView.class);
        this.viewAddLocalTv = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = butterknife.internal.Utils.findRequiredView(source, R.id.retry_btn, "field 'mRetryBtn' and method 'onViewClicked'");
        target.mRetryBtn = butterknife.internal.Utils.castView(view5, R.id.retry_btn, "field 'mRetryBtn'", Button.class);
        this.viewRetryBtn = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mCamearListLayout and mCameraListLayout are separate fields bound to different ids,
        // cameralist_layout and camera_list_layout.
        target.mCamearListLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cameralist_layout, "field 'mCamearListLayout'", RelativeLayout.class);
        View view6 = butterknife.internal.Utils.findRequiredView(source, R.id.clear_select_iv, "field 'mClearSelectIv' and method 'onViewClicked'");
        target.mClearSelectIv = butterknife.internal.Utils.castView(view6, R.id.clear_select_iv, "field 'mClearSelectIv'", ImageView.class);
        this.viewClearSelectIv = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDateSelectLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.select_date_layout, "field 'mDateSelectLayout'", LinearLayout.class);
        target.mDateSelectTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.date_select_tv, "field 'mDateSelectTv'", TextView.class);
        target.mMinSelectTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.min_select_tv, "field 'mMinSelectTv'", TextView.class);
        target.mCameraListLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.camera_list_layout, "field 'mCameraListLayout'", RelativeLayout.class);
        // The ViewStub itself is bound, not the layout it inflates, so the fragment gets only the
        // stub.
        target.mPlayDialogStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.play_dialog_stub, "field 'mPlayDialogStub'", ViewStub.class);
        // This view is bound only for its click. The description string names only the method,
        // because no fragment field receives it.
        this.viewSelectDateitemLayout = butterknife.internal.Utils.findRequiredView(source, R.id.select_dateitem_layout, "method 'onViewClicked'");
        this.viewSelectDateitemLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewSelectTimeitemLayout = butterknife.internal.Utils.findRequiredView(source, R.id.select_timeitem_layout, "method 'onViewClicked'");
        this.viewSelectTimeitemLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // refresh_layout is the last lookup. Its listener, like the others, captures target, which
        // unbind releases.
        this.viewRefreshLayout = butterknife.internal.Utils.findRequiredView(source, R.id.refresh_layout, "method 'onViewClicked'");
        this.viewRefreshLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call. Callers must pair exactly one unbind with
     * each binding, usually when the fragment's view is destroyed.
     */
    @Override
    public final void unbind() {
        ChannelListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later or re-entrant unbind fail fast,
        // instead of nulling fields twice.
        this.target = null;
        target.mNoDeviceLoginLayout = null;
        target.mNoDeviceNotloginLayout = null;
        target.mStartLiveviewLayout = null;
        target.mStartPreviewTv = null;
        target.mCameraListElv = null;
        target.mCameraListLv = null;
        target.mGetDeviceFailLayout = null;
        target.mAddDeviceIv = null;
        target.mLoginTv = null;
        target.mAddLocalTv = null;
        target.mRetryBtn = null;
        target.mCamearListLayout = null;
        target.mClearSelectIv = null;
        target.mDateSelectLayout = null;
        target.mDateSelectTv = null;
        target.mMinSelectTv = null;
        target.mCameraListLayout = null;
        target.mPlayDialogStub = null;
        // Each listener is removed before its reference is dropped. Otherwise a view that outlives
        // the fragment would keep the anonymous listener, and through it the fragment.
        this.viewStartPreviewTv.setOnClickListener(null);
        this.viewStartPreviewTv = null;
        this.viewAddDeviceIv.setOnClickListener(null);
        this.viewAddDeviceIv = null;
        this.viewLoginTv.setOnClickListener(null);
        this.viewLoginTv = null;
        this.viewAddLocalTv.setOnClickListener(null);
        this.viewAddLocalTv = null;
        this.viewRetryBtn.setOnClickListener(null);
        this.viewRetryBtn = null;
        this.viewClearSelectIv.setOnClickListener(null);
        this.viewClearSelectIv = null;
        this.viewSelectDateitemLayout.setOnClickListener(null);
        this.viewSelectDateitemLayout = null;
        this.viewSelectTimeitemLayout.setOnClickListener(null);
        this.viewSelectTimeitemLayout = null;
        this.viewRefreshLayout.setOnClickListener(null);
        this.viewRefreshLayout = null;
    }
}
