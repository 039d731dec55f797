/*
 * Public fields, no accessors: callers read and write them directly; strings start null and
 * mObjecttype 0.
 */
package com.videogo.restful.bean.resp;

/**
 * A comment message on a video, with the video it is about.
 */
public class MessageComment {
    public String mId;
    public String mContent;
    public int mObjecttype;
    public String mCoverUrl;
    public String mHeadUrl;
    public String mNickname;
    public String mPlayUrl;
    public String mVideoid;
}
