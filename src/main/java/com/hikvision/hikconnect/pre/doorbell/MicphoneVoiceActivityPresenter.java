/*
 * Reads and writes doorbell volume levels through the video intercom business object and reports
 * each step to the view. loadVoice puts the view into its loading state, then into loaded with the
 * data, or into failed. setVoice wraps the write in the view's loading indicator and reports
 * either the new level or a failure.
 */
package com.hikvision.hikconnect.pre.doorbell;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.bean.device.transmission.GetBeelVoiceResp;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Observable;
import rx.Subscriber;

public class MicphoneVoiceActivityPresenter extends BasePresenter implements
    MicphoneVoiceActivityContract.Presenter{

    private MicphoneVoiceActivityContract.View2 view;
    private IVideoIntercomBiz intercomBiz;

    public MicphoneVoiceActivityPresenter(MicphoneVoiceActivityContract.View2 view) {
        this.view = view;
        this.intercomBiz = BizFactory.create(IVideoIntercomBiz.class);
    }

    @Override
    public void loadVoice(String deviceId) {
        view.showLoadingState(0);
        Observable obs = intercomBiz.getBeelVoice(deviceId);
        // onNext casts each item to GetBeelVoiceResp, so the observable must emit that type. The
        // state switches to loaded before the values are applied.
        subscribeOnIo(obs, new Subscriber() {
            @Override
            public void onError(Throwable e) {
                view.showLoadingState(2);
            }

            @Override
            public void onNext(Object o) {
                GetBeelVoiceResp voiceResp = (GetBeelVoiceResp) o;
                view.showLoadingState(1);
                view.showVoiceInfo(voiceResp);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void setVoice(String deviceId, int auType, final int auSet) {
        Observable obs = intercomBiz.setBeelVoice(deviceId, auType, auSet);
        view.showLoading();
        subscribeOnIo(obs, new Subscriber() {
            @Override
            public void onError(Throwable e) {
                VideoGoNetSDKException ne = (VideoGoNetSDKException) e;
                ne.getErrorCode();
                // onCompleted does not follow onError, so the loading indicator is hidden here as
                // well.
                view.showOperationFailed();
                view.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                view.showVolume(auSet);
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }
        });
    }
}
