/*
 * Payload-free event; subscribers dispatch on its class, not on data.
 */
package com.videogo.eventbus;

public class SwitchRatingEvent {
}
