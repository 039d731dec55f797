/*
 * Connects InfraredHolder's button and tip text to the item view's children by resource ID and
 * clears them on unbind.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class InfraredHolder_ViewBinding implements Unbinder {
    private InfraredHolder target;

    /**
     * Both lookups are optional and leave the field null when the ID is not found.
     */
    public InfraredHolder_ViewBinding(InfraredHolder target, View source) {
        this.target = target;

        target.mInfraredButton = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.infrared_button, "field 'mInfraredButton'", Button.class);
        target.mInfraredTip = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.infrared_tip, "field 'mInfraredTip'", TextView.class);
    }

    /**
     * Unbinding twice throws IllegalStateException, since the target is cleared before the fields.
     */
    @Override
    public final void unbind() {
        InfraredHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInfraredButton = null;
        target.mInfraredTip = null;
    }
}
