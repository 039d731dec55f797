/*
 * Connects the annotated fields of a PtzAbilityLayout to the child views of an inflated layout and
 * later clears them. The constructor looks up each view by id and type and writes it into the
 * target. unbind drops the target and nulls every field, and may run only once.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.IndexProgressBar;


public class PtzAbilityLayout_ViewBinding implements Unbinder {
  private PtzAbilityLayout target;

  public PtzAbilityLayout_ViewBinding(PtzAbilityLayout target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type, so the layout must contain all seven views.
    target.mPtzFunctionLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptz_function_layout, "field 'mPtzFunctionLayout'", LinearLayout.class);
    target.mTitleNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mTitleNameTv'", TextView.class);
    target.mAddIconBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptz_pop_length_add, "field 'mAddIconBtn'", ImageButton.class);
    target.mAddBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptz_add_btn, "field 'mAddBtn'", ImageButton.class);
    target.mMinusIconBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptz_pop_length_subtract, "field 'mMinusIconBtn'", ImageButton.class);
    target.mMinusBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptz_minus_btn, "field 'mMinusBtn'", ImageButton.class);
    target.mPtzSpeedBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptz_speed_bar, "field 'mPtzSpeedBar'", IndexProgressBar.class);
  }

  @Override
  public final void unbind() {
    PtzAbilityLayout target = this.target;
    // A second unbind finds the target already cleared and throws, so callers must unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtzFunctionLayout = null;
    target.mTitleNameTv = null;
    target.mAddIconBtn = null;
    target.mAddBtn = null;
    target.mMinusIconBtn = null;
    target.mMinusBtn = null;
    target.mPtzSpeedBar = null;
  }
}
