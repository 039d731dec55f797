/*
 * No fields and no constructor arguments, so subscribers rely on the type alone.
 */
package com.videogo.eventbus;

public class PlayBackEvent {
}
