/*
 * Wraps the algorithm list in a public field. The parser sets the field by its annotation name,
 * and it stays null until it is filled.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

import unnamed.OptionalReportField;

/** The detection algorithm settings of a device, as /api/device/queryAlgorithmConfig answers. */
public class AlgorithmConfig {
    @OptionalReportField(name = "algorithmList")
    public List<AlgorithmInfo> algorithmList;
}
