/*
 * Connects an AlarmDeviceSelectListAdapter.ViewHolder to the name text, icon and divider inside an
 * inflated row, and later detaches them. The constructor fills the holder's fields from source,
 * and unbind clears them and can run only once per binding.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class AlarmDeviceSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AlarmDeviceSelectListAdapter.ViewHolder target;

    public AlarmDeviceSelectListAdapter$ViewHolder_ViewBinding(AlarmDeviceSelectListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: an id missing from source makes the constructor fail instead of
        // leaving a null field.
        target.mNameView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mNameView'", TextView.class);
        target.mDeviceIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
        target.mDivider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    public final void unbind() {
        AlarmDeviceSelectListAdapter.ViewHolder target = this.target;
        // target is nulled before the fields, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameView = null;
        target.mDeviceIcon = null;
        target.mDivider = null;
    }
}
