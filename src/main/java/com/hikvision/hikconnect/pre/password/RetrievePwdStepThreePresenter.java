/*
 * Sends the new password with the account, verification code and regon information through
 * IPasswordBiz and reports back to the step-three view. resetPassword shows the loading indicator
 * and subscribes through BasePresenter.subscribeOnIo. An emitted value calls view.getActivity and
 * completion hides the indicator. An error passes the VideoGoNetSDKException code to
 * view.showError.
 */
package com.hikvision.hikconnect.pre.password;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IPasswordBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Observable;
import rx.Subscriber;

public class RetrievePwdStepThreePresenter extends BasePresenter implements RetrievePwdStepThreeContract.Presenter {

    RetrievePwdStepThreeContract.View2 view;
    IPasswordBiz passwordBiz;

    public RetrievePwdStepThreePresenter(RetrievePwdStepThreeContract.View2 view) {
        this.view = view;
        passwordBiz = BizFactory.create(IPasswordBiz.class);
    }

    public void resetPassword(String phoneNo, final String verifyCode, String pwd, String regionInfo) {
        Observable observable = passwordBiz.resetPassword(phoneNo, verifyCode, pwd, regionInfo);
        view.showLoading();
        subscribeOnIo(observable, new Subscriber() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onNext(Object retrieveSuccessInfo) {
                view.getActivity();
            }

            @Override
            public void onError(Throwable e) {
                // The error message is shown before the loading indicator is hidden, the reverse
                // of the order in the step-one presenter.
                VideoGoNetSDKException exception = (VideoGoNetSDKException) e;
                view.showError(exception.getErrorCode());
                view.hideLoading();
            }
        });

    }
}
