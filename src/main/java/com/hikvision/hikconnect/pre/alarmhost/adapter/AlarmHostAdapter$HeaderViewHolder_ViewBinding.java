/*
 * Binds the alarm-host header holder. mGuardStatusLayout, mSingleDefendLable and mStateIv are
 * looked up in source. The delete_alarm_layout and delay_layout views become both fields and
 * debounced click sources routed to target.onClickView. unbind clears the five fields, detaches
 * the two listeners and throws if called a second time.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.alarmhost.widget.AlarmGuardTypeLayout;


public class AlarmHostAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AlarmHostAdapter.HeaderViewHolder target;

  /**
   * Same view as target.mClearAlarmLayout, kept separately so unbind can detach its listener after
   * nulling the field.
   */
  private View deleteAlarmLayoutView;

  private View delayLayoutView;

  public AlarmHostAdapter$HeaderViewHolder_ViewBinding(final AlarmHostAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The cast target is the app's AlarmGuardTypeLayout, so the view under guard_type_layout must
    // be that class or the lookup throws.
    target.mGuardStatusLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.guard_type_layout, "field 'mGuardStatusLayout'", AlarmGuardTypeLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.delete_alarm_layout, "field 'mClearAlarmLayout' and method 'onClickView'");
    target.mClearAlarmLayout = butterknife.internal.Utils.castView(view, R.id.delete_alarm_layout, "field 'mClearAlarmLayout'", LinearLayout.class);
    deleteAlarmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // single_defend_state is read as a TextView here, while the zone row binds the same id as an
    // ImageView from its own layout.
    target.mSingleDefendLable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.single_defend_state, "field 'mSingleDefendLable'", TextView.class);
    target.mStateIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'mStateIv'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.delay_layout, "field 'mDelayLayout' and method 'onClickView'");
    target.mDelayLayout = butterknife.internal.Utils.castView(view, R.id.delay_layout, "field 'mDelayLayout'", LinearLayout.class);
    delayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmHostAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuardStatusLayout = null;
    target.mClearAlarmLayout = null;
    target.mSingleDefendLable = null;
    target.mStateIv = null;
    target.mDelayLayout = null;

    // Both listeners are removed because each one captures target.
    deleteAlarmLayoutView.setOnClickListener(null);
    deleteAlarmLayoutView = null;
    delayLayoutView.setOnClickListener(null);
    delayLayoutView = null;
  }
}
