/*
 * The setter keeps the caller's list itself, not a copy, so later changes to that list show in the
 * request.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import java.util.List;

/**
 * Ids of the leave messages to delete.
 */
public class DelLeaveMsg extends BaseInfo {
    private List<String> messageId;

    public List<String> getMessageId() {
        return messageId;
    }

    public void setMessageId(List<String> messageId) {
        this.messageId = messageId;
    }
}
