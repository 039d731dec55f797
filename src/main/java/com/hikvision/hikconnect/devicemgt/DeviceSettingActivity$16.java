/*
 * Shared click handler for many rows of DeviceSettingActivity, chosen by the clicked view id. Most
 * rows open another screen with the device passed as an extra, some after logging an event id. A
 * few call back into the activity instead: the encryption switch, password change, offline notify
 * and the video mode and defence plan reloads. Targets get either getDeviceId or getDeviceSerial
 * under the same EXTRA_DEVICE_ID key. The voice prompt row changes the state on the server
 * directly and updates voiceStateResp and its image when the call succeeds.
 */
package com.hikvision.hikconnect.devicemgt;

import android.content.Intent;
import android.view.View;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.camera.MultiChannelActivity;
import com.hikvision.hikconnect.device.w2s.others.VideoModeActivity;
import com.hikvision.hikconnect.device.w2s.wirelessconfig.W2sWireLessConfigActivity;
import com.hikvision.hikconnect.devicelist.ResetIntroduceActivity;
import com.hikvision.hikconnect.devicemgt.safemode.DeviceSafeModePlanActivity;
import com.hikvision.hikconnect.devicemgt.storage.StorageStateActivity;
import com.hikvision.hikconnect.deviceupgrade.UpgradeOneDeviceActivity;
import com.hikvision.hikconnect.pre.doorbell.MicphoneVoiceActivity;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.Utils;

import unnamed.LogEvent;
import rx.Observable;
import unnamed.ObjectSerializer;
import rx.Subscriber;

final class DeviceSettingActivity$16 implements View.OnClickListener {
   final DeviceSettingActivity activity;

   DeviceSettingActivity$16(DeviceSettingActivity settingActivity) {
      this.activity = settingActivity;
   }

   @Override
   public final void onClick(View view) {
      Intent nextIntent;
      switch(view.getId()) {
      // The LAN config screen gets the device id rather than the serial, along with config type 1.
      case R.id.advance_lan_setting:
         nextIntent = new Intent(activity, W2sWireLessConfigActivity.class);
         nextIntent.putExtra("com.videogo.W2S_CONFIG_TYPE", 1);
         nextIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceId());
         this.activity.startActivity(nextIntent);
         break;
      case R.id.alert_mode_layout:
         nextIntent = new Intent(this.activity, DeviceDefenceWarningToneActivity.class);
         nextIntent.putExtra("serialno", this.activity.deviceInfo.getDeviceSerial());
         this.activity.startActivity(nextIntent);
         // Custom enter animation, the same pair used when opening the old safe mode check.
         this.activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
         break;
      case R.id.connect_camera_layout:
         OblatixLog.log(new LogEvent(140027));
         nextIntent = new Intent(this.activity, MultiChannelActivity.class);
         nextIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceId());
         this.activity.startActivity(nextIntent);
         break;
      case R.id.defence_layout:
         OblatixLog.log(new LogEvent(140001));
         nextIntent = new Intent(this.activity, DetectionAlertActivity.class);
         nextIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
         this.activity.startActivity(nextIntent);
         break;
      case R.id.defence_plan_retry:
         // Retry reloads the defence plan, then calls hideDefencePlanNew as the set-layout branch also
         // does.
         DeviceSettingActivity.GetDefencePlanTask planTask = this.activity.new GetDefencePlanTask((byte)0);
         Void[] params = new Void[0];
         planTask.execute(params);
         this.activity.hideDefencePlanNew();
         break;
      case R.id.defence_plan_set_layout:
         // Visibility 0 means visible. The plan screen opens only when the plan view is shown, but
         // hideDefencePlanNew runs either way.
         if(this.activity.defencePlanView.getVisibility() == 0) {
            Intent planIntent = new Intent(this.activity, DeviceSafeModePlanActivity.class);
            planIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
            this.activity.startActivity(planIntent);
         }

