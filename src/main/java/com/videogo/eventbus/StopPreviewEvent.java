/*
 * Holds nothing, so one instance is as good as any other.
 */
package com.videogo.eventbus;

public class StopPreviewEvent {
}
