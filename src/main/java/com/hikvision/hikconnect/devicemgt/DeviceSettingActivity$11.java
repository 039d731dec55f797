/*
 * Receives the device's voice prompt state and sets up the voice prompt toggle on
 * DeviceSettingActivity. Both paths first hide the loading view (visibility 8 is GONE, 0 is
 * VISIBLE). A soundEnable of 0 hides and disables the toggle and shows the not-supported text.
 * Otherwise the response is kept in voiceStateResp for later toggling, and the switch image is on
 * only when soundStatus is 1. An error hides the toggle like the unsupported case and also sets
 * the not-supported text.
 */
package com.hikvision.hikconnect.devicemgt;

import com.hikvision.hikconnect.R;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;

import rx.Subscriber;

final class DeviceSettingActivity$11 extends Subscriber {
   final DeviceSettingActivity activity;

   DeviceSettingActivity$11(DeviceSettingActivity settingActivity) {
      super();
      this.activity = settingActivity;
   }

   @Override
   public final void onNext(Object result) {
      GetVoiceStateResp resp = (GetVoiceStateResp)result;
      activity.mVoicePromoteLoading.setVisibility(8);
      activity.mVoicePromoteTv.setVisibility(0);
      if(resp.getSoundEnable() == 0) {
         activity.mVoicePromoteTv.setEnabled(false);
         activity.mVoicePromoteTv.setVisibility(8);
         activity.mNotSupportVoiceTv.setVisibility(0);
      } else {
         activity.mNotSupportVoiceTv.setVisibility(8);
         activity.voiceStateResp = resp;
         activity.mVoicePromoteTv.setEnabled(true);
         if(resp.getSoundStatus() == 1) {
            activity.mVoicePromoteTv.setBackgroundResource(R.drawable.autologin_on);
         } else {
            activity.mVoicePromoteTv.setBackgroundResource(R.drawable.autologin_off);
         }
      }

   }

   @Override
   public final void onCompleted() {
   }

   @Override
   public final void onError(Throwable e) {
      activity.mVoicePromoteLoading.setVisibility(8);
      activity.mVoicePromoteTv.setVisibility(0);
      activity.mVoicePromoteTv.setEnabled(false);
      activity.mVoicePromoteTv.setVisibility(8);
      activity.mNotSupportVoiceTv.setText(activity.getResources().getString(R.string.not_support));
      activity.mNotSupportVoiceTv.setVisibility(0);
   }
}
