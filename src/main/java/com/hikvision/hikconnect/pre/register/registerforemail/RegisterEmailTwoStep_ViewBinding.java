/*
 * Connects the activity's six view fields to views found in a given root and clears them again.
 * The constructor looks up each view by id and type and stores it straight into the target's
 * package-visible fields; unbind nulls those same fields and drops the target.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RegisterEmailTwoStep_ViewBinding implements Unbinder {
    private RegisterEmailTwoStep target;
    
    public RegisterEmailTwoStep_ViewBinding(RegisterEmailTwoStep target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error.
        target.mSmsCodeEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.phone_no_et, "field 'mSmsCodeEt'", EditText.class);
        target.mCancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancel'", Button.class);
        target.mPreButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.previous_btn, "field 'mPreButton'", Button.class);
        target.mNextButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mNextButton'", Button.class);
        target.mCheckCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sms_verify_tv, "field 'mCheckCode'", TextView.class);
        target.mTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_tip, "field 'mTip'", TextView.class);
    }
    
    @Override
    public final void unbind() {
        RegisterEmailTwoStep target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mSmsCodeEt = null;
        target.mCancel = null;
        target.mPreButton = null;
        target.mNextButton = null;
        target.mCheckCode = null;
        target.mTip = null;
    }
}
