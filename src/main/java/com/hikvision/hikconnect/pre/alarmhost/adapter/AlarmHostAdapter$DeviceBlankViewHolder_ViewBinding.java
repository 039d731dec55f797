/*
 * Wires the blank wireless-device holder: the no_defend_layout view found in source forwards
 * debounced clicks to target.onClickAdd, and unbind undoes this once.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class AlarmHostAdapter$DeviceBlankViewHolder_ViewBinding implements Unbinder {
  private AlarmHostAdapter.DeviceBlankViewHolder target;

  private View noDefendLayoutView;

  public AlarmHostAdapter$DeviceBlankViewHolder_ViewBinding(final AlarmHostAdapter.DeviceBlankViewHolder target,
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
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The anonymous listener holds the final target reference, so removing it stops the view from
    // keeping the holder reachable.
    noDefendLayoutView.setOnClickListener(null);
    noDefendLayoutView = null;
  }
}
