/*
 * Butter Knife binding for RetrievePwdStepOne. The constructor looks up the four views by id in
 * the source view and stores them in the activity's package-private fields, and unbind clears them
 * again. The quoted description in each lookup names the field in the exception raised when the
 * view is missing or of another type.
 */
package com.hikvision.hikconnect.pre.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import com.videogo.widget.TitleBar;


public class RetrievePwdStepOne_ViewBinding implements Unbinder {
  private RetrievePwdStepOne target;

  public RetrievePwdStepOne_ViewBinding(RetrievePwdStepOne target, View source) {
    this.target = target;

    target.mAccoutEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'mAccoutEt'", EditText.class);
    target.mGetSmsVerifyCodeBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mGetSmsVerifyCodeBtn'", Button.class);
    target.regonText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.regon_text, "field 'regonText'", EditText.class);
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.elvoro.did.R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public final void unbind() {
    // Clearing target before the fields makes a second unbind call throw instead of running again.
    RetrievePwdStepOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccoutEt = null;
    target.mGetSmsVerifyCodeBtn = null;
    target.regonText = null;
    target.mTitleBar = null;
  }
}
