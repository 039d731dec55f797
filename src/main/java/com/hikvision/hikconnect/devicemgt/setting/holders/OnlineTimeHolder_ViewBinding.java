/*
 * Wires OnlineTimeHolder's two row layouts, toggle button and tip text to views under the item
 * view by resource ID and releases them on unbind.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class OnlineTimeHolder_ViewBinding implements Unbinder {
    private OnlineTimeHolder target;

    /**
     * Each lookup is optional and cast to the field's class; an absent ID leaves that field null
     * rather than failing.
     */
    public OnlineTimeHolder_ViewBinding(OnlineTimeHolder target, View source) {
        this.target = target;

        target.mOnlineTimeLayout = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.online_time_layout, "field 'mOnlineTimeLayout'", LinearLayout.class);
        target.mOfflineNotifyLayout = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.offline_notify_layout, "field 'mOfflineNotifyLayout'", LinearLayout.class);
        target.mOfflineNotifyButton = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.offline_notify_button, "field 'mOfflineNotifyButton'", Button.class);
        target.mOnlineTimeTipView = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.online_time_tip, "field 'mOnlineTimeTipView'", TextView.class);
    }

    /**
     * Only one call is allowed: the target reference is cleared before the four fields are nulled,
     * so a repeat call finds null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
        OnlineTimeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnlineTimeLayout = null;
        target.mOfflineNotifyLayout = null;
        target.mOfflineNotifyButton = null;
        target.mOnlineTimeTipView = null;
    }
}
