/*
 * ButterKnife binding for the step-one activity. The constructor looks up each of the eight
 * annotated views in the source view by id and assigns them to the target's fields, failing with a
 * message that names the field if a view is missing or of another type. unbind releases the target
 * and sets every bound field to null, and a second call throws IllegalStateException.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RegisterPhoneOneStep_ViewBinding implements Unbinder {
  private RegisterPhoneOneStep target;

  public RegisterPhoneOneStep_ViewBinding(RegisterPhoneOneStep target, View source) {
    this.target = target;

    // The description string only names the field in the exception raised when this view cannot be
    // bound.
    target.backButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backButton'", Button.class);
    target.mPhoneEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tel_no_et, "field 'mPhoneEt'", EditText.class);
    target.delPhoneButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.del_phone_bt, "field 'delPhoneButton'", Button.class);
    target.verifyButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_verify_btn, "field 'verifyButton'", Button.class);
    target.agreeCheckBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.agree_deal_cb, "field 'agreeCheckBox'", CheckBox.class);
    target.dealTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_deal, "field 'dealTextView'", TextView.class);
    target.mCodeEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tel_code_et, "field 'mCodeEt'", EditText.class);
    target.mCodeBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tel_code_btn, "field 'mCodeBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterPhoneOneStep target = this.target;
    // Because target is nulled just below, a repeated unbind always reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.mPhoneEt = null;
    target.delPhoneButton = null;
    target.verifyButton = null;
    target.agreeCheckBox = null;
    target.dealTextView = null;
    target.mCodeEt = null;
    target.mCodeBtn = null;
  }
}
