/*
 * Binds CardChannelFragment's view fields to views in its inflated layout, routes clicks on five
 * views to onViewClicked, and releases everything in unbind. The constructor looks up each id with
 * ButterKnife's required-view helpers, which throw if the layout lacks that id, and casts each
 * view to its field type. Click views are also kept in this binding so unbind can detach their
 * listeners after the fragment's fields are cleared. target doubles as the bound flag: unbind
 * nulls it, and a second unbind then throws.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment;

import android.view.View;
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


public class CardChannelFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is how unbind detects that it
     * already ran.
     */
    private CardChannelFragment target;
    /**
     * Click views are held here, separate from the fragment's fields, because unbind nulls those
     * fields before it detaches the listeners.
     */
    private View addDeviceIvView;
    private View loginTvView;
    private View addLocalTvView;
    private View retryBtnView;
    /**
     * refresh_layout has no fragment field; this reference is the only one unbind can use to
     * detach its listener.
     */
    private View refreshLayoutView;

    /**
     * view must be the root that contains every id below; the constructor assigns the fragment's
     * fields and listeners in order and fails on the first id it cannot find.
     */
    public CardChannelFragment_ViewBinding(final CardChannelFragment cardChannelFragment, View view) {
        this.target = cardChannelFragment;
        // The quoted string only names the field in the exception message when the view is missing
        // or of the wrong type.
        cardChannelFragment.mNoDeviceLoginLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.no_device_login_layout, "field 'mNoDeviceLoginLayout'", LinearLayout.class);
        cardChannelFragment.mNoDeviceNotloginLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.no_device_notlogin_layout, "field 'mNoDeviceNotloginLayout'", LinearLayout.class);
        cardChannelFragment.mStartLiveviewLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.start_liveview_layout, "field 'mStartLiveviewLayout'", RelativeLayout.class);
        cardChannelFragment.mStartPreviewTv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.start_preview_tv, "field 'mStartPreviewTv'", TextView.class);
        cardChannelFragment.mCameraListElv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cameralist_elv, "field 'mCameraListElv'", PullToRefreshExpandableListView.class);
        cardChannelFragment.mCameraListLv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cameralist_lv, "field 'mCameraListLv'", PullToRefreshListView.class);
        cardChannelFragment.mGetDeviceFailLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.get_device_fail_layout, "field 'mGetDeviceFailLayout'", LinearLayout.class);
        // Click targets are found and cast in two steps because the same view is needed both as a
        // typed fragment field and as the listener owner kept in this binding.
        View clickView = butterknife.internal.Utils.findRequiredView(view, R.id.add_device_iv, "field 'mAddDeviceIv' and method 'onViewClicked'");
        cardChannelFragment.mAddDeviceIv = butterknife.internal.Utils.castView(clickView, R.id.add_device_iv, "field 'mAddDeviceIv'", ImageView.class);
        this.addDeviceIvView = clickView;
        // DebouncingOnClickListener drops a click that arrives before the previous click's reset
        // has run, so a quick double tap calls onViewClicked once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // All five click targets share onViewClicked, which has to tell them apart from
                // the view passed in.
                cardChannelFragment.onViewClicked(view);
            }
        });
        // clickView is reused for each click target; its previous value is already saved in its
        // own binding field.
        clickView = butterknife.internal.Utils.findRequiredView(view, R.id.login_tv, "field 'mLoginTv' and method 'onViewClicked'");
        cardChannelFragment.mLoginTv = butterknife.internal.Utils.castView(clickView, R.id.login_tv, "field 'mLoginTv'", TextView.class);
        this.loginTvView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                cardChannelFragment.onViewClicked(view);
            }
        });
        clickView = butterknife.internal.Utils.findRequiredView(view, R.id.add_local_tv, "field 'mAddLocalTv' and method 'onViewClicked'");
        cardChannelFragment.mAddLocalTv = butterknife.internal.Utils.castView(clickView, R.id.add_local_tv, "field 'mAddLocalTv'", TextView.class);
        this.addLocalTvView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                cardChannelFragment.onViewClicked(view);
            }
        });
        // The Retry button sits inside the failure layout that the presenter shows when a load
        // fails with nothing cached.
        clickView = butterknife.internal.Utils.findRequiredView(view, R.id.retry_btn, "field 'mRetryBtn' and method 'onViewClicked'");
        cardChannelFragment.mRetryBtn = butterknife.internal.Utils.castView(clickView, R.id.retry_btn, "field 'mRetryBtn'", Button.class);
        this.retryBtnView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                cardChannelFragment.onViewClicked(view);
            }
        });
        // These five views are fields only, with no click handling bound here.
        cardChannelFragment.mCamearListLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cameralist_layout, "field 'mCamearListLayout'", RelativeLayout.class);
        cardChannelFragment.mClearSelectIv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.clear_select_iv, "field 'mClearSelectIv'", ImageView.class);
        cardChannelFragment.mDateSelectLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.select_date_layout, "field 'mDateSelectLayout'", LinearLayout.class);
        cardChannelFragment.mDateSelectTv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.date_select_tv, "field 'mDateSelectTv'", TextView.class);
        cardChannelFragment.mMinSelectTv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.min_select_tv, "field 'mMinSelectTv'", TextView.class);
        // Bound for clicks only; the fragment keeps no field for this view.
        clickView = butterknife.internal.Utils.findRequiredView(view, R.id.refresh_layout, "method 'onViewClicked'");
        this.refreshLayoutView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                cardChannelFragment.onViewClicked(view);
            }
        });
    }

    @Override
    public final void unbind() {
        CardChannelFragment cardChannelFragment = this.target;
        if (cardChannelFragment == null) {
            // A second unbind, or one after the target was cleared, fails loudly rather than
            // detaching listeners twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so even if a later step throws, this binding already counts as
        // released.
        this.target = null;
        // Nulling every field drops the fragment's references to the destroyed view hierarchy.
        cardChannelFragment.mNoDeviceLoginLayout = null;
        cardChannelFragment.mNoDeviceNotloginLayout = null;
        cardChannelFragment.mStartLiveviewLayout = null;
        cardChannelFragment.mStartPreviewTv = null;
        cardChannelFragment.mCameraListElv = null;
        cardChannelFragment.mCameraListLv = null;
        cardChannelFragment.mGetDeviceFailLayout = null;
        cardChannelFragment.mAddDeviceIv = null;
        cardChannelFragment.mLoginTv = null;
        cardChannelFragment.mAddLocalTv = null;
        cardChannelFragment.mRetryBtn = null;
        cardChannelFragment.mCamearListLayout = null;
        cardChannelFragment.mClearSelectIv = null;
        cardChannelFragment.mDateSelectLayout = null;
        cardChannelFragment.mDateSelectTv = null;
        cardChannelFragment.mMinSelectTv = null;
        // Each listener is detached before its view reference is dropped, so the detached views no
        // longer call into the fragment.
        this.addDeviceIvView.setOnClickListener(null);
        this.addDeviceIvView = null;
        this.loginTvView.setOnClickListener(null);
        this.loginTvView = null;
        this.addLocalTvView.setOnClickListener(null);
        this.addLocalTvView = null;
        this.retryBtnView.setOnClickListener(null);
        this.retryBtnView = null;
        this.refreshLayoutView.setOnClickListener(null);
        this.refreshLayoutView = null;
    }
}
