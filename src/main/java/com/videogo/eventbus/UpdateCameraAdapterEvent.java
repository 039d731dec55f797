/*
 * No payload: the class itself is what subscribers receive and match on.
 */
package com.videogo.eventbus;

public class UpdateCameraAdapterEvent {
}
