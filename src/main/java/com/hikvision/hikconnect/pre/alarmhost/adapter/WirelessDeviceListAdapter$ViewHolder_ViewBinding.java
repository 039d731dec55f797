/*
 * Attaches a WirelessDeviceListAdapter.ViewHolder to the icon, name text, setting icon and three
 * dividers of a relay row, and detaches them in unbind. The constructor reads all six views from
 * source by id. unbind nulls each field so the holder stops referencing the row, and it can run
 * only once per binding.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class WirelessDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WirelessDeviceListAdapter.ViewHolder target;

    public WirelessDeviceListAdapter$ViewHolder_ViewBinding(WirelessDeviceListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of another class makes binding fail rather than
        // leave a null field.
        target.mDeviceIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.child_device_icon, "field 'mDeviceIcon'", ImageView.class);
        target.mDeviceNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.child_device_name, "field 'mDeviceNameTv'", TextView.class);
        target.mSettingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.child_device_setting_icon, "field 'mSettingView'", ImageView.class);
        target.mDivider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mHeaderDivider = butterknife.internal.Utils.findRequiredView(source, R.id.header_divider, "field 'mHeaderDivider'");
        target.mFooterDivider = butterknife.internal.Utils.findRequiredView(source, R.id.footer_divider, "field 'mFooterDivider'");
    }

    @Override
    public final void unbind() {
        WirelessDeviceListAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceIcon = null;
        target.mDeviceNameTv = null;
        target.mSettingView = null;
        target.mDivider = null;
        target.mHeaderDivider = null;
        target.mFooterDivider = null;
    }
}
