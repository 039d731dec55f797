/*
 * Binds the list tab-strip holder. The add-zone image and the two tab labels are looked up in
 * source, stored on target and given debounced listeners that all call target.onClickView. The two
 * tab indicators are stored as plain views with no listener. unbind clears all five fields and the
 * three listeners, once.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class AlarmHostAdapter$TabViewHolder_ViewBinding implements Unbinder {
  private AlarmHostAdapter.TabViewHolder target;

  /**
   * Kept, with the two tab views below, only so unbind can still reach them after the target
   * fields are nulled.
   */
  private View addDefendView;

  private View defendListTabView;

  private View wirelessDeviceListTabView;

  public AlarmHostAdapter$TabViewHolder_ViewBinding(final AlarmHostAdapter.TabViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.add_defend_iv, "field 'mAddDefendIv' and method 'onClickView'");
    target.mAddDefendIv = butterknife.internal.Utils.castView(view, R.id.add_defend_iv, "field 'mAddDefendIv'", ImageView.class);
    addDefendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The tab label is both a field and a click source; onClickView checks its activated state,
    // which onBindViewHolder sets from the adapter mode.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.defend_list_tab, "field 'mDefendTabTv' and method 'onClickView'");
    target.mDefendTabTv = butterknife.internal.Utils.castView(view, R.id.defend_list_tab, "field 'mDefendTabTv'", TextView.class);
    defendListTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Indicators are looked up without a cast or a listener; the adapter only changes their
    // visibility and activated state.
    target.mDefendTabIndicator = butterknife.internal.Utils.findRequiredView(source, R.id.defend_list_tab_indicator, "field 'mDefendTabIndicator'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.wireless_device_list_tab, "field 'mWirelessTabTv' and method 'onClickView'");
    target.mWirelessTabTv = butterknife.internal.Utils.castView(view, R.id.wireless_device_list_tab, "field 'mWirelessTabTv'", TextView.class);
    wirelessDeviceListTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mWirelessTabIndicator = butterknife.internal.Utils.findRequiredView(source, R.id.wireless_device_list_tab_indicator, "field 'mWirelessTabIndicator'");
  }

  @Override
  public void unbind() {
    AlarmHostAdapter.TabViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each instance is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddDefendIv = null;
    target.mDefendTabTv = null;
    target.mDefendTabIndicator = null;
    target.mWirelessTabTv = null;
    target.mWirelessTabIndicator = null;

    addDefendView.setOnClickListener(null);
    addDefendView = null;
    defendListTabView.setOnClickListener(null);
    defendListTabView = null;
    wirelessDeviceListTabView.setOnClickListener(null);
    wirelessDeviceListTabView = null;
  }
}
