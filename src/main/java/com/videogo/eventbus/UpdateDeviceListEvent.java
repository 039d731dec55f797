/*
 * Event without fields; instances differ only by identity, never by content.
 */
package com.videogo.eventbus;

public class UpdateDeviceListEvent {
}
