/*
 * Binds a LineViewHolder's name text and left view from a row by id, throwing if either id is
 * missing or mistyped. unbind nulls both fields and throws if called a second time.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class BaseCameraListAdapter$LineViewHolder_ViewBinding implements Unbinder {
    private BaseCameraListAdapter.LineViewHolder target;

    public BaseCameraListAdapter$LineViewHolder_ViewBinding(BaseCameraListAdapter.LineViewHolder target, View source) {
        this.target = target;
        target.lineNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.line_name_tv, "field 'lineNameTv'", TextView.class);
        // The line_left_view id fills the field lineRedView. findRequiredView needs no cast
        // because the field is a plain View.
        target.lineRedView = butterknife.internal.Utils.findRequiredView(source, R.id.line_left_view, "field 'lineRedView'");
    }

    @Override
    public final void unbind() {
        BaseCameraListAdapter.LineViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.lineNameTv = null;
        target.lineRedView = null;
    }
}
