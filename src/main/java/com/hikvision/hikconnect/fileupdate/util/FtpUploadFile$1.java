/*
 * Handles stall reports from an FTP upload's input stream. When the outer upload's state is 2, it
 * marks the stream interrupted, then calls two outer helpers, the second with the outer error
 * number.
 */
package com.hikvision.hikconnect.fileupdate.util;

import unnamed.ProgressInputStream;

/**
 * 超时监听
 */
final class FtpUploadFile$1 implements ProgressInputStream.StallListener {
	final FtpUploadFile outer;

	FtpUploadFile$1(FtpUploadFile ftpuploadfile)
	{
		super();
		this.outer = ftpuploadfile;
	}

	@Override
	public void onStalled()
	{
		// The lock is this listener, not the outer upload.
		synchronized(this)
		{
			if(this.outer.uploadState == 2)
			{
				System.out.println("overtime....");
				if(this.outer.fis != null)
				{
					this.outer.fis.interrupted = true;
				}
				FtpUploadFile.access$5100(this.outer);
				FtpUploadFile.access$5000(this.outer, this.outer.errorNum);
			}
			return;
		}
	}
}
