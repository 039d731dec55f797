/*
 * Read-only entry of the config list. Its three fields are filled from JSON by their annotation
 * names and exposed only through getters, and clientType stays a raw int code.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

/**
 * One entry of the server's config list: a key, its value and the client type it is meant for.
 */
public class ConfigInfo {
    @OptionalReportField(name = "configKey")
    private String configKey;
    @OptionalReportField(name = "configValue")
    private String configValue;
    @OptionalReportField(name = "clientType")
    private int clientType;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public int getClientType() {
        return clientType;
    }
}
