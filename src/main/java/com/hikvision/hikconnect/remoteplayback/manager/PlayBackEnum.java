/*
 * Only PlayBackAngent sets the status, and controls read it through getPlayStatus to decide
 * whether to restart, reopen or report a pause.
 */
package com.hikvision.hikconnect.remoteplayback.manager;

/**
 * The state of a playback window: stopped, starting (searching and connecting), playing, paused,
 * or stopped because its window was closed in single-window mode.
 */
public enum PlayBackEnum {
    PLAYBACK_STOP_STATUS,
    PLAYBACK_READY_STATUS,
    PLAYBACK_PLAYING_STATUS,
    PLAYBACK_PAUSE_STATUS,
    PLAYBACK_EXTRA_STOP_STATUS
}
