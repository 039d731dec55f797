/*
 * Fills the four SurfaceView fields of a PtzFishEyeView from a view tree and later clears them.
 * ButterKnife.bind in PtzFishEyeView reaches this class by its naming convention. Each instance
 * can be unbound only once.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class PtzFishEyeView_ViewBinding implements Unbinder {
    private PtzFishEyeView target;

    public PtzFishEyeView_ViewBinding(PtzFishEyeView target, View source) {
        this.target = target;
        // Throws if the id is absent from source or the view is not a SurfaceView; the quoted
        // field name is only used in that error message.
        target.mSurfaceView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surface_1, "field 'mSurfaceView1'", SurfaceView.class);
        target.mSurfaceView2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surface_2, "field 'mSurfaceView2'", SurfaceView.class);
        target.mSurfaceView3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surface_3, "field 'mSurfaceView3'", SurfaceView.class);
        target.mSurfaceView4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surface_4, "field 'mSurfaceView4'", SurfaceView.class);
    }

    @Override
    public final void unbind() {
        PtzFishEyeView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call hits the exception above
        // instead of nulling the fields again.
        this.target = null;
        target.mSurfaceView1 = null;
        target.mSurfaceView2 = null;
        target.mSurfaceView3 = null;
        target.mSurfaceView4 = null;
    }
}
