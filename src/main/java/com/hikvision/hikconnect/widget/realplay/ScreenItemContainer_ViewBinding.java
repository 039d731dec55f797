/*
 * Wires one live-view tile. The constructor looks up each view of the tile by id, stores it in a
 * field of the ScreenItemContainer, and routes clicks on the add view to its onClick. unbind
 * undoes all of this exactly once: it nulls every field and detaches the listener so the container
 * and its views can be released. The container must not use the bound fields after unbind.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.hikconnect.R;

/** Binds the views of single_liveview_tab into a ScreenItemContainer and its add button to onClick. */
public class ScreenItemContainer_ViewBinding implements Unbinder {
  /**
   * Set for the binding's life and null after unbind; a null here is how a second unbind is
   * detected.
   */
  private ScreenItemContainer target;
  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View addClickView;

  public ScreenItemContainer_ViewBinding(ScreenItemContainer target) {
    // Uses the container itself as the view to search, so its own hierarchy must already hold
    // every id below.
    this(target, target);
  }

  public ScreenItemContainer_ViewBinding(final ScreenItemContainer target, View source) {
    this.target = target;
    // Each lookup throws when the id is missing or the view is of another type. Fields are set in
    // order, so a failure leaves the earlier ones assigned and the later ones unset.
    target.mBackgroundIv = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'mBackgroundIv'", ImageView.class);
    target.mScreenFrameLayout = Utils.findRequiredViewAsType(source, R.id.screen_frame_layout, "field 'mScreenFrameLayout'", FrameLayout.class);
    target.mLiveViewItemControlLy = Utils.findRequiredViewAsType(source, R.id.liveview_item_control_ly, "field 'mLiveViewItemControlLy'", LinearLayout.class);
    target.mControlStatusTv = Utils.findRequiredViewAsType(source, R.id.control_status_tv, "field 'mControlStatusTv'", TextView.class);
    target.mCameraNameTv = Utils.findRequiredViewAsType(source, R.id.camera_name_tv, "field 'mCameraNameTv'", TextView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'mSurfaceView'", SurfaceView.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mLoadingLy = Utils.findRequiredViewAsType(source, R.id.loading_ly, "field 'mLoadingLy'", LinearLayout.class);
    target.mScaleTv = Utils.findRequiredViewAsType(source, R.id.scale_tv, "field 'mScaleTv'", TextView.class);
    target.mPlayFailureTv = Utils.findRequiredViewAsType(source, R.id.play_failure_tv, "field 'mPlayFailureTv'", TextView.class);
    target.mRecordIv = Utils.findRequiredViewAsType(source, R.id.record_iv, "field 'mRecordIv'", ImageView.class);
    target.mRealPlayPtzDirectionIv = Utils.findRequiredViewAsType(source, R.id.realplay_ptz_direction_iv, "field 'mRealPlayPtzDirectionIv'", ImageView.class);
    target.mPlayInfoTv = Utils.findRequiredViewAsType(source, R.id.play_info_tv, "field 'mPlayInfoTv'", TextView.class);
    target.mLimitLayout = Utils.findRequiredViewAsType(source, R.id.limit_layout, "field 'mLimitLayout'", LinearLayout.class);
    target.mLimitTitle = Utils.findRequiredViewAsType(source, R.id.limit_title, "field 'mLimitTitle'", TextView.class);
    target.mLimitBtn = Utils.findRequiredViewAsType(source, R.id.limit_btn, "field 'mLimitBtn'", Button.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", FrameLayout.class);
    // The add view is fetched untyped first because it serves two ends: it is cast to ViewGroup
    // for mAddLayout and it is also the click source.
    View view = Utils.findRequiredView(source, R.id.add, "field 'mAddLayout' and method 'onClick'");
    target.mAddLayout = Utils.castView(view, R.id.add, "field 'mAddLayout'", ViewGroup.class);
    addClickView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so onClick can tell this source by its id.
        target.onClick(p0);
      }
    });
    target.mFocalLengthLayout = Utils.findRequiredViewAsType(source, R.id.focal_length_layout, "field 'mFocalLengthLayout'", RelativeLayout.class);
    target.mAddLeftDown = Utils.findRequiredViewAsType(source, R.id.add_left_down, "field 'mAddLeftDown'", ImageView.class);
    target.mAddLeftUp = Utils.findRequiredViewAsType(source, R.id.add_left_up, "field 'mAddLeftUp'", ImageView.class);
    target.mAddRightDown = Utils.findRequiredViewAsType(source, R.id.add_right_down, "field 'mAddRightDown'", ImageView.class);
    target.mAddRightUp = Utils.findRequiredViewAsType(source, R.id.add_right_up, "field 'mAddRightUp'", ImageView.class);
    target.mAddIconView = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'mAddIconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScreenItemContainer target = this.target;
    // A second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any further unbind call is rejected.
    this.target = null;

    target.mBackgroundIv = null;
    target.mScreenFrameLayout = null;
    target.mLiveViewItemControlLy = null;
    target.mControlStatusTv = null;
    target.mCameraNameTv = null;
    target.mSurfaceView = null;
    target.mLoadingTv = null;
    target.mLoadingLy = null;
    target.mScaleTv = null;
    target.mPlayFailureTv = null;
    target.mRecordIv = null;
    target.mRealPlayPtzDirectionIv = null;
    target.mPlayInfoTv = null;
    target.mLimitLayout = null;
    target.mLimitTitle = null;
    target.mLimitBtn = null;
    target.containerLayout = null;
    target.mAddLayout = null;
    target.mFocalLengthLayout = null;
    target.mAddLeftDown = null;
    target.mAddLeftUp = null;
    target.mAddRightDown = null;
    target.mAddRightUp = null;
    target.mAddIconView = null;

    // The anonymous listener holds the container, so leaving it in place would keep the container
    // reachable from the add view.
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
