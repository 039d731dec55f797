/*
 * Binds the title bar, hint text and next button of a TerminalValidateCodeGetActivity from a root
 * view, and nulls them on unbind.
 */
package com.hikvision.hikconnect.accountmgt.terminalbind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class TerminalValidateCodeGetActivity_ViewBinding implements Unbinder {
  private TerminalValidateCodeGetActivity target;

  /**
   * Every id is required; a missing view, or one of the wrong type, makes the lookup fail with the
   * quoted field name.
   */
  public TerminalValidateCodeGetActivity_ViewBinding(TerminalValidateCodeGetActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.terminalValidateHintTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.terminal_validate_hint_tv, "field 'terminalValidateHintTv'", TextView.class);
    target.validateNextTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.terminal_validate_next, "field 'validateNextTv'", TextView.class);
  }

  @Override
  public final void unbind() {
    TerminalValidateCodeGetActivity target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.terminalValidateHintTv = null;
    target.validateNextTv = null;
  }
}
