/*
 * Binds EncryptHolder's toggle button, modify-password layout and hint text to views under the
 * item view by resource ID, and releases them on unbind.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class EncryptHolder_ViewBinding implements Unbinder {
    private EncryptHolder target;

    /**
     * All three lookups are optional: a missing ID leaves that field null instead of throwing.
     */
    public EncryptHolder_ViewBinding(EncryptHolder target, View source) {
        this.target = target;

        target.mEncryptButton = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.encrypt_button, "field 'mEncryptButton'", Button.class);
        target.mModifyPasswordLayout = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.modify_password_layout, "field 'mModifyPasswordLayout'", LinearLayout.class);
        target.mEnctyptHintTv = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.enctypt_hint_tv, "field 'mEnctyptHintTv'", TextView.class);
    }

    /**
     * Throws IllegalStateException if called twice, because the target reference is cleared before
     * the fields are nulled.
     */
    @Override
    public final void unbind() {
        EncryptHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEncryptButton = null;
        target.mModifyPasswordLayout = null;
        target.mEnctyptHintTv = null;
    }
}
