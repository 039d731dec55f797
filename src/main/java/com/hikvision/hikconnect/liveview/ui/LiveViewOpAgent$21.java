/*
 * On "Cancel", only closes the failed-unlock dialog; no unlock is tried.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.content.DialogInterface;

/** "Cancel" of the failed-unlock dialog. */
public final class LiveViewOpAgent$21 implements DialogInterface.OnClickListener {
    private final LiveViewOpAgent agent;

    public LiveViewOpAgent$21(LiveViewOpAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
