/*
 * A service notice, marked as message type 4 when created.
 */
package com.videogo.alarm;

/**
 * A notice or advertisement of the service (message type 4).
 */
public class NoticeInfo extends BaseMessageInfo {
    public NoticeInfo() {
        messageType = 4;
    }
}
