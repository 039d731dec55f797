/*
 * Sends the final registration request for the email flow and turns its outcome into view calls:
 * loading is shown, the request is subscribed through BasePresenter's subscribeOnIo, and the view
 * then navigates or shows an error.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

public class RegisterEmailThreeStepPresenter extends BasePresenter implements RegisterEmailThreeStepContract.Presenter{
    public RegisterEmailThreeStepContract.ThreeStepView mView;
    public IRegisterBiz mRegisterBiz;

    public RegisterEmailThreeStepPresenter(RegisterEmailThreeStepContract.ThreeStepView view) {
        mView = view;
        mRegisterBiz = BizFactory.create(IRegisterBiz.class);
    }


    /**
     * The six arguments are passed through in order; the remaining registerUser parameters are
     * fixed nulls, 0 and 2 set here.
     */
    public void toNextActivity(String mUserName, String mPwd, int usertype, String phoneNo, String smsCode, String mAreaId) {
        mView.showLoading();
        subscribeOnIo(mRegisterBiz.registerUser(mUserName, mPwd,
        usertype, phoneNo, null, smsCode, 0, null, null, null, null,mAreaId, 2), new Subscriber() {
            @Override
            public void onError(Throwable throwable) {
                // Loading is hidden here because in RxJava onCompleted does not follow onError;
                // the error message is shown first.
                VideoGoNetSDKException e = (VideoGoNetSDKException) throwable;
                mView.showRegisterError(e.getErrorCode());
                mView.hideLoading();
            }

            @Override
            public void onNext(Object registerSuccess) {
                // Navigation runs for each emitted item; loading is hidden later in onCompleted.
                mView.getActivity();
            }

            @Override
            public void onCompleted() {
                mView.hideLoading();
            }
        });

    }
}
