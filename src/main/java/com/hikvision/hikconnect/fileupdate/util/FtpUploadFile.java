/*
 * Carries out one FTP upload and lets it be cancelled from another thread. upload moves
 * uploadState from prepare to uploading, then to success or failure, reporting to the manager.
 * cancelUpload sets UPLOAD_CANCEL under the same lock and disconnects. upload checks the state
 * under that lock before connecting and again before the transfer, and the disconnect makes any
 * client call in progress throw, so a cancel ends the run without a failure report. access$5000
 * records a failure, and access$5100 closes the connection, which upload always does on its way
 * out.
 */
package com.hikvision.hikconnect.fileupdate.util;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.ProgressInputStream;

/**
 * One file sent to a device's FTP server: logged in as the server's user, into FtpServerInfo's
 * folder (made where missing), under the file's name. The file is read through a
 * ProgressInputStream, which reports each read to the upload manager and whose stall ends the upload
 * as failed.
 */
public class FtpUploadFile extends UploadFile {
	private static final long serialVersionUID = 1L;

	private final FtpServerInfo server;
	private final FTPClient ftpClient = new FTPClient();
	ProgressInputStream fis = null;

	public FtpUploadFile(String uploadPath, FtpServerInfo server) throws FileNotFoundException {
		super(uploadPath);
		this.server = server;
	}

	@Override
	protected void upload() {
		synchronized (this) {
			// A file cancelled while waiting never connects.
			if (uploadState == UPLOAD_CANCEL) {
				return;
			}
			uploadState = UPLOAD_UPLOAD_PREPARE;
		}
		if (manager != null) {
			manager.notifyFileStart(this);
		}
		try {
			ftpClient.connect(server.host, server.port);
			// Fails with the server's reply code when the greeting is not a success or the login
			// is refused.
			if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
					|| !ftpClient.login(server.userName, server.password)) {
				access$5000(this, ftpClient.getReplyCode());
				return;
			}
			// Passive mode has the client open the data connection to the server.
			ftpClient.enterLocalPassiveMode();
			// Binary type sends the bytes unchanged.
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			// Walks the folder path one part at a time, creating each missing part. For a/b it
			// enters or creates a, then b inside it; empty parts, such as those from a leading or
			// doubled slash, are skipped.
			for (String dir : FtpServerInfo.getFullPath().split("/")) {
				if (dir.length() > 0 && !ftpClient.changeWorkingDirectory(dir)) {
					ftpClient.makeDirectory(dir);
					ftpClient.changeWorkingDirectory(dir);
				}
			}
			fis = new ProgressInputStream(getPath(), 0);
			fis.totalSize = getFileSize();
			fis.readListener = this;
			fis.watcher.stallListener = new FtpUploadFile$1(this);
			synchronized (this) {
				// A cancel during connecting or folder setup stops the run here, before any data
				// is sent.
				if (uploadState == UPLOAD_CANCEL) {
					return;
				}
				uploadState = UPLOAD_UPLOADING;
			}
			// buffered, so that each read goes through the stream's counting read
			if (ftpClient.storeFile(getFileName(), new BufferedInputStream(fis))) {
				// Success is set after the server confirms the store.
				uploadState = UPLOAD_SUCCESS;
				if (manager != null) {
					manager.notifyFileDone(this);
				}
			} else {
				access$5000(this, ftpClient.getReplyCode());
			}
		} catch (IOException e) {
			// a stall or a cancel has already ended the upload
			if (uploadState == UPLOAD_UPLOAD_PREPARE || uploadState == UPLOAD_UPLOADING) {
				access$5000(this, errorNum);
			}
		} finally {
			// Runs on every exit, including the early returns, so the stream is always closed and
			// the connection dropped.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			access$5100(this);
		}
	}

	/** A waiting upload is not started; a running one is cut off. */
	@Override
	public void cancelUpload(int reason) {
		synchronized (this) {
			// Set under the lock so upload's checks see it; the disconnect that follows cuts off
			// any transfer in progress.
			uploadState = UPLOAD_CANCEL;
		}
		access$5100(this);
	}

	/** Closes the connection to the server, which ends a transfer under way. */
	static void access$5100(FtpUploadFile file) {
		if (file.ftpClient.isConnected()) {
			try {
				file.ftpClient.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** The upload failed with the given error; the manager is told the file is done. */
	static void access$5000(FtpUploadFile file, int errorNum) {
		// The error is stored before the state changes. The manager hears of it through
		// notifyFileDone, the same call used on success.
		file.errorNum = errorNum;
		file.uploadState = UPLOAD_FAILURE;
		if (file.manager != null) {
			file.manager.notifyFileDone(file);
		}
	}
}
