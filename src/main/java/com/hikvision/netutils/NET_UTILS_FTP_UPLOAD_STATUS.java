/*
 * Declares an upload status type that adds nothing to UploadStatusBase.
 */
package com.hikvision.netutils;

import unnamed.UploadStatusBase;

public class NET_UTILS_FTP_UPLOAD_STATUS extends UploadStatusBase {
	
}
