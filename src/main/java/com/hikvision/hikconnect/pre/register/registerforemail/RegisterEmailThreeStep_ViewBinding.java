/*
 * Connects RegisterEmailThreeStep's six view fields to views found by id in the source view, and
 * sets them back to null on unbind. Each lookup throws if its id is missing or the view has
 * another type, so the layout must hold all six.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RegisterEmailThreeStep_ViewBinding implements Unbinder {
  private RegisterEmailThreeStep target;

  public RegisterEmailThreeStep_ViewBinding(RegisterEmailThreeStep target, View source) {
    this.target = target;

    target.mCancelBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    target.mUserName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUserName'", EditText.class);
    target.mPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPwd'", EditText.class);
    target.mRePwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirmpsw_et, "field 'mRePwd'", EditText.class);
    target.mComplete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mComplete'", Button.class);
    target.mAreaId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.area_edit, "field 'mAreaId'", TextView.class);
  }

  @Override
  public final void unbind() {
    RegisterEmailThreeStep target = this.target;
    // Unbinding twice throws; the target is cleared first, so afterwards the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mUserName = null;
    target.mPwd = null;
    target.mRePwd = null;
    target.mComplete = null;
    target.mAreaId = null;
  }
}
