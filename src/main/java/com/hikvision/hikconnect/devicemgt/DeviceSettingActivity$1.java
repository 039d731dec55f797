/*
 * Click handler that toggles the device switch. It reads deviceSwitchStatus and runs a new
 * SetDeviceSwitchTask with 0 when the status is 1, and with 1 for any other value, so both 0 and 2
 * give 1.
 */
package com.hikvision.hikconnect.devicemgt;

import android.view.View;

final class DeviceSettingActivity$1 implements View.OnClickListener {
   final DeviceSettingActivity activity;

   DeviceSettingActivity$1(DeviceSettingActivity settingActivity) {
      this.activity = settingActivity;
   }

   @Override
   public final void onClick(View view) {
      DeviceSettingActivity.SetDeviceSwitchTask task = activity.new SetDeviceSwitchTask();
      int status = activity.deviceInfo.deviceSwitchStatus;
      byte on = 1;
      Integer[] params = new Integer[]{Integer.valueOf(status == on?0:1)};
      task.execute(params);
   }
}
