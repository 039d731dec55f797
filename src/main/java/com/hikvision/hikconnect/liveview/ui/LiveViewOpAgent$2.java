/*
 * On "Retry", closes the dialog and calls unlockDoor again with the lock index given at
 * construction, as long as a controller is set.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.content.DialogInterface;

/** "Retry" of the failed-unlock dialog: unlocks the same lock again. */
public final class LiveViewOpAgent$2 implements DialogInterface.OnClickListener {
    private final LiveViewOpAgent agent;
    private final int lockIndex;

    public LiveViewOpAgent$2(LiveViewOpAgent agent, int lockIndex) {
        this.agent = agent;
        this.lockIndex = lockIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so a new failure can open a fresh one.
        dialog.dismiss();
        if (agent.controller != null) {
            agent.controller.unlockDoor(lockIndex);
        }
    }
}
