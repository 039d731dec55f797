/*
 * Contract between the alarm host settings screen and its presenter: the view asks for the voice
 * state to be read or set, and the presenter answers through showState (0 loading, 1 loaded, 2
 * failed), showVoiceState and showLoadFailed.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.app.BaseContract;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;

public class AlarmHostSettingActivityContract {
    interface Presenter extends BaseContract.Presenter {
        public void getVoiceState(String deviceSerial);

        public void setVoiceState(String deviceSerial, int status);
    }

    interface View2 extends BaseContract.BaseView {

        public void showState(int state);

        public void showVoiceState(GetVoiceStateResp voiceState);

        public void showLoadFailed();
    }
}
