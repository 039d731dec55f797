/*
 * Connects the volume activity's fields to views in the inflated layout and wires the refresh
 * text's click to onClick. unbind undoes both. Each lookup uses a required-view helper, so a
 * missing id or a view of the wrong type fails in the constructor rather than later. The refresh
 * view is kept in its own field because it is the only view with a listener to remove.
 */
package com.hikvision.hikconnect.pre.doorbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.widget.TrackBarView;
import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class MicphoneVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and a second unbind call throws.
   */
  private MicphoneVoiceActivity target;

  private View refreshLoadingTvView;

  public MicphoneVoiceActivity_ViewBinding(final MicphoneVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mLoadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    // The description names both the field and the method, so a failed lookup points at either
    // one.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
    target.mRefreshLoadingTv = butterknife.internal.Utils.castView(view, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'", TextView.class);
    refreshLoadingTvView = view;
    // The debouncing listener collapses a quick double tap into a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mLoadingFailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_fail_layout, "field 'mLoadingFailLayout'", LinearLayout.class);
    // Most ids in this class resolve through com.elvoro.did.R, but these use
    // com.hikvision.hikconnect.R. Both must point to the same views in the inflated layout.
    target.mMainLoadLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.main_load_layout, "field 'mMainLoadLayout'", RelativeLayout.class);
    target.mMainLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.main_content_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mTrackBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.track_bar, "field 'mTrackBar'", TrackBarView.class);
    target.mLeftIv = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.left_iv, "field 'mLeftIv'", ImageView.class);
    target.mRightIv = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.right_iv, "field 'mRightIv'", ImageView.class);
    target.mHintTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MicphoneVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be freed even if the activity object is still held.
    target.mTitleBar = null;
    target.mLoadingLayout = null;
    target.mRefreshLoadingTv = null;
    target.mLoadingFailLayout = null;
    target.mMainLoadLayout = null;
    target.mMainLayout = null;
    target.mTrackBar = null;
    target.mLeftIv = null;
    target.mRightIv = null;
    target.mHintTv = null;

    // The listener reaches the activity through the captured target, so it is removed before the
    // view reference is dropped.
    refreshLoadingTvView.setOnClickListener(null);
    refreshLoadingTvView = null;
  }
}
