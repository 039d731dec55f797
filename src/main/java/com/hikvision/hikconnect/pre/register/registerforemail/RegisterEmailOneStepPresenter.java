/*
 * Requests an email verification code for the first registration step and turns the outcome into
 * view calls: loading is shown, the request is subscribed through BasePresenter's subscribeOnIo,
 * then the view navigates or shows an error.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

public class RegisterEmailOneStepPresenter extends BasePresenter implements RegisterEmailOneStepContract.Presenter {
    RegisterEmailOneStepContract.OneStepView mView;
    IRegisterBiz mRegisterBiz;

    public RegisterEmailOneStepPresenter(RegisterEmailOneStepContract.OneStepView view) {
        mView = view;
        mRegisterBiz = BizFactory.create(IRegisterBiz.class);
    }

    /**
     * Only the email is sent; the other two arguments are null.
     */
    public void sendEmailVerCode(String email) {
        mView.showLoading();
        subscribeOnIo(mRegisterBiz.getEmailVerCode(email,null,null), new Subscriber() {
            @Override
            public void onError(Throwable throwable) {
                // Loading is hidden here as well because in RxJava onCompleted does not follow
                // onError.
                mView.hideLoading();
                VideoGoNetSDKException e = (VideoGoNetSDKException) throwable;
                mView.showRegisterError(e.getErrorCode());
            }

            @Override
            public void onNext(Object registerGetSms) {
                // Navigation runs for each emitted item; loading stays visible until onCompleted.
                mView.getActivity();
            }

            @Override
            public void onCompleted() {
                mView.hideLoading();
            }
        });

        }
}
