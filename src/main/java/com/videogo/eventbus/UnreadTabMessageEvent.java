/*
 * Carries no fields, so the event's type is its whole message.
 */
package com.videogo.eventbus;

public class UnreadTabMessageEvent {
}
