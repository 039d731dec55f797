/*
 * Binds the login layout's views to LoginActivity's fields and releases them again. Each lookup is
 * a required one, so a view that is missing or of the wrong type makes ButterKnife throw during
 * binding. Only the login button gets a listener here, a debouncing one that forwards to
 * LoginActivity.onClick. unbind nulls every bound field and that listener, and calling it a second
 * time throws IllegalStateException.
 */
package com.hikvision.hikconnect.pre.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.videogo.widget.ResizeLinearLayout;


public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View loginBtnView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mParentView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.parentView, "field 'mParentView'", ResizeLinearLayout.class);
    target.mUserNameEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUserNameEt'", EditText.class);
    target.mPasswordEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    // Looked up as a plain view first, because both the field and the click listener need it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginButton' and method 'onClick'");
    target.mLoginButton = butterknife.internal.Utils.castView(view, R.id.login_btn, "field 'mLoginButton'", Button.class);
    loginBtnView = view;
    // The debouncing listener drops repeated taps that arrive in a burst, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRegisterTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.registernow_tv, "field 'mRegisterTv'", TextView.class);
    target.mForgetPswTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.forgetPsw_tv, "field 'mForgetPswTv'", TextView.class);
    target.mRegonEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.regon_edit, "field 'mRegonEdit'", EditText.class);
    target.mTelCodeBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tel_code_btn, "field 'mTelCodeBtn'", TextView.class);
    target.mChangeLoginTypeBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.changeLoginType, "field 'mChangeLoginTypeBtn'", TextView.class);
    target.scroll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is set to null below, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.mUserNameEt = null;
    target.mPasswordEt = null;
    target.mLoginButton = null;
    target.mRegisterTv = null;
    target.mForgetPswTv = null;
    target.mRegonEdit = null;
    target.mTelCodeBtn = null;
    target.mChangeLoginTypeBtn = null;
    target.scroll = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
