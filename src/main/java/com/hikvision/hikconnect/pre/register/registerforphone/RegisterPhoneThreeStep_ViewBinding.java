/*
 * Binds the six widgets of the RegisterPhoneThreeStep screen into that activity's fields by view
 * id and sets them back to null on unbind. Each lookup is a required ButterKnife lookup by id and
 * type, so the source view must already hold the inflated layout.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RegisterPhoneThreeStep_ViewBinding implements Unbinder {
    private RegisterPhoneThreeStep target;

    public RegisterPhoneThreeStep_ViewBinding(RegisterPhoneThreeStep target, View source) {
        this.target = target;
        // A missing id or a view of another type makes the lookup throw; the quoted field name is
        // used in that exception's message.
        target.mCancelBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
        target.mUserName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUserName'", EditText.class);
        target.mPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPwd'", EditText.class);
        target.mRePwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirmpsw_et, "field 'mRePwd'", EditText.class);
        target.mAreaId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.area_edit, "field 'mAreaId'", TextView.class);
        target.mComplete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mComplete'", Button.class);
    }

    @Override
    public void unbind() {
        RegisterPhoneThreeStep target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mCancelBtn = null;
        target.mUserName = null;
        target.mPwd = null;
        target.mRePwd = null;
        target.mAreaId = null;
        target.mComplete = null;
    }
}
