/*
 * Plays back recorded video for one device channel, from remote device records or from cloud
 * files, through a media player instance that is created again for every file or retry. startPlay
 * turns the current playBackFile and the device and camera info into stream parameters: device-SDK
 * parameters in modes 3 and 4, InitParam otherwise. It then checks the file's encryption key,
 * waits for a surface and starts the player. The error, info and completion listeners built in the
 * constructor send each outcome to a bounded retry, to the next file on the timeline or to a
 * finish, and results reach the caller only as Handler messages. Every Runnable handed to
 * ThreadManager checks the stopped flag again; markStopped sets that flag and nothing clears it,
 * so a stopped instance never starts again.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.oblatix.ezvizlog.OblatixLog;
import com.oblatix.player.EZFECMediaPlayer;
import com.oblatix.player.EZMediaPlayer;
import com.oblatix.stream.InitParam;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.exception.BaseException;
import com.videogo.exception.EZStreamClientException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.log.AppLocalPlayEvent;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemoteListUtil;
import com.videogo.remoteplayback.RemotePlayBackFile;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.restful.bean.req.CloudDetailInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.BitmapUtils;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.EZDateFormat;
import com.videogo.util.FileUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.MediaPlayer.PlayM4.Player;

public final class PlaybackPlayer implements PlayController {
   /**
    * Collects the report for this session: serial, channel and network type from
    * setDeviceAndCamera, start time from startPlay or markReportStart, and policy and stream JSON
    * from startPlay and stopPlay. stopPlay sends it as a group when the player has root
    * statistics.
    */
   private PlayBackReportInfo reportInfo;
   /**
    * Outcome of the last device-SDK login: -1 before any attempt, 2 when the returned user id
    * equals deviceInfo.loginId, 0 when it differs, and 1 when the login threw. It is passed to
    * Utils.updatePlayStatus with each success or failure.
    */
   int netSdkChannelMode;
   private Context context = null;
   /**
    * Mode number that steers most branches. Mode 2 gets a 10 s stream timeout, a 2000 ms OSD step
    * and the end-of-range check on the first frame. Mode 1 passes the cloud file id and, like mode
    * 5, uses a 500 ms step. Modes 3 and 4 log in through the device SDK for remote files, and only
    * mode 4 gets the one-time restart in sendPlayFailed.
    */
   private int playBackMode = 0;
   /**
    * Both lists are searched by getNextPlayBackFile and by the index fallback in playNextFile, and
    * either may be null. The span checks take the first entry's start and the last entry's stop as
    * the range of the whole list.
    */
   private List<RemoteFileInfo> remoteFileList = null;
   private List<CloudFile> cloudFileList = null;
   /**
    * deviceInfo serves remote-file playback and the device-SDK login. When backupDeviceInfo is set
    * it replaces deviceInfo for files without a c entry and for the key check (see getDeviceInfo
    * and getBackupDeviceInfo).
    */
   DeviceInfoEx deviceInfo = null;
   CameraInfoEx cameraInfo = null;
   /**
    * Current file. getDeviceInfo, getChannelNo and startPlayInternal branch on whether its c or d
    * field is set, and playNextFile and checkNextFileTime replace it.
    */
   private RemotePlayBackFile playBackFile = null;
   private DeviceInfoEx backupDeviceInfo = null;
   /**
    * Channel number reported while the current file has a c entry; it stays -1 until
    * setDeviceAndCamera supplies one.
    */
   private int fileChannelNo = -1;
   private AppLocalPlayEvent localPlayEvent;
   private int localPlayMode;
   private int clientType;
   /**
    * Shared singletons. sdkManager provides the stream client, surface registration, voice-talk
    * state and the device SDK handle. tokenManager provides tokens and cloud file search, and
    * deviceConfig provides the hardware code.
    */
   AccountManager sdkManager = null;
   private CloudRepository tokenManager = null;
   private AppSettings deviceConfig = null;
   /**
    * Null between plays. startPlayInternal accepts only a null player and creates a fresh one, and
    * stopPlay releases it and clears it, so each file or retry runs on a new instance with the
    * listeners attached again.
    */
   EZMediaPlayer player = null;
   /**
    * Receives every outcome message. While it is null, sendMessage only logs, and the delayed OSD
    * re-check in the info listener is not scheduled.
    */
   private Handler messageHandler = null;
   private static boolean sLogEnabled = false;
   private EZMediaPlayer.OnErrorListener errorListener;
   private EZMediaPlayer.OnInfoListener infoListener;
   private EZMediaPlayer.OnCompletionListener completionListener;
   private EZMediaPlayer.OnStreamDataListener streamDataListener;
   /**
    * Written by the stream data listener and closed by stopPlay; while it is null the listener's
    * writes are skipped.
    */
   private FileOutputStream streamOutput;
   /**
    * Set by setSurfaceHolder. isSurfaceValid and setDisplay handle only SurfaceHolder and
    * SurfaceTexture values.
    */
   Object surfaceObject;
   /**
    * Object last passed to sdkManager.registerSurface with true. setDisplayObject unregisters it
    * before registering another, so this instance's previous target is released before the next
    * one is registered.
    */
   private Object displayTarget;
   boolean stopped;
   /**
    * When true, MEDIA_INFO_PLAY_PREPARED calls openSound. openSound sets it to true and closeSound
    * to false, so the sound choice carries over to the next file's player.
    */
   private boolean autoPlay;
   private boolean soundOn;
   /**
    * Last known on-screen time. startPlayInternal seeds it from playBackFile.a, getCurrentTime
    * overwrites it from the player, and getNextTime adds the OSD step to it. Once created it is
    * reused and never set back to null.
    */
   private Calendar osdTime;
   /**
    * Password chosen by checkEncryKey. A non-empty value turns on the flag passed to setDataSource
    * and is handed to setSecretKey.
    */
   private String secretKey;
   private InitParam initParam;
   InitParam netSdkParam;
   private ConvertStreamPara convertPara;
   /**
    * One-shot guards: tokenRetried, deviceRetried, channelRetried, downloadRetried, lanRetried and
    * forceLanRetry each let one recovery path run once before the error is reported. Only
    * downloadRetried is cleared again, on each video size change; the others stay set for the life
    * of the instance.
    */
   private boolean tokenRetried;
   private boolean deviceRetried;
   /**
    * True from player.start until the first video size change or sendPlayFailed. stopPlay treats a
    * value that is still true as a start that never produced video and marks the local play event
    * with error -2.
    */
   private boolean startRequested;
   /**
    * Rate level last accepted by setPlaybackRate, from -4 to 4, where 0 is normal speed.
    */
   private int playSpeedLevel;
   private int videoWidth;
   private int videoHeight;
   /**
    * Whether the current player has shown a frame. It selects message 204 for the first size
    * change and 206 for later ones, and stopPlay clears it so the next player's first frame sends
    * 204 again.
    */
   private boolean displayed;
   private boolean channelRetried;
   private FecPlayerControl fecController;
   /**
    * Set by playNextFile. In mode 2, when this is set or nothing is shown yet, the first-frame
    * handler checks the OSD end; it clears the flag when playback is still inside the range.
    */
   boolean completed;
   private boolean downloadRetried;
   private boolean lanRetried;
   private boolean forceLanRetry;
   /**
    * True after a successful device-SDK login; stopPlay then calls getDeviceInfo().G with the
    * camera channel.
    */
   boolean netSdkLoggedIn;
   /**
    * Copied into initParam.iPlaybackSpeed on each start; the device-SDK parameters do not receive
    * it.
    */
   private int playbackSpeed;
   /**
    * Paths of the running recording and its snapshot. They are kept so stopRecording can delete
    * both when the recording file is missing or empty.
    */
   private String snapshotPath;
   private String recordingFile;
   private int retryCount;

   /**
    * The listeners are built once here and attached to every new player in startPlayInternal. Each
    * of them returns or does nothing once stopped is set, so late callbacks from a stopping player
    * are ignored.
    */
   public PlaybackPlayer(Context context, int playBackMode) {
      this.netSdkChannelMode = -1;
      this.streamOutput = null;
      this.surfaceObject = null;
      this.displayTarget = null;
      this.stopped = false;
      this.autoPlay = true;
      this.soundOn = false;
      this.osdTime = null;
      this.secretKey = null;
      this.initParam = null;
      this.netSdkParam = null;
      this.tokenRetried = false;
      this.deviceRetried = false;
      this.playSpeedLevel = 0;
      this.displayed = false;
      this.channelRetried = false;
      this.fecController = null;
      this.completed = false;
      this.downloadRetried = false;
      this.lanRetried = false;
      this.forceLanRetry = false;
      this.netSdkLoggedIn = false;
      this.playbackSpeed = 0;
      this.snapshotPath = null;
      this.recordingFile = null;
      this.retryCount = 0;
      this.context = context;
      this.playBackMode = playBackMode;
      this.sdkManager = AccountManager.getInstance();
      this.tokenManager = CloudRepository.getInstance();
      this.deviceConfig = AppSettings.getInstance();
      this.reportInfo = new PlayBackReportInfo();
      this.errorListener = new EZMediaPlayer.OnErrorListener() {
         @Override
         public final boolean onError(EZMediaPlayer mediaPlayer, EZMediaPlayer.MediaError error, int detailErrorCode) {
            // Returns false once the instance is stopped; every other error is acted on and
            // returned as handled.
            boolean handled = true;
            if(PlaybackPlayer.this.stopped) {
               handled = false;
            } else {
               LogUtil.b("MediaPlayback", String.valueOf(this) + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " onError error:" + error + ", detailErrorCode:" + detailErrorCode);
               switch(error) {
               // A missing surface is retried by RetryPlayTask, which carries the converted code
               // to report if no usable surface appears.
               case MEDIA_ERROR_NO_SURFACE:
                  ThreadManager.b().a(new RetryPlayTask(PlaybackPlayer.this, EZStreamClientException.convertErrorCode(detailErrorCode)));
                  break;
               case MEDIA_ERROR_OUTOF_MEMORY:
                  PlaybackPlayer.this.sendPlayFailed(269999);
                  break;
               case MEDIA_ERROR_TIMEOUT:
                  PlaybackPlayer.this.sendPlayFailed(260015);
                  break;
               case MEDIA_ERROR_INVALID_TOKEN:
                  PlaybackPlayer.this.refreshTokens(true);
                  break;
               // A wrong key sends message 207 and stops the current player, without releasing it
               // and without marking the instance stopped.
               case MEDIA_ERROR_SECRET_KEY:
                  PlaybackPlayer.this.sendMessage(207, EZStreamClientException.convertErrorCode(detailErrorCode), 0);
                  PlaybackPlayer.this.stopPlayerAsync();
                  break;
               // Any other error goes through handlePlayFail's code table with the converted
               // detail code.
               default:
                  PlaybackPlayer.this.handlePlayFail(EZStreamClientException.convertErrorCode(detailErrorCode));
                  break;
               }
            }

            return handled;
         }
      };
      this.infoListener = new EZMediaPlayer.OnInfoListener() {
         @Override
         public final boolean onInfo(EZMediaPlayer mediaPlayer, EZMediaPlayer.MediaInfo info) {
            boolean handled = false;
            if(!PlaybackPlayer.this.stopped) {
               LogUtil.b("MediaPlayback", String.valueOf(this) + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " onInfo info:" + info);
               switch(info) {
               // First size report for this player. It clears startRequested and re-arms the
               // download retry, since this start has produced video.
               case MEDIA_INFO_VIDEO_SIZE_CHANGED: {
                  PlaybackPlayer.this.downloadRetried = false;
                  PlaybackPlayer.this.startRequested = false;
                  int type = 0;
                  // Client type used in logs and reports. The player's client type maps 0→5, 2→1,
                  // 3→2 and 4→4, and any other value to 0. With device-SDK parameters the type is
                  // 6 when deviceInfo.bs is set and 7 otherwise, and types 6 and 7 are what make
                  // isNetSdkMode true.
                  if(PlaybackPlayer.this.netSdkParam == null) {
                     int playerClientType = 0;
                     if(PlaybackPlayer.this.player != null) {
                        playerClientType = PlaybackPlayer.this.player.getClientType();
                     }

                     switch(playerClientType) {
                     case 0:
                        type = 5;
                        break;
                     case 2:
                        type = 1;
                        break;
                     case 3:
                        type = 2;
                        break;
                     case 4:
                        type = 4;
                        break;
                     default:
                        type = 0;
                        break;
                     }
                  } else if(PlaybackPlayer.this.deviceInfo != null && PlaybackPlayer.this.deviceInfo.bs) {
                     type = 6;
                  } else {
                     type = 7;
                  }

                  PlaybackPlayer.this.clientType = type;
                  LogUtil.f("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " handlePlaySuccess client type:" + PlaybackPlayer.this.getPlayTypeName(PlaybackPlayer.this.clientType) + ", mCompleted:" + PlaybackPlayer.this.completed + ", mIsDisplay:" + PlaybackPlayer.this.displayed);
                  LogUtil.f("MediaPlayback", mediaPlayer.getVideoWidth() + ":" + mediaPlayer.getVideoHeight());
                  if(PlaybackPlayer.this.getDeviceInfo() != null) {
                     PlaybackPlayer.this.getDeviceInfo().H(PlaybackPlayer.this.clientType);
                  }

                  // In mode 2, when a file has just completed or nothing is shown yet, the handler
                  // checks whether the OSD time is already past the range. A finished check ends
                  // playback and skips the size and display messages below.
                  if(PlaybackPlayer.this.playBackMode == 2 && (PlaybackPlayer.this.completed || !PlaybackPlayer.this.displayed)) {
                     boolean finished = false;
                     if(PlaybackPlayer.this.player != null) {
                        EZMediaPlayer.EZOSDTime currentOsdTime = PlaybackPlayer.this.player.getOSDTime();
                        LogUtil.b("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " isOSDTimeFinish:" + currentOsdTime);
                        if(currentOsdTime == null && PlaybackPlayer.this.messageHandler != null) {
                           // OSD time not available yet, check again later
                           PlaybackPlayer.this.messageHandler.postDelayed(new OsdCheckTask(PlaybackPlayer.this), 1000L);
                        } else if(currentOsdTime != null && PlaybackPlayer.this.isOsdTimeFinished(currentOsdTime)) {
                           finished = true;
                        } else {
                           PlaybackPlayer.this.completed = false;
                        }
                     }

                     if(finished) {
                        PlaybackPlayer.this.finishPlay(0);
                        break;
                     }
                  }

                  // Sizes are stored only when non-zero, so a report of 0 keeps the last known
                  // dimensions in the message; the FEC controller still receives the raw values.
                  int width = mediaPlayer.getVideoWidth();
                  int height = mediaPlayer.getVideoHeight();
                  if(width != 0) {
                     PlaybackPlayer.this.videoWidth = width;
                  }

                  if(height != 0) {
                     PlaybackPlayer.this.videoHeight = height;
                  }

                  if(PlaybackPlayer.this.fecController != null) {
                     PlaybackPlayer.this.fecController.setViewSize(width, height);
                  }

                  int messageWhat;
                  // Message 204 the first time a frame appears on this player and 206 for later
                  // size changes; both carry the stored width and height.
                  if(!PlaybackPlayer.this.displayed) {
                     messageWhat = 204;
                  } else {
                     messageWhat = 206;
                  }

                  PlaybackPlayer.this.sendMessage(messageWhat, PlaybackPlayer.this.videoWidth, PlaybackPlayer.this.videoHeight);
                  PlaybackPlayer.this.displayed = true;
                  Calendar currentTime = PlaybackPlayer.this.getCurrentTime();
                  LogUtil.f("MediaPlayback", new StringBuilder().append(PlaybackPlayer.this).append(":").append(PlaybackPlayer.this.getDeviceSerial()).append("/").append(PlaybackPlayer.this.getChannelNo()).append(" handlePlaySuccess:").append(currentTime != null?currentTime.toString():"start").toString());
                  // Device-SDK plays record a success status and stamp the local play event with
                  // the success time and the resolution; other plays drop the event.
                  if(PlaybackPlayer.this.isNetSdkMode() && PlaybackPlayer.this.netSdkParam != null) {
                     Utils.updatePlayStatus(PlaybackPlayer.this.deviceInfo, 0, PlaybackPlayer.this.netSdkChannelMode);
                     if(PlaybackPlayer.this.localPlayEvent != null) {
                        PlaybackPlayer.this.localPlayEvent.setSuccessTime(System.currentTimeMillis());
                        PlaybackPlayer.this.localPlayEvent.resolution = mediaPlayer.getVideoWidth() + "*" + mediaPlayer.getVideoHeight();
                     }
                  } else {
                     PlaybackPlayer.this.localPlayEvent = null;
                  }
                  break;
               }
               // Refreshes the tokens without restarting, unlike the invalid-token error, which
               // restarts.
               case MEDIA_INFO_NEED_TOKENS:
                  PlaybackPlayer.this.refreshTokens(false);
                  break;
               case MEDIA_INFO_PLAY_PREPARED:
                  // Sound opens on prepare only while autoPlay is true, that is, unless closeSound
                  // was the last sound call.
                  if(PlaybackPlayer.this.autoPlay) {
                     PlaybackPlayer.this.openSound();
                  }
                  break;
               default:
                  break;
               }

               handled = true;
            }

            return handled;
         }
      };
      this.completionListener = new EZMediaPlayer.OnCompletionListener() {
         @Override
         public final void onCompletion(EZMediaPlayer mediaPlayer) {
            if(!PlaybackPlayer.this.stopped) {
               LogUtil.b("MediaPlayback", String.valueOf(this) + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " onCompletion");
               // End of stream counts as success: errorCode 0 makes finishPlay send 201 if no next
               // file is found.
               PlaybackPlayer.this.playNextFile(0);
            }

         }
      };
      this.streamDataListener = new EZMediaPlayer.OnStreamDataListener() {
         @Override
         public final void onDataCallBack(int dataType, final byte[] data, final int length) {
            // Only data types 1 and 2 are saved. The write job checks streamOutput and stopped
            // again, since stopPlay may close the stream before the job runs.
            if(!PlaybackPlayer.this.stopped && (dataType == 1 || dataType == 2)) {
               ThreadManager.a("SINGLE_POOL_NAME_SAVE_STREAM_DATA").a(new Runnable() {
                  @Override
                  public final void run() {
                     if(PlaybackPlayer.this.streamOutput != null && !PlaybackPlayer.this.stopped) {
                        try {
                           PlaybackPlayer.this.streamOutput.write(data, 0, length);
                           PlaybackPlayer.this.streamOutput.flush();
                        } catch (IOException e) {
                           e.printStackTrace();
                        }
                     }

                  }
               });
            }

         }
      };
   }

   /**
    * Stored and passed into the AppLocalPlayEvent created for device-SDK plays.
    */
   @Override
   public final void setLocalPlayMode(int localPlayMode) {
      this.localPlayMode = localPlayMode;
   }

   /**
    * Does nothing unless both device and camera are given. fileChannelNo and backupDeviceInfo are
    * stored with them, and the report's network type, serial and channel are filled in.
    */
   @Override
   public final void setDeviceAndCamera(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo, int fileChannelNo, DeviceInfoEx backupDeviceInfo) {
      if(deviceInfo != null && cameraInfo != null) {
         this.deviceInfo = deviceInfo;
         this.cameraInfo = cameraInfo;
         this.fileChannelNo = fileChannelNo;
         this.backupDeviceInfo = backupDeviceInfo;
         this.reportInfo.deviceNetType = this.getDeviceInfo().g();
         this.reportInfo.serialNumber = this.cameraInfo.getDeviceSerial();
         this.reportInfo.channelNum = this.getChannelNo();
      }

   }

   /**
    * Uses deviceInfo while the current file has a c entry. Otherwise it uses backupDeviceInfo if
    * set and falls back to deviceInfo, so the result can be null.
    */
   final DeviceInfoEx getDeviceInfo() {
      DeviceInfoEx device;
      if(this.playBackFile != null && this.playBackFile.c != null) {
         device = this.deviceInfo;
      } else {
         device = this.getBackupDeviceInfo();
      }

      return device;
   }

   /**
    * Used by the key check and by getDeviceInfo for files without a c entry.
    */
   private DeviceInfoEx getBackupDeviceInfo() {
      DeviceInfoEx device;
      if(this.backupDeviceInfo != null) {
         device = this.backupDeviceInfo;
      } else {
         device = this.deviceInfo;
      }

      return device;
   }

   /**
    * Serial of the chosen device, else the serial of the current file's cloud entry, else an empty
    * string.
    */
   final String getDeviceSerial() {
      String serial;
      if(this.getDeviceInfo() != null) {
         serial = this.getDeviceInfo().getDeviceSerial();
      } else if(this.playBackFile != null && this.playBackFile.d != null) {
         serial = this.playBackFile.d.getSerial();
      } else {
         serial = "";
      }

      return serial;
   }

   /**
    * Channel order: fileChannelNo when the file has a c entry, then the camera's channel, then the
    * cloud entry's channel, else 0.
    */
   final int getChannelNo() {
      int channelNo;
      if(this.playBackFile != null && this.playBackFile.c != null) {
         channelNo = this.fileChannelNo;
      } else if(this.cameraInfo != null) {
         channelNo = this.cameraInfo.getChannelNo();
      } else if(this.playBackFile != null && this.playBackFile.d != null) {
         channelNo = this.playBackFile.d.getChannelNo();
      } else {
         channelNo = 0;
      }

      return channelNo;
   }

   /**
    * In mode 4 the channel goes through deviceInfo.b together with forceLanRetry, which the 330004
    * retry sets before recomputing; other modes use getChannelNo unchanged.
    */
   private int getNetSdkChannelNo() {
      return this.playBackMode == 4 && this.deviceInfo != null?this.deviceInfo.b(this.getChannelNo(), this.forceLanRetry):this.getChannelNo();
   }

   /**
    * Must come before startPlay, which throws 400001 when there is no file. The lists feed
    * next-file selection and may be null.
    */
   @Override
   public final void setPlayFileList(RemotePlayBackFile playBackFile, List<RemoteFileInfo> remoteFileList, List<CloudFile> cloudFileList) {
      this.playBackFile = playBackFile;
      this.remoteFileList = remoteFileList;
      this.cloudFileList = cloudFileList;
   }

   /**
    * Stops the current player through ThreadManager. The job checks player and stopped again under
    * the instance lock, because either may change before it runs.
    */
   private void stopPlayerAsync() {
      if(this.player != null && !this.stopped) {
         ThreadManager.b().a(new Runnable() {
            @Override
            public final void run() {
               synchronized(PlaybackPlayer.this) {
                  if(PlaybackPlayer.this.player != null && !PlaybackPlayer.this.stopped) {
                     PlaybackPlayer.this.player.stop();
                  }
               }

            }
         });
      }

   }

   /**
    * Polls every 100 ms, at most 100 times (about 10 s), while the surface is invalid or already
    * registered with sdkManager. It returns early when stopped and reports nothing, so callers
    * must check the surface again.
    */
   final void waitForSurface() {
      int waitCount = 0;

      while((!this.isSurfaceValid() || this.sdkManager.isRegistered(this.surfaceObject)) && !this.stopped && waitCount < 100) {
         LogUtil.b("MediaPlayback", new StringBuilder().append(this).append(":").append(this.getDeviceSerial()).append("/").append(this.getChannelNo()).append(" waitting for surfaceview ").append(this.surfaceObject == null?"not create,":"is playing,").append("waitCount:").append(waitCount).append(",mStopStatus:").append(this.stopped).toString());

         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         waitCount++;
      }

   }

   /**
    * A SurfaceTexture goes to setDisplayEx and a SurfaceHolder to setDisplay, and null detaches
    * the display. Other types, and calls without a player, are ignored.
    */
   private synchronized void setDisplay(Object surface) {
      if(this.player != null) {
         if(surface != null) {
            if(surface instanceof SurfaceTexture) {
               this.player.setDisplayEx((SurfaceTexture)surface);
            } else if(surface instanceof SurfaceHolder) {
               this.player.setDisplay((SurfaceHolder)surface);
            }
         } else {
            this.player.setDisplay(null);
         }
      }

   }

   /**
    * A SurfaceTexture is wrapped in a new Surface only to test isValid, and a holder's own Surface
    * is tested directly. Null or any other type counts as invalid and is logged.
    */
   @Override
   public final boolean isSurfaceValid() {
      boolean valid = false;
      if(this.surfaceObject == null) {
         valid = false;
      } else {
         Surface surface = null;
         if(this.surfaceObject instanceof SurfaceTexture) {
            surface = new Surface((SurfaceTexture)this.surfaceObject);
         } else if(this.surfaceObject instanceof SurfaceHolder) {
            surface = ((SurfaceHolder)this.surfaceObject).getSurface();
         }

         if(surface != null && surface.isValid()) {
            valid = true;
         } else {
            LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " is not valid");
         }
      }

      return valid;
   }

   /**
    * Sets completed, then, through ThreadManager and unless stopped, stops the current player,
    * picks the next file and starts it. Cloud playback looks for a next cloud piece and remote
    * playback for a remote piece. When nothing covers the next OSD time, it takes the list entry
    * after the current index. With no list, or at the last index, it finishes with errorCode,
    * which is 0 after a normal completion and a download error code when called from
    * handlePlayFail.
    */
   private void playNextFile(final int errorCode) {
      LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " playNextFile:" + errorCode);
      this.completed = true;
      ThreadManager.b().a(new Runnable() {
         @Override
         public final void run() {
            if(!PlaybackPlayer.this.stopped) {
               synchronized(PlaybackPlayer.this) {
                  PlaybackPlayer.this.stopPlay();
                  boolean playNext = false;
                  CloudFile currentCloudFile = PlaybackPlayer.this.playBackFile.d;
                  RemoteFileInfo currentRemoteFile = PlaybackPlayer.this.playBackFile.c;
                  checkNextFile: {
                     if(currentCloudFile != null) {
                        RemotePlayBackFile nextFile = PlaybackPlayer.this.getNextPlayBackFile(true);
                        if(nextFile == null) {
                           // Index fallback: if the current file is at index 2 of a five-entry
                           // list, entry 3 is used with its own start time and the current b is
                           // kept.
                           int index = PlaybackPlayer.this.playBackFile.e;
                           if(PlaybackPlayer.this.cloudFileList != null && PlaybackPlayer.this.cloudFileList.size() != 0 && index < PlaybackPlayer.this.cloudFileList.size() - 1) {
                              LogUtil.b("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " checkPlayNextFile cloud index:" + (index + 1));
                              nextFile = new RemotePlayBackFile();
                              CloudFile nextCloudFile = PlaybackPlayer.this.cloudFileList.get(index + 1);
                              nextFile.d = nextCloudFile;
                              index++;
                              nextFile.e = index;
                              nextFile.a = DateTimeUtil.d(nextCloudFile.getStartTime());
                              nextFile.b = PlaybackPlayer.this.playBackFile.b;
                           } else {
                              LogUtil.b("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " checkPlayNextFile CloudFileList null");
                              PlaybackPlayer.this.finishPlay(errorCode);
                              break checkNextFile;
                           }
                        } else if(nextFile.d == null) {
                           // The search in cloud-first mode can return a remote entry; such a
                           // result ends playback here instead of switching source.
                           LogUtil.b("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " checkPlayNextFile CloudFile null");
                           PlaybackPlayer.this.finishPlay(errorCode);
                           break checkNextFile;
                        }

                        // checkNextFileTime makes nextFile the current playBackFile even when it
                        // rejects the times; only an accepted file starts playing.
                        playNext = PlaybackPlayer.this.checkNextFileTime(nextFile);
                     } else if(currentRemoteFile != null) {
                        RemotePlayBackFile nextFile = PlaybackPlayer.this.getNextPlayBackFile(false);
                        if(nextFile == null) {
                           int index = PlaybackPlayer.this.playBackFile.e;
                           if(PlaybackPlayer.this.remoteFileList != null && PlaybackPlayer.this.remoteFileList.size() != 0 && index < PlaybackPlayer.this.remoteFileList.size() - 1) {
                              LogUtil.b("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " checkPlayNextFile file index:" + (index + 1));
                              nextFile = new RemotePlayBackFile();
                              RemoteFileInfo nextRemoteFile = PlaybackPlayer.this.remoteFileList.get(index + 1);
                              nextFile.c = nextRemoteFile;
                              nextFile.a = nextRemoteFile.startTime;
                              nextFile.e = index + 1;
                              nextFile.b = PlaybackPlayer.this.playBackFile.b;
                           } else {
                              LogUtil.b("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " checkPlayNextFile FileList null");
                              PlaybackPlayer.this.finishPlay(errorCode);
                              break checkNextFile;
                           }
                        } else if(nextFile.c == null) {
                           LogUtil.b("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " checkPlayNextFile RemoteFileInfo null");
                           PlaybackPlayer.this.finishPlay(errorCode);
                           break checkNextFile;
                        }

                        playNext = PlaybackPlayer.this.checkNextFileTime(nextFile);
                     } else {
                        LogUtil.b("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " checkPlayNextFile File null");
                        PlaybackPlayer.this.finishPlay(errorCode);
                     }
                  }

                  // The new file starts on a fresh player. Start errors enter handlePlayFail,
                  // whose one-shot flags limit how often it retries.
                  if(playNext) {
                     try {
                        PlaybackPlayer.this.player = null;
                        PlaybackPlayer.this.startPlay();
                     } catch (BaseException e) {
                        PlaybackPlayer.this.handlePlayFail(e.getErrorCode());
                     }
                  }
               }
            }

         }
      });
   }

   /**
    * Finished when the file's a time is more than 12 s after the OSD time, or when the OSD time
    * passes b plus the OSD step. In mode 2 (step 2000 ms) with b at 10:10:00, an OSD time of
    * 10:10:01 is not finished and 10:10:03 is. The month is lowered by one because Calendar months
    * start at 0, and a null time never counts as finished.
    */
   boolean isOsdTimeFinished(EZMediaPlayer.EZOSDTime time) {
      boolean finished = false;
      if(time == null) {
         finished = false;
      } else {
         Calendar osdCalendar = Calendar.getInstance();
         osdCalendar.set(time.year, time.month - 1, time.day, time.hour, time.min, time.sec);
         LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " isOSDTimeFinish:" + osdCalendar);
         if(this.playBackFile == null || this.playBackFile.a == null || this.playBackFile.a.getTimeInMillis() <= osdCalendar.getTimeInMillis() + 12000L) {
            if(this.playBackFile != null && this.playBackFile.b != null && this.playBackFile.b.getTimeInMillis() + (long)this.getOsdStepMs() < osdCalendar.getTimeInMillis()) {
               finished = true;
            }
         } else {
            finished = true;
         }
      }

      return finished;
   }

   /**
    * Maps error codes to recovery. The download group moves to the next file once, the
    * 241006–245530 group fails at once, and 245411 and 260007 refresh tokens and restart once.
    * 260021 sends 207 and stops, and 330004, 330102/330154 and 380422 each get one retry through
    * ThreadManager. Codes whose retry is used up, and unlisted codes, reach sendPlayFailed.
    */
   private void handlePlayFail(int errorCode) {
      LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " handlePlayFail:" + errorCode);
      switch(errorCode) {
      case 240029:
      case 245402:
      case 245454:
      case 380355:
      case 380356:
      case 380357:
         // The flag is set after playNextFile has only scheduled its work. A second error from
         // this group therefore fails, unless a size change has cleared the flag in between.
         if(!this.downloadRetried) {
            this.playNextFile(errorCode);
            this.downloadRetried = true;
            return;
         }
         break;
      case 241006:
      case 241007:
      case 241008:
      case 241009:
      case 245530:
         this.sendPlayFailed(errorCode);
         return;
      case 245411:
      case 260007:
         if(!this.tokenRetried) {
            this.refreshTokens(true);
            this.tokenRetried = true;
            return;
         }
         break;
      case 260008:
         this.refreshTokens(true);
         break;
      case 260021:
         this.sendMessage(207, errorCode, 0);
         this.stopPlayerAsync();
         return;
      case 330004:
         // One retry, only while a device-SDK player exists: the channel number is recomputed with
         // forceLanRetry set and the player restarts.
         if(!this.forceLanRetry && this.player != null && this.netSdkParam != null && !this.stopped) {
            this.forceLanRetry = true;
            this.netSdkParam.iChannelNumber = this.getNetSdkChannelNo();
            ThreadManager.b().a(new Runnable() {
               @Override
               public final void run() {
                  PlaybackPlayer.this.restartPlay();
               }
            });
            return;
         }
         break;
      case 330102:
      case 330154:
         if(!this.channelRetried) {
            // log in to the device again and retry once
            ThreadManager.b().a(new Runnable() {
               @Override
               public final void run() {
                  // Runs only while device and camera are present and the instance is not stopped;
                  // getDeviceInfo().E(-1) runs before the call to F. failCode stays 330000 when F
                  // returns -1 without throwing, so that case also fails.
                  if(PlaybackPlayer.this.getDeviceInfo() != null && PlaybackPlayer.this.cameraInfo != null && !PlaybackPlayer.this.stopped) {
                     int failCode = 330000;
                     PlaybackPlayer.this.getDeviceInfo().E(-1);
                     int netSdkUserId = -1;
                     try {
                        int loginUserId = PlaybackPlayer.this.deviceInfo.loginId;
                        netSdkUserId = PlaybackPlayer.this.getDeviceInfo().F(PlaybackPlayer.this.cameraInfo.getChannelNo());
                        if(loginUserId == netSdkUserId) {
                           PlaybackPlayer.this.netSdkChannelMode = 2;
                        } else {
                           PlaybackPlayer.this.netSdkChannelMode = 0;
                        }

                        PlaybackPlayer.this.netSdkLoggedIn = true;
                     } catch (HCNetSDKException e) {
                        e.printStackTrace();
                        failCode = e.getErrorCode();
                        PlaybackPlayer.this.netSdkChannelMode = 1;
                        Utils.updatePlayStatus(PlaybackPlayer.this.deviceInfo, failCode, PlaybackPlayer.this.netSdkChannelMode);
                     }

                     // Restarts with the new user id only when one was obtained and the device-SDK
                     // player still exists; otherwise it reports failCode.
                     if(netSdkUserId != -1 && PlaybackPlayer.this.player != null && PlaybackPlayer.this.netSdkParam != null) {
                        PlaybackPlayer.this.netSdkParam.iNetSDKUserId = netSdkUserId;
                        PlaybackPlayer.this.restartPlay();
                     } else {
                        PlaybackPlayer.this.sendPlayFailed(failCode);
                     }
                  }
               }
            });
            this.channelRetried = true;
            return;
         }
         break;
      case 380422:
         // One retry: CameraMgtCtrl.b is called with the camera serial, then playback restarts
         // unless it was stopped in between. An exception from CameraMgtCtrl.b is reported with
         // its code.
         if(!this.deviceRetried) {
            ThreadManager.b().a(new Runnable() {
               @Override
               public final void run() {
                  if(!PlaybackPlayer.this.stopped) {
                     try {
                        CameraMgtCtrl.b(PlaybackPlayer.this.cameraInfo.getDeviceSerial());
                        if(!PlaybackPlayer.this.stopped) {
                           PlaybackPlayer.this.restartPlay();
                        }
                     } catch (BaseException e) {
                        e.printStackTrace();
                        PlaybackPlayer.this.sendPlayFailed(e.getErrorCode());
                     }
                  }
               }
            });
            this.deviceRetried = true;
            return;
         }
         break;
      default:
         break;
      }

      this.sendPlayFailed(errorCode);
   }

   /**
    * Stops and releases the current player and starts again from the same playBackFile, and start
    * errors go back through handlePlayFail. It shares the instance lock with startPlay and
    * stopPlay, so a restart cannot interleave with them.
    */
   final synchronized void restartPlay() {
      if(!this.stopped) {
         this.stopPlay();

         try {
            this.player = null;
            this.startPlay();
         } catch (BaseException e) {
            this.handlePlayFail(e.getErrorCode());
         }
      }

   }

   /**
    * Records the failure status for device-SDK plays. Then it either restarts once (mode 4, first
    * failure) or marks the instance stopped and sends 205 with the code. The mode 4 restart runs
    * with lanRetried set, so startPlayInternal skips the device-SDK branch and builds InitParam
    * from the device instead.
    */
   final void sendPlayFailed(int errorCode) {
      LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " mPlayBackMode:" + this.playBackMode + ", mLanRetryed:" + this.lanRetried);
      this.startRequested = false;
      this.startRequested = false;
      if(this.isNetSdkMode() && this.netSdkParam != null) {
         Utils.updatePlayStatus(this.deviceInfo, errorCode, this.netSdkChannelMode);
         if(this.localPlayEvent != null) {
            this.localPlayEvent.playSuccessRate = 1;
            this.localPlayEvent.errorCode = errorCode;
         }
      } else {
         this.localPlayEvent = null;
      }

      if(this.playBackMode == 4 && !this.lanRetried) {
         this.lanRetried = true;
         this.restartPlay();
      } else {
         this.markStopped();
         this.reportInfo.markStopTime();
         this.sendMessage(205, errorCode, 0);
         LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " sendPlayFailMsg:" + errorCode);
      }

   }

   /**
    * Accepts nextFile only if its a time is later than the current a and not after its own b. For
    * example, a current a of 10:00:00 and a next a of 10:05:00 with b at 11:00:00 is accepted,
    * while a next a of 10:00:00 is rejected and sends 201. A null file, or one with neither entry,
    * also sends 201.
    */
   private boolean checkNextFileTime(RemotePlayBackFile nextFile) {
      boolean valid = false;
      if(nextFile != null && (nextFile.d != null || nextFile.c != null)) {
         LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " checkNextPlayFileTime old start time:" + this.playBackFile.a.toString());
         LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " checkNextPlayFileTime start time:" + nextFile.a.toString());
         LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " checkNextPlayFileTime stop time:" + nextFile.b.toString());
         if(this.playBackFile.a.getTimeInMillis() < nextFile.a.getTimeInMillis() && nextFile.a.getTimeInMillis() <= nextFile.b.getTimeInMillis()) {
            this.playBackFile = nextFile;
            valid = true;
         } else {
            LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " checkNextPlayFileTime time error");
            this.playBackFile = nextFile;
            this.sendMessage(201, 0, 0);
         }
      } else {
         LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " checkNextPlayFileTime File null");
         this.sendMessage(201, 0, 0);
      }

      return valid;
   }

   /**
    * Sends 201 for a normal end. With a non-zero errorCode it sends 205 when there is no next time
    * or the next time does not pass playBackFile.b. With a 10000 ms step, an OSD time of 10:59:55
    * and b at 11:00:00, the next time 11:00:05 is past b, so 201 is sent. The instance is marked
    * stopped in every case.
    */
   final void finishPlay(int errorCode) {
      int messageWhat = 201;
      if(errorCode != 0) {
         Calendar nextTime = this.getNextTime();
         if(nextTime == null || nextTime.getTimeInMillis() <= this.playBackFile.b.getTimeInMillis()) {
            messageWhat = 205;
         }
      }

      this.reportLocalPlay();
      this.markStopped();
      this.reportInfo.markStopTime();
      this.sendMessage(messageWhat, errorCode, 0);
      LogUtil.f("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " sendPlayFinishMsg:" + messageWhat);
   }

   /**
    * Builds the file that follows the current one, starting at getNextTime (OSD time plus step).
    * It keeps the current entry if that entry runs past the time. Otherwise it finds the entry
    * that contains the time, checking the cloud list first when cloudFirst is set. Failing that,
    * if the time falls inside a list's span, it jumps to the first entry starting at or after it.
    * Each result keeps the current b and the entry's index, and null means there is no time or no
    * match.
    */
   private RemotePlayBackFile getNextPlayBackFile(boolean cloudFirst) {
      Calendar nextTime = this.getNextTime();
      RemotePlayBackFile nextFile;
      if(nextTime == null) {
         nextFile = null;
      } else {
         nextFile = new RemotePlayBackFile();
         CloudFile cloudFile = this.playBackFile.d;
         RemoteFileInfo remoteFile = this.playBackFile.c;
         Calendar stopTime = this.playBackFile.b;
         LogUtil.b("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " getNextPlayBackFile startTime:" + nextTime.toString());
         // The current remote entry still runs: play it on from the next time. If the entry stops
         // at 10:05:00, a next time of 10:04:50 keeps it, while 10:05:05 goes to the search below.
         if(remoteFile != null && remoteFile.stopTime.getTimeInMillis() > nextTime.getTimeInMillis()) {
            nextFile.a = nextTime;
            nextFile.c = remoteFile;
            nextFile.b = stopTime;
            nextFile.e = this.playBackFile.e;
         } else if(cloudFile != null && DateTimeUtil.d(cloudFile.getStopTime()).getTimeInMillis() > nextTime.getTimeInMillis()) {
            nextFile.a = nextTime;
            nextFile.b = stopTime;
            nextFile.d = cloudFile;
            nextFile.e = this.playBackFile.e;
         } else {
            int index;
            if(cloudFirst) {
               if(this.cloudFileList != null && this.cloudFileList.size() > 0) {
                  for(index = 0; index < this.cloudFileList.size(); ++index) {
                     CloudFile candidate = this.cloudFileList.get(index);
                     if(DateTimeUtil.d(candidate.getStartTime()).getTimeInMillis() <= nextTime.getTimeInMillis() && nextTime.getTimeInMillis() < DateTimeUtil.d(candidate.getStopTime()).getTimeInMillis()) {
                        nextFile.a = nextTime;
                        nextFile.b = stopTime;
                        nextFile.d = candidate;
                        nextFile.e = index;
                        return nextFile;
                     }
                  }
               }

               if(this.remoteFileList != null && this.remoteFileList.size() > 0) {
                  for(index = 0; index < this.remoteFileList.size(); ++index) {
                     RemoteFileInfo candidate = this.remoteFileList.get(index);
                     if(candidate.startTime.getTimeInMillis() <= nextTime.getTimeInMillis() && nextTime.getTimeInMillis() < candidate.stopTime.getTimeInMillis()) {
                        nextFile.a = nextTime;
                        nextFile.c = candidate;
                        nextFile.b = stopTime;
                        nextFile.e = index;
                        return nextFile;
                     }
                  }
               }
            } else {
               if(this.remoteFileList != null && this.remoteFileList.size() > 0) {
                  for(index = 0; index < this.remoteFileList.size(); ++index) {
                     RemoteFileInfo candidate = this.remoteFileList.get(index);
                     if(candidate.startTime.getTimeInMillis() <= nextTime.getTimeInMillis() && nextTime.getTimeInMillis() < candidate.stopTime.getTimeInMillis()) {
                        nextFile.a = nextTime;
                        nextFile.c = candidate;
                        nextFile.b = stopTime;
                        nextFile.e = index;
                        return nextFile;
                     }
                  }
               }

               if(this.cloudFileList != null && this.cloudFileList.size() > 0) {
                  for(index = 0; index < this.cloudFileList.size(); ++index) {
                     CloudFile candidate = this.cloudFileList.get(index);
                     if(DateTimeUtil.d(candidate.getStartTime()).getTimeInMillis() <= nextTime.getTimeInMillis() && nextTime.getTimeInMillis() < DateTimeUtil.d(candidate.getStopTime()).getTimeInMillis()) {
                        nextFile.a = nextTime;
                        nextFile.b = stopTime;
                        nextFile.d = candidate;
                        nextFile.e = index;
                        return nextFile;
                     }
                  }
               }
            }

            // Gap handling. The cloud list is tried first whenever its span covers the time,
            // whatever cloudFirst is; cloudFirst only changes the order in which the two flags are
            // computed.
            boolean cloudInRange = false;
            boolean remoteInRange = false;
            if(cloudFirst) {
               if(this.cloudFileList != null && this.cloudFileList.size() > 0) {
                  Calendar firstStart = DateTimeUtil.d(this.cloudFileList.get(0).getStartTime());
                  Calendar lastStop = DateTimeUtil.d(this.cloudFileList.get(this.cloudFileList.size() - 1).getStopTime());
                  cloudInRange = firstStart.getTimeInMillis() <= nextTime.getTimeInMillis() && lastStop.getTimeInMillis() > nextTime.getTimeInMillis();
               }

               if(this.remoteFileList != null && this.remoteFileList.size() > 0) {
                  Calendar firstStart = this.remoteFileList.get(0).startTime;
                  Calendar lastStop = this.remoteFileList.get(this.remoteFileList.size() - 1).stopTime;
                  remoteInRange = firstStart.getTimeInMillis() <= nextTime.getTimeInMillis() && lastStop.getTimeInMillis() > nextTime.getTimeInMillis();
               }
            } else {
               if(this.remoteFileList != null && this.remoteFileList.size() > 0) {
                  Calendar firstStart = this.remoteFileList.get(0).startTime;
                  Calendar lastStop = this.remoteFileList.get(this.remoteFileList.size() - 1).stopTime;
                  remoteInRange = firstStart.getTimeInMillis() <= nextTime.getTimeInMillis() && lastStop.getTimeInMillis() > nextTime.getTimeInMillis();
               }

               if(this.cloudFileList != null && this.cloudFileList.size() > 0) {
                  Calendar firstStart = DateTimeUtil.d(this.cloudFileList.get(0).getStartTime());
                  Calendar lastStop = DateTimeUtil.d(this.cloudFileList.get(this.cloudFileList.size() - 1).getStopTime());
                  cloudInRange = firstStart.getTimeInMillis() <= nextTime.getTimeInMillis() && lastStop.getTimeInMillis() > nextTime.getTimeInMillis();
               }
            }

            // jump to the first file that starts after the current time
            if(cloudInRange) {
               for(index = 0; index < this.cloudFileList.size(); ++index) {
                  CloudFile candidate = this.cloudFileList.get(index);
                  Calendar candidateStart = DateTimeUtil.d(candidate.getStartTime());
                  if(nextTime.getTimeInMillis() <= candidateStart.getTimeInMillis()) {
                     // After a jump the entry starts at its own start time rather than at the
                     // OSD-derived time.
                     nextFile.a = candidateStart;
                     nextFile.d = candidate;
                     nextFile.b = stopTime;
                     nextFile.e = index;
                     return nextFile;
                  }
               }
            } else if(remoteInRange) {
               for(index = 0; index < this.remoteFileList.size(); ++index) {
                  RemoteFileInfo candidate = this.remoteFileList.get(index);
                  if(nextTime.getTimeInMillis() <= candidate.startTime.getTimeInMillis()) {
                     nextFile.a = candidate.startTime;
                     nextFile.c = candidate;
                     nextFile.b = stopTime;
                     nextFile.e = index;
                     return nextFile;
                  }
               }
            }

            // No entry starts inside either span, so there is no next file.
            nextFile = null;
         }
      }

      return nextFile;
   }

   /**
    * Through ThreadManager, pushes the cached tokens into the stream client, clears the cache,
    * queues another getTokens call and restarts if asked. With no tokens it fails with the
    * repository's error code, or with 260008 when that code is 0.
    */
   private void refreshTokens(final boolean restart) {
      ThreadManager.b().a(new Runnable() {
         @Override
         public final void run() {
            if(!PlaybackPlayer.this.stopped) {
               List tokens = PlaybackPlayer.this.tokenManager.getTokens();
               if(tokens != null && tokens.size() > 0) {
                  String[] tokenArray = (String[])tokens.toArray(new String[tokens.size()]);
                  PlaybackPlayer.this.sdkManager.getClient().setTokens(tokenArray);
                  PlaybackPlayer.this.tokenManager.clearTokenCache();
                  ThreadManager.b().a(new Runnable() {
                     @Override
                     public final void run() {
                        PlaybackPlayer.this.tokenManager.getTokens();
                     }
                  });
                  if(restart) {
                     PlaybackPlayer.this.restartPlay();
                  }
               } else {
                  PlaybackPlayer.this.sendPlayFailed(PlaybackPlayer.this.tokenManager.takeErrorCode() != 0?PlaybackPlayer.this.tokenManager.takeErrorCode():260008);
               }
            }

         }
      });
   }

   /**
    * Every outcome message goes to this handler; messages sent while it is null are only logged.
    */
   @Override
   public final void setMessageHandler(Handler handler) {
      this.messageHandler = handler;
   }

   /**
    * Entry point for playback. The work is in startPlayInternal, under the same lock as stopPlay,
    * restartPlay and the other synchronized methods.
    */
   @Override
   public final synchronized void startPlay() throws BaseException {
      this.startPlayInternal();
   }

   /**
    * While set, it is applied through setPlaybackConvert on each start.
    */
   @Override
   public final void setConvertPara(ConvertStreamPara convertPara) {
      this.convertPara = convertPara;
   }

   /**
    * Needs a file and no live player, and otherwise throws InnerException 400001; once stopped it
    * returns without doing anything. In order it records the start, sends 215, creates the player,
    * chooses parameters, sets the report policy and attaches the listeners. Then it resolves the
    * cloud server, checks the key, waits for a surface, sets source, range and key, and starts. A
    * mode 3 login failure and the surface-wait failure propagate to the caller.
    */
   private synchronized void startPlayInternal() throws BaseException {
      // Stream source 3 is the value isCloudPlayback tests for; remote files use 2.
      int cloudStreamSource = 3;
      if(this.playBackFile != null && this.player == null) {
         if(!this.stopped) {
            this.reportInfo.markStartTime(System.currentTimeMillis());
            LogUtil.f("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " startPlay start time:" + EZDateFormat.format("HH:mm:ss:SSS", System.currentTimeMillis()));
            this.sendMessage(215, 0, 0);
            String loginStatus;
            if(this.deviceInfo != null) {
               loginStatus = ", LastLoginStatus:" + this.deviceInfo.aR();
            } else {
               loginStatus = "";
            }

            LogUtil.b("MediaPlayback", new StringBuilder().append(this).append(":").append(this.getDeviceSerial()).append("/").append(this.getChannelNo()).append(" createEZMediaPlayer mPlayBackMode:").append(this.playBackMode).append(", mLanRetryed:").append(this.lanRetried).append(loginStatus).toString());
            // With a FEC controller, a FEC-capable player is created and passed to it together
            // with 2; otherwise a plain player is created.
            if(this.fecController != null) {
               EZFECMediaPlayer fecPlayer = new EZFECMediaPlayer(this.sdkManager.getClient());
               this.player = fecPlayer;
               this.fecController.setPlayer(fecPlayer, 2);
            } else {
               this.player = new EZMediaPlayer(this.sdkManager.getClient());
            }

            // Per-start values are reset so that parameters and sound state from the previous file
            // cannot carry over.
            this.soundOn = false;
            this.netSdkParam = null;
            this.initParam = null;
            // Device-SDK branch: a remote entry in mode 3, or in mode 4 before lanRetried is set.
            // Mode 3 always logs in; mode 4 logs in only when deviceInfo.aR() is true and
            // otherwise hands deviceInfo.aD() to ThreadManager.
            if(this.playBackFile.c != null && (this.playBackMode == 3 || this.playBackMode == 4 && !this.lanRetried)) {
               if(this.getDeviceInfo() != null && this.cameraInfo != null) {
                  int netSdkUserId = -1;
                  if(this.playBackMode == 3 || this.playBackMode == 4 && this.deviceInfo != null && this.deviceInfo.aR()) {
                     try {
                        int loginUserId = this.deviceInfo.loginId;
                        netSdkUserId = this.getDeviceInfo().F(this.cameraInfo.getChannelNo());
                        if(netSdkUserId == loginUserId) {
                           this.netSdkChannelMode = 2;
                        } else {
                           this.netSdkChannelMode = 0;
                        }

                        this.netSdkLoggedIn = true;
                     } catch (HCNetSDKException e) {
                        e.printStackTrace();
                        this.netSdkChannelMode = 1;
                        // Mode 3 has no other path, so the exception goes to the caller. Mode 4
                        // records the failure and continues with netSdkUserId -1.
                        if(this.playBackMode == 3) {
                           throw e;
                        }

                        if(this.playBackMode == 4) {
                           Utils.updatePlayStatus(this.deviceInfo, e.getErrorCode(), this.netSdkChannelMode);
                        }
                     }
                  } else if(this.playBackMode == 4) {
                     ThreadManager.b().a(new Runnable() {
                        @Override
                        public final void run() {
                           if(PlaybackPlayer.this.deviceInfo != null && PlaybackPlayer.this.cameraInfo != null && !PlaybackPlayer.this.stopped) {
                              PlaybackPlayer.this.deviceInfo.aD();
                           }

                        }
                     });
                  }

                  // Mode 4 without a user id plays through the device's InitParam (source 2, 30
                  // s). Otherwise device-SDK parameters are built, with stream type 1 for video
                  // level 2 and 2 for any other level.
                  if(this.playBackMode == 4 && netSdkUserId == -1) {
                     this.initParam = this.getDeviceInfo().a(this.cameraInfo, this.playBackFile.c != null?2:cloudStreamSource, this.playBackMode == 2?10:30);
                     this.initParam.iChannelNumber = this.getChannelNo();
                  } else {
                     this.netSdkParam = this.getDeviceInfo().a(this.cameraInfo, 2, 10);
                     this.netSdkParam.iNetSDKUserId = netSdkUserId;
                     int streamType;
                     if(this.cameraInfo.getVideoLevel() == 2) {
                        streamType = 1;
                     } else {
                        streamType = 2;
                     }

                     this.netSdkParam.iStreamType = streamType;
                     this.netSdkParam.iChannelNumber = this.getChannelNo();
                     this.netSdkParam.iNetSDKChannelNumber = this.getNetSdkChannelNo();
                  }
               }
            } else if(this.getDeviceInfo() != null && this.cameraInfo != null) {
               this.initParam = this.getDeviceInfo().a(this.cameraInfo, this.playBackFile.c != null?2:cloudStreamSource, this.playBackMode == 2?10:30);
               this.initParam.iChannelNumber = this.getChannelNo();
            } else {
               int streamSource;
               if(this.playBackFile.c != null) {
                  streamSource = 2;
               } else {
                  streamSource = cloudStreamSource;
               }

               int timeoutSeconds;
               if(this.playBackMode == 2) {
                  timeoutSeconds = 10;
               } else {
                  timeoutSeconds = 30;
               }

               // An empty session id is sent as the text NULL.
               String sessionId = CloudRepository.getInstance().sessionId;
               if(TextUtils.isEmpty(sessionId)) {
                  sessionId = "NULL";
               }

               InitParam param = new InitParam();
               param.iStreamInhibit = 0;
               // The timeout is in milliseconds: 10 s in mode 2 gives 10000, and the other modes
               // give 30000.
               param.iStreamTimeOut = 1000 * timeoutSeconds;
               param.szHardwareCode = this.deviceConfig.getHardwareCode();
               param.iStreamSource = streamSource;
               param.iStreamType = 1;
               param.iChannelNumber = this.getChannelNo();
               param.szDevSerial = this.getDeviceSerial();
               param.szClientSession = sessionId;
               param.iClnType = 374;
               if(this.getDeviceInfo() != null) {
                  param.iChannelCount = this.getDeviceInfo().getChannelNum();
               }

               param.szLid = OblatixLog.getLifecycleId();
               this.reportInfo.serialNumber = param.szDevSerial;
               this.reportInfo.channelNum = param.iChannelNumber;
               this.initParam = param;
            }

            if(this.initParam != null) {
               this.initParam.iPlaybackSpeed = this.playbackSpeed;
            }

            // Policy 9 marks cloud playback (InitParam source 3). Otherwise it follows the device
            // model, with 0 for unlisted models, and stays unchanged when no model is known.
            PlayBackReportInfo report = this.reportInfo;
            DeviceModel model = null;
            if(this.getDeviceInfo() != null) {
               model = this.getDeviceInfo().getDeviceModel();
            }

            if(this.isCloudPlayback()) {
               report.playbackPolicy = 9;
            } else if(model != null) {
               switch(model) {
               case N1:
                  report.playbackPolicy = 1;
                  break;
               case R1:
                  report.playbackPolicy = 2;
                  break;
               case R2:
                  report.playbackPolicy = 3;
                  break;
               case X2:
                  report.playbackPolicy = 4;
                  break;
               case X3:
                  report.playbackPolicy = 5;
                  break;
               case D1:
                  report.playbackPolicy = 6;
                  break;
               case DVR:
               case OTHER:
                  report.playbackPolicy = 7;
                  break;
               case X4_108P:
               case X4_116P:
               case X5_104T:
               case X5_108T:
               case X5_116T:
                  report.playbackPolicy = 8;
                  break;
               default:
                  report.playbackPolicy = 0;
                  break;
               }
            }

            // The listeners are attached again because each start creates a new player.
            this.player.setOnErrorListener(this.errorListener);
            this.player.setOnInfoListener(this.infoListener);
            this.player.setCompletionListener(this.completionListener);
            // Cloud files need a server address; when the file has no download path,
            // fetchCloudFileKey fetches the details once. The path must split on ':' into exactly
            // two parts. A host that fails Utils.c goes through AccountManager.resolveHost, and
            // the port is used only if Utils.b accepts it; anything else leaves the defaults.
            if(this.playBackFile != null && this.initParam != null) {
               CloudFile cloudFile = this.playBackFile.d;
               if(cloudFile != null) {
                  String downloadPath = cloudFile.getDownLoadPath();
                  if(TextUtils.isEmpty(downloadPath)) {
                     String deviceSerial = this.getDeviceSerial();
                     this.getChannelNo();
                     if(this.fetchCloudFileKey(cloudFile, deviceSerial) == 0) {
                        downloadPath = cloudFile.getDownLoadPath();
                     }
                  }

                  if(!TextUtils.isEmpty(downloadPath)) {
                     String[] hostAndPort = downloadPath.split(":");
                     if(hostAndPort.length == 2) {
                        if(!Utils.c(hostAndPort[0])) {
                           this.initParam.szCloudServerIP = AccountManager.resolveHost(hostAndPort[0]);
                        } else {
                           this.initParam.szCloudServerIP = hostAndPort[0];
                        }

                        if(Utils.b(hostAndPort[1])) {
                           this.initParam.iCloudServerPort = Integer.parseInt(hostAndPort[1]);
                        }
                     }
                  }
               }
            }

            // The key check applies only to InitParam plays and uses backupDeviceInfo when set. A
            // failed check returns without starting, after checkEncryKey has already sent 207.
            if(this.initParam != null) {
               if(this.getBackupDeviceInfo() != null) {
                  boolean keyValid = this.checkEncryKey(this.getBackupDeviceInfo());
                  if(!keyValid) {
                     return;
                  }
               } else {
                  boolean keyValid = this.checkEncryKey(null);
                  if(!keyValid) {
                     return;
                  }
               }
            }

            // Device-SDK plays get a local play event, which is filled on success or failure and
            // logged by reportLocalPlay.
            if(this.netSdkParam != null) {
               this.localPlayEvent = new AppLocalPlayEvent(4, this.getDeviceSerial(), this.getChannelNo(), this.localPlayMode);
            }

            // One wait of up to about 10 s; a surface that is still invalid afterwards throws
            // InnerException 400041.
            if(!this.isSurfaceValid()) {
               this.waitForSurface();
               if(!this.isSurfaceValid()) {
                  throw new InnerException("surface is null", 400041);
               }
            }

            if(!this.stopped) {
               // The surface is attached only if sdkManager does not report it as registered;
               // otherwise the player starts without setDisplay.
               if(!this.sdkManager.isRegistered(this.surfaceObject)) {
                  this.setDisplayObject(this.surfaceObject, true);
                  this.setDisplay(this.surfaceObject);
               }

               // Device-SDK parameters take precedence over InitParam; the boolean tells the
               // player whether a key will be set.
               if(this.netSdkParam != null) {
                  this.player.setDataSource(this.netSdkParam, !TextUtils.isEmpty(this.secretKey));
                  LogUtil.b("MediaPlayback", this + ":setDataSource:" + this.netSdkParam.szDevSerial + "/" + this.netSdkParam.iChannelNumber);
               } else {
                  this.player.setDataSource(this.initParam, !TextUtils.isEmpty(this.secretKey));
                  LogUtil.b("MediaPlayback", this + ":setDataSource:" + this.initParam.szDevSerial + "/" + this.initParam.iChannelNumber);
               }

               if(this.convertPara != null) {
                  this.player.setPlaybackConvert(this.convertPara.bitrateIndex, this.convertPara.resolutionIndex, this.convertPara.frameRateIndex);
               }

               if(!TextUtils.isEmpty(this.secretKey)) {
                  this.player.setSecretKey(this.secretKey);
               }

               // Range: the start comes from playBackFile.a. The stop comes from the remote
               // entry's stopTime for device-SDK plays and from playBackFile.b otherwise. The
               // cloud file id is passed only in mode 1.
               String startTime = RemoteListUtil.a(this.playBackFile.a);
               String stopTime;
               if(this.netSdkParam != null && this.playBackFile.c != null) {
                  stopTime = RemoteListUtil.a(this.playBackFile.c.stopTime);
               } else {
                  stopTime = RemoteListUtil.a(this.playBackFile.b);
               }

               String fileId = null;
               if(this.playBackMode == 1 && this.playBackFile.d != null) {
                  fileId = this.playBackFile.d.getFileId();
               }

               this.player.setPlaybackRange(startTime, stopTime, fileId);
               LogUtil.b("MediaPlayback", this + ":startTime:" + startTime + ", stopTime:" + stopTime);
               // osdTime is seeded with the start so that getCurrentTime and getNextTime have a
               // base before the player reports any OSD time.
               Calendar fileStartTime = this.playBackFile.a;
               if(fileStartTime != null) {
                  if(this.osdTime == null) {
                     this.osdTime = Calendar.getInstance();
                  }

                  LogUtil.f("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " setOSDTime:" + fileStartTime.toString());
                  this.osdTime.setTimeInMillis(fileStartTime.getTimeInMillis());
               }

               // startRequested is set before start so that stopPlay can recognise a start that
               // never showed video.
               if(!this.stopped) {
                  this.startRequested = true;
                  this.player.start();
                  // After start, device-SDK plays call NET_DVR_MakeKeyFrame for stream type 1 or
                  // NET_DVR_MakeKeyFrameSub for type 2, using the login id and channel.
                  ThreadManager.b().a(new Runnable() {
                     @Override
                     public final void run() {
                        if(PlaybackPlayer.this.netSdkParam != null && !PlaybackPlayer.this.stopped) {
                           if(PlaybackPlayer.this.netSdkParam.iStreamType == 1) {
                              PlaybackPlayer.this.sdkManager.netSdk.NET_DVR_MakeKeyFrame(PlaybackPlayer.this.netSdkParam.iNetSDKUserId, PlaybackPlayer.this.netSdkParam.iChannelNumber);
                           } else if(PlaybackPlayer.this.netSdkParam.iStreamType == 2) {
                              PlaybackPlayer.this.sdkManager.netSdk.NET_DVR_MakeKeyFrameSub(PlaybackPlayer.this.netSdkParam.iNetSDKUserId, PlaybackPlayer.this.netSdkParam.iChannelNumber);
                           }
                        }

                     }
                  });
                  LogUtil.f("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " startPlay done");
               }
            }
         }
      } else {
         throw new InnerException("player is null", 400001);
      }
   }

   // Sets the decryption key for an encrypted file; reports 207 and returns false if no key matches.
   private boolean checkEncryKey(DeviceInfoEx device) {
      // Returns false when there is no file or no InitParam, before any key is cleared.
      if(this.playBackFile == null || this.initParam == null) {
         return false;
      }

      // Clears the previous file's key first, so a file that needs no key starts without one.
      this.secretKey = null;
      this.initParam.szPermanetkey = null;
      CloudFile cloudFile = this.playBackFile.d;
      RemoteFileInfo remoteFile = this.playBackFile.c;
      // Without a device there is no password to compare, so any file flagged as encrypted with a
      // checksum is refused and the file itself goes out as the message object.
      if(device == null) {
         if(cloudFile != null) {
            if(cloudFile.getCrypt() != 0 && !TextUtils.isEmpty(cloudFile.getKeyChecksum())) {
               MD5Util.md5(MD5Util.md5((String)null));
               this.sendMessageObject(207, cloudFile);
               return false;
            }
         } else if(remoteFile != null && remoteFile.crypt != 0 && !TextUtils.isEmpty(remoteFile.keyChecksum)) {
            MD5Util.md5(MD5Util.md5((String)null));
            this.sendMessageObject(207, remoteFile);
            return false;
         }

         return true;
      }

      // A password matches when MD5 applied twice to it equals the file's checksum, ignoring case.
      // device.aA() is tried first, then aH for cloud files or aG for remote files. A match stores
      // the checksum as szPermanetkey and the password as secretKey.
      if(cloudFile != null) {
         if(cloudFile.getCrypt() != 0 && !TextUtils.isEmpty(cloudFile.getKeyChecksum())) {
            String password = device.aA();
            String passwordChecksum = MD5Util.md5(MD5Util.md5(password));
            String cloudPassword = device.aH;
            String cloudPasswordChecksum = MD5Util.md5(MD5Util.md5(cloudPassword));
            if(!TextUtils.isEmpty(password) && passwordChecksum.equalsIgnoreCase(cloudFile.getKeyChecksum())) {
               this.initParam.szPermanetkey = cloudFile.getKeyChecksum();
               this.secretKey = password;
            } else if(TextUtils.isEmpty(cloudPassword) || !cloudPasswordChecksum.equalsIgnoreCase(cloudFile.getKeyChecksum())) {
               this.sendMessageObject(207, cloudFile);
               return false;
            } else {
               this.initParam.szPermanetkey = cloudFile.getKeyChecksum();
               this.secretKey = cloudPassword;
            }
         }
      } else if(remoteFile != null) {
         if(remoteFile.crypt != 0 && !TextUtils.isEmpty(remoteFile.keyChecksum)) {
            String password = device.aA();
            String passwordChecksum = MD5Util.md5(MD5Util.md5(password));
            String devicePassword = device.aG;
            String devicePasswordChecksum = MD5Util.md5(MD5Util.md5(devicePassword));
            if(!TextUtils.isEmpty(password) && passwordChecksum.equalsIgnoreCase(remoteFile.keyChecksum)) {
               this.initParam.szPermanetkey = remoteFile.keyChecksum;
               this.secretKey = password;
            } else if(TextUtils.isEmpty(devicePassword) || !devicePasswordChecksum.equalsIgnoreCase(remoteFile.keyChecksum)) {
               this.sendMessageObject(207, remoteFile);
               return false;
            } else {
               this.initParam.szPermanetkey = remoteFile.keyChecksum;
               this.secretKey = devicePassword;
            }
         } else if(remoteFile.crypt == 0 && device.getEncryptStatus() == 1 && device.aA() != null) {
            // An unencrypted remote file on a device with encrypt status 1 and a non-null aA()
            // still gets getEncryptPassword as szPermanetkey and aA() as secretKey.
            this.initParam.szPermanetkey = device.getEncryptPassword();
            this.secretKey = device.aA();
         }
      }

      return true;
   }

   /**
    * Always unregisters the previous target first. With register true it records and registers the
    * new target, and with false and a null target it forgets the old one. With false and a
    * non-null target it keeps the old reference, which is now unregistered.
    */
   private void setDisplayObject(Object target, boolean register) {
      this.sdkManager.registerSurface(this.displayTarget, false);
      if(register) {
         this.displayTarget = target;
         this.sdkManager.registerSurface(this.displayTarget, register);
      } else if(target == null) {
         this.displayTarget = null;
      }

   }

   /**
    * True only for InitParam plays with stream source 3; device-SDK plays never count as cloud
    * playback.
    */
   private boolean isCloudPlayback() {
      boolean cloud = false;
      if(this.initParam != null && this.initParam.iStreamSource == 3) {
         cloud = true;
      }

      return cloud;
   }

   /**
    * Tears down in order: close the stream output, stop the recording, mark an unfinished start as
    * aborted, log the local event, stop the player and unregister the surface. It then releases
    * the device-SDK channel, sends the statistics and releases the player. The recording is
    * stopped first because stopRecording does nothing without a player.
    */
   @Override
   public final synchronized void stopPlay() {
      if(this.player != null) {
         Calendar currentTime = this.getCurrentTime();
         LogUtil.f("MediaPlayback", new StringBuilder().append(this).append(":").append(this.getDeviceSerial()).append("/").append(this.getChannelNo()).append(" stopPlay:").append(currentTime != null?currentTime.toString():"end").toString());
         if(this.streamOutput != null) {
            try {
               this.streamOutput.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         this.stopRecording();
         if(this.startRequested && this.localPlayEvent != null) {
            this.localPlayEvent.playSuccessRate = 1;
            this.localPlayEvent.errorCode = -2;
         }

         this.reportLocalPlay();
         this.player.stop();
         this.setDisplayObject(this.surfaceObject, false);
         if(this.netSdkLoggedIn && this.getDeviceInfo() != null && this.cameraInfo != null) {
            this.getDeviceInfo().G(this.cameraInfo.getChannelNo());
         }

         // Statistics are sent only when the player has them, and the report's stop time is marked
         // here as well.
         if(this.player.getRootStatistics() != null) {
            this.reportInfo.playbackMode = this.playBackMode;
            this.reportInfo.markStopTime();
            String rootStaticJson = this.player.getRootStatistics().getRootStaticJson();
            LogUtil.b("MediaPlayback", "rootStaticJson:" + rootStaticJson);
            this.reportInfo.commonInfo = rootStaticJson;
            ArrayList subStatisticsJson = this.player.getRootStatistics().getAllSubStatisticeJson();
            LogUtil.b("MediaPlayback", "allSubStatisticeJsons:" + subStatisticsJson);
            this.reportInfo.addPlayInfos(subStatisticsJson);
            OblatixLog.group(this.reportInfo.toReportArray());
         }

         this.player.release();
         this.player = null;
         // Clearing displayed makes the next player's first frame send 204.
         this.displayed = false;
         LogUtil.f("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " stopPlay release");
      }

   }

   /**
    * Throws 400001 without a player and does nothing once stopped. Cloud plays use the cloud
    * pause, where a non-zero result becomes an EZStreamClientException with the converted code;
    * other plays use pausePlayback.
    */
   @Override
   public final synchronized void pausePlay() throws BaseException {
      if(this.player == null) {
         throw new InnerException("player is null", 400001);
      } else {
         if(!this.stopped) {
            Calendar currentTime = this.getCurrentTime();
            if(this.isCloudPlayback()) {
               LogUtil.f("MediaPlayback", new StringBuilder().append(this).append(":").append(this.getDeviceSerial()).append("/").append(this.getChannelNo()).append(" pauseCloudPlayback:").append(currentTime != null?currentTime.toString():"end").toString());
               int result = this.player.pauseCloudPlayback();
               if(result != 0) {
                  throw new EZStreamClientException("pauseCloudPlayback fail", EZStreamClientException.convertErrorCode(result));
               }
            } else {
               LogUtil.f("MediaPlayback", new StringBuilder().append(this).append(":").append(this.getDeviceSerial()).append("/").append(this.getChannelNo()).append(" pausePlay:").append(currentTime != null?currentTime.toString():"end").toString());
               this.player.pausePlayback();
            }
         }

      }
   }

   /**
    * Same structure as pausePlay, with the resume calls.
    */
   @Override
   public final synchronized void resumePlay() throws BaseException {
      if(this.player == null) {
         throw new InnerException("player is null", 400001);
      } else {
         if(!this.stopped) {
            if(this.isCloudPlayback()) {
               LogUtil.f("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " resumeCloudPlayback");
               int result = this.player.resumeCloudPlayback();
               if(result != 0) {
                  throw new EZStreamClientException("resumeCloudPlayback fail", EZStreamClientException.convertErrorCode(result));
               }
            } else {
               LogUtil.f("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " resumePlay");
               this.player.resumePlayback();
            }
         }

      }
   }

   /**
    * Maps a speed to a level: 1/16→-4, 1/8→-3, 1/4→-2, 1/2→-1, 1→0, 2→1, 4→2, 8→3, 16→4. The
    * floats are compared exactly, so any other value, such as 3.0, becomes level 0. On success 217
    * carries the speed; on failure the level resets to 0, 217 reports 1.0 and 218 reports false.
    */
   @Override
   public final boolean setPlaySpeed(float speed) {
      boolean success = false;
      if(this.player != null && !this.stopped) {
         LogUtil.b("MediaPlayback", "adjustPlaySpeed start:" + this.playSpeedLevel);
         int level = 0;
         if(speed == 0.0625F) {
            level = -4;
         } else if(speed == 0.125F) {
            level = -3;
         } else if(speed == 0.25F) {
            level = -2;
         } else if(speed == 0.5F) {
            level = -1;
         } else if(speed == 1.0F) {
            level = 0;
         } else if(speed == 2.0F) {
            level = 1;
         } else if(speed == 4.0F) {
            level = 2;
         } else if(speed == 8.0F) {
            level = 3;
         } else if(speed == 16.0F) {
            level = 4;
         }

         if(this.player.setPlaybackRate(level)) {
            this.playSpeedLevel = level;
            LogUtil.b("MediaPlayback", "adjustPlaySpeed success:" + this.playSpeedLevel);
            this.sendMessageObject(217, Float.valueOf(speed));
            success = true;
         } else {
            this.playSpeedLevel = 0;
            LogUtil.b("MediaPlayback", "adjustPlaySpeed fail:" + this.playSpeedLevel);
            this.sendMessageObject(217, Float.valueOf(1.0F));
            this.sendMessageObject(218, Boolean.valueOf(false));
         }
      }

      return success;
   }

   /**
    * Refreshes osdTime from the player's OSD time and returns a copy, so callers cannot change
    * osdTime. Without a player, or when neither the player nor osdTime has a time, it returns
    * null. When only the player lacks a time, the last known time is returned.
    */
   @Override
   public final Calendar getCurrentTime() {
      Calendar currentTime = null;
      if(this.player != null) {
         EZMediaPlayer.EZOSDTime currentOsdTime = this.player.getOSDTime();
         if(currentOsdTime != null || this.osdTime != null) {
            if(this.osdTime == null) {
               this.osdTime = Calendar.getInstance();
            }

            if(currentOsdTime != null) {
               this.osdTime.set(currentOsdTime.year, currentOsdTime.month - 1, currentOsdTime.day, currentOsdTime.hour, currentOsdTime.min, currentOsdTime.sec);
            }

            currentTime = Calendar.getInstance();
            currentTime.setTimeInMillis(this.osdTime.getTimeInMillis());
         }
      }

      return currentTime;
   }

   /**
    * The next time is osdTime, or the current time, plus the OSD step. From 10:00:00, mode 1 gives
    * 10:00:00.500, mode 2 gives 10:00:02 and other modes give 10:00:10; the result is null when no
    * time is known.
    */
   private Calendar getNextTime() {
      Calendar nextTime = null;
      if(this.osdTime != null) {
         nextTime = Calendar.getInstance();
         nextTime.setTimeInMillis(this.osdTime.getTimeInMillis());
      } else {
         nextTime = this.getCurrentTime();
      }

      if(nextTime != null) {
         nextTime.add(Calendar.MILLISECOND, this.getOsdStepMs());
      }

      return nextTime;
   }

   /**
    * Saves a snapshot first, then records to recordPath and keeps both paths. Throws 400001 when
    * there is no player or a recording is already running, and does nothing once stopped.
    */
   @Override
   public final synchronized void startRecording(String recordPath, String snapshotPath, Resources resources, int resId) throws BaseException {
      if(this.player != null && !this.player.isRecording()) {
         if(!this.stopped) {
            this.saveSnapshot(snapshotPath, null, resources, resId);
            this.player.startRecordingEx(recordPath);
            this.snapshotPath = snapshotPath;
            this.recordingFile = recordPath;
         }

      } else {
         throw new InnerException("is recording", 400001);
      }
   }

   /**
    * Acts only while recording. A missing or empty recording file is passed to DatabaseUtil.b and
    * deleted together with its snapshot.
    */
   @Override
   public final synchronized void stopRecording() {
      if(this.player != null && this.player.isRecording()) {
         this.player.stopRecordingEx();
         if(FileUtil.isFileMissingOrEmpty(this.recordingFile)) {
            DatabaseUtil.b(this.context, this.recordingFile);
            FileUtil.deleteFile(this.recordingFile);
            FileUtil.deleteFile(this.snapshotPath);
         }

         this.snapshotPath = null;
         this.recordingFile = null;
      }

   }

   /**
    * Captures the current frame and passes it to BitmapUtils.a with the paths; captureFrame throws
    * 400001 without a player.
    */
   @Override
   public final boolean saveSnapshot(String path, String thumbnailPath, Resources resources, int resId) throws BaseException {
      return BitmapUtils.a(path, thumbnailPath, this.captureFrame(), resources, resId);
   }

   @Override
   public final Bitmap captureFrame() throws BaseException {
      if(this.player == null) {
         throw new InnerException("player is null", 400001);
      } else {
         Bitmap frame = this.player.capture();
         return frame;
      }
   }

   @Override
   public final void setAutoPlay(boolean autoPlay) {
      this.autoPlay = autoPlay;
   }

   /**
    * Needs a player that is playing and not stopped. Sound is refused while sdkManager reports
    * voice talk, and is turned off if it was on. Returns whether sound can play, and sets autoPlay
    * to true in both cases.
    */
   @Override
   public final boolean openSound() {
      boolean opened = false;
      if(this.player != null && this.player.isPlaying() && !this.stopped) {
         boolean canPlaySound;
         if(this.sdkManager.isVoiceTalking()) {
            LogUtil.b("MediaPlayback", "isVoiceTalking, openSound fail");
            canPlaySound = false;
         } else {
            canPlaySound = true;
         }

         if(this.player != null && this.player.isPlaying() && !this.stopped) {
            if(canPlaySound && !this.soundOn) {
               this.player.playSound();
               this.soundOn = true;
            } else if(!canPlaySound && this.soundOn) {
               this.player.stopSound();
               this.soundOn = false;
            }

            LogUtil.b("MediaPlayback", "openSound playSound:" + canPlaySound);
            this.autoPlay = true;
            opened = canPlaySound;
         }

         return opened;
      } else {
         return opened;
      }
   }

   /**
    * Stops sound if it is on and clears autoPlay so the next prepared event leaves sound off.
    * Returns false only when no player is playing.
    */
   @Override
   public final boolean closeSound() {
      boolean closed = false;
      if(this.player != null && this.player.isPlaying()) {
         LogUtil.b("MediaPlayback", "stopSound");
         if(this.soundOn) {
            this.player.stopSound();
            this.soundOn = false;
         }

         this.autoPlay = false;
         closed = true;
      }

      return closed;
   }

   @Override
   public final Object getSurface2() {
      return this.surfaceObject;
   }

   /**
    * The FEC controller always receives the holder. The player's display changes only when the
    * holder is null, there is no FEC controller, or the controller reports type -1. The job checks
    * this again, attaches an unregistered holder while not stopped, and detaches when the holder
    * is null or the instance is stopped.
    */
   @Override
   public final void setSurfaceHolder(final SurfaceHolder holder) {
      if(this.fecController != null) {
         this.fecController.setDisplaySurface(holder);
      }

      this.surfaceObject = holder;
      if(this.player != null && (this.surfaceObject == null || this.fecController == null || this.fecController.getFecCorrectType() == -1)) {
         ThreadManager.b().a(new Runnable() {
            @Override
            public final void run() {
               if(PlaybackPlayer.this.player != null) {
                  if(holder == null || PlaybackPlayer.this.fecController == null || PlaybackPlayer.this.fecController.getFecCorrectType() == -1) {
                     if(!PlaybackPlayer.this.stopped && holder != null && !PlaybackPlayer.this.sdkManager.isRegistered(holder)) {
                        PlaybackPlayer.this.setDisplayObject(holder, true);
                        PlaybackPlayer.this.setDisplay(holder);
                     } else if(holder == null || PlaybackPlayer.this.stopped) {
                        PlaybackPlayer.this.setDisplay(null);
                        PlaybackPlayer.this.setDisplayObject(null, false);
                     }

                     LogUtil.f("MediaPlayback", PlaybackPlayer.this + ":" + PlaybackPlayer.this.getDeviceSerial() + "/" + PlaybackPlayer.this.getChannelNo() + " setPlaySurface done");
                  }
               }

            }
         });
      }

   }

   /**
    * Sets the stopped flag, which every callback and job checks, and releases the FEC controller;
    * only stopPlay releases the player.
    */
   @Override
   public final void markStopped() {
      this.stopped = true;
      if(this.fecController != null) {
         this.fecController.release();
      }

   }

   @Override
   public final int getClientType() {
      return this.clientType;
   }

   @Override
   public final PlayBackReportInfo getReportInfo() {
      return this.reportInfo;
   }

   /**
    * Builds a log label from two fixed tables, the mode label, then "->", then the client type
    * label, with a fallback label for values not in a table.
    */
   private String getPlayTypeName(int type) {
      LogUtil.f("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " getPlayType:" + type);
      StringBuilder name = new StringBuilder();
      switch(this.playBackMode) {
      case 0:
         name.append("时间轴回放");
         break;
      case 1:
         name.append("列表回放");
         break;
      case 2:
         name.append("消息回放");
         break;
      case 3:
         name.append("局域网列表回放");
         break;
      case 4:
         name.append("HC回放");
         break;
      default:
         name.append("未知");
      }

      name.append("->");
      switch(type) {
      case 1:
         name.append("内网直连");
         break;
      case 2:
         name.append("外网直连");
         break;
      case 3:
         name.append("RTSP转发");
         break;
      case 4:
         name.append("云存储");
         break;
      case 5:
         name.append("私有流媒体");
         break;
      case 6:
         name.append("NET内网直连");
         break;
      case 7:
         name.append("NET外网直连");
         break;
      default:
         name.append("未知");
      }

      return name.toString();
   }

   /**
    * Empty unless device and camera are known; otherwise it holds serial, channel, client and
    * device network types, and the client type label.
    */
   @Override
   public final String getPlayDescription() {
      String description = "";
      if(this.getDeviceInfo() != null && this.cameraInfo != null) {
         description = this.cameraInfo.getDeviceSerial() + "/" + this.getChannelNo() + " 客户端和设备网络类型：" + this.sdkManager.networkInfo + "|" + this.getDeviceInfo().g() + " 取流方式：" + this.getPlayTypeName(this.clientType);
      }

      return description;
   }

   @Override
   public final int getPlayBackMode() {
      return this.playBackMode;
   }

   @Override
   public final long getStreamFlow() {
      long streamFlow;
      if(this.player != null) {
         streamFlow = this.player.getStreamFlow();
      } else {
         streamFlow = 0L;
      }

      return streamFlow;
   }

   /**
    * Maps a zoom onto part of the video. The scale is original.a() over current.a(), and the
    * offsets are the video size times the a and b distance between the rects, divided by current's
    * a() or b(). For a width of 1920, original.a() 100, current.a() 200 and an a distance of 50,
    * the scale is 0.5, offsetX 480 and right 1440. Disabling clears the region, and a playing
    * player is required.
    */
   @Override
   public final boolean setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
      boolean result = false;
      if(this.player != null && this.player.isPlaying()) {
         if(!enable) {
            result = this.player.setDisplayRegion((Player.MPRect)null);
         } else {
            if(original == null || current == null) {
               throw new InnerException("original/current is null", 400001);
            }

            int width = this.player.getVideoWidth();
            int height = this.player.getVideoHeight();
            float scale = (float)(original.a() * 1.0 / current.a());
            float offsetX = (float)(width * Math.abs(current.a - original.a) * 1.0 / current.a());
            float offsetY = (float)(height * Math.abs(current.b - original.b) * 1.0 / current.b());
            Player.MPRect fullRect = new Player.MPRect();
            fullRect.left = 0;
            fullRect.top = 0;
            fullRect.right = width;
            fullRect.bottom = height;
            Player.MPRect regionRect = new Player.MPRect();
            regionRect.left = (int)offsetX;
            regionRect.top = (int)offsetY;
            regionRect.right = (int)(width * scale + offsetX);
            regionRect.bottom = (int)(scale * height + offsetY);
            CustomRect.a(fullRect, regionRect);
            result = this.player.setDisplayRegion(regionRect);
         }
      }

      return result;
   }

   @Override
   public final void markReportStart() {
      this.reportInfo.markStartTime(System.currentTimeMillis());
   }

   /**
    * Step used by getNextTime and by the end test in isOsdTimeFinished: 500 ms in modes 1 and 5,
    * 2000 ms in mode 2, 10000 ms otherwise.
    */
   @Override
   public final int getOsdStepMs() {
      int stepMs;
      switch(this.playBackMode) {
      case 1:
      case 5:
         stepMs = 500;
         break;
      case 2:
         stepMs = 2000;
         break;
      default:
         stepMs = 10000;
      }

      return stepMs;
   }

   /**
    * Searches the cloud file by id and serial, trying at most twice and stopping early once
    * stopped, and copies the first result into cloudFile. Returns 0 when there is a result and -1
    * otherwise, including when both tries throw.
    */
   @Override
   public final int fetchCloudFileKey(CloudFile cloudFile, String deviceSerial) {
      int result;
      CloudDetailInfo detailInfo = new CloudDetailInfo();
      detailInfo.setFileIds(cloudFile.getFileId());
      detailInfo.setDeviceSerial(deviceSerial);
      List<CloudFile> cloudFiles = null;

      for(int retry = 0; retry < 2 && !this.stopped; ++retry) {
         try {
            cloudFiles = this.tokenManager.searchCloudFiles(detailInfo);
            break;
         } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
         }
      }

      if(cloudFiles != null && cloudFiles.size() > 0) {
         cloudFile.copy(cloudFiles.get(0));
         result = 0;
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public final void setFecController(FecPlayerControl fecController) {
      this.fecController = fecController;
   }

   /**
    * True for client types 6 and 7, which the first-frame handler sets only for device-SDK plays;
    * the type is 0 before the first frame.
    */
   private boolean isNetSdkMode() {
      boolean netSdk = false;
      if(this.clientType == 6 || this.clientType == 7) {
         netSdk = true;
      }

      return netSdk;
   }

   /**
    * Reads the handler once into a local, so the null check and the send use the same handler.
    */
   private void sendMessage(int what, int arg1, int arg2) {
      Handler handler = this.messageHandler;
      if(handler == null) {
         LogUtil.d("MediaPlayback", "sendMessage mHandler is null:" + what);
      } else {
         Message message = handler.obtainMessage();
         message.what = what;
         message.arg1 = arg1;
         message.arg2 = arg2;
         handler.sendMessage(message);
      }

   }

   private void sendMessageObject(int what, Object obj) {
      Handler handler = this.messageHandler;
      if(handler == null) {
         LogUtil.d("MediaPlayback", "sendMessage mHandler is null:" + what);
      } else {
         Message message = handler.obtainMessage();
         message.what = what;
         message.obj = obj;
         handler.sendMessage(message);
      }

   }

   /**
    * Logs the local play event once with an end time and clears it, so later calls do nothing
    * until a new event is created.
    */
   private synchronized void reportLocalPlay() {
      if(this.localPlayEvent != null) {
         this.localPlayEvent.setEndTime(System.currentTimeMillis());
         OblatixLog.log(this.localPlayEvent);
         this.localPlayEvent = null;
      }

   }
}
