/*
 * Groups two empty response types; PicData is a static nested class, so it is created without a
 * RouterWifiService instance.
 */
package com.videogo.restful.bean.resp;

/**
 * A router's Wi-Fi service ("data"), and the advertising picture uploaded to it.
 * The parsers fill them through ReflectionUtils.fromJson from their @OptionalReportField fields;
 * no caller reads one yet, so they declare none.
 */
public class RouterWifiService {
    public static class PicData {
    }
}
