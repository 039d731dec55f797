/*
 * Marker event with no fields; its type alone tells subscribers what happened.
 */
package com.videogo.eventbus;

public class CameraDoneEvent {
}
