/*
 * Holds the answer for one request: the request id, the HTTP status code and text, and the body as
 * text.
 */
package com.elvoro.iVMS.ui.control.devices.config.entity;

/** The device's answer to a request of the web configuration page. */
public class ResponseInfo {
    public String requestId;
    public int statusCode;
    public String statusString;
    public String data;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public void setData(String data) {
        this.data = data;
    }
}
