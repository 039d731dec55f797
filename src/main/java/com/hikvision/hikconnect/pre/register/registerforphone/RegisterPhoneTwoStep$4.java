/*
 * Handles the "wait" button of the resend-code dialog: it only closes the dialog, and skips even
 * that while the activity is finishing.
 */
package com.hikvision.hikconnect.pre.register.registerforphone;

import android.content.DialogInterface;

final class RegisterPhoneTwoStep$4 implements DialogInterface.OnClickListener
{
  final RegisterPhoneTwoStep step;

  RegisterPhoneTwoStep$4(RegisterPhoneTwoStep paramRegisterPhoneTwoStep)
  {
    this.step = paramRegisterPhoneTwoStep;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (!this.step.isFinishing())
      paramDialogInterface.dismiss();
  }
}
