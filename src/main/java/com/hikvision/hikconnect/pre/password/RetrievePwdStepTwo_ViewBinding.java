/*
 * Fills and clears RetrievePwdStepTwo's annotated view fields for ButterKnife.bind. The
 * constructor looks up each id in source and casts the view to the declared type.
 * findRequiredViewAsType throws when a view is missing, naming the field in its message. unbind
 * nulls every field and forgets the target, so a second call throws IllegalStateException.
 */
package com.hikvision.hikconnect.pre.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RetrievePwdStepTwo_ViewBinding implements Unbinder {
  private RetrievePwdStepTwo target;

  public RetrievePwdStepTwo_ViewBinding(RetrievePwdStepTwo target, View source) {
    this.target = target;

    // phone_no_et is bound to mSmsCodeEt, the field that holds the verification code.
    target.mSmsCodeEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.phone_no_et, "field 'mSmsCodeEt'", EditText.class);
    target.mCancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancel'", Button.class);
    target.mPreButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.previous_btn, "field 'mPreButton'", Button.class);
    target.mNextButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mNextButton'", Button.class);
    target.mCheckCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sms_verify_tv, "field 'mCheckCode'", TextView.class);
    target.mTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_tip, "field 'mTip'", TextView.class);
  }

  @Override
  public final void unbind() {
    RetrievePwdStepTwo target = this.target;
    // A cleared target marks a binding already undone.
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
