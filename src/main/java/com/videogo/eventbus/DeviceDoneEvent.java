/*
 * Fieldless event class: subscribers match on the type, and there is nothing to read.
 */
package com.videogo.eventbus;

public class DeviceDoneEvent {
}
