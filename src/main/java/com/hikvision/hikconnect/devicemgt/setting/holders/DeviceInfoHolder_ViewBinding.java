/*
 * Binds DeviceInfoHolder's image, name, type-serial and arrow views from the item view and nulls
 * them in unbind(). Because the lookups are required, a missing id fails at construction. unbind()
 * clears target first, so calling it twice throws IllegalStateException.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class DeviceInfoHolder_ViewBinding implements Unbinder {
    private DeviceInfoHolder target;

    public DeviceInfoHolder_ViewBinding(DeviceInfoHolder target, View source) {
        this.target = target;

        target.mDeviceImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_image, "field 'mDeviceImageView'", ImageView.class);
        target.mDeviceNameView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceNameView'", TextView.class);
        target.mDeviceTypeSnView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_type_sn, "field 'mDeviceTypeSnView'", TextView.class);
        // The arrow uses the untyped lookup because its field is a plain View, so no type check is
        // made.
        target.mDeviceInfoArrowView = butterknife.internal.Utils.findRequiredView(source, R.id.device_info_arrow, "field 'mDeviceInfoArrowView'");
    }

    @Override
    public final void unbind() {
        DeviceInfoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields only after target is nulled lets the check above reject any repeated
        // unbind() before it touches them.
        target.mDeviceImageView = null;
        target.mDeviceNameView = null;
        target.mDeviceTypeSnView = null;
        target.mDeviceInfoArrowView = null;
    }
}
