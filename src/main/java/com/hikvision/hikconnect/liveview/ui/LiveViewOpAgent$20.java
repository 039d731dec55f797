/*
 * When the "more" dialog closes, hands the screen's orientation back to the sensor so the screen
 * turns with the device again.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

/** The "more" dialog is gone: the screen follows the sensor again. */
public final class LiveViewOpAgent$20 implements DialogInterface.OnDismissListener {
    private final LiveViewOpAgent agent;

    public LiveViewOpAgent$20(LiveViewOpAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        agent.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
