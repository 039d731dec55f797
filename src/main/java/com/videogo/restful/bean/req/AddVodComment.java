/*
 * Adds the reply fields of a video comment, all public strings, to the fields inherited from
 * BaseDevInfo.
 */
package com.videogo.restful.bean.req;

public class AddVodComment extends BaseDevInfo {

    /**
     * 回复唯一键值
     */
    public String replyCommentId;
    /**
     * 视频唯一id
     */
    public String videoId;
    /**
     * 回复话题
     */
    public String topicName;
    /**
     * 回复人Id
     */
    public String replyTo;
    /**
     * 回复内容
     */
    public String content;

}
