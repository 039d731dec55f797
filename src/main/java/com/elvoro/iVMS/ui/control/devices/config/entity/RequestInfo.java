/*
 * Holds one request: its id, HTTP method, URL, optional body and the device login, the last five
 * of which HttpCredential.send reads.
 */
package com.elvoro.iVMS.ui.control.devices.config.entity;

/** An HTTP request of the device's web configuration page, to be sent to the device. */
public class RequestInfo {
    public String requestID;
    public String method;
    public String url;
    public String data;
    public String userName;
    public String password;

    public String getRequestID() {
        return requestID;
    }
}
