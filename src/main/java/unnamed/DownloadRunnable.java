/*
 * Runs one resumable FTP download on the FtpDownloader's shared client and fields, and reports
 * each outcome to its messageHandler as a bare message code. It lists the remote file to learn its
 * size, appends from the local file's current length, and keeps the running byte count in
 * downloadedBytes for the handler side to read. Setting the downloader's paused flag ends the copy
 * loop without sending a final code.
 */
package unnamed;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The transfer of an FtpDownloader: fetches the remote file into the local one, resuming after the
 * bytes already there, and tells the downloader's handler how it goes: 9 started, 1 progress,
 * 2 done, 4 no such remote file, 5 the server refused the transfer, 6 the local file cannot be
 * written, 7 the transfer broke (retried), 8 the server did not confirm the end.
 */
final class DownloadRunnable implements Runnable
{
  private final FtpDownloader downloader;

  DownloadRunnable(FtpDownloader downloader)
  {
    this.downloader = downloader;
  }

  @Override
  public final void run()
  {
    FtpDownloader d = this.downloader;
    InputStream in = null;
    FileOutputStream out = null;
    try {
      d.ftpClient.enterLocalPassiveMode();
      d.ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
      FTPFile[] remote = d.ftpClient.listFiles(d.remotePath);
      if (remote == null || remote.length == 0) {
        d.messageHandler.sendEmptyMessage(4);
        return;
      }
      long remoteSize = remote[0].getSize();
      File local = new File(d.localPath);
      // A partial local file sets the resume point: with 4096 bytes on disk and 10000 remote, the
      // server is asked for data from byte 4096 and the file is appended to.
      long offset = local.exists() ? local.length() : 0;
      d.downloadedBytes = offset;
      // A local file at least as long as the remote one counts as done, and no data is requested.
      if (offset >= remoteSize) {
        d.messageHandler.sendEmptyMessage(2);
        return;
      }
      try {
        out = new FileOutputStream(local, true);
      } catch (IOException e) {
        d.messageHandler.sendEmptyMessage(6);
        return;
      }
      d.ftpClient.setRestartOffset(offset);
      in = d.ftpClient.retrieveFileStream(d.remotePath);
      if (in == null) {
        d.messageHandler.sendEmptyMessage(5);
        return;
      }
      d.messageHandler.sendEmptyMessage(9);
      byte[] buffer = new byte[8192];
      int n;
      // paused is checked before each read, so a pause takes effect at most one 8192-byte buffer
      // later. A read of -1 at end of stream also ends the loop.
      while (!d.paused && (n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
        d.downloadedBytes += n;
        d.messageHandler.sendEmptyMessage(1);
        }
      // A paused transfer sends no code; the finally block closes both streams and keeps the
      // partial file for a later resume.
      if (d.paused) {
        return;
      }
      out.close();
      out = null;
      in.close();
      in = null;
      // Both streams are closed first, because completePendingCommand reads the server's final
      // reply to the retrieval.
      d.messageHandler.sendEmptyMessage(d.ftpClient.completePendingCommand() ? 2 : 8);
    } catch (IOException e) {
      e.printStackTrace();
      // An IOException raised while paused is not reported as a broken transfer.
      if (!d.paused) {
        d.messageHandler.sendEmptyMessage(7);
      }
    } finally {
      close(in);
      close(out);
    }
  }

  /**
   * Swallows close failures, so an error closing one stream cannot stop the other from being
   * closed.
   */
  private static void close(java.io.Closeable closeable)
  {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
