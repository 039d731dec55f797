/*
 * Attaches click handlers to the talk type dialog's two choice layouts and its cancel button, each
 * forwarding to TalkTypeDialog.onClick. References to the three views are kept so unbind can
 * detach the listeners; no fields of the dialog are assigned.
 */
package com.hikvision.hikconnect.realplay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class TalkTypeDialog_ViewBinding implements Unbinder {
  private TalkTypeDialog target;

  private View nvrLayoutView;

  private View ipcLayoutView;

  private View cancelBtnView;

  public TalkTypeDialog_ViewBinding(final TalkTypeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id; the description string names onClick as the binding that
    // needed the view.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.voicetalk_nvr_layout, "method 'onClick'");
    nvrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.voicetalk_ipc_layout, "method 'onClick'");
    ipcLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.voicetalk_cancel_btn, "method 'onClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public final void unbind() {
    // A second unbind fails here. Otherwise target is cleared first, then each listener is removed
    // so the views stop referencing the dialog.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nvrLayoutView.setOnClickListener(null);
    nvrLayoutView = null;
    ipcLayoutView.setOnClickListener(null);
    ipcLayoutView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
