/*
 * ButterKnife binder for DevicePortInfoHolder's single need-config TextView. The view is found as
 * a required view on construction and nulled in unbind(), which throws IllegalStateException if it
 * is called a second time.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class DevicePortInfoHolder_ViewBinding implements Unbinder {
    private DevicePortInfoHolder target;

    public DevicePortInfoHolder_ViewBinding(DevicePortInfoHolder target, View source) {
        this.target = target;

        // Throws at construction if need_config_port_tv is absent or is not a TextView.
        target.mNeedConfigTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.need_config_port_tv, "field 'mNeedConfigTv'", TextView.class);
    }

    @Override
    public final void unbind() {
        DevicePortInfoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNeedConfigTv = null;
    }
}
