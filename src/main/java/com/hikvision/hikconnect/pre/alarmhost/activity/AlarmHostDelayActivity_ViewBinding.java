/*
 * Binds the delay screen's two delay rows, their value texts and the title bar to the activity's
 * fields, and routes clicks on both rows to the activity's onClick. unbind reverses this by
 * dropping the field references and the row listeners.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.videogo.widget.TitleBar;


public class AlarmHostDelayActivity_ViewBinding implements Unbinder {
  private AlarmHostDelayActivity target;

  /**
   * Kept only so unbind can remove the click listeners set here; the activity's own fields are
   * cleared separately.
   */
  private View enterDelayLayoutView;
  private View exitDelayLayoutView;

  public AlarmHostDelayActivity_ViewBinding(AlarmHostDelayActivity target, View source) {
    this.target = target;

    View view;
    // The row is looked up once as a plain View, then cast for the field and reused for the
    // listener, so a missing or wrongly typed view fails binding.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.enter_delay_layout, "field 'mEnterDelayLayout' and method 'onClick'");
    target.mEnterDelayLayout = butterknife.internal.Utils.castView(view, R.id.enter_delay_layout, "field 'mEnterDelayLayout'", LinearLayout.class);
    enterDelayLayoutView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a quick double
    // tap does not start the setting screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.exit_delay_layout, "field 'mExitDelayLayout' and method 'onClick'");
    target.mExitDelayLayout = butterknife.internal.Utils.castView(view, R.id.exit_delay_layout, "field 'mExitDelayLayout'", LinearLayout.class);
    exitDelayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEnterDelayValueTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.enter_delay_value_tv, "field 'mEnterDelayValueTv'", TextView.class);
    target.mExitDelayValueTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.exit_delay_value_tv, "field 'mExitDelayValueTv'", TextView.class);
    // This title bar id comes from com.elvoro.did.R, unlike the other ids here, which come from the
    // app's R.
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.elvoro.did.R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public final void unbind() {
    AlarmHostDelayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws above instead of clearing twice.
    this.target = null;

    target.mEnterDelayLayout = null;
    target.mExitDelayLayout = null;
    target.mEnterDelayValueTv = null;
    target.mExitDelayValueTv = null;
    target.mTitleBar = null;

    // Listeners are removed so the row views no longer call into the activity after unbinding.
    enterDelayLayoutView.setOnClickListener(null);
    enterDelayLayoutView = null;
    exitDelayLayoutView.setOnClickListener(null);
    exitDelayLayoutView = null;
  }
}
