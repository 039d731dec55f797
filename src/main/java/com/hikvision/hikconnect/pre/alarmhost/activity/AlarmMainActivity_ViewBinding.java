/*
 * Wires the alarm main screen's views into an AlarmMainActivity. The constructor finds each
 * required view by id and casts it to the field's type. Six of them also get a debouncing click
 * listener that forwards to the activity's onClick. Those six views are kept in private fields so
 * unbind can detach their listeners later; the list, loading, failure, main and refresh layouts
 * are only assigned. unbind may run once: it nulls every bound field on the activity and then
 * clears the listeners.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.videogo.widget.pulltorefresh.PullToRefreshRecyclerView;


public class AlarmMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the flag that rejects a second unbind.
   */
  private AlarmMainActivity target;

  /**
   * Kept only so unbind can remove the click listener after target.mBackBtn has been cleared.
   */
  private View viewBackBtn;

  private View viewTitleTv;

  private View viewDefendSettings;

  private View viewBackgroundView;

  private View viewTitleArrowIv;

  private View viewRefreshLoadingTv;

  public AlarmMainActivity_ViewBinding(final AlarmMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView looks up the view by id; the message names the field and method for error reporting if
    // it is missing.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    // castView throws if the found view is not a Button, and the message names the field.
    target.mBackBtn = butterknife.internal.Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    viewBackBtn = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_tv and refresh_loading_tv come from com.elvoro.did.R, not the app's R, so they must exist
    // in that resource set.
    view = butterknife.internal.Utils.findRequiredView(source, com.elvoro.did.R.id.title_tv, "field 'mTitleTv' and method 'onClick'");
    target.mTitleTv = butterknife.internal.Utils.castView(view, com.elvoro.did.R.id.title_tv, "field 'mTitleTv'", TextView.class);
    viewTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.defend_settings, "field 'mDefendSettings' and method 'onClick'");
    target.mDefendSettings = butterknife.internal.Utils.castView(view, R.id.defend_settings, "field 'mDefendSettings'", Button.class);
    viewDefendSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView' and method 'onClick'");
    // background_view needs no cast because its field is a plain View.
    target.mBackgroundView = view;
    viewBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step for views with no click listener, so
    // no extra field is kept for them.
    target.mSystemListLv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.system_list_lv, "field 'mSystemListLv'", ListView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.title_arrow_iv, "field 'mTitleArrowIv' and method 'onClick'");
    target.mTitleArrowIv = butterknife.internal.Utils.castView(view, R.id.title_arrow_iv, "field 'mTitleArrowIv'", ImageView.class);
    viewTitleArrowIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.elvoro.did.R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, com.elvoro.did.R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
    target.mRefreshLoadingTv = butterknife.internal.Utils.castView(view, com.elvoro.did.R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'", TextView.class);
    viewRefreshLoadingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingFailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_fail, "field 'mLoadingFailLayout'", LinearLayout.class);
    target.mMainLoadLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_load_layout, "field 'mMainLoadLayout'", RelativeLayout.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullToRefreshRecyclerView.class);
  }

  @Override
  public final void unbind() {
    AlarmMainActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops holding views once unbound.
    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mDefendSettings = null;
    target.mBackgroundView = null;
    target.mSystemListLv = null;
    target.mTitleArrowIv = null;
    target.mLoadingLayout = null;
    target.mRefreshLoadingTv = null;
    target.mLoadingFailLayout = null;
    target.mMainLoadLayout = null;
    target.mRefreshLayout = null;

    // Listeners are removed through the saved views, because the activity's references were
    // already cleared above.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewTitleTv.setOnClickListener(null);
    viewTitleTv = null;
    viewDefendSettings.setOnClickListener(null);
    viewDefendSettings = null;
    viewBackgroundView.setOnClickListener(null);
    viewBackgroundView = null;
    viewTitleArrowIv.setOnClickListener(null);
    viewTitleArrowIv = null;
    viewRefreshLoadingTv.setOnClickListener(null);
    viewRefreshLoadingTv = null;
  }
}
