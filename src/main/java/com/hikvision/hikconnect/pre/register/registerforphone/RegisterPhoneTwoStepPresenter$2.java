/*
 * Receives the result of requesting a new SMS code. On success the view restarts its sixty-second
 * resend countdown and hides loading; on error the code goes to onRegisterError before loading is
 * hidden.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class RegisterPhoneTwoStepPresenter$2 extends Subscriber
{
  final RegisterPhoneTwoStepPresenter presenter;

  RegisterPhoneTwoStepPresenter$2(RegisterPhoneTwoStepPresenter paramRegisterPhoneTwoStepPresenter)
  {
    this.presenter = paramRegisterPhoneTwoStepPresenter;
  }

  @Override
  public final void onCompleted() {
  }

  @Override
  public final void onError(Throwable arg1)
  {
    // The error is read as a VideoGoNetSDKException so its numeric code can be reported.
    VideoGoNetSDKException localVideoGoNetSDKException = (VideoGoNetSDKException)arg1;
    this.presenter.view.onRegisterError(localVideoGoNetSDKException.getErrorCode());
    this.presenter.view.hideLoading();
  }

  @Override
  public final void onNext(Object paramApiResult)
  {
    this.presenter.view.onCountdownRestart();
    this.presenter.view.hideLoading();
  }
}
