/*
 * Maps one form post's HTTP status and body to the parsed result or a VideoGoNetSDKException, and
 * writes the code that ended a failed call into the log's businessCode.
 */
package com.videogo.restful.parser;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

import unnamed.RequestLog;

/**
 * Hands a form post's answer to its response parser. An HTTP error status becomes the same client
 * code as on the Retrofit side (400: 99994, 401: 99997, 403: 99990, others: 99995); a body that is
 * not the expected JSON becomes 99993. The server's result code is kept in the request log.
 */
public final class PaserProxy {
    private PaserProxy() {
    }

    /**
     * Needs log.responseCode set before the call, since the status check runs first and a non-2xx
     * body is never parsed; e.g. 404 falls to the default branch and throws 99995.
     */
    public static Object a(String response, BaseResponse baseResponse, RequestLog log) throws VideoGoNetSDKException {
        int status = log.responseCode;
        if (status < 200 || status >= 300) {
            int errorCode;
            switch (status) {
                case 400:
                    errorCode = 99994;
                    break;
                case 401:
                    errorCode = 99997;
                    break;
                case 403:
                    errorCode = 99990;
                    break;
                default:
                    errorCode = 99995;
                    break;
            }
            log.businessCode = errorCode;
            throw new VideoGoNetSDKException("Server Exception", errorCode);
        }
        // A successful parse leaves businessCode untouched here.
        try {
            return baseResponse.parse(response);
        } catch (VideoGoNetSDKException e) {
            log.businessCode = e.getErrorCode();
            throw e;
        } catch (JSONException e) {
            log.businessCode = 99993;
            throw new VideoGoNetSDKException("Server Exception", 99993);
        }
    }
}
