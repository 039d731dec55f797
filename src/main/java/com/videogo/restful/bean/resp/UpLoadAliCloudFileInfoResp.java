package com.videogo.restful.bean.resp;

/**
 * Where a video file is uploaded to the cloud store.
 * The parser fills it through ReflectionUtils.fromJson from its @OptionalReportField fields; no
 * caller reads one yet, so it declares none.
 */
public class UpLoadAliCloudFileInfoResp {
}
