/*
 * Assigns LocalMgtActivity's login button from a view tree by id and clears it on unbind. A second
 * unbind fails with IllegalStateException.
 */
package com.hikvision.hikconnect.localmgt;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class LocalMgtActivity_ViewBinding implements Unbinder {
    private LocalMgtActivity target;

    public LocalMgtActivity_ViewBinding(LocalMgtActivity target, View source) {
        this.target = target;
        // Throws if login_button is missing from source or is not a Button.
        target.mLoginButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", Button.class);
    }

    @Override
    public final void unbind() {
        LocalMgtActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLoginButton = null;
    }
}
