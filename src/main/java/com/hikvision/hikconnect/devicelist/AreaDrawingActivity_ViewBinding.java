/*
 * Connects AreaDrawingActivity's view fields and click handling to a view tree. The constructor
 * finds each required view by ID in source, checks its type and stores it in the matching field of
 * target. The two clickable views also get listeners that call target.onViewClicked, and they are
 * kept in private fields. unbind may run only once: it clears every field it set and detaches both
 * listeners.
 */
package com.hikvision.hikconnect.devicelist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.videogo.widget.DrawAreaView;
import com.videogo.widget.TitleBar;


public class AreaDrawingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private AreaDrawingActivity target;

  /**
   * These two references exist only so unbind can remove the click listeners. The query view is
   * not stored on the activity at all.
   */
  private View viewStartPriviewTv;

  private View viewQueryMotionIv;

  public AreaDrawingActivity_ViewBinding(final AreaDrawingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException quoting the description string if the ID is
    // missing from source or the view has another type. A layout change therefore fails at bind
    // time.
    target.mDisplayView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.display_view, "field 'mDisplayView'", DrawAreaView.class);
    target.mSettingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'mSettingView'", DrawAreaView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.start_priview_tv, "field 'mStartPriviewTv' and method 'onViewClicked'");
    target.mStartPriviewTv = butterknife.internal.Utils.castView(view, R.id.start_priview_tv, "field 'mStartPriviewTv'", TextView.class);
    viewStartPriviewTv = view;
    // The debouncing listener drops rapid repeat clicks. Both clickable views call the same
    // onViewClicked and pass the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoDisplayImageLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_display_image_layout, "field 'mNoDisplayImageLayout'", LinearLayout.class);
    target.mDisplayMainLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.display_main_layout, "field 'mDisplayMainLayout'", FrameLayout.class);
    target.mLoadingDisplayLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_display_layout, "field 'mLoadingDisplayLayout'", LinearLayout.class);
    target.mLoadingDisplayFailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_display_fail_layout, "field 'mLoadingDisplayFailLayout'", LinearLayout.class);
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.elvoro.did.R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mAreaDrawHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.area_draw_hint, "field 'mAreaDrawHint'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.query_motion_iv, "method 'onViewClicked'");
    viewQueryMotionIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    AreaDrawingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails fast at the check above.
    this.target = null;

    target.mDisplayView = null;
    target.mSettingView = null;
    target.mStartPriviewTv = null;
    target.mNoDisplayImageLayout = null;
    target.mDisplayMainLayout = null;
    target.mLoadingDisplayLayout = null;
    target.mLoadingDisplayFailLayout = null;
    target.mTitleBar = null;
    target.mAreaDrawHint = null;

    viewStartPriviewTv.setOnClickListener(null);
    viewStartPriviewTv = null;
    viewQueryMotionIv.setOnClickListener(null);
    viewQueryMotionIv = null;
  }
}
