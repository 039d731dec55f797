/*
 * Confirming the non-cancelable dialog shown for verify-code error 101043 finishes
 * RegisterPhoneTwoStep.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.content.DialogInterface;

final class RegisterPhoneTwoStep$7 implements DialogInterface.OnClickListener
{
  final RegisterPhoneTwoStep step;

  RegisterPhoneTwoStep$7(RegisterPhoneTwoStep paramRegisterPhoneTwoStep)
  {
    this.step = paramRegisterPhoneTwoStep;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.step.finish();
  }
}
