/*
 * Butter Knife binding for VideoModelHolder: the constructor finds the progress bar, the mode text
 * and the failure and success layouts by id inside the given view and assigns each with its
 * declared type, and unbind() nulls all four. A missing id makes findRequiredViewAsType throw with
 * the field name in its message, so the layout must contain every one of them.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class VideoModelHolder_ViewBinding implements Unbinder {
  private VideoModelHolder target;

  public VideoModelHolder_ViewBinding(VideoModelHolder target, View source) {
    this.target = target;

    target.mVideoModeLoading = butterknife.internal.Utils
        .findRequiredViewAsType(source, R.id.video_mode_loading, "field 'mVideoModeLoading'", ProgressBar.class);
    target.mVideoModeTv = butterknife.internal.Utils
        .findRequiredViewAsType(source, R.id.video_mode_tv, "field 'mVideoModeTv'", TextView.class);
    target.mVideoModeFailLayout = butterknife.internal.Utils
        .findRequiredViewAsType(source, R.id.video_mode_fail_layout, "field 'mVideoModeFailLayout'", LinearLayout.class);
    target.mVideoModeSuccessLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_mode_success_layout,
        "field 'mVideoModeSuccessLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    VideoModelHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing every field drops the holder's references to these views; a refreshViewByState()
    // call after this would dereference null.
    target.mVideoModeLoading = null;
    target.mVideoModeTv = null;
    target.mVideoModeFailLayout = null;
    target.mVideoModeSuccessLayout = null;
  }
}
