/*
 * Wires DeviceTimeHolder's two TextViews and four plain View fields from the item view and nulls
 * all six in unbind(). Because the lookups are required, a missing id fails when the binding is
 * built. unbind() clears target first, so a second call throws IllegalStateException.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class DeviceTimeHolder_ViewBinding implements Unbinder {
    private DeviceTimeHolder target;

    public DeviceTimeHolder_ViewBinding(DeviceTimeHolder target, View source) {
        this.target = target;

        target.mTimeZone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timeZone, "field 'mTimeZone'", TextView.class);
        target.mDeviceTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.deviceTimePattern, "field 'mDeviceTime'", TextView.class);
        // These four use the untyped lookup because their fields are declared as View, so only the
        // two TextViews get a type check.
        target.mDaylightSavingLly = butterknife.internal.Utils.findRequiredView(source, R.id.daylightSavingLly, "field 'mDaylightSavingLly'");
        target.mDaylightSavingBtn = butterknife.internal.Utils.findRequiredView(source, R.id.daylightSavingBtn, "field 'mDaylightSavingBtn'");
        target.mTimeZoneLayout = butterknife.internal.Utils.findRequiredView(source, R.id.timeZoneLly, "field 'mTimeZoneLayout'");
        target.mTimePatternLayout = butterknife.internal.Utils.findRequiredView(source, R.id.deviceTimePatternLly, "field 'mTimePatternLayout'");
    }

    @Override
    public final void unbind() {
        DeviceTimeHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these are cleared, the holder's refresh() and onClick() can no longer reach these
        // views.
        target.mTimeZone = null;
        target.mDeviceTime = null;
        target.mDaylightSavingLly = null;
        target.mDaylightSavingBtn = null;
        target.mTimeZoneLayout = null;
        target.mTimePatternLayout = null;
    }
}
