/*
 * Wires the dialog's three annotated view fields to views looked up by id in the given root view.
 * findRequiredViewAsType throws an exception naming the field when a view is missing or has the
 * wrong type. unbind clears those fields and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.hikvision.hikconnect.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.loopview.LoopView;


/**
 * Provide views to qualified fields in a giving context using butterknife annotation
 */
public class DskTimeDialog_ViewBinding implements Unbinder {
    private DskTimeDialog target;

    public DskTimeDialog_ViewBinding(DskTimeDialog target, View view) {
        this.target = target;
        target.mCloseIv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
        target.mDetermineIv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.determine_iv, "field 'mDetermineIv'", ImageView.class);
        target.mLoopView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.loop_min, "field 'mLoopView'", LoopView.class);
    }

    @Override
    public final void unbind() {
        DskTimeDialog target = this.target;
        // Nulling target below is what marks the binding as cleared, so a repeated unbind is
        // caught here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCloseIv = null;
        target.mDetermineIv = null;
        target.mLoopView = null;
    }
}