         this.activity.hideDefencePlanNew();
         break;
      case R.id.device_info_layout:
         Intent nameIntent = new Intent(this.activity, ModifyDeviceNameActivity.class);
         nameIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
         // Started for a result, so the reply reaches the activity with request code 0.
         this.activity.startActivityForResult(nameIntent, 0);
         break;
      case R.id.encrypt_button:
         OblatixLog.log(new LogEvent(140012));
         this.activity.switchEncrypt();
         break;
      case R.id.loudspeak_layout:
         Intent intent = new Intent(this.activity, MicphoneVoiceActivity.class);
         // The loudspeaker and microphone rows share MicphoneVoiceActivity and differ only in the
         // voice type extra: 1 here and 0 below.
         intent.putExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 1);
         intent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
         this.activity.startActivity(intent);
         break;
      case R.id.micro_layout:
         Intent micphoneVoiceActivity = new Intent(this.activity, MicphoneVoiceActivity.class);
         micphoneVoiceActivity.putExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 0);
         micphoneVoiceActivity.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
         this.activity.startActivity(micphoneVoiceActivity);
         break;
      case R.id.modify_password_layout:
         OblatixLog.log(new LogEvent(140013));
         this.activity.modifyEncryptPassword();
         break;
      case R.id.offline_notify_button:
         this.activity.switchOfflineNotify();
         break;
      case R.id.storage_layout:
         OblatixLog.log(new LogEvent(140010));
         Intent storageIntent = new Intent(this.activity, StorageStateActivity.class);
         storageIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
         this.activity.startActivity(storageIntent);
         break;
      case R.id.version_layout:
         Intent upgradeIntent = new Intent(this.activity, UpgradeOneDeviceActivity.class);
         upgradeIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceSerial());
         upgradeIntent.putExtra("deviceInfo", true);
         // Channel update details are serialized and passed only when an update was found and the
         // list is non-empty. Otherwise the upgrade screen gets just the serial and the deviceInfo
         // flag.
         if(this.activity.hasChannelUpdate && this.activity.channelUpdateInfos != null && !this.activity.channelUpdateInfos.isEmpty()) {
            upgradeIntent.putExtra("com.videogo.EXTRA_CHANNEL_INFO", ObjectSerializer.serialize(this.activity.channelUpdateInfos));
         }

         this.activity.startActivity(upgradeIntent);
         break;
      case R.id.video_mode_fail_layout:
         // The failed video mode row retries loading the mode instead of opening a screen.
         this.activity.loadVideoMode();
         break;
      case R.id.video_mode_layout:
         Intent videoModeIntent = new Intent(this.activity, VideoModeActivity.class);
         videoModeIntent.putExtra("com.videogo.VIDEO_MODE", this.activity.videoMode);
         videoModeIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.deviceInfo.getDeviceId());
         // The current video mode goes along, and request code 1004 identifies the reply.
         this.activity.startActivityForResult(videoModeIntent, 1004);
         break;
      case R.id.voice_promote_tv:
         // Does nothing until voiceStateResp is set, which only happens when the device reports
         // sound support.
         if(this.activity.voiceStateResp != null) {
            // Swaps the toggle for the loading view while the request runs; onCompleted and
            // onError swap them back.
            this.activity.mVoicePromoteTv.setVisibility(8);
            this.activity.mVoicePromoteLoading.setVisibility(0);
            // The target is the opposite state: 0 becomes 1, and any other value, such as 1,
            // becomes 0.
            int soundStatus = this.activity.voiceStateResp.getSoundStatus();
            byte newStatus = 0;
            if(soundStatus == 0) {
               newStatus = 1;
            }

            final int targetStatus = newStatus;
            Observable observable = this.activity.deviceApi.setVoiceState(this.activity.deviceInfo.getDeviceSerial(), newStatus).compose(Utils.applySchedulers());
            final DeviceSettingActivity settingActivity = this.activity;
            Subscriber subscriber = new Subscriber() {
               @Override
               public final void onCompleted() {
                  settingActivity.mVoicePromoteTv.setVisibility(0);
                  settingActivity.mVoicePromoteLoading.setVisibility(8);
               }

               @Override
               public final void onError(Throwable e) {
                  settingActivity.mVoicePromoteTv.setVisibility(0);
                  settingActivity.mVoicePromoteLoading.setVisibility(8);
                  settingActivity.showToast(settingActivity.getResources().getString(R.string.operational_fail));
               }

               @Override
               public final void onNext(Object result) {
                  // The cached state and the image change only in onNext. A failed call leaves the
                  // toggle as it was and shows operational_fail.
                  settingActivity.voiceStateResp.soundStatus = targetStatus;
                  if(targetStatus == 0) {
                     settingActivity.mVoicePromoteTv.setBackgroundResource(R.drawable.autologin_off);
                  } else {
                     settingActivity.mVoicePromoteTv.setBackgroundResource(R.drawable.autologin_on);
                  }

               }
            };
            observable.subscribe(subscriber);
         }
         break;
      case R.id.wifi_layout:
         HikStat.onEvent(this.activity, HikAction.DD_wifiConfig);
         // Only devices whose Wi-Fi config mode is 3 open the reset guide. For other modes the
         // click only records the statistics event.
         if(this.activity.deviceInfo.getWifiConfigMode() == 3) {
            Intent v = new Intent(this.activity, ResetIntroduceActivity.class);
            v.putExtra(ResetIntroduceActivity.EXTRA_WIFI_RESET, true);
            v.putExtra("SerialNo", this.activity.deviceInfo.getDeviceSerial());
            this.activity.startActivity(v);
         }
         break;
      default:
         break;
      }
   }
}
