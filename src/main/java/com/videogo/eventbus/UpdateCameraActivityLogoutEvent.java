/*
 * Empty event class; posting it needs no arguments and conveys no data.
 */
package com.videogo.eventbus;

public class UpdateCameraActivityLogoutEvent {
}
