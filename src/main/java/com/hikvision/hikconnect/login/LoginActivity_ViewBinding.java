/*
 * Butter Knife binding for LoginActivity that finds the close button and the quick-add text in the
 * source view and forwards debounced close-button clicks to target.onClick. unbind clears all of
 * these.
 */
package com.hikvision.hikconnect.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;
  /**
   * Kept so that unbind can remove the click listener from the close button.
   */
  private View view;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.login_close_btn, "field 'mCloseButton' and method 'onClick'");
    target.mCloseButton = butterknife.internal.Utils.castView(view, R.id.login_close_btn, "field 'mCloseButton'", Button.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQuickAdd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.quick_add, "field 'mQuickAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
    target.mQuickAdd = null;

    view.setOnClickListener(null);
    view = null;
  }
}
