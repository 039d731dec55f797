/*
 * Runs on a worker thread started by ModifyDefendNameActivity.submitName, to check a zone's device
 * before its name is saved. It calls CameraMgtCtrl.checkDevice with the EXTRA_DEVICE_ID extra and
 * 1. On success it posts what 1 to the activity's handler; on a VideoGoNetSDKException or
 * ExtraException it posts what 2 with the error code in arg1. The handler then acts on the main
 * thread, because views must not be touched from here.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.exception.ExtraException;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class ModifyDefendNameActivityPresenter$2 implements Runnable {

    final ModifyDefendNameActivityPresenter presenter;
    final Intent intent;
    final Handler handler;

    ModifyDefendNameActivityPresenter$2(ModifyDefendNameActivityPresenter presenter, Intent intent, Handler handler) {
        this.presenter = presenter;
        this.intent = intent;
        this.handler = handler;
    }

    public final void run() {
        try {
            CameraMgtCtrl.checkDevice(intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID"), 1);
            // With a null handler the outcome is only logged, and the zone name is not saved.
            if (handler != null) {
                Message msg1Message = Message.obtain();
                msg1Message.what = 1;
                handler.sendMessage(msg1Message);
            } else {
                LogUtil.d(ModifyDefendNameActivity.TAG, "sendMessage-> mMsgHandler object is null");
            }
        } catch (VideoGoNetSDKException | ExtraException videoGoNetSDKException) {
            videoGoNetSDKException.printStackTrace();

            if (handler != null) {
                Message msg2Message = Message.obtain();
                msg2Message.what = 2;
                msg2Message.arg1 = videoGoNetSDKException.getErrorCode();
                handler.sendMessage(msg2Message);
            } else {
                LogUtil.d(ModifyDefendNameActivity.TAG, "sendMessage-> mMsgHandler object is null");
            }
        }
    }
}
