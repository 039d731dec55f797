/*
 * Counts down from 60 once per run and reports to the activity's handler: a tick with the seconds
 * left, then a finish message that also cancels this task and its timer.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import android.os.Message;

import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

final class RegisterEmailTwoStep$1
  extends TimerTask
{
  final RegisterEmailTwoStep step;
  final Timer timer;
  int secondsLeft = 60;
  
  RegisterEmailTwoStep$1(RegisterEmailTwoStep step, Timer timer)
  {
    this.step = step;
    this.timer = timer;
  }
  
  @Override
  public final void run()
  {
    this.secondsLeft -= 1;
    LogUtil.log("timer", "" + this.secondsLeft);
    Message message = Message.obtain();
    // The 60th run reaches 0 and still sends a tick; the 61st run reaches -1 and ends the
    // countdown.
    if (this.secondsLeft != -1)
    {
      message.what = 1;
      message.arg1 = this.secondsLeft;
    }
    else
    {
      message.what = 2;
      cancel();
      this.timer.cancel();
    }
    this.step.handler.sendMessage(message);
  }
}
