/*
 * An abstract toolbar control: the toolbar agent calls into it through PlayerControl, and it
 * reports back to its screen through OnLiveViewListener. Subclasses supply stopTalk, which the
 * talk-panel callback calls when the user closes the panel.
 */
package com.hikvision.hikconnect.liveview.manager;

import com.hikvision.hikconnect.liveview.ui.aLiveViewOpAgent;
import com.videogo.util.WINDOW_MODE;

/**
 * The control behind the live-view toolbar: it carries out the toolbar's actions on the selected
 * window and tells the screen about window mode, talk and play changes.
 */
public abstract class aLiveViewOpControl implements aLiveViewOpAgent.PlayerControl {

    /** What the screen that holds the live view hears from its control. */
    public interface OnLiveViewListener {
        void onWindowModeChanged(WINDOW_MODE mode);

        /**
         * true while a talk panel is shown and false once it is gone.
         */
        void onTalkChanged(boolean talking);

        void onPlayStopped();
    }

    /** Ends a talk in progress on the selected window. */
    public abstract void stopTalk();
}
