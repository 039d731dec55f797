/*
 * Receives the result of validating the SMS code. A success moves the view on to the next
 * registration step; an error hides loading and hands the server's error code to
 * onVerifyCodeError.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class RegisterPhoneTwoStepPresenter$1 extends Subscriber
{
  final RegisterPhoneTwoStepPresenter presenter;

  RegisterPhoneTwoStepPresenter$1(RegisterPhoneTwoStepPresenter paramRegisterPhoneTwoStepPresenter)
  {
    this.presenter = paramRegisterPhoneTwoStepPresenter;
  }

  @Override
  public final void onCompleted()
  {
    this.presenter.view.hideLoading();
  }

  @Override
  public final void onError(Throwable arg1)
  {
	  this.presenter.view.hideLoading();
    // The error is read as a VideoGoNetSDKException to pass its numeric code to the view.
    VideoGoNetSDKException localVideoGoNetSDKException = (VideoGoNetSDKException)arg1;
    this.presenter.view.onVerifyCodeError(localVideoGoNetSDKException.getErrorCode());
  }

  @Override
  public final void onNext(Object paramApiResult)
  {
    // Any emitted response counts as acceptance; its content is not inspected.
    this.presenter.view.getActivity();
  }
}
