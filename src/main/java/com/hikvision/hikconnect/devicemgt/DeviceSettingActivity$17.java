/*
 * Dialog button listener that opens CheckOldSafeModeActivity for the device's serial, with fade_up
 * as the enter animation and alpha_fake_fade for this screen. It ignores the dialog and which
 * button was pressed, so it acts the same for any button it is attached to.
 */
package com.hikvision.hikconnect.devicemgt;

import android.content.DialogInterface;
import android.content.Intent;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.safemode.CheckOldSafeModeActivity;

final class DeviceSettingActivity$17 implements DialogInterface.OnClickListener {
   final DeviceSettingActivity activity;

   DeviceSettingActivity$17(DeviceSettingActivity settingActivity) {
      this.activity = settingActivity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.activity, CheckOldSafeModeActivity.class);
      intent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
   }
}
