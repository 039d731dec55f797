package com.videogo.alarm;

/**
 * Common base of the messages the message screens list.
 */
public class BaseMessageInfo {
    /**
     * 1 alarm message, 2 leave message, 3 video alarm, 4 notice, 5 alarm panel message.
     */
    public int messageType;
}
