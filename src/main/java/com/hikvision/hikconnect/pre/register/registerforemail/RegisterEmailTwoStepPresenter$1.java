/*
 * Receives the code check result. A value opens the next step, completion hides the loading
 * indicator, and an error hides it and passes the error code to showError.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class RegisterEmailTwoStepPresenter$1
  extends Subscriber
{
  final RegisterEmailTwoStepPresenter presenter;
  
  RegisterEmailTwoStepPresenter$1(RegisterEmailTwoStepPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public final void onNext(Object result)
  {
    // Loading is not hidden here; onCompleted does that.
    this.presenter.view.getActivity();
  }
  
  @Override
  public final void onCompleted()
  {
    this.presenter.view.hideLoading();
  }
  
  @Override
  public final void onError(Throwable throwable)
  {
    this.presenter.view.hideLoading();
    // Expects every failure to be a VideoGoNetSDKException so that its error code can be read.
    VideoGoNetSDKException exception = (VideoGoNetSDKException)throwable;
    this.presenter.view.showError(exception.getErrorCode());
  }
}
