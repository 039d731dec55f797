/*
 * Handles the asynchronous channel update check for DeviceSettingActivity. The result list is
 * stored in channelUpdateInfos, which the version row later serializes for the upgrade screen.
 * onChannelUpdateChecked runs after both a result and an error, so the activity learns the check
 * has ended either way.
 */
package com.hikvision.hikconnect.devicemgt;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.model.device.ChanelUpdateInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Checks the channel update list and calls showChannelUpdateNew at most once, on the first entry whose code
 * is neither 0 nor 128.
 */
final class DeviceSettingActivity$13 extends AsyncListener {
   final DeviceSettingActivity activity;

   DeviceSettingActivity$13(DeviceSettingActivity settingActivity) {
      super();
      this.activity = settingActivity;
   }

   @Override
   public final void onError(Throwable error) {
      activity.onChannelUpdateChecked();
   }

   @Override
   public final void onResult(Object result, From from) {
      List list = (List)result;
      // Stored even when it is empty or every code is 0 or 128.
      activity.channelUpdateInfos = list;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         ChanelUpdateInfo info = (ChanelUpdateInfo)iterator.next();
         if(info.getCode() == 0 || info.getCode() == 128) {
            continue;
         }

         activity.showChannelUpdateNew();
         break;
      }

      activity.onChannelUpdateChecked();
   }
}
