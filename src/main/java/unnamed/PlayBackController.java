/*
 * Plays back one camera's recorded video into a SurfaceView inside a playback screen layout, and
 * turns player callbacks into UI updates. startPlayBack builds a new PlayBackManager session on
 * each start. It wires the session to the message handler and the surface, may reuse a finished
 * file search, and hands the session to RemotePlayBackHelper. Pause, resume, stop, record,
 * capture, zoom and sound all act on that current session through the same helper. The session
 * posts numbered messages to the handler, which advances the loading bar, starts a one-second UI
 * tick once playing, maps failures to error text or a password dialog, and relays events to
 * uiListener with the agent's window index. The tick calls Utils.sendUpdateMessage on the same
 * handler, and stopUiTimer both cancels the timer and removes queued 100 messages.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hikvision.hikconnect.login.DeviceVerifyCodeActivity;
import com.hikvision.hikconnect.remoteplayback.manager.PLAYBACK_SPEED;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackEnum;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackSearchEnum;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.hikvision.hikconnect.remoteplayback.ui.PlayBackAngent;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.widget.realplay.PlayBackScreenFrameLayout;
import com.elvoro.did.R;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.remoteplayback.RemotePlayBackHelper;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.StorageUtils;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the SurfaceHolder callback for its own surface, so a surface created after a
 * session exists is handed to that session.
 */
