/*
 * Read-only wish entry: the author's name, the creation time as a long and the content text, each
 * null or 0 when not filled.
 */
package com.videogo.pre.model.wish;

/**
 * A wish as the wish list shows it: who made it, when (milliseconds since the epoch) and what.
 */
public class WishInfo {
    private String userName;
    private long createTime;
    private String content;

    public String getUserName() {
        return userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
