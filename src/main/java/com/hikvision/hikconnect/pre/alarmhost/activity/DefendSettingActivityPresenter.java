/*
 * Runs the zone screen's three host requests through IAlarmHostBiz with subscribeOnIo: loading the
 * zone detail, deleting the zone and setting its bypass. Each outcome becomes one view callback.
 * The view is fixed at construction, and every subscriber calls into it.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.app.BasePresenter;
import com.videogo.exception.AlarmHostException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Observable;
import rx.Subscriber;

public class DefendSettingActivityPresenter extends BasePresenter implements DefendSettingActivityContract.Presenter {
    IAlarmHostBiz alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    DefendSettingActivityContract.DefendSettingView view;

    public DefendSettingActivityPresenter(DefendSettingActivityContract.DefendSettingView view){
        this.view = view;
    }

    public final void loadDefendDetail(final String deviceSerial, final int defendId){
        Observable obs = alarmHostBiz.getDefendAreaDetail(deviceSerial, defendId);

        // The spinner state is set before subscribing, and state 1 is set only in onCompleted,
        // after onNext has already handed the detail to showDefendDetail, so the content appears
        // already filled.
        view.setLoadingState(0);
        subscribeOnIo(obs, new Subscriber() {
            @Override
            public void onNext(Object obj){
                GetDefendAreaDetailResp mDefendDetail = (GetDefendAreaDetailResp)obj;
                view.showDefendDetail(mDefendDetail);
            }

            @Override
            public void onCompleted(){
                view.setLoadingState(1);
            }

            @Override
            public void onError(Throwable err){
                // State 2 shows the failure layout, whose refresh button calls this method again.
                view.setLoadingState(2);
            }
        });
    }

    public final void doDeleteDefend(final int defendId, final String deviceSerial){
        // Unlike the other two calls, this one takes the zone id before the serial.
        Observable obs = alarmHostBiz.deleteDefendArea(defendId, deviceSerial);
        view.showLoading();
        subscribeOnIo(obs, new Subscriber() {
            @Override
            public void onNext(Object obj){
                // Success closes the screen with result 4 through the view; hideLoading follows in
                // onCompleted.
                view.finishWithDeleteResult();
            }

            @Override
            public void onCompleted(){
                view.hideLoading();
            }

            @Override
            public void onError(Throwable err){
                view.hideLoading();
                if (err instanceof AlarmHostException) {
                    ((AlarmHostException) err).getErrorCode();
                } else if (err instanceof VideoGoNetSDKException) {
                    ((VideoGoNetSDKException) err).getErrorCode();
                }
                view.showOperationFailed();
            }
        });
    }

    public final void setDefendBypass(final String deviceSerial, final int defendId, final int bypassStatus) {
        Observable obs = alarmHostBiz.setByPassState(deviceSerial, defendId, bypassStatus);

        // No loading dialog is shown here; the activity swaps the switch for its own spinner, and
        // both onNext and onError restore it.
        subscribeOnIo(obs, new Subscriber() {
            @Override
            public void onNext(Object obj){
                view.updateBypassStatus(bypassStatus);
            }

            @Override
            public void onCompleted(){
            }

            @Override
            public void onError(Throwable err){
                if (err instanceof AlarmHostException) {
                    ((AlarmHostException) err).getErrorCode();
                } else if (err instanceof VideoGoNetSDKException) {
                    ((VideoGoNetSDKException) err).getErrorCode();
                }
                view.showBypassFailed(bypassStatus);
            }
        });
    }
}
