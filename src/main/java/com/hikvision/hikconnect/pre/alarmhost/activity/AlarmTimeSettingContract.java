/*
 * Declares what the presenter may call on the view: show a custom time split into minutes and
 * seconds, report a delay the host accepted, or report a failed one. The presenter adds nothing to
 * the base contract.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.app.BaseContract;

/**
 * Contract between the delay-time screen and its presenter.
 */
public class AlarmTimeSettingContract {
    interface AlarmTimeSettingView extends BaseContract.BaseView {
        void showCustomTime(int minute, int second);

        /** The delay the host accepted. */
        void updateSelectedDelay(int delay);

        void onSetDelayFailed(int delay);
    }

    interface Presenter extends BaseContract.Presenter {
    }
}
