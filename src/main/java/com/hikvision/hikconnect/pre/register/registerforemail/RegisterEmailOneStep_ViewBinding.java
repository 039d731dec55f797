/*
 * Connects RegisterEmailOneStep's six view fields to views found by id in the given source view,
 * and sets them back to null on unbind. ButterKnife's findRequiredViewAsType throws if an id is
 * missing or the view has the wrong type, so the layout must contain all six. Unbind drops the
 * target reference first, and a second call throws IllegalStateException.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RegisterEmailOneStep_ViewBinding implements Unbinder {
  private RegisterEmailOneStep target;

  public RegisterEmailOneStep_ViewBinding(RegisterEmailOneStep target, View source) {
    this.target = target;

    target.mCancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancel'", Button.class);
    target.mRegisterManner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.phone_no_tv, "field 'mRegisterManner'", TextView.class);
    target.mRegisterTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'mRegisterTitle'", TextView.class);
    target.mPhoneEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.phone_no_et, "field 'mPhoneEt'", EditText.class);
    target.mNextButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mNextButton'", Button.class);
    target.mPreButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.previous_btn, "field 'mPreButton'", Button.class);
  }

  @Override
  public final void unbind() {
    RegisterEmailOneStep target = this.target;
    // A cleared target means unbind already ran; the reference is nulled before the fields, so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mRegisterManner = null;
    target.mRegisterTitle = null;
    target.mPhoneEt = null;
    target.mNextButton = null;
    target.mPreButton = null;
  }
}
