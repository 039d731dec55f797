/*
 * Back button click. It delegates to onBackPressed and logs the message of any exception thrown
 * there, so that exception does not leave the click handler.
 */
package com.hikvision.hikconnect.devicemgt;

import android.view.View;

import com.videogo.util.LogUtil;

final class DeviceSettingActivity$15 implements View.OnClickListener {
   final DeviceSettingActivity activity;

   DeviceSettingActivity$15(DeviceSettingActivity settingActivity) {
      this.activity = settingActivity;
   }

   @Override
   public final void onClick(View view) {
      try {
         activity.onBackPressed();
      } catch (Exception e) {
         LogUtil.logError("DeviceSettingActivity", e.getMessage());
      }

   }
}
