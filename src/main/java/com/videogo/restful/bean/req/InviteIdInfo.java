/*
 * Adds one invite id to the BaseInfo fields, stored and returned unchanged, null until set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class InviteIdInfo extends BaseInfo {
	private String	inviteId;

	public String getInviteId() {
		return inviteId;
	}

	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}
}
