/*
 * Binds LanguageHolder's language text view by resource ID and unbinds it.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class LanguageHolder_ViewBinding implements Unbinder {
    private LanguageHolder target;

    /**
     * Optional lookup, so a layout without that ID leaves the field null.
     */
    public LanguageHolder_ViewBinding(LanguageHolder target, View source) {
        this.target = target;

        target.mDeviceLanguage = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.deviceLanguage, "field 'mDeviceLanguage'", TextView.class);
    }

    /**
     * Calling unbind again throws IllegalStateException because the target is already cleared.
     */
    @Override
    public final void unbind() {
        LanguageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceLanguage = null;
    }
}
