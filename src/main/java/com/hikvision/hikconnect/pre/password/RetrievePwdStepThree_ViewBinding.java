/*
 * Butter Knife binding for RetrievePwdStepThree. The constructor finds the cancel button, both
 * password fields and the complete button by id and assigns them to the activity's fields, and
 * unbind nulls them again. The quoted field names appear in the exception raised when a view is
 * missing or has another type.
 */
package com.hikvision.hikconnect.pre.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RetrievePwdStepThree_ViewBinding implements Unbinder {
  private RetrievePwdStepThree target;

  public RetrievePwdStepThree_ViewBinding(RetrievePwdStepThree target, View source) {
    this.target = target;

    target.mCancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancel'", Button.class);
    target.mNewPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mNewPwd'", EditText.class);
    target.mReNewPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirmpsw_et, "field 'mReNewPwd'", EditText.class);
    target.mCommitBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCommitBtn'", Button.class);
  }

  @Override
  public final void unbind() {
    RetrievePwdStepThree target = this.target;
    // Nulling target first means a second unbind call throws "Bindings already cleared." rather
    // than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mNewPwd = null;
    target.mReNewPwd = null;
    target.mCommitBtn = null;
  }
}
