/*
 * Signal-only event with no payload; every instance means the same thing.
 */
package com.videogo.eventbus;

public class SetRefreshingChannelListViewEvent {
}
