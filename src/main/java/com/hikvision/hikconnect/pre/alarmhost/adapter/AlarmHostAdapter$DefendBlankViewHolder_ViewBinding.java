/*
 * Connects the blank zone-list holder to its row: the no_defend_layout view is looked up in
 * source, and its clicks go to target.onClickAdd. unbind detaches that listener and drops both
 * references.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class AlarmHostAdapter$DefendBlankViewHolder_ViewBinding implements Unbinder {
  private AlarmHostAdapter.DefendBlankViewHolder target;

  private View noDefendLayoutView;

  public AlarmHostAdapter$DefendBlankViewHolder_ViewBinding(final AlarmHostAdapter.DefendBlankViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.no_defend_layout, "method 'onClickAdd'");
    noDefendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any second unbind call throw instead of touching the already
    // released view.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    noDefendLayoutView.setOnClickListener(null);
    noDefendLayoutView = null;
  }
}
