/*
 * Clears the agent's talkTypeDialog when the dialog goes, so that LiveViewOpAgent$8 does not
 * dismiss a dialog that is gone.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.content.DialogInterface;

/** The talk-type dialog is gone: the agent lets go of it. */
public final class LiveViewOpAgent$7 implements DialogInterface.OnDismissListener {
    private final LiveViewOpAgent agent;

    public LiveViewOpAgent$7(LiveViewOpAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        agent.talkTypeDialog = null;
    }
}
