/*
 * Looks up each field of the sensitivity activity in the inflated layout with required-view
 * helpers and clears them again on unbind. Unlike the volume screen's binding, it gives the
 * refresh text no click listener, so unbind only has fields to null and keeps no extra view
 * reference. A missing id or a view of the wrong class makes the constructor fail at bind time.
 */
package com.hikvision.hikconnect.pre.doorbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.widget.TrackBarView;
import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class SensitivityActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have been released.
   */
  private SensitivityActivity target;

  public SensitivityActivity_ViewBinding(SensitivityActivity target, View source) {
    this.target = target;

    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mLoadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    // Bound only as a field; this binding attaches no click handler to it.
    target.mRefreshLoadingTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'", TextView.class);
    target.mLoadingFailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_fail_layout, "field 'mLoadingFailLayout'", LinearLayout.class);
    // This mixes two R classes, com.elvoro.did.R and com.hikvision.hikconnect.R. The ids have to
    // match in the layout that is actually inflated.
    target.mMainLoadLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.main_load_layout, "field 'mMainLoadLayout'", RelativeLayout.class);
    target.leftIv = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.left_iv, "field 'leftIv'", ImageView.class);
    target.rightIv = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.mTrackBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.track_bar, "field 'mTrackBar'", TrackBarView.class);
    target.hintTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.mMainLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.main_content_layout, "field 'mMainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SensitivityActivity target = this.target;
    // A second unbind throws instead of nulling fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be freed while the activity object may still be
    // held.
    target.mTitleBar = null;
    target.mLoadingLayout = null;
    target.mRefreshLoadingTv = null;
    target.mLoadingFailLayout = null;
    target.mMainLoadLayout = null;
    target.leftIv = null;
    target.rightIv = null;
    target.mTrackBar = null;
    target.hintTv = null;
    target.mMainLayout = null;
  }
}
