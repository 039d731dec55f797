/*
 * Declares the callbacks the presenter drives on the volume screen and the two requests the screen
 * makes of the presenter.
 */
package com.hikvision.hikconnect.pre.doorbell;

import com.videogo.app.BaseContract;
import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;

public class MicphoneVoiceActivityContract {
    interface View2 extends BaseContract.BaseView {

        /**
         * The activity treats mode 0 as loading, 1 as loaded and 2 as failed.
         */
        void showLoadingState(int mode);

        void showVoiceInfo(GetBeelVoiceResp resp);

        void showVolume(int volume);

        void showOperationFailed();
    }

    interface Presenter extends BaseContract.Presenter {
        void loadVoice(String deviceId);
        /**
         * 接口 setBeelVoice
         * @param auType 0扬声器 1 监听器
         * @param auSet 音量值
         */
        void setVoice(String deviceId, int auType, int auSet);
    }
}
