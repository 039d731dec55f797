/*
 * Base for live-view operation agents that hold two collaborators. A subclass drives playback,
 * PTZ, talk, recording, capture and navigation through the PlayerControl. It reports events, info
 * text and the play-all button through the OpCallback. Both fields start null and are assigned
 * only by the setters, so a subclass that uses either before its setter has run sees null.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.view.View;

import com.videogo.util.WINDOW_MODE;

import unnamed.FavoriteGroup;

public abstract class aLiveViewOpAgent {
    protected OpCallback callback;
    protected PlayerControl controller;

    public interface PlayerControl {
        void stepZoom();

        void openDeviceSettings();

        void setItemState(int i, boolean stop);

        void openRemotePlayback();

        void openAlarmOutputs();

        void hidePtzWindow();

        void showQualityPopup();

        void showMoreDialog();

        void toggleRecord();

        void unlockDoor(int lockIndex);

        void togglePtzWindow(boolean isOpen);

        void startLocalTalk(int talkType);

        void releasePtzButton(int button);

        void setSpeed(int i);

        void setTalk(boolean z);

        void setWindowMode(WINDOW_MODE window_mode, boolean z);

        void pressPtzButton(int button);

        void openFishEyeWindow();

        void toggleTalk();

        void openDeviceShare();

        void toggleSound();

        void togglePlay();

        void capturePicture();

        void openKeyHelp();

        void flipImage();
    }

    public interface OpCallback {
        void onEvent(FavoriteGroup favoriteGroup);

        void onInfo(String str);

        void onPlayAllButton(View view);
    }

    /**
     * Replaces any earlier controller; passing null clears it again.
     */
    public final void setController(PlayerControl controller) {
        this.controller = controller;
    }

    public final void setCallback(OpCallback callback) {
        this.callback = callback;
    }
}