public final class PlayBackController extends aPlayBackControl implements SurfaceHolder.Callback
{
  /**
   * Reassigned each time the password dialog is inflated; the confirm button reads the typed
   * password from it, so it refers to the most recently built dialog.
   */
  private EditText passwordInput;
  public String logTag = "HcPlayBackControl";
  /**
   * Created once per controller; every start, pause, resume, stop, record, capture and zoom
   * request goes through it with the current session.
   */
  private RemotePlayBackHelper playBackHelper = null;
  /**
   * Replaced by a new instance on every startPlayBack and null until the first start. The timer
   * task and the case-100 branch use it without a check; the timer is only started from the
   * play-success messages and from resumePlayBack, which checks it first.
   */
  private PlayBackManager playBackSession = null;
  private SurfaceView surfaceView = null;
  /**
   * Replaced in surfaceCreated, so each new session gets the holder of the latest surface.
   */
  private SurfaceHolder surfaceHolder = null;
  /**
   * When true, the password dialog hides the forgot-password link and its title, and shows the
   * parse-failure text in the first message line.
   */
  private boolean pwdParseFailed = false;
  /**
   * At most one password dialog is kept: building a new one dismisses the previous one, and both
   * dialog buttons clear this field.
   */
  private AlertDialog passwordDialog = null;
  /**
   * The no-argument Handler uses the looper of the thread that builds the controller. Player
   * callbacks and the one-second UI tick are all handled here, on that thread.
   */
  @SuppressLint({"HandlerLeak"})
  private Handler handler = new Handler()
  {
    @Override
    public final void handleMessage(Message paramAnonymousMessage)
    {
      super.handleMessage(paramAnonymousMessage);
      // Loading progress advances in steps: 211 and 214 set 40, 215 sets 60 and 216 sets 80 before
      // the success message shows playing.
      switch (paramAnonymousMessage.what)
      {
        // The UI tick refreshes the playing UI and stores the decoded time in playTime, which
        // restartPlayBack and the password dialog later use as the resume point.
        case 100:
        {
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_PLAY_UI_UPDATE");
          PlayBackController.this.updatePlayUi();
          // getCalendar can return null before any frame is decoded; playTime then keeps its
          // last value.
          Calendar localCalendar = PlayBackController.this.playBackSession.getCalendar();
          if ((localCalendar != null) && (PlayBackController.this.uiListener != null))
          {
            PlayBackController.this.playTime = localCalendar.getTimeInMillis();
            PlayBackController.this.uiListener.onPlayTimeChanged(PlayBackController.this.playBackSession.fileSearch, PlayBackController.this.agent.getWindowIndex());
          }
          break;
        }
        // The end of playback is handled as a normal stop, which also closes any recording in
        // progress.
        case 201:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_PLAY_FINISH");
          PlayBackController.this.stopPlayBack();
          break;
        // obj carries the saved file path; showCapturedPicture ignores an empty one.
        case 202:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_CAPTURE_PICTURE_SUCCESS");
          PlayBackController.this.showCapturedPicture((String)paramAnonymousMessage.obj);
          break;
        case 203:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_CAPTURE_PICTURE_FAIL");
          if (PlayBackController.this.uiListener != null)
            PlayBackController.this.uiListener.onCaptureFailed();
          break;
        // Both success codes run the same start-up: show the playing view, clear the frame bitmap,
        // start the tick, choose whether replay controls are enabled, then reset speed to ONE.
        case 204:
        case 206:
        {
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_PLAY_SUCCUSS");
          PlayBackController.this.agent.showPlaying();
          if (PlayBackController.this.uiListener != null)
            PlayBackController.this.uiListener.onPlayResumed(PlayBackController.this.agent.getWindowIndex());
          PlayBackController.this.agent.setFrameBitmap(null);
          PlayBackController.this.playBackSession.player.markReportStart();
          PlayBackController.this.startUiTimer();
          int i = PlayBackController.this.playBackSession.player.getClientType();
          // Replay controls are enabled for client types 6 and 7, and for type 1 only when the
          // device reports support_replay_speed equal to 1. For example, type 1 with value 0
          // disables them.
          if ((i != 6) && (i != 7) && ((i != 1) || (PlayBackController.this.deviceInfo.getSupportValue("support_replay_speed") != 1)))
          {
            PlayBackController.this.setReplayEnabled(false);
          }
          else
          {
            LogUtil.logVerbose(PlayBackController.this.logTag, "支持回放快进慢放");
            PlayBackController.this.setReplayEnabled(true);
          }
          if (PlayBackController.this.uiListener != null)
            PlayBackController.this.uiListener.onPlayStateChangedWithFlag(PlayBackController.this.agent.getWindowIndex(), PlayBackController.this.isAudioEnabled());
          // Unlike setReplayEnabled above, this flag is true only for types 6 and 7, so a type-1
          // device with speed support passes false to onSearchStartedWithFlag.
          PlayBackController.this.replaySpeedEnabled = (i == 6) || (i == 7);
          // Each successful start resets the speed to ONE, so a speed chosen before a restart is
          // not carried over.
          PlayBackController.this.changePlaySpeed(PLAYBACK_SPEED.ONE);
          if (PlayBackController.this.uiListener != null)
            PlayBackController.this.uiListener.onSearchStartedWithFlag(PlayBackController.this.agent.getWindowIndex(), PlayBackController.this.replaySpeedEnabled);
          break;
        }
        // arg1 is the error code. The tick is stopped here as well because showPlayFailure returns
        // without stopping playback for offline devices, redirects and password errors.
        case 205:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_PLAY_FAIL");
          PlayBackController.this.showPlayFailure(paramAnonymousMessage.arg1);
          PlayBackController.this.stopUiTimer();
          if (PlayBackController.this.uiListener != null)
            PlayBackController.this.uiListener.onPlayError(PlayBackController.this.agent.getWindowIndex());
          break;
        // An encrypted camera gets the fixed encryption-error dialog. Other cameras get the
        // encryption title and message, and 0 as the third id hides the second message line.
        case 207:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_REMOTEPLAYBACK_ENCRYPT_PASSWORD_ERROR");
          if ((PlayBackController.this.cameraInfo != null) && (PlayBackController.this.cameraInfo.isEncrypted()))
          {
            PlayBackController.this.showEncryptPasswordError();
            break;
          }
          PlayBackController.this.showPasswordErrorDialog(R.string.realplay_encrypt_password_error_title, R.string.realplay_encrypt_password_error_message, 0);
          break;
        // Same split as 207. For other cameras the first message line depends on the device model,
        // with N1 getting its own text, and a second message line is shown.
        case 208:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_PASSWORD_ERROR");
          if ((PlayBackController.this.cameraInfo != null) && (PlayBackController.this.cameraInfo.isEncrypted()))
          {
            PlayBackController.this.showEncryptPasswordError();
            break;
          }
          int i = R.string.realplay_password_error_message3;
          if (PlayBackController.this.deviceInfo.getDeviceModel() == DeviceModel.N1)
            i = R.string.remoteplayback_password_n1_or_r1;
          PlayBackController.this.showPasswordErrorDialog(R.string.realplay_password_error_title, i, R.string.realplay_password_error_message1);
          break;
        // obj carries a String that is passed straight to handleRecordStarted.
        case 209:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_START_RECORD_SUCCESS");
          PlayBackController.this.handleRecordStarted((String)paramAnonymousMessage.obj);
          break;
        // arg1 is the failure code, which showRecordFailure appends to its toast.
        case 210:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_START_RECORD_FAIL");
          PlayBackController.this.showRecordFailure(paramAnonymousMessage.arg1);
          break;
        // Publishes the session's search object into the controller's fileSearch once the search
        // succeeds.
        case 211:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_FILE_SUCCUSS");
          PlayBackController.this.agent.setLoadingProgress(40);
          PlayBackController.this.fileSearch = PlayBackController.this.playBackSession.fileSearch;
          if (PlayBackController.this.uiListener != null)
            PlayBackController.this.uiListener.onSearchSuccess(PlayBackController.this.agent.getWindowIndex());
          break;
        // Code 380070 is handled like message 213 (no file) and does not mark the search as
        // failed. Any other code sets PLAYBACK_SEARCH_FAIL, notifies the listener and goes through
        // showPlayFailure.
        case 212:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_FILE_FAIL");
          if (paramAnonymousMessage.arg1 == 380070)
          {
            PlayBackController.this.showNoFileFound();
            break;
          }
          PlayBackController.this.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_FAIL;
          if (PlayBackController.this.uiListener != null)
            PlayBackController.this.uiListener.onSearchFailed(PlayBackController.this.agent.getWindowIndex());
          PlayBackController.this.showPlayFailure(paramAnonymousMessage.arg1);
          break;
        case 213:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_NO_FILE");
          PlayBackController.this.showNoFileFound();
          break;
        case 214:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_PLAY_START");
          PlayBackController.this.agent.setLoadingProgress(40);
          break;
        case 215:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_CONNECTION_START");
          PlayBackController.this.agent.setLoadingProgress(60);
          break;
        case 216:
          LogUtil.logInfo(PlayBackController.this.logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_CONNECTION_SUCCESS");
          PlayBackController.this.agent.setLoadingProgress(80);
          break;
        default:
          break;
      }
    }
  };
  /**
   * Public, and dereferenced without null checks in startPlayBack, handleDeviceUnavailable and the
   * password dialog, so it has to be non-null before playback starts.
   */
  public DeviceInfoEx deviceInfo;
  public CameraInfoEx cameraInfo;

  /**
   * The context must be an Activity: it is cast to Activity for the application, for finishing
   * checks and for starting activities. Initial quality is CUSTOM when the camera carries a custom
   * stream parameter, otherwise CLEAR.
   */
  public PlayBackController(Context paramContext, PlayBackScreenFrameLayout paramPlayBackScreenFrameLayout, DeviceInfoEx paramDeviceInfoEx, CameraInfoEx paramCameraInfoEx)
  {
    this.agent = new PlayBackAngent(paramContext, paramPlayBackScreenFrameLayout, this);
    this.soundPlayer = SoundPlayer.getInstance(((Activity)paramContext).getApplication());
    this.playBackHelper = new RemotePlayBackHelper(((Activity)paramContext).getApplication());
    this.deviceInfo = paramDeviceInfoEx;
    this.cameraInfo = paramCameraInfoEx;
    this.context = paramContext;
    this.surfaceView = ((SurfaceView)paramPlayBackScreenFrameLayout.findViewById(R.id.surface_view));
    this.surfaceHolder = this.surfaceView.getHolder();
    // -2 is PixelFormat.TRANSPARENT. Registering this object as callback lets surfaceCreated pass
    // later surfaces to the session.
    this.surfaceHolder.setFormat(-2);
    this.surfaceHolder.addCallback(this);
    // Binds this object's annotated view fields from the screen layout.
    ButterKnife.bind(this, paramPlayBackScreenFrameLayout);
    if ((hasStreamConfig()) && (this.cameraInfo.cameraAbility.customStreamPara != null))
    {
      this.quality = aPlayBackControl.PLAYBACK_QUALITY.CUSTOM;
      return;
    }
    this.quality = aPlayBackControl.PLAYBACK_QUALITY.CLEAR;
  }

  /**
   * An offline device short-circuits to the offline view. Some codes leave the screen (login
   * redirect, hardware verification) or open the password dialog, and return without stopping
   * here. Other codes choose a message, stop playback and show it. For example, 102004 shows the
   * connect-device text, and an unknown code gets Utils.getErrorTip built on the generic failure
   * string.
   */
  private void showPlayFailure(int paramInt)
  {
    if (handleDeviceUnavailable())
      return;
    String str;
    switch (paramInt)
    {
      case 99997:
      case 380146:
        ActivityUtils.redirectToLogin((Activity)this.context);
        return;
      case 102003:
      case 340404:
      case 380121:
        str = this.context.getString(R.string.realplay_fail_device_not_exist);
        break;
      case 102004:
        str = this.context.getString(R.string.realplay_fail_connect_device);
        break;
      case 106002:
      case 380128:
        ActivityUtils.openHardwareVerify(this.context, null);
        return;
      case 245405:
        str = this.context.getString(R.string.pyro_loading_fail);
        break;
      case 245410:
        str = this.context.getString(R.string.device_connect_max);
        break;
      case 245454:
        str = this.context.getString(R.string.realplay_play_fail_becauseof_network);
        break;
      case 330001:
      case 330002:
        showEncryptPasswordError();
        return;
      case 330005:
      case 330426:
      case 340005:
      case 340410:
      case 380045:
        str = this.context.getString(R.string.remoteplayback_over_link);
        break;
      case 330007:
        str = this.context.getString(R.string.remoteplayback_connect_device_error);
        break;
      case 330409:
      case 340409:
        str = this.context.getString(R.string.realplay_set_fail_status);
        break;
      case 350005:
        str = this.context.getString(R.string.remoteplayback_searchfile_fail_for_network);
        break;
      case 380209:
        str = this.context.getString(R.string.remoteplayback_connect_server_error);
        break;
      case 400003:
        str = this.context.getString(R.string.camera_not_online);
        break;
      default:
        str = Utils.getErrorTip(this.context, R.string.remoteplayback_fail, paramInt);
        break;
    }
    // Stop comes first, so the stopped view it sets is then replaced by the error view.
    stopPlayBack();
    this.agent.showError(str);
  }

  /**
   * An empty or null path does nothing. Otherwise recordSeconds is reset, the photo sound plays
   * and the listener gets the path.
   */
  private void showCapturedPicture(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return;
    this.recordSeconds = 0;
    this.soundPlayer.play(SoundPlayer.SOUND_PHOTO);
    if (this.uiListener != null)
      this.uiListener.onPictureSaved(paramString);
  }

  /**
   * The toast shows the failure text with the numeric code appended (0 is Toast.LENGTH_SHORT). An
   * active recording is then stopped.
   */
  private void showRecordFailure(int paramInt)
  {
    Toast.makeText(this.context, this.context.getResources().getString(R.string.remoteplayback_record_fail) + paramInt, 0).show();
    if (this.recordPath != null)
      stopRecord();
  }

  /**
   * The offline check takes priority; only an online device shows the no-file view and notifies
   * the listener.
   */
  private void showNoFileFound()
  {
    if (handleDeviceUnavailable())
      return;
    this.agent.showNoFile();
    if (this.uiListener != null)
      this.uiListener.onSearchNoFile(this.agent.getWindowIndex());
  }

  /**
   * Uses the fixed encryption title and message with no second line; showPasswordErrorDialog stops
   * playback first.
   */
  @Override
  public final void showEncryptPasswordError()
  {
    showPasswordErrorDialog(R.string.realplay_encrypt_password_error_title, R.string.realplay_password_error_message4, 0);
  }

  /**
   * Ignored while playing or getting ready, so a second session is not built over a live one. The
   * password is logged only as a mask. Each accepted call builds a new session, links it to the
   * handler, surface, camera and device, and then asks the helper to start.
   */
  @Override
  @SuppressLint({"WrongConstant"})
  public final void startPlayBack(String paramString, Calendar paramCalendar)
  {
    if ((this.deviceInfo != null) && (this.cameraInfo != null))
      LogUtil.logDebug(this.logTag, "startPlayBack  deviceId : " + this.deviceInfo.getDeviceSerial() + " cameraName : " + this.cameraInfo.getCameraName() + "password : " + (TextUtils.isEmpty(paramString) ? "" : "******") + " selectTime : " + DateTimeUtil.formatDateTime(paramCalendar) + " status : " + getPlayStatus());
    if ((PlayBackEnum.PLAYBACK_PLAYING_STATUS == getPlayStatus()) || (PlayBackEnum.PLAYBACK_READY_STATUS == getPlayStatus()))
      return;
    // A null time means the start of today: the date is kept and hour, minute and second are
    // zeroed.
    if (paramCalendar == null)
    {
      Calendar localCalendar = Calendar.getInstance();
      localCalendar.set(localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
      paramCalendar = localCalendar;
    }
    // playTime and selectTime both start at the requested time; the UI tick later overwrites
    // playTime with decoded frame times.
    this.playTime = paramCalendar.getTimeInMillis();
    this.selectTime = paramCalendar;
    RemoteFileSearch localFileSearch = null;
    if (this.playBackSession != null)
      localFileSearch = this.playBackSession.fileSearch;
    Context localContext = this.context;
    int j;
    // A device with a non-empty server IP and a positive port gets session mode 4. Otherwise
    // Utils.updatePlayStatus is called and mode 0 is used.
    if ((!TextUtils.isEmpty(this.deviceInfo.getServerIp())) && (this.deviceInfo.getServerPort() > 0))
    {
      j = 4;
    }
    else
    {
      Utils.updatePlayStatus(this.deviceInfo, 0, 1);
      j = 0;
    }
    this.playBackSession = new PlayBackManager(localContext, j, (byte) 0);
    this.playBackSession.setHandler(this.handler);
    this.playBackSession.setCameraAndDevice(this.cameraInfo, this.deviceInfo);
    this.playBackSession.setSurfaceHolder(this.surfaceHolder);
    this.playBackSession.fileSearch.setSearchTime(paramCalendar);
    // Auto-play is taken from the same app-wide flag that toggleSound flips, and it also needs
    // this window to be selected.
    this.playBackSession.player.setAutoPlay((AppSettings.getInstance().enabled) && (this.agent.isSelected()));
    // Window mode 1 maps to local play mode 1; any other window mode maps to 4.
    int i = this.agent.getWindowMode() != 1 ? 4 : 1;
    this.playBackSession.player.setLocalPlayMode(i);
    if ((hasStreamConfig()) && (this.cameraInfo.cameraAbility.customStreamPara != null))
    {
      this.playBackSession.player.setConvertPara(this.cameraInfo.cameraAbility.customStreamPara);
    }
    // fileSearch is set before the reuse check, so it keeps the new session's search object
    // even when the reused search replaces it in the session just below.
    this.fileSearch = this.playBackSession.fileSearch;
    // reuse the previous search result when it is complete and starts at the same time
    if ((localFileSearch != null) && (localFileSearch.searchComplete) && (Math.abs(localFileSearch.startTime.getTimeInMillis() - this.playBackSession.fileSearch.startTime.getTimeInMillis()) < 1000L))
    {
      // Reuse needs a complete earlier search whose start time is within 1000 ms of the new one.
      // For example, start times 400 ms apart qualify; the reused search then gets the new search
      // time.
      this.playBackSession.fileSearch = localFileSearch;
      this.playBackSession.fileSearch.setSearchTime(paramCalendar);
    }
    else
    {
      // A new search is marked SEARCHING; stopPlayBack returns it to INIT if playback stops before
      // a result.
      this.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCHING;
      if (this.uiListener != null)
        this.uiListener.onSearchStarted(this.agent.getWindowIndex());
    }
    if (this.uiListener != null)
      this.uiListener.onPlayStateChanged(this.agent.getWindowIndex());
    this.agent.showLoading();
    // The password goes to the helper as given: typed text from the dialog, or null when
    // restarting.
    this.playBackHelper.startPlayBack(this.playBackSession, paramString, paramCalendar, null);
    changePlaySpeed(PLAYBACK_SPEED.ONE);
  }

  /**
   * True when both cameraInfo and its cameraAbility exist, so callers can then read
   * customStreamPara.
   */
  private boolean hasStreamConfig()
  {
    return (this.cameraInfo != null) && (this.cameraInfo.cameraAbility != null);
  }

  /**
   * Only acts while playing. The tick stops and the stream flow is read before the helper pauses,
   * and an active recording is stopped first.
   */
  @Override
  public final void pausePlayBack()
  {
    LogUtil.logDebug(this.logTag, "pauseRemotePlayBack");
    if (getPlayStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS)
    {
      stopUiTimer();
      syncSpeedFromSession();
      this.agent.showPaused();
      if (this.recordPath != null)
        stopRecord();
      if (this.playBackSession != null)
        this.playBackHelper.pausePlayBack(this.playBackSession);
      if (this.uiListener != null)
        this.uiListener.onPlayPaused(this.agent.getWindowIndex());
    }
  }

  /**
   * Needs a session and a paused state. The tick restarts before the helper resumes, and the
   * loading view stays until a success message (204 or 206) shows playing.
   */
  @Override
  public final void resumePlayBack()
  {
    if ((this.playBackSession != null) && (isPaused()))
    {
      LogUtil.logDebug(this.logTag, "resumeRemotePlayBack");
      startUiTimer();
      this.agent.showLoading();
      if (this.playBackSession != null)
        this.playBackHelper.resumePlayBack(this.playBackSession);
      if (this.uiListener != null)
        this.uiListener.onPlayStateChanged(this.agent.getWindowIndex());
    }
  }

  /**
   * Stores the speed and tells the listener even without a session, so the UI shows the choice
   * while the call returns false.
   */
  @Override
  public final boolean changePlaySpeed(PLAYBACK_SPEED paramPLAYBACK_SPEED)
  {
    this.playSpeed = paramPLAYBACK_SPEED;
    if (this.uiListener != null)
      this.uiListener.onSpeedChanged(this.playSpeed.value);
    // No session yet (nothing played) means the player cannot take the speed.
    PlayBackManager localSession = this.playBackSession;
    float f = paramPLAYBACK_SPEED.speed;
    return (localSession != null) && localSession.player.setPlaySpeed(f);
  }

  /**
   * false clears the camera's custom stream parameter, so quality falls back to CLEAR; true keeps
   * it. cameraInfo and its cameraAbility are used here without checks.
   */
  public final void restartPlayBack(boolean paramBoolean)
  {
    if (!paramBoolean)
      this.cameraInfo.cameraAbility.customStreamPara = null;
    if (this.uiListener != null)
      this.uiListener.onConvertStreamChanged(true);
    if (this.cameraInfo.cameraAbility.customStreamPara != null)
      this.quality = aPlayBackControl.PLAYBACK_QUALITY.CUSTOM;
    else
      this.quality = aPlayBackControl.PLAYBACK_QUALITY.CLEAR;
    // The resume time is copied from playTime before stopping, so the restart continues from the
    // last decoded time.
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(this.playTime);
    // Stop has to come first because startPlayBack returns early while playing or ready.
    stopPlayBack();
    startPlayBack(null, localCalendar);
  }

  /**
   * Does nothing once stopped. The tick is stopped, zoom reset and stream flow read while the
   * session still exists. A recording is closed before the helper stops the session, and then the
   * view and listener are updated.
   */
  @Override
  public final void stopPlayBack()
  {
    LogUtil.logDebug(this.logTag, "stopRemotePlayBack status : " + getPlayStatus());
    if (getPlayStatus() == PlayBackEnum.PLAYBACK_STOP_STATUS)
      return;
    stopUiTimer();
    resetZoom();
    syncSpeedFromSession();
    if (this.recordPath != null)
      stopRecord();
    if (this.playBackSession != null)
      this.playBackHelper.stopPlayBack(this.playBackSession);
    this.agent.showStopped();
    if (this.uiListener != null)
      this.uiListener.onPlayStopped(this.agent.getWindowIndex());
    if (this.searchStatus == PlayBackSearchEnum.PLAYBACK_SEARCHING)
      this.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;
  }

  /**
   * Stops when recording. Otherwise it needs mounted external storage and at least 20971520 bytes
   * free (20 × 1024 × 1024, 20 MiB). Whether recording starts is reported later by messages 209
   * and 210.
   */
  @Override
  public final void toggleRecord()
  {
    if (this.recordPath != null)
      stopRecord();
    else if (!StorageUtils.isExternalStorageMounted())
      Toast.makeText(this.context, R.string.remoteplayback_SDCard_disable_use, 0).show();
    else if (StorageUtils.getAvailableExternalBytes() < 20971520L)
      Toast.makeText(this.context, R.string.remoteplayback_capture_fail_for_memory, 0).show();
    else if (this.playBackSession != null)
    {
      this.soundPlayer.play(SoundPlayer.SOUND_RECORD);
      this.playBackHelper.startRecord(this.playBackSession, this.context.getResources());
    }
  }

  /**
   * recordPath is passed to the listener before it is cleared, so onRecordStopped gets the path of
   * the recording just ended. When it is already null, the listener receives null.
   */
  @Override
  public final void stopRecord()
  {
    this.recordSeconds = 0;
    this.soundPlayer.play(SoundPlayer.SOUND_RECORD);
    if (this.playBackSession != null)
      this.playBackHelper.stopRecord(this.playBackSession);
    this.agent.showRecordStopped();
    if (this.uiListener != null)
      this.uiListener.onRecordStopped(this.recordPath);
    this.recordPath = null;
  }

  /**
   * Needs mounted storage and at least 10485760 bytes free (10 MiB, half the recording threshold).
   * The result arrives later as message 202 or 203.
   */
  @Override
  public final void capturePicture()
  {
    if (!StorageUtils.isExternalStorageMounted())
      Toast.makeText(this.context, R.string.remoteplayback_SDCard_disable_use, 0).show();
    else if (StorageUtils.getAvailableExternalBytes() < 10485760L)
      Toast.makeText(this.context, R.string.remoteplayback_capture_fail_for_memory, 0).show();
    else if (this.playBackSession != null)
      this.playBackHelper.capturePicture(this.playBackSession);
  }

  /**
   * The listener is told only after both the flag and the session's sound state have changed.
   */
  @Override
  public final void toggleSound()
  {
    // The sound setting is app-wide, so the toggle affects other screens too. Without a live
    // session only the setting changes.
    if (AppSettings.getInstance().enabled)
    {
      AppSettings.getInstance().enabled = false;
      closeSound();
    }
    else
    {
      AppSettings.getInstance().enabled = true;
      openSound();
    }
    if (this.uiListener != null)
      this.uiListener.onAudioToggled();
  }

  /**
   * Returns the camera info, which may be null.
   */
  @Override
  public final Object getPlayObject()
  {
    return this.cameraInfo;
  }

  /**
   * An empty string stands in for a missing camera.
   */
  @Override
  public final String getPlayName()
  {
    if (this.cameraInfo == null)
      return "";
    return this.cameraInfo.getCameraName();
  }

  /**
   * Ignored unless both rectangles are given, a session exists and playback is playing. The region
   * is applied before zoomScale is stored, so zoomScale only reflects an applied zoom.
   */
  @Override
  public final void onZoomChange(float paramFloat, CustomRect paramCustomRect1, CustomRect paramCustomRect2)
  {
    if ((paramCustomRect1 == null) || (paramCustomRect2 == null) || (this.playBackSession == null) || (getPlayStatus() != PlayBackEnum.PLAYBACK_PLAYING_STATUS))
      return;
    this.playBackHelper.setDisplayRegion(this.playBackSession, true, paramCustomRect1, paramCustomRect2);
    this.zoomScale = paramFloat;
    this.agent.setZoomScale(paramFloat);
  }

  /**
   * Passes false with null rectangles to turn region display off and shows scale 1.0 in the view.
   * Without a session nothing happens, and zoomScale itself is not reset here.
   */
  @Override
  public final void resetZoom()
  {
    if (this.playBackSession != null)
    {
      this.playBackHelper.setDisplayRegion(this.playBackSession, false, null, null);
      this.agent.setZoomScale(1.0F);
    }
  }

  /**
   * Without a session this does nothing; toggleSound still keeps the app-wide flag.
   */
  @Override
  public final void openSound()
  {
    if (this.playBackSession != null)
      this.playBackSession.openSound();
  }

  @Override
  public final void closeSound()
  {
    if (this.playBackSession != null)
      this.playBackSession.closeSound();
  }

  @Override
  public final boolean isSelected()
  {
    return this.agent.isSelected();
  }

  @Override
  public final PLAYBACK_SPEED getPlaySpeed()
  {
    return this.playSpeed;
  }

  /**
   * Calls stopUiTimer first, so repeated success messages never leave two timers running. The
   * first run is 1000 ms after scheduling and then every 1000 ms on the Timer's own thread. The
   * task only updates fields and posts to the handler.
   */
  private void startUiTimer()
  {
    stopUiTimer();
    this.timer = new Timer();
    this.timerTask = new TimerTask()
    {
      @Override
      public final void run()
      {
        // While recording, recordDateCount counts each change of the formatted OSD time.
        if (PlayBackController.this.recordPath != null)
        {
          Calendar localCalendar = PlayBackController.this.playBackSession.getCalendar();
          if (localCalendar != null)
          {
            String str = DateTimeUtil.formatTime(localCalendar);
            if (!TextUtils.equals(str, PlayBackController.this.recordDate))
            {
              PlayBackController.this.recordDateCount++;
              PlayBackController.this.recordDate = str;
            }
          }
        }
        // recordSeconds counts ticks, so after 5 ticks it is 5. stopRecord and showCapturedPicture
        // reset it to 0.
        Utils.sendUpdateMessage(PlayBackController.this.handler);
        PlayBackController.this.recordSeconds++;
      }
    };
    this.timer.schedule(this.timerTask, 1000L, 1000L);
  }

  /**
   * Fields are nulled after cancelling, so repeat calls only purge the queue again. Removing
   * queued 100 messages stops a tick posted just before cancel from updating the UI after a stop.
   */
  private void stopUiTimer()
  {
    this.handler.removeMessages(100);
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
    if (this.timerTask != null)
    {
      this.timerTask.cancel();
      this.timerTask = null;
    }
  }

  /**
   * The parameters are the title, first message and second message resource ids, and 0 hides the
   * matching part. Playback is stopped and any earlier dialog dismissed before a new one is
   * inflated.
   */
  @SuppressLint({"InflateParams"})
  private void showPasswordErrorDialog(int paramInt1, int paramInt2, int paramInt3)
  {
    stopPlayBack();
    this.agent.showPasswordError();
    dismissDialog(this.passwordDialog);
    this.passwordDialog = null;
    View localView = LayoutInflater.from(this.context).inflate(R.layout.password_error_layout, null);
    this.passwordInput = ((EditText)localView.findViewById(R.id.new_password));
    // The password field accepts at most 16 characters.
    this.passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
    TextView localTextView1 = (TextView)localView.findViewById(R.id.message1);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.message2);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.forget_pwd);
    // The forgot-password link shows only when the device reports support_remote_auth_randcode
    // equal to 1 and pwdParseFailed is false (8 is View.GONE, 0 is View.VISIBLE).
    if (this.deviceInfo.getSupportValue("support_remote_auth_randcode") != 1)
      localTextView3.setVisibility(8);
    else if (this.pwdParseFailed)
      localTextView3.setVisibility(8);
    else
      localTextView3.setVisibility(0);
    // Opens the verify-code activity for this device serial with request code 35, using the fade
    // animations.
    localTextView3.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        ((Activity)PlayBackController.this.context).startActivityForResult(new Intent(PlayBackController.this.context, DeviceVerifyCodeActivity.class).putExtra("com.videogo.EXTRA_DEVICE_ID", PlayBackController.this.deviceInfo.getDeviceSerial()), 35);
        ((Activity)PlayBackController.this.context).overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
      }
    });
    if (paramInt2 != 0)
      localTextView1.setText(paramInt2);
    else
      localTextView1.setVisibility(8);
    if (paramInt3 != 0)
      localTextView2.setText(paramInt3);
    else
      localTextView2.setVisibility(8);
    // Runs after the message setup, so the parse-failure text overrides the first message line
    // even when it was given.
    if (this.pwdParseFailed)
      localTextView1.setText(R.string.parse_pwd_failure);
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
    if ((paramInt1 != 0) && (!this.pwdParseFailed))
      localBuilder.setTitle(paramInt1);
    localBuilder.setView(localView);
    localBuilder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener()
    {
      // The button labelled cancel sets soft input mode 3 (always hidden) and drops the dialog
      // without restarting playback.
      @Override
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        ((Activity)PlayBackController.this.context).getWindow().setSoftInputMode(3);
        PlayBackController.this.dismissDialog(PlayBackController.this.passwordDialog);
        PlayBackController.this.passwordDialog = null;
      }
    });
    localBuilder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener()
    {
      // The button labelled confirm hides the keyboard, drops the dialog, then restarts playback
      // at playTime with the typed text as the password; an empty field still restarts.
      @Override
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        ((InputMethodManager)PlayBackController.this.context.getSystemService("input_method")).hideSoftInputFromWindow(PlayBackController.this.passwordInput.getWindowToken(), 0);
        PlayBackController.this.dismissDialog(PlayBackController.this.passwordDialog);
        PlayBackController.this.passwordDialog = null;
        PlayBackController.this.startPlayBack(PlayBackController.this.passwordInput.getText().toString(), DateTimeUtil.toCalendar(PlayBackController.this.playTime));
      }
    });
    // The dialog is shown only when a listener is attached and the activity is not finishing. In
    // portrait orientation (1) the keyboard is forced open for the password field.
    if (this.uiListener != null)
    {
      if (!((Activity)this.context).isFinishing())
        this.passwordDialog = localBuilder.show();
      this.agent.getWindowIndex();
      if (this.context.getResources().getConfiguration().orientation == 1)
      {
        InputMethodManager localInputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
        // Flag 2 is SHOW_FORCED. toggleSoftInput(2, 1) passes SHOW_FORCED and HIDE_IMPLICIT_ONLY.
        localInputMethodManager.showSoftInput(this.passwordInput, 2);
        localInputMethodManager.toggleSoftInput(2, 1);
      }
    }
  }

  /**
   * Skips a null dialog, a dialog that is not showing and a finishing activity. Any exception
   * thrown by dismiss is swallowed.
   */
  private void dismissDialog(AlertDialog paramDialog)
  {
    if ((paramDialog != null) && (paramDialog.isShowing()) && (!((Activity)this.context).isFinishing()))
    {
      try
      {
        paramDialog.dismiss();
      }
      catch (Exception localException)
      {
      }
    }
  }

  /**
   * Hands the new holder to the current session and keeps it for sessions built later.
   */
  @Override
  public final void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    if (this.playBackSession != null)
      this.playBackSession.setSurfaceHolder(paramSurfaceHolder);
    this.surfaceHolder = paramSurfaceHolder;
  }

  @Override
  public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
  }

  /**
   * When the device is offline it shows the offline view, notifies the listener and returns true,
   * so showPlayFailure and showNoFileFound skip their own handling. Playback is not stopped here.
   */
  private boolean handleDeviceUnavailable()
  {
    boolean bool = false;
    if (!this.deviceInfo.isOnline())
    {
      this.agent.showDeviceOffline();
      if (this.uiListener != null)
        this.uiListener.onDeviceOffline(this.agent.getWindowIndex());
      bool = true;
    }
    return bool;
  }

  /**
   * Reads the stream-flow figure from the player into the view.
   */
  private void syncSpeedFromSession()
  {
    if (this.playBackSession != null)
      this.agent.updateStreamFlow(this.playBackSession.player.getStreamFlow());
  }
}
