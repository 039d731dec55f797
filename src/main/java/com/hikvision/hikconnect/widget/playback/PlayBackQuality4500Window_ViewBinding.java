/*
 * Binds the views of PlayBackQuality4500Window. The constructor looks up five required views in
 * source and stores them in the target's fields. It then sends clicks on three views to
 * target.onClick through debouncing listeners. unbind reverses all of this exactly once, clearing
 * the fields and detaching the listeners; a second call throws.
 */
package com.hikvision.hikconnect.widget.playback;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.hikvision.hikconnect.R;

/**
 * Binds the LAN playback quality popup's views; the close button and the two choices send their
 * clicks to onClick.
 */
public class PlayBackQuality4500Window_ViewBinding implements Unbinder {
  private PlayBackQuality4500Window target;

  /**
   * Kept so that unbind can detach the same three listeners; the order follows ids: close button,
   * clear, fluency.
   */
  private View[] clickViews;

  public PlayBackQuality4500Window_ViewBinding(final PlayBackQuality4500Window target, View source) {
    this.target = target;
    target.mQualityClear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.quality_clear, "field 'mQualityClear'", AlwaysMarqueeTextView.class);
    target.mQualityCustom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.quality_fluency, "field 'mQualityCustom'", AlwaysMarqueeTextView.class);
    target.mQualityCustomTv = butterknife.internal.Utils.findRequiredView(source, R.id.quality_custom_tv, "field 'mQualityCustomTv'");
    target.mQualityCustomLayout = butterknife.internal.Utils.findRequiredView(source, R.id.quality_custom_layout, "field 'mQualityCustomLayout'");
    target.mQualityLayout = butterknife.internal.Utils.findRequiredView(source, R.id.quality_layout, "field 'mQualityLayout'");
    // R.id.quality_fluency is both the mQualityCustom field above and one of the click sources
    // here, so that single view plays both roles.
    int[] ids = {R.id.quality_close_btn, R.id.quality_clear, R.id.quality_fluency};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = butterknife.internal.Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // DebouncingOnClickListener lets one click through and ignores the rapid repeats that
      // follow, so a quick double tap does not call onClick twice.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PlayBackQuality4500Window target = this.target;
    // A null target marks a binding that was already unbound; throwing here keeps a window from
    // being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mQualityClear = null;
    target.mQualityCustom = null;
    target.mQualityCustomTv = null;
    target.mQualityCustomLayout = null;
    target.mQualityLayout = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
