/*
 * Carries an OAuth binding request on BaseInfo: the OAuth value, its id and access token, plus a
 * user name and password. All five are plain strings, null until set. Unlike the LoginInfo
 * constructor, nothing here hashes the password, so it is kept exactly as passed.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class OAuthBind extends BaseInfo {
	private String oAuth;
	private String oAuthId;
	private String oAuthAccToken;
	private String userName ;
	private String password ;

	public String getOAuth() {
		return oAuth;
	}
	public void setOAuth(String oAuth) {
		this.oAuth = oAuth;
	}
	public String getOAuthId() {
		return oAuthId;
	}
	public void setOAuthId(String oAuthId) {
		this.oAuthId = oAuthId;
	}
	public String getOAuthAccToken() {
		return oAuthAccToken;
	}
	public void setOAuthAccToken(String oAuthAccToken) {
		this.oAuthAccToken = oAuthAccToken;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
