/*
 * Binds the settings screen's views to the activity's fields by id, and sends clicks on the voice
 * prompt switch, the device info row and the refresh text to the activity's onClick. Views with a
 * listener are kept in their own fields so unbind can remove the listener. unbind also nulls every
 * bound field and throws if called twice.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvoro.did.R;
import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;


public class AlarmHostSettingActivity_ViewBinding implements Unbinder {
  private AlarmHostSettingActivity target;

  /**
   * The device info row and the refresh text have no activity field; these references are the only
   * ones held to them.
   */
  private View voicePromptBtnView;
  private View deviceInfoLayoutView;
  private View refreshLoadingView;

  public AlarmHostSettingActivity_ViewBinding(AlarmHostSettingActivity target, View source) {
    this.target = target;

    View view;
    // Ids come from two R classes. The title bar, loading layout and refresh text use
    // com.elvoro.did.R, and the rest use the app's R. The switch in onClick compares against the same
    // classes, so the two must stay in step.
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mDeviceImage = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.device_image, "field 'mDeviceImage'", ImageView.class);
    target.mAlarmhostName = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.alarmhost_name, "field 'mAlarmhostName'", TextView.class);
    // The switch is looked up as a View first, so the same instance serves both the field, after a
    // checked cast to Button, and the click listener.
    view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.voice_prompt_btn, "field 'mVoicePromptBtn' and method 'onClick'");
    target.mVoicePromptBtn = butterknife.internal.Utils.castView(view, com.hikvision.hikconnect.R.id.voice_prompt_btn, "field 'mVoicePromptBtn'", Button.class);
    voicePromptBtnView = view;
    // Debouncing drops a click that follows another too quickly, so a quick double tap does not
    // send two toggle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // showState toggles these loading layouts together with the content layouts, so each one must
    // exist in the layout.
    target.mLoadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadingFailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.loading_fail, "field 'mLoadingFailLayout'", LinearLayout.class);
    target.mMainLoadLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.main_load_layout, "field 'mMainLoadLayout'", RelativeLayout.class);
    target.mMainContentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.main_content_layout, "field 'mMainContentLayout'", LinearLayout.class);
    target.mNotOnlineLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.not_online_layout, "field 'mNotOnlineLayout'", TextView.class);
    target.mVoicePromptLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.voice_prompt_layout, "field 'mVoicePromptLayout'", GroupLayout.class);
    // Bound only for its click, which opens the rename screen.
    view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.device_info_layout, "method 'onClick'");
    deviceInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A tap here reruns the voice state request through onClick.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.refresh_loading_tv, "method 'onClick'");
    refreshLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    AlarmHostSettingActivity target = this.target;
    // Clearing target first makes any second unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mDeviceImage = null;
    target.mAlarmhostName = null;
    target.mVoicePromptBtn = null;
    target.mLoadingLayout = null;
    target.mLoadingFailLayout = null;
    target.mMainLoadLayout = null;
    target.mMainContentLayout = null;
    target.mNotOnlineLayout = null;
    target.mVoicePromptLayout = null;

    // Removing the three listeners stops taps after unbind from calling into the activity, whose
    // fields are now null.
    voicePromptBtnView.setOnClickListener(null);
    voicePromptBtnView = null;
    deviceInfoLayoutView.setOnClickListener(null);
    deviceInfoLayoutView = null;
    refreshLoadingView.setOnClickListener(null);
    refreshLoadingView = null;
  }
}
