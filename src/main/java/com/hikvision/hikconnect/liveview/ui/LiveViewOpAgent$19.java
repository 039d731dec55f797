/*
 * Handles a choice in the "more" dialog. Favourite opens a FavoritePopup with the agent's activity
 * and callback even when no controller is set. Every other mode goes to the controller, and
 * nothing happens if there is none.
 */
package com.hikvision.hikconnect.liveview.ui;

import com.hikvision.hikconnect.widget.LIVE_MORE_MODE;
import com.hikvision.hikconnect.widget.LiveMoreDialog;

import unnamed.FavoritePopup;

/** An entry of the "more" dialog: playback, share, settings, favourite or instructions. */
public final class LiveViewOpAgent$19 implements LiveMoreDialog.OnModeSelectListener {
    private final LiveViewOpAgent agent;

    public LiveViewOpAgent$19(LiveViewOpAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onModeSelected(LIVE_MORE_MODE selectMode) {
        // Handled before the controller check, since it needs only the activity and the callback.
        if (selectMode == LIVE_MORE_MODE.DEVICE_FAVOURITE) {
            new FavoritePopup(agent.activity, agent.callback);
            return;
        }
        if (agent.controller == null) {
            return;
        }
        switch (selectMode) {
            case PLAYBACK:
                agent.controller.openRemotePlayback();
                break;
            case DEVICE_SHARE:
                agent.controller.openDeviceShare();
                break;
            case DEVICE_SETTING:
                agent.controller.openDeviceSettings();
                break;
            case INSTRUCTION:
                agent.controller.openKeyHelp();
                break;
            // Any other mode does nothing.
            default:
                break;
        }
    }
}
