/*
 * Stateless event with nothing to set and nothing to read, only its class.
 */
package com.videogo.eventbus;

public class UpdateMyTabEvent {
}
