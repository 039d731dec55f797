/*
 * Mutable bean on BaseInfo wrapping one message id.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Id of the leave message to mark read.
 */
public class MarkLeaveReadMsg extends BaseInfo {
    /**
     * Leave message id, shaped like the field in GetSingleMsg.
     */
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
