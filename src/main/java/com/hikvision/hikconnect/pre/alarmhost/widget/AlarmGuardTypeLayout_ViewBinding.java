/*
 * Connects AlarmGuardTypeLayout's four annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.hikvision.hikconnect.pre.alarmhost.widget;

import android.view.View;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class AlarmGuardTypeLayout_ViewBinding implements Unbinder {
  private AlarmGuardTypeLayout target;

  public AlarmGuardTypeLayout_ViewBinding(AlarmGuardTypeLayout target, View source) {
    this.target = target;

    // Each lookup throws if that id is missing or the view has another type, so the layout must
    // contain all four views.
    target.mOutView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.out_state_tv, "field 'mOutView'", MutilClipColorTextView.class);
    target.mHomeView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_state_tv, "field 'mHomeView'", MutilClipColorTextView.class);
    target.mDisarmingVIew = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.disarming_state_tv, "field 'mDisarmingVIew'", MutilClipColorTextView.class);
    target.mSlideBlockView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.slide_block_view, "field 'mSlideBlockView'", SlideBlockView.class);
  }

  @Override
  public final void unbind() {
    AlarmGuardTypeLayout target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOutView = null;
    target.mHomeView = null;
    target.mDisarmingVIew = null;
    target.mSlideBlockView = null;
  }
}
