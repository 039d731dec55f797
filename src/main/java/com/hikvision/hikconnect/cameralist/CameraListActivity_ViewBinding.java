/*
 * Binds the views of the camera list layout to fields of CameraListActivity and sends clicks on
 * four of them to its onViewClicked method, in ButterKnife's generated form. The constructor looks
 * up every view in source, so the layout must already be inflated. unbind undoes the binding by
 * nulling the activity's fields and removing the click listeners. The four clickable views are
 * also kept here because unbind still needs them after the activity's own fields are cleared.
 */
package com.hikvision.hikconnect.cameralist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class CameraListActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared, and unbind checks for it.
   */
  private CameraListActivity target;

  private View viewExtraHead;

  private View viewPlaybackIv;

  private View viewExtraHeadShare;

  private View viewCameraModeIv;

  public CameraListActivity_ViewBinding(final CameraListActivity target, View source) {
    this.target = target;

    target.mExtraHead2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.extraHead2, "field 'mExtraHead2'",
        RelativeLayout.class);
    View view;
    // findRequiredView throws an IllegalStateException with this description when the id is
    // missing from source, so a layout without this view fails here instead of leaving a null
    // field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.extraHead, "field 'mExtraHead' and method 'onViewClicked'");
    target.mExtraHead = butterknife.internal.Utils.castView(view, R.id.extraHead, "field 'mExtraHead'",
        LinearLayout.class);
    viewExtraHead = view;
    // All four listeners call the same onViewClicked, which has to tell the views apart by the
    // view passed in. A click that arrives before an earlier debounced click is released is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a type, so the field stays a plain View.
    target.myAddCamera = butterknife.internal.Utils.findRequiredView(source, R.id.myAddCamera, "field 'myAddCamera'");
    target.systemMsgContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.systemMsgContent, "field 'systemMsgContent'",
        TextView.class);
    target.systemMsgClose = butterknife.internal.Utils.findRequiredView(source, R.id.systemMsgClose, "field 'systemMsgClose'");
    target.imgNetErrorGo = butterknife.internal.Utils.findRequiredView(source, R.id.imgNetErrorGo, "field 'imgNetErrorGo'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.playback_iv, "field 'mPlaybackIv' and method 'onViewClicked'");
    target.mPlaybackIv = butterknife.internal.Utils.castView(view, R.id.playback_iv, "field 'mPlaybackIv'",
        ImageView.class);
    viewPlaybackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.extraHeadShare, "field 'mExtraHeadShare' and method 'onViewClicked'");
    target.mExtraHeadShare = butterknife.internal.Utils.castView(view, R.id.extraHeadShare, "field 'mExtraHeadShare'",
        RelativeLayout.class);
    viewExtraHeadShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShareCountTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.share_count_tv, "field 'mShareCountTv'", TextView.class);
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.camera_mode_iv, "field 'mCameraModeIv' and method 'onViewClicked'");
    target.mCameraModeIv = butterknife.internal.Utils.castView(view, R.id.camera_mode_iv, "field 'mCameraModeIv'", ImageView.class);
    viewCameraModeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public final void unbind() {
    CameraListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call fails at the check above.
    this.target = null;

    target.mExtraHead2 = null;
    target.mExtraHead = null;
    target.myAddCamera = null;
    target.systemMsgContent = null;
    target.systemMsgClose = null;
    target.imgNetErrorGo = null;
    target.mPlaybackIv = null;
    target.mExtraHeadShare = null;
    target.mShareCountTv = null;
    target.mTvTitle = null;
    target.mCameraModeIv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewExtraHead.setOnClickListener(null);
    viewExtraHead = null;
    viewPlaybackIv.setOnClickListener(null);
    viewPlaybackIv = null;
    viewExtraHeadShare.setOnClickListener(null);
    viewExtraHeadShare = null;
    viewCameraModeIv.setOnClickListener(null);
    viewCameraModeIv = null;
  }
}
