/*
 * Receives the outcome of the phone registration request started in
 * RegisterPhoneThreeStepPresenter.registerByPhoneNo and reports it to that presenter's view,
 * hiding the loading indicator on completion or error.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

final class RegisterPhoneThreeStepPresenter$1 extends Subscriber
{
  final RegisterPhoneThreeStepPresenter presenter;

  RegisterPhoneThreeStepPresenter$1(RegisterPhoneThreeStepPresenter paramRegisterPhoneThreeStepPresenter)
  {
    this.presenter = paramRegisterPhoneThreeStepPresenter;
  }

  @Override
  public final void onCompleted()
  {
    // Loading is hidden on completion here and on failure in onError; onNext leaves it shown.
    this.presenter.view.hideLoading();
  }

  @Override
  public final void onError(Throwable arg1)
  {
    // The error is read as a VideoGoNetSDKException so its numeric code can go to
    // showRegisterError before loading is hidden.
    VideoGoNetSDKException localVideoGoNetSDKException = (VideoGoNetSDKException)arg1;
    this.presenter.view.showRegisterError(localVideoGoNetSDKException.getErrorCode());
    this.presenter.view.hideLoading();
  }

  @Override
  public final void onNext(Object paramObject)
  {
    // The emitted object is not inspected; any result is handed on through the view's getActivity.
    this.presenter.view.getActivity();
  }
}
