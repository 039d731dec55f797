/*
 * Confirms aborting registration. It dismisses the dialog unless the activity is already
 * finishing, removes every entry from the "videoGo" shared preferences with a blocking commit,
 * then opens the closable login screen.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.content.DialogInterface;

import com.hikvision.hikconnect.util.ActivityUtils;

final class RegisterEmailTwoStep$3
  implements DialogInterface.OnClickListener
{
  final RegisterEmailTwoStep step;
  
  RegisterEmailTwoStep$3(RegisterEmailTwoStep step)
  {
    this.step = step;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (!this.step.isFinishing()) {
      dialog.dismiss();
    }
    this.step.getSharedPreferences("videoGo", 0).edit().clear().commit();
    ActivityUtils.openClosableLogin(this.step);
  }
}
