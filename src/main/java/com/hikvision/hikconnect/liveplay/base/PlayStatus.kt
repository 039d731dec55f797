/*
 * Play states a controller tracks; every controller starts in STOP.
 */
package com.hikvision.hikconnect.liveplay.base

enum class PlayStatus{
    STOP,
    LOADING,
    PLAYING,
    ENCRYPT
}
