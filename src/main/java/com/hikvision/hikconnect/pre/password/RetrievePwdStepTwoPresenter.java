/*
 * Checks the SMS code against the server through IPasswordBiz and reports the outcome to the
 * step-two screen. doNext builds the request, shows the waiting dialog, then subscribes. A value
 * leads to view.getActivity, completion or error hides the dialog, and an error's numeric code
 * goes to view.showError.
 */
package com.hikvision.hikconnect.pre.password;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IPasswordBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Observable;
import rx.Subscriber;

public class RetrievePwdStepTwoPresenter extends BasePresenter implements RetrievePwdStepTwoContract.Presenter {

    public RetrievePwdStepTwoContract.View2 view;
    public IPasswordBiz passwordBiz;

    public RetrievePwdStepTwoPresenter(RetrievePwdStepTwoContract.View2 view) {
        this.view = view;
        passwordBiz = BizFactory.create(IPasswordBiz.class);
    }

    // 校验短信验证码, 成功后进入下一步
    public void doNext(String account, String code) {
        Observable observable = passwordBiz.validatePhoneCode(account, code);
        view.showWaitingDialog();
        subscribeOnIo(observable, new Subscriber() {
            @Override
            public final void onNext(Object o) {
                // onNext opens the next step before onCompleted hides the dialog.
                view.getActivity();
            }

            @Override
            public final void onCompleted() {
                view.dismissWaitingDialog();
            }

            @Override
            public final void onError(Throwable e) {
                view.dismissWaitingDialog();
                // The error is cast to read its numeric code.
                VideoGoNetSDKException exception = (VideoGoNetSDKException) e;
                view.showError(exception.getErrorCode());
            }
        });
    }
}
