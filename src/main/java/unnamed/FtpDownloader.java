/*
 * Downloads a remote file over FTP with Apache Commons Net and reports progress and status to a
 * caller's Handler. startDownload connects and logs in if needed, then queues downloadTask, which
 * is built around this instance. Status codes sent to messageHandler are translated into messages
 * for progressHandler. Codes 3 and 7 reconnect and requeue the task up to three times before
 * reporting failure. cancel sets paused so the handler ignores further messages, and
 * connectAndLogin clears it again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public final class FtpDownloader
{
  public FTPClient ftpClient = new FTPClient();

  String remotePath;
  String localPath;
  private String ftpHost = "ftp.videoservice.example";
  private int ftpPort = 21;
  private String ftpUserName = "ftp_user";
  private String ftpPassword = "FTP_PASSWORD_PLACEHOLDER";
  Handler progressHandler = null;
  long downloadedBytes;
  boolean paused = false;
  int retryCount = 0;
  private final Runnable downloadTask = new DownloadRunnable(this);
  /**
   * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
   * FtpDownloader, so that thread must have one.
   */
  public Handler messageHandler = new Handler() {
    private void sendStatus(int what, int arg1) {
      if (FtpDownloader.this.progressHandler != null) {
        Message message = FtpDownloader.this.progressHandler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        FtpDownloader.this.progressHandler.sendMessage(message);
      }
    }

    @Override
    public final void handleMessage(Message message) {
      LogUtil.b("FTPContinue", "handleMessage:" + message.what);
      // While paused, every message is dropped and any queued code-10 messages are removed too.
      if (FtpDownloader.this.paused) {
        FtpDownloader.this.messageHandler.removeMessages(10);
      } else {
        switch (message.what)
        {
        case 1:
          Message progressMessage = Message.obtain();
          progressMessage.what = 1;
          // The byte count is narrowed to int to fit in arg1.
          progressMessage.arg1 = (int)FtpDownloader.this.downloadedBytes;
          FtpDownloader.this.progressHandler.sendMessage(progressMessage);
          break;
        case 2:
          FtpDownloader.this.progressHandler.sendEmptyMessage(2);
          break;
        case 9:
          FtpDownloader.this.progressHandler.sendEmptyMessage(9);
          break;
        case 10:
          FtpDownloader.this.cancel();
          sendStatus(3, 400008);
          break;
        case 3:
          // Retry rule: counts 1 to 3 disconnect, reconnect and requeue downloadTask; the fourth
          // failure resets the count to 0 and reports status 3 with 400009.
          FtpDownloader.this.retryCount++;
          LogUtil.b("FTPContinue", "downBreakCount:" + FtpDownloader.this.retryCount);
          if (FtpDownloader.this.retryCount > 3) {
            FtpDownloader.this.retryCount = 0;
            sendStatus(3, 400009);
          } else {
            // reconnect and resume the download
            ThreadManager.a().a(new Runnable() {
              @Override
              public final void run() {
                try {
                  if (FtpDownloader.this.ftpClient.isConnected())
                    FtpDownloader.this.ftpClient.disconnect();
                  // Reconnecting resumes the download task and keeps retryCount as it is.
                  if (FtpDownloader.this.connectAndLogin())
                    ThreadManager.a().a(FtpDownloader.this.downloadTask);
                  else {
                    sendStatus(3, 400009);
                  }
                } catch (IOException e) {
                  e.printStackTrace();
                  sendStatus(3, 400009);
                }
              } } );
          }
          break;
        case 4:
          sendStatus(4, 400006);
          break;
        case 5:
          sendStatus(5, 400006);
          break;
        case 6:
          sendStatus(6, 400007);
          break;
        case 7:
          // Same three-attempt rule as code 3, but a failure reports status 7 with 400006.
          FtpDownloader.this.retryCount++;
          LogUtil.b("FTPContinue", "downBreakCount:" + FtpDownloader.this.retryCount);
          if (FtpDownloader.this.retryCount > 3) {
            FtpDownloader.this.retryCount = 0;
            sendStatus(7, 400006);
          } else {
            // reconnect and resume the download
            ThreadManager.a().a(new Runnable() {
              @Override
              public final void run() {
                try {
                  if (FtpDownloader.this.ftpClient.isConnected())
                    FtpDownloader.this.ftpClient.disconnect();
                  if (FtpDownloader.this.connectAndLogin())
                    ThreadManager.a().a(FtpDownloader.this.downloadTask);
                  else {
                    sendStatus(7, 400006);
                  }
                } catch (IOException e) {
                  e.printStackTrace();
                  sendStatus(7, 400006);
                }
              } } );
          }
          break;
        case 8:
          sendStatus(8, 400006);
        }

        // Any message handled while not paused removes queued code-10 messages, so a code 10
        // posted ahead of time takes effect only if no other message is handled before it arrives.
        FtpDownloader.this.messageHandler.removeMessages(10);
      }
    }
  };

  public FtpDownloader(Handler handler)
  {
    // This handler receives the progress and status messages that messageHandler translates.
    this.progressHandler = handler;
  }

  public final void setFtpServer(String host, int port, String userName, String password)
  {
    this.ftpHost = host;
    this.ftpPort = port;
    this.ftpUserName = userName;
    this.ftpPassword = password;
    LogUtil.b("FTPContinue", "ftpHost:" + this.ftpHost + ", ftpPort:" + this.ftpPort + ", ftpUserName:" + this.ftpUserName + ", ftpPassword:***");
  }

  public final boolean connectAndLogin()
    throws IOException
  {
    boolean bool = false;
    // Clearing paused here lets messageHandler process messages again after a cancel followed by a
    // reconnect.
    this.paused = false;
    // The connect timeout is in milliseconds, so 90000 is 90 seconds.
    this.ftpClient.setConnectTimeout(90000);
    // Control encoding is set before connect, so it applies to commands such as the remote path.
    this.ftpClient.setControlEncoding("GBK");
    this.ftpClient.connect(this.ftpHost, this.ftpPort);

    // Login is tried only after a positive-completion connect reply. A refused reply or a failed
    // login disconnects and returns false, while a connect error propagates as IOException.
    if ((FTPReply.isPositiveCompletion(this.ftpClient.getReplyCode())) && (this.ftpClient.login(this.ftpUserName, this.ftpPassword))) {
      bool = true;
    } else {
      disconnect();
      bool = false;
    }

    return bool;
  }

  public final void startDownload(String remotePath, String localPath)
    throws IOException
  {
    this.remotePath = remotePath;
    this.localPath = localPath;
    LogUtil.b("FTPContinue", "start download remote:" + this.remotePath);
    // Each new download starts with a fresh budget of three reconnects.
    this.retryCount = 0;
    try {
      // A connection failure is sent to messageHandler as code 3, so it takes the same retry path
      // as any later code 3.
      if ((!this.ftpClient.isConnected()) && (!connectAndLogin())) {
        this.messageHandler.sendEmptyMessage(3);
        return;
      }
    } catch (IOException e) {
      e.printStackTrace();
      this.messageHandler.sendEmptyMessage(3);
      return;
    }

    ThreadManager.a().a(this.downloadTask);
  }

  public final void disconnect()
  {
    if (this.ftpClient.isConnected())
      try {
        // Errors while disconnecting are printed and swallowed, so cancel and a failed login need
        // no handling by their callers.
        this.ftpClient.disconnect();
      } catch (IOException e) {
        e.printStackTrace();
      }
  }

  public final void cancel() {
    this.paused = true;
    disconnect();
  }
}
