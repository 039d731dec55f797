/*
 * Declines aborting registration. It only dismisses the dialog, and skips even that while the
 * activity is finishing, so the user stays on this step.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.content.DialogInterface;

final class RegisterEmailTwoStep$4
  implements DialogInterface.OnClickListener
{
  final RegisterEmailTwoStep step;
  
  RegisterEmailTwoStep$4(RegisterEmailTwoStep step)
  {
    this.step = step;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.step.isFinishing()) {
      dialog.dismiss();
    }
  }
}
