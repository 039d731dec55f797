/*
 * Wraps a single message id on BaseInfo, read and written through plain accessors; unset, it reads
 * as null.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * Id of the one message to fetch.
 */
public class GetSingleMsg extends BaseInfo {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
