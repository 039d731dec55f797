/*
 * Passes the talk panel's visibility to the op control: setTalk gets it every time, and a panel
 * that is hidden also ends the talk with stopTalk. Does nothing until the agent has an opControl.
 */
package com.hikvision.hikconnect.liveview.ui;

import unnamed.PlayCallback;

/**
 * Hears the talk panel of a cloud window (and, through LiveViewOpAgent$4, of a LAN one): the
 * screen is told that talk is shown or gone, and a panel closed by the user ends the talk.
 */
public class LiveViewOpAgent$3 implements PlayCallback {
    private final LiveViewOpAgent agent;

    public LiveViewOpAgent$3(LiveViewOpAgent agent) {
        this.agent = agent;
    }

    @Override
    public void setPopupVisible(boolean visible) {
        if (agent.opControl == null) {
            return;
        }
        // The screen hears first, then the talk stops, so the screen is updated before the talk
        // ends.
        agent.opControl.setTalk(visible);
        if (!visible) {
            agent.opControl.stopTalk();
        }
    }
}
