/*
 * Carries no state, so posting an instance is the entire signal.
 */
package com.videogo.eventbus;

public class LogoutEvent {
}
