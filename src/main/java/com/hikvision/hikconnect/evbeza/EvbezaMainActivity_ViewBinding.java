/*
 * Binds the views of EvbezaMainActivity's layout to its fields and routes clicks on the retry text
 * to onViewClicked. Every lookup is required, so a missing view or one of the wrong type fails at
 * bind time, with the field name in the message. unbind works once: it clears the fields and the
 * click listener, and a second call throws.
 */
package com.hikvision.hikconnect.evbeza;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;

public class EvbezaMainActivity_ViewBinding implements Unbinder {
    private EvbezaMainActivity target;
    private View refreshLoadingView;

    public EvbezaMainActivity_ViewBinding(final EvbezaMainActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mEvbezaMainLv = Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.evbeza_main_lv, "field 'mEvbezaMainLv'", ListView.class);
        target.mFailReasonTv = Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.fail_reason_tv, "field 'mFailReasonTv'", TextView.class);
        // The same view is kept in refreshLoadingView so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onViewClicked'");
        target.mRefreshLoadingTv = Utils.castView(view, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'", TextView.class);
        this.refreshLoadingView = view;
        // The debouncing listener ignores a click that closely follows one already handled, so a
        // quick double tap does not start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoadingFailLayout = Utils.findRequiredViewAsType(source, R.id.loading_fail_layout, "field 'mLoadingFailLayout'", LinearLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        EvbezaMainActivity target = this.target;
        // target serves as the bound flag and is nulled before the fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mEvbezaMainLv = null;
        target.mFailReasonTv = null;
        target.mRefreshLoadingTv = null;
        target.mLoadingFailLayout = null;
        target.mLoadingLayout = null;
        refreshLoadingView.setOnClickListener(null);
        refreshLoadingView = null;

    }
}
