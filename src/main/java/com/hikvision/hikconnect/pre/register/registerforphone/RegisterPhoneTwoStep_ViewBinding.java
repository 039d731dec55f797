/*
 * Binds the six widgets of the SMS verification screen into RegisterPhoneTwoStep's package-private
 * fields, which this class assigns directly, and sets them back to null on unbind. It works on the
 * inflated layout: a missing id or a view of the wrong type fails at bind time, and a second
 * unbind throws IllegalStateException.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RegisterPhoneTwoStep_ViewBinding implements Unbinder {
    private RegisterPhoneTwoStep target;

    public RegisterPhoneTwoStep_ViewBinding(RegisterPhoneTwoStep target, View source) {
        this.target = target;
        target.backButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backButton'", Button.class);
        target.inputPhoneTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_begin_tip_tv, "field 'inputPhoneTextView'", TextView.class);
        // This field must be bound before onCreate attaches RegisterPhoneTwoStep$1 to it, which is
        // why ButterKnife.bind runs earlier in onCreate.
        target.verifyCodeEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEditText'", EditText.class);
        target.delVerifyButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.del_verify_bt, "field 'delVerifyButton'", Button.class);
        target.verifyNextButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_verify_next_btn, "field 'verifyNextButton'", Button.class);
        target.regetVerifyCodeTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_reget_verify_code_tv, "field 'regetVerifyCodeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterPhoneTwoStep target = this.target;
        // A cleared binding has a null target, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.backButton = null;
        target.inputPhoneTextView = null;
        target.verifyCodeEditText = null;
        target.delVerifyButton = null;
        target.verifyNextButton = null;
        target.regetVerifyCodeTextView = null;
    }
}
