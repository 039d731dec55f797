/*
 * User configuration response carrying an interval, an evaluation flag and a map of integer
 * settings.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;

import java.util.Map;

public class UserConfigResp extends BaseResp {
    public int interval;
    public boolean evaluation;
    public Map<String, Integer> config;
}
