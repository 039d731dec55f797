/*
 * Base for agents that act as a SurfaceProvider and report completion to a single AgentCallback,
 * which stays null until setCallback runs.
 */
package com.hikvision.hikconnect.liveview.ui;

import unnamed.SurfaceProvider;

public abstract class aLiveViewAgent implements SurfaceProvider {
    protected AgentCallback callback;

    public interface AgentCallback {
        void onDone();
    }

    public final void setCallback(AgentCallback callback) {
        this.callback = callback;
    }
}
