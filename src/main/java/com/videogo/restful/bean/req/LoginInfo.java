/*
 * Builds a login request on BaseInfo from an account, a password, image and SMS codes, a hardware
 * code and name, and an optional OAuth value. The four-argument constructor hashes the password
 * and fills the hardware fields from the AppSettings singleton, while every setter stores its
 * value as given.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.util.MD5Util;

import unnamed.AppSettings;

public class LoginInfo extends BaseInfo {
	/**
	 * The strings start empty rather than null, so unset fields read back as empty text; only
	 * oAuth starts null.
	 */
	private String	account		= "";
	private String	password	= "";
	private String	imageCode	= "";
	private String	featureCode	= "";
	private String	smCode		= "";
	private String	cuName		= "";
	private String	oAuth		= null;

	public LoginInfo() {

	}

	/**
	 * The password is kept as its MD5Util.md5 digest, so getPassword returns the digest.
	 * setPassword does no hashing, so a value passed there is stored as it is.
	 */
	public LoginInfo(String account, String password, String imageCode, String smsCode) {
		this.account = account;
		this.password = MD5Util.md5(password);
		this.imageCode = imageCode;
		this.smCode = smsCode;

		this.featureCode = AppSettings.getInstance().getHardwareCode();
        this.cuName = AppSettings.getInstance().getHardwareName();
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getImageCode() {
		return imageCode;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

	public String getFeatureCode() {
		return featureCode;
	}

	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}

	public String getSmCode() {
		return smCode;
	}

	public void setSmCode(String smCode) {
		this.smCode = smCode;
	}

	public String getCuName() {
		return cuName;
	}

	public void setCuName(String cuName) {
		this.cuName = cuName;
	}

	public String getOAuth() {
		return oAuth;
	}

	public void setOAuth(String oAuth) {
		this.oAuth = oAuth;
	}
}
