/*
 * Attaches one debounced click listener to each of fifteen control views and forwards every click
 * to PlayBackOpControl.onClick, which tells them apart by view id. unbind removes the listeners
 * and drops the target.
 */
package com.hikvision.hikconnect.remoteplayback.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;

/** Sends the clicks of the playback screen's controls to PlayBackOpControl.onClick. */
public class PlayBackOpControl_ViewBinding implements Unbinder {
  private PlayBackOpControl target;

  private View[] clickViews;

  public PlayBackOpControl_ViewBinding(final PlayBackOpControl target, View source) {
    this.target = target;
    // Each id here must exist in the layout, or binding fails when the screen is built.
    int[] ids = {R.id.enlarge_btn, R.id.mode_switch_tv, R.id.tab_time_title, R.id.face_left_iv, R.id.face_right_iv,
        R.id.play_all_btn, R.id.play_btn, R.id.playback_previously_btn, R.id.playback_video_btn,
        R.id.playback_video_start_btn, R.id.sound_btn, R.id.playback_capture_iv, R.id.history_speed_btn,
        R.id.playback_quality_btn, R.id.remoteplayback_time_tv};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findRequiredView throws if the view is missing, naming onClick in its message.
      clickViews[i] = butterknife.internal.Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // ButterKnife's debouncing listener ignores a second click that arrives while the first is
      // still being handled.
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
    // A second unbind throws, since the views are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    for (View view : clickViews) {
      // Clearing the listeners stops the views from holding the target.
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
