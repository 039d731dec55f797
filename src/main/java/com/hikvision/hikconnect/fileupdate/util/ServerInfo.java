/*
 * Plain holder of server settings; strings default to empty, port and retryCount to -1.
 */
package com.hikvision.hikconnect.fileupdate.util;

public class ServerInfo {
	public String url = "";
	public String host = "";
	public int port = -1;
	public String directory = "";
	public int retryCount = -1;
	public String accessKey = "";
	public String secretKey = "";
}
