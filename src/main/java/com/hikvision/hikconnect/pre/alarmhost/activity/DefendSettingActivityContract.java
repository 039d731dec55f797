/*
 * Declares the callbacks DefendSettingActivityPresenter makes on DefendSettingActivity, including
 * the 0/1/2 loading states and the requested bypass status passed to both bypass callbacks, plus
 * an empty presenter interface.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.app.BaseContract;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;

public class DefendSettingActivityContract {
    interface DefendSettingView extends BaseContract.BaseView{
        void setLoadingState(final int state);
        void updateBypassStatus(final int bypassStatus);
        void showBypassFailed(final int bypassStatus);
        void finishWithDeleteResult();
        void showOperationFailed();
        void showDefendDetail(final GetDefendAreaDetailResp defendDetail);
    }
    interface Presenter extends BaseContract.Presenter{}
}
