/*
 * Finishes the screen it was registered with when its broadcast arrives.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by each screen of the Wi-Fi setup flow for "finish_action": closes the screen that
 * registered it, so the last step can close the whole flow at once.
 */
public class FinishBroadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a receiver registered at run time, the context is the one that registered it; when
        // that context is not an activity, nothing happens.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
