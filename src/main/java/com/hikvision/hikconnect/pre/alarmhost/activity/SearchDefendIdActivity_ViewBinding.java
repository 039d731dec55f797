/*
 * Binds the four view fields of SearchDefendIdActivity and sends search button clicks to its
 * onClick method. The button is also kept in mSearchBtn so that unbind can remove the click
 * listener.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class SearchDefendIdActivity_ViewBinding implements Unbinder {

    private SearchDefendIdActivity target;

    private View mSearchBtn;

    public SearchDefendIdActivity_ViewBinding(final SearchDefendIdActivity target, View source) {
        this.target = target;

        target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);

        // findRequiredView and castView are used instead of findRequiredViewAsType, because the
        // plain View is kept for setting and clearing the listener.
        mSearchBtn = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.search_btn, "field 'mSearchBtn' and method 'onClick'");
        target.mSearchBtn = butterknife.internal.Utils.castView(mSearchBtn, com.hikvision.hikconnect.R.id.search_btn, "field 'mSearchBtn'", ImageButton.class);
        // DebouncingOnClickListener ignores near-simultaneous repeat clicks, so a fast double tap
        // opens one result screen.
        mSearchBtn.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSeriesNumberEt = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.series_number_et, "field 'mSeriesNumberEt'", EditText.class);
        target.mInputNumberLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.input_number_layout, "field 'mInputNumberLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchDefendIdActivity target = this.target;
        // target is cleared first, so a second unbind call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mSearchBtn = null;
        target.mSeriesNumberEt = null;
        target.mInputNumberLayout = null;

        // Removing the listener drops the click callback's reference to the activity.
        mSearchBtn.setOnClickListener(null);
        mSearchBtn = null;
    }
}
