/*
 * Fills the four annotated view fields of a PtzHorizontalAbilityLayout from an inflated layout and
 * clears them again. Each lookup requires the id to exist with the given type and fails with an
 * exception that names the field. unbind nulls the target and all four fields, and throws if
 * called a second time.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class PtzHorizontalAbilityLayout_ViewBinding implements Unbinder {
  private PtzHorizontalAbilityLayout target;

  public PtzHorizontalAbilityLayout_ViewBinding(PtzHorizontalAbilityLayout target, View source) {
    this.target = target;

    target.mTitleNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mTitleNameTv'", TextView.class);
    target.mAddBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_plus_iv, "field 'mAddBtn'", ImageButton.class);
    target.mMinusBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_minus_iv, "field 'mMinusBtn'", ImageButton.class);
    target.mPtzIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptz_icon, "field 'mPtzIcon'", ImageView.class);
  }

  @Override
  public final void unbind() {
    PtzHorizontalAbilityLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.mTitleNameTv = null;
    target.mAddBtn = null;
    target.mMinusBtn = null;
    target.mPtzIcon = null;
  }
}
