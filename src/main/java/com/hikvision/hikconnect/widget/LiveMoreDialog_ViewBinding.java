/*
 * Connects LiveMoreDialog's annotated members to views under a source view. It looks up the grid,
 * wires the cancel button to the dialog's onClick, and unbind undoes both.
 */
package com.hikvision.hikconnect.widget;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class LiveMoreDialog_ViewBinding implements Unbinder {
  private LiveMoreDialog target;

  private View cancelView;

  public LiveMoreDialog_ViewBinding(final LiveMoreDialog target, View source) {
    this.target = target;

    View view;
    target.mLiveMoreGridView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.live_more_gridview, "field 'mLiveMoreGridView'", GridView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.device_cancel, "method 'onClick'");
    cancelView = view;
    // Forwards cancel taps to onClick through ButterKnife's debouncing listener, which filters out
    // rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveMoreDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveMoreGridView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
