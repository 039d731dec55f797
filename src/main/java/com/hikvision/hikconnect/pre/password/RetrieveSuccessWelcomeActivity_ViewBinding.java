/*
 * Binds and clears RetrieveSuccessWelcomeActivity's progress bar for ButterKnife.bind. The
 * constructor requires a ProgressBar with id loading_progress. unbind nulls it and forgets the
 * target, so a second unbind throws.
 */
package com.hikvision.hikconnect.pre.password;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class RetrieveSuccessWelcomeActivity_ViewBinding implements Unbinder {
  private RetrieveSuccessWelcomeActivity target;

  public RetrieveSuccessWelcomeActivity_ViewBinding(RetrieveSuccessWelcomeActivity target,
      View source) {
    this.target = target;

    target.mWaitingBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mWaitingBar'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    RetrieveSuccessWelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaitingBar = null;
  }
}
