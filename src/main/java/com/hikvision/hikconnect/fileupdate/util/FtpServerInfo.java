/*
 * FTP connection settings: host, port and credentials per instance, plus a static upload folder
 * that every instance shares.
 */
package com.hikvision.hikconnect.fileupdate.util;

import java.io.File;

/**
 * ftp服务器信息
 */
public class FtpServerInfo extends ServerInfo {
	public static String rootPath = "/sdcard";
	public static String folderName = "DCIM";
	public static String subFolder = "";			// 子目录
	public String userName = "ftpuser1";
	public String password = "";
	
	public static String getFullPath(){
		// With the default empty subFolder the result ends in a separator, e.g. /sdcard/DCIM/.
		return (rootPath + File.separator + folderName + File.separator + subFolder).trim();
	}
	
	public static void setSubFolder(String sub){
		subFolder = sub.replace(" ", "_");
	}
	
	public FtpServerInfo(){
		super();
		this.port = 21;
	}
	
	public final void reset() {
		this.host = "";
		// reset leaves the static folder fields untouched and sets port to -1, unlike the
		// constructor's 21.
		this.port = -1;
		this.userName = "";
		this.password = "";
	}
}
