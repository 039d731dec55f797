/*
 * When a talk type is chosen, closes the agent's talk-type dialog and starts a local talk with the
 * chosen index through opControl.
 */
package com.hikvision.hikconnect.liveview.ui;

import com.hikvision.hikconnect.realplay.TalkTypeDialog;

/** The talk type chosen in the dialog (0 recorder, 1 camera) starts the talk of that type. */
public final class LiveViewOpAgent$8 implements TalkTypeDialog.TalkTypeListener {
    private final LiveViewOpAgent agent;

    public LiveViewOpAgent$8(LiveViewOpAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onTalkTypeSelected(int which) {
        // Null once LiveViewOpAgent$7 has run on dismissal.
        if (agent.talkTypeDialog != null) {
            agent.talkTypeDialog.dismiss();
        }
        if (agent.opControl != null) {
            agent.opControl.startLocalTalk(which);
        }
    }
}
