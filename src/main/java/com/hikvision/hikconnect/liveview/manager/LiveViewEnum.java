/*
 * The eight play states that one live-view window can be in.
 */
package com.hikvision.hikconnect.liveview.manager;

/**
 * The play state of one live-view window, as its item, its container and the presenter show it.
 */
public enum LiveViewEnum {
    LIVEVIEW_INIT,
    LIVEVIEW_LOADING,
    LIVEVIEW_START,
    LIVEVIEW_PLAYING,
    LIVEVIEW_STOP,
    LIVEVIEW_FAILURE,
    LIVEVIEW_ENCTYPT,
    LIVEVIEW_OFFLINE
}
