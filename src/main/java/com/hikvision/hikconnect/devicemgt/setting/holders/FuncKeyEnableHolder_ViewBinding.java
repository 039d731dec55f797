/*
 * Attaches FuncKeyEnableHolder's toggle button by resource ID and detaches it on unbind.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class FuncKeyEnableHolder_ViewBinding implements Unbinder {
    private FuncKeyEnableHolder target;

    /**
     * Optional lookup: if the ID is absent the field stays null.
     */
    public FuncKeyEnableHolder_ViewBinding(FuncKeyEnableHolder target, View source) {
        this.target = target;

        target.mFunKeyEnableBtn = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.function_key_enable_button, "field 'mFunKeyEnableBtn'", Button.class);
    }

    /**
     * A second call throws IllegalStateException because the target is cleared first.
     */
    @Override
    public final void unbind() {
        FuncKeyEnableHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFunKeyEnableBtn = null;
    }
}
