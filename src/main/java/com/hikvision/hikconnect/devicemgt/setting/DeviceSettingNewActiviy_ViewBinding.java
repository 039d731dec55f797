/*
 * Connects the named fields of a DeviceSettingNewActiviy to the views in its page, and clears them
 * again. The constructor looks up each view by id in source with findRequiredView or
 * findRequiredViewAsType. The quoted field name is used only in the error text when a view is
 * missing or has another type, so every id here must exist under source. unbind nulls the same
 * fields and this binding's reference to the target, and can be called only once.
 */
package com.hikvision.hikconnect.devicemgt.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;

/** Binds the rows and parts of DeviceSettingNewActiviy's page. */
public class DeviceSettingNewActiviy_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which object to clear; it is null after unbind, which is how a
   * second call is detected.
   */
  private DeviceSettingNewActiviy target;

  /**
   * source is the root the ids are searched under; the target's fields are assigned directly, so
   * they cannot be private.
   */
  public DeviceSettingNewActiviy_ViewBinding(DeviceSettingNewActiviy target, View source) {
    this.target = target;

    // Views bound with a class are checked against that type, TitleBar here, so a layout that does
    // not fit fails during binding instead of at first use.
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_setting_titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mDeviceInfoLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_setting_info, "field 'mDeviceInfoLayout'", ViewGroup.class);
    // Rows bound without a class stay typed as plain View, with no type check.
    target.mTimeZoneMainLly = butterknife.internal.Utils.findRequiredView(source, R.id.device_setting_time_zone, "field 'mTimeZoneMainLly'");
    target.mOpenDoorLayout = butterknife.internal.Utils.findRequiredView(source, R.id.vedio_open_door_layout, "field 'mOpenDoorLayout'");
    target.mDefencePlanParentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_plan_parent, "field 'mDefencePlanParentLayout'", ViewGroup.class);
    target.mDefenceLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_parent, "field 'mDefenceLayout'", ViewGroup.class);
    // The LinearLayout, GroupLayout and ProgressBar bindings below are checked against those
    // classes in the same way.
    target.mConnectCameraLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connect_camera, "field 'mConnectCameraLayout'", LinearLayout.class);
    target.mVersionLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.version_parent, "field 'mVersionLayout'", ViewGroup.class);
    target.mPwdLayout = butterknife.internal.Utils.findRequiredView(source, R.id.device_pwd_set_ll, "field 'mPwdLayout'");
    target.mSoundCollectLayout = butterknife.internal.Utils.findRequiredView(source, R.id.sound_collection_layout, "field 'mSoundCollectLayout'");
    target.mVoiceSpeakContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.voice_speak_container, "field 'mVoiceSpeakContainer'", GroupLayout.class);
    target.mWifiLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_wifi_ll, "field 'mWifiLayout'", LinearLayout.class);
    target.mDeviceLanguageLly = butterknife.internal.Utils.findRequiredView(source, R.id.device_language_ll, "field 'mDeviceLanguageLly'");
    target.mStorageLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_storage_ll, "field 'mStorageLayout'", LinearLayout.class);
    target.mDeleteDevice = butterknife.internal.Utils.findRequiredView(source, R.id.delete_linearlayout, "field 'mDeleteDevice'");
    target.mChanelUpdateInfoLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_loading_pb, "field 'mChanelUpdateInfoLoading'", ProgressBar.class);
    target.mOfflinePromptView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_storage_offline_txt, "field 'mOfflinePromptView'", TextView.class);
    target.mEncryptParentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.encrypt_tip_text_parent, "field 'mEncryptParentLayout'", ViewGroup.class);
    target.mVoicePromoteLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.voice_mode_layout, "field 'mVoicePromoteLayout'", GroupLayout.class);
    target.mVideoModeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_mode_layout, "field 'mVideoModeLayout'", GroupLayout.class);
    // The field name and the id differ here: time_setting fills mOnlineParentLayout, and only the
    // id decides which view is found.
    target.mOnlineParentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_setting, "field 'mOnlineParentLayout'", ViewGroup.class);
    target.mInfraredLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.infrared_parent, "field 'mInfraredLayout'", ViewGroup.class);
    target.mAlarmingTimeContineGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alarming_time_continue, "field 'mAlarmingTimeContineGroup'", GroupLayout.class);
    // Another case where the id and the field name differ: alert_health_param fills
    // mAdvanceLanSetting.
    target.mAdvanceLanSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alert_health_param, "field 'mAdvanceLanSetting'", GroupLayout.class);
    target.mFunKeyEnableLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.funkeyenable_layout, "field 'mFunKeyEnableLayout'", LinearLayout.class);
    target.mDevicePortInfoLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_port_info_layout, "field 'mDevicePortInfoLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    DeviceSettingNewActiviy target = this.target;
    if (target == null) {
      // A second unbind throws instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the views are
    // released and the fields must not be used after unbind. Any field added to the constructor
    // needs a matching line here.
    target.mTitleBar = null;
    target.mDeviceInfoLayout = null;
    target.mTimeZoneMainLly = null;
    target.mOpenDoorLayout = null;
    target.mDefencePlanParentLayout = null;
    target.mDefenceLayout = null;
    target.mConnectCameraLayout = null;
    target.mVersionLayout = null;
    target.mPwdLayout = null;
    target.mSoundCollectLayout = null;
    target.mVoiceSpeakContainer = null;
    target.mWifiLayout = null;
    target.mDeviceLanguageLly = null;
    target.mStorageLayout = null;
    target.mDeleteDevice = null;
    target.mChanelUpdateInfoLoading = null;
    target.mOfflinePromptView = null;
    target.mEncryptParentLayout = null;
    target.mVoicePromoteLayout = null;
    target.mVideoModeLayout = null;
    target.mOnlineParentLayout = null;
    target.mInfraredLayout = null;
    target.mAlarmingTimeContineGroup = null;
    target.mAdvanceLanSetting = null;
    target.mFunKeyEnableLayout = null;
    target.mDevicePortInfoLayout = null;
  }
}
