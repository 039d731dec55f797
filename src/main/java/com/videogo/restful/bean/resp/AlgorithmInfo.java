/*
 * Public-field holder for one algorithm setting. value stays a string, so any level must be parsed
 * by its reader. An unfilled type reads as 0, which is motion detection.
 */
package com.videogo.restful.bean.resp;

import unnamed.OptionalReportField;

/** One detection algorithm setting of a channel (type 0 is motion detection); value is its level. */
public class AlgorithmInfo {
    @OptionalReportField(name = "channel")
    public int channel;
    @OptionalReportField(name = "type")
    public int type;
    @OptionalReportField(name = "value")
    public String value;
}
