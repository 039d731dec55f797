/*
 * Closes the registration step when its dialog button is pressed; it is the only button of the
 * non-cancelable dialog shown for error code 101043.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.content.DialogInterface;

final class RegisterEmailTwoStep$2
  implements DialogInterface.OnClickListener
{
  final RegisterEmailTwoStep step;
  
  RegisterEmailTwoStep$2(RegisterEmailTwoStep step)
  {
    this.step = step;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.step.finish();
  }
}
