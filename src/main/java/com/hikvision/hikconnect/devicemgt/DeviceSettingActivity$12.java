/*
 * Same toggle pattern as the device switch handler, but on switchStatus: it runs a new
 * SetSwitchTask with 0 when the status is 1, otherwise with 1.
 */
package com.hikvision.hikconnect.devicemgt;

import android.view.View;

final class DeviceSettingActivity$12 implements View.OnClickListener {
   final DeviceSettingActivity activity;

   DeviceSettingActivity$12(DeviceSettingActivity settingActivity) {
      this.activity = settingActivity;
   }

   @Override
   public final void onClick(View view) {
      DeviceSettingActivity.SetSwitchTask task = activity.new SetSwitchTask();
      int status = activity.switchStatus;
      byte on = 1;
      Integer[] params = new Integer[]{Integer.valueOf(status == on?0:1)};
      task.execute(params);
   }
}
