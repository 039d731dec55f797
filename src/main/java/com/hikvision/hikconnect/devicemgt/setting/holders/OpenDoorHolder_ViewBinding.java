/*
 * Butter Knife binding for OpenDoorHolder: the constructor finds open_door_info inside the given
 * view and stores it in mOpenDoorInfo as a TextView, and unbind() clears that field again.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class OpenDoorHolder_ViewBinding implements Unbinder {
    private OpenDoorHolder target;

    public OpenDoorHolder_ViewBinding(OpenDoorHolder target, View source) {
        this.target = target;

        target.mOpenDoorInfo = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.open_door_info, "field 'mOpenDoorInfo'", TextView.class);
    }

    @Override
    public final void unbind() {
        OpenDoorHolder target = this.target;
        // The first unbind() sets target to null, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mOpenDoorInfo = null;
    }
}
