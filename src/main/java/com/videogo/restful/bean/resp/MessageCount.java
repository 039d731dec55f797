/*
 * Four public int counters with no accessors, each 0 until written.
 */
package com.videogo.restful.bean.resp;

/**
 * Unread counts of the video messages, one per kind.
 */
public class MessageCount {
    public int mCommentCount;
    public int mUnshelveCount;
    public int mLiveCount;
    public int mSystemCount;
}
