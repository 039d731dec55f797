/*
 * Plain holder whose meta object is filled from the response JSON, with the HTTP status kept
 * beside it.
 */
package com.videogo.pre.http.bean;

/**
 * Result envelope of the v3 interfaces: {"meta": {"code": 200, "message": "..."}, ...}; success is
 * meta.code 200. httpCode is filled in by the client from the HTTP status.
 */
public class BaseRespV3 {
    public Meta meta;
    /**
     * transient marks this field as outside the serialized form, so JSON converters such as Gson
     * leave it alone and only code sets it.
     */
    public transient int httpCode;

    public static class Meta {
        public int code;
        public String message;
    }
}
