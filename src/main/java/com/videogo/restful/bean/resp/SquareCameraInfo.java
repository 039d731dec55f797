package com.videogo.restful.bean.resp;

/**
 * A camera shared to the square ("squareCamera", "suggestCameras" and search "demoCameras" items).
 * The parsers fill it through ReflectionUtils.fromJson from its @OptionalReportField fields;
 * no caller reads one yet, so it declares none.
 */
public class SquareCameraInfo {
}
