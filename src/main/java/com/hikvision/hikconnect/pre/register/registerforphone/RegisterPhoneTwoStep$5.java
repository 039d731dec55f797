/*
 * Handles the "reacquire" button of the resend-code dialog by closing the dialog and asking the
 * register service for a new SMS code. The request runs on an IO thread and its result is
 * delivered on the main thread to RegisterPhoneTwoStepPresenter$2, which restarts the countdown on
 * success.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.content.DialogInterface;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

final class RegisterPhoneTwoStep$5 implements DialogInterface.OnClickListener
{
  final RegisterPhoneTwoStep step;

  RegisterPhoneTwoStep$5(RegisterPhoneTwoStep paramRegisterPhoneTwoStep)
  {
    this.step = paramRegisterPhoneTwoStep;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (!this.step.isFinishing())
      paramDialogInterface.dismiss();
    RegisterPhoneTwoStepPresenter presenter = this.step.presenter;
    RegisterPhoneTwoStep step = this.step;
    // The number is the area's telephone code followed by the formatted number, the same form used
    // when validating the code.
    String phoneNo = step.areaItem.getTelephoneCode() + step.formattedPhone;
    presenter.view.showLoading();
    presenter.subscribe(presenter.registerBiz.getPhoneVerCodeForRegister(phoneNo, null, null)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
        new RegisterPhoneTwoStepPresenter$2(presenter));
  }
}
