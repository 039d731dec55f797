/*
 * Carries a report on BaseInfo: an int squareId, a content text and a reporter contact. Nothing is
 * checked. squareId is 0 and the strings are null until set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class ReportSquareInfo extends BaseInfo {
	private int	squareId;
	private String	content;
	private String	reporterContact;

	public int getSquareId() {
		return squareId;
	}

	public void setSquareId(int squareId) {
		this.squareId = squareId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReporterContact() {
		return reporterContact;
	}

	public void setReporterContact(String reporterContact) {
		this.reporterContact = reporterContact;
	}
}
