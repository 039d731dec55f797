/*
 * Requests a password-reset verification code for one account string through IPasswordBiz and
 * reports the outcome to the step-one view. getVerCodeForReset shows the loading indicator and
 * subscribes through BasePresenter.subscribeOnIo. An emitted value calls view.getActivity and
 * completion hides the indicator. An error hides the indicator and forwards the
 * VideoGoNetSDKException error code to view.showError.
 */
package com.hikvision.hikconnect.pre.password;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IPasswordBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Observable;
import rx.Subscriber;

public class RetrievePwdStepOnePresenter extends BasePresenter implements RetrievePwdStepOneContract.Presenter {

    RetrievePwdStepOneContract.View2 view;
    IPasswordBiz passwordBiz;

    public RetrievePwdStepOnePresenter(RetrievePwdStepOneContract.View2 view) {
        this.view = view;
        passwordBiz = BizFactory.create(IPasswordBiz.class);
    }


    public void getVerCodeForReset(String username) {
        // The combined regon-and-account string is the only non-null argument passed.
        Observable observable = passwordBiz.getVerCodeForReset(username, null, null);
        view.showLoading();
        subscribeOnIo(observable, new Subscriber() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onNext(Object result) {
                view.getActivity();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                VideoGoNetSDKException exception = (VideoGoNetSDKException) e;
                view.showError(exception.getErrorCode());
            }
        });
    }
}
