/*
 * Marker class for the event bus, with no data to carry.
 */
package com.videogo.eventbus;

public class UnreadMessageEvent {
}
