/*
 * Presenter for the alarm host settings screen: it reads and sets the voice prompt state through
 * IAlarmHostBiz and reports progress to the view. A read moves the view from loading to either
 * loaded or failed. A write shows a loading indicator and, once the host answers, starts a fresh
 * read.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;

import rx.Observable;
import rx.Subscriber;

public class AlarmHostSettingActivityPresenter extends BasePresenter
        implements AlarmHostSettingActivityContract.Presenter {

    private AlarmHostSettingActivityContract.View2 view;
    private IAlarmHostBiz alarmHostBiz;

    public AlarmHostSettingActivityPresenter(AlarmHostSettingActivityContract.View2 view) {
        this.view = view;
        // The business interface is obtained from BizFactory once per presenter.
        alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }

    @Override
    public void setVoiceState(final String deviceSerial, int status) {
        final Observable observable = alarmHostBiz.setVoiceState(deviceSerial, status);
        view.showLoading();
        subscribeOnIo(observable, new Subscriber() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors only hide the indicator; the view keeps its previous state and the
                // earlier response.
                view.hideLoading();
            }

            // The set response carries nothing used here: the state is read again, so the screen
            // and the next tap follow what the host now has.
            @Override
            public void onNext(Object o) {
                getVoiceState(deviceSerial);
            }
        });
    }

    @Override
    public void getVoiceState(String deviceSerial) {
        final Observable observable = alarmHostBiz.getVoiceState(deviceSerial);
        // Because state 0 is shown first, every read, including a refresh, replaces the content
        // with the loading layout until a result arrives.
        view.showState(0);
        subscribeOnIo(observable, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showLoadFailed();
            }

            @Override
            public void onNext(Object o) {
                GetVoiceStateResp voiceState = (GetVoiceStateResp) o;
                // State 1 is shown before the response is applied, so the content layout is
                // already visible when the switch is updated.
                view.showState(1);
                view.showVoiceState(voiceState);
            }
        });
    }
}
