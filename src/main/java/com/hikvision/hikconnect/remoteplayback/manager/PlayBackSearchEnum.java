/*
 * Holds the three states of a window's recording search; aPlayBackControl.searchStatus starts at
 * the first one.
 */
package com.hikvision.hikconnect.remoteplayback.manager;

/** The state of a window's search of the day's recordings. */
public enum PlayBackSearchEnum {
    PLAYBACK_SEARCH_INIT,
    PLAYBACK_SEARCHING,
    PLAYBACK_SEARCH_FAIL
}
