/*
 * Mutable bean on BaseInfo with three strings, each set and read on its own; no setter checks its
 * value, so null or empty text passes straight through.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * A user's feedback: the session it is sent in, its type and its text.
 */
public class Feedback extends BaseInfo {
    /**
     * Session string the feedback is sent under, supplied by the caller.
     */
    private String session;
    /**
     * Type is a string here, not a numeric code.
     */
    private String feedbackType;
    private String feedbackContent;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}
