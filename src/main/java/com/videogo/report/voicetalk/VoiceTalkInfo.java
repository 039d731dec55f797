/*
 * Per-talk entry with no annotated fields, so its report is just its content as JSON.
 */
package com.videogo.report.voicetalk;

import com.videogo.report.ReportInfo;

public class VoiceTalkInfo extends ReportInfo {

    String content;
}
