/*
 * Empty event: any instance is equivalent, and only the class distinguishes it.
 */
package com.videogo.eventbus;

public class MyDeviceDoneEvent {
}
