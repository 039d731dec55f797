/*
 * Presenter for a live-view screen: it keeps one selected player (currentPlayer), turns toolbar
 * actions into calls on that player, and mirrors player callbacks onto the views held by
 * LiveViewOpAgent. A player becomes current through switchPlayer, which first closes PTZ, talk and
 * fish-eye through resetState and then points the player's listener at this presenter.
 * LiveViewState holds three flags: PTZ panel shown, talk active and fish-eye panel open.
 * closePtzWindow, closeFishEyeWindow and openFishEyeWindow check these flags first, so a repeated
 * call does nothing. Opening a panel shrinks the live-view frame to the single-window ratio below
 * the title and puts a fragment in the expand container; closing restores the layout and removes
 * the fragment. Most callbacks act only for the current player, and alarm-output lookups run on
 * AsyncTasks that show a wait dialog while they work.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.ShareDeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity;
import com.hikvision.hikconnect.devicemgt.guest.GuestSettingActivity;
import com.hikvision.hikconnect.liveview.LiveViewContant;
import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.liveview.manager.ElectronZoomHelper;
import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.hikvision.hikconnect.liveview.manager.aLiveViewOpControl;
import com.hikvision.hikconnect.liveview.ui.HcAlarmOutputActivity;
import com.hikvision.hikconnect.liveview.ui.LiveFishEyeFragment;
import com.hikvision.hikconnect.liveview.ui.LivePlayPtzFragment;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent$19;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent$2;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent$20;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent$21;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent$3;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent$4;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent$7;
import com.hikvision.hikconnect.liveview.ui.LiveViewOpAgent$8;
import com.hikvision.hikconnect.liveview.ui.aLiveViewOpAgent;
import com.hikvision.hikconnect.pre.entraceguard.EntraceDoorOperateDialog;
import com.hikvision.hikconnect.realplay.TalkTypeDialog;
import com.hikvision.hikconnect.remoteplayback.RemotePlayBackUtils;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.util.CameraListUtils;
import com.hikvision.hikconnect.widget.LiveMoreDialog;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMOUTCFG_V30;
import com.hikvision.netsdk.NET_DVR_ALARMOUTSTATUS_V30;
import com.elvoro.did.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.base.ByteArrayUtil;
import com.elvoro.iVMS.base.NetStatusUtil;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.BaseChannel;
import com.elvoro.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.HCNetSDKException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.WINDOW_MODE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public final class LiveViewPresenter extends aLiveViewOpControl implements LiveFishEyeFragment.OnFishEyeListener, LivePlayPtzFragment.OnPtzListener,
        aLiveViewOpAgent.PlayerControl, EntraceDoorOperateDialog.OnDoorOperateListener, LiveViewCallbacks {

    /**
     * In this class only switchPlayer assigns it. Most actions return early while it is null, and
     * callbacks compare their player to it by identity.
     */
    public LiveViewItem currentPlayer;
    /**
     * Non-null only while a PTZ fragment is added to the expand container. closePtzWindow and the
     * close branch of togglePtzWindow remove it and set the field back to null.
     * LiveViewPresenter$1 reads it to decide whether to open the window.
     */
    LivePlayPtzFragment ptzFragment;
    /**
     * Created only in the success path of the asynchronous fish-eye check and cleared by
     * closeFishEyeWindow.
     */
    private LiveFishEyeFragment fishEyeFragment;
    /**
     * Outer listener for window mode, talk and play-stopped events. It may be null, so every use
     * is guarded.
     */
    public aLiveViewOpControl.OnLiveViewListener callback;
    /**
     * Read only when building the more-options dialog.
     */
    private boolean isSingleMode;
    /**
     * Resized to the single-window height while a panel is open and set back to match parent (-1)
     * when the panel closes.
     */
    public LiveViewFrameLayout liveViewFrame;
    /**
     * Placed below the title while a panel is open, and centred in its parent again on close.
     */
    public RelativeLayout bottomLayout;
    public LiveViewOpAgent agent;
    public FragmentActivity activity;
    /**
     * Shared by every open/close path; the flags must track the fragments and views those paths
     * add and remove.
     */
    public LiveViewState state;
    public IVideoIntercomBiz intercomBiz;
    public Handler mainHandler;

    public LiveViewPresenter(FragmentActivity activity, List<ScreenItemContainer> screenItems, aLiveViewOpControl.OnLiveViewListener callback, boolean isSingleMode,
                             LiveViewFrameLayout liveViewFrame, RelativeLayout bottomLayout) {
        this.callback = callback;
        this.isSingleMode = isSingleMode;
        this.liveViewFrame = liveViewFrame;
        this.bottomLayout = bottomLayout;
        // refreshLayout runs before setPlayerControl, so the first layout pass cannot reach this
        // presenter, whose activity and state are assigned only afterwards.
        agent = new LiveViewOpAgent(activity, screenItems);
        agent.refreshLayout();
        agent.setPlayerControl(this);

        // Only a MultiLiveViewActivity host gets this extra wiring; other hosts skip it.
        if ((activity instanceof MultiLiveViewActivity)) {
            agent.setMultiLiveViewActivity((MultiLiveViewActivity) activity);
        }
        this.activity = activity;
        state = new LiveViewState();
        // Intercom service used only by the door unlock request in unlockDoor.
        intercomBiz = BizFactory.create(IVideoIntercomBiz.class);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void startLocalTalk(int talkType) {
        // Only a LocalLiveView starts talk here. talking is set before startTalk because
        // onTalkStarted ignores the player unless this flag is already true.
        if (currentPlayer instanceof LocalLiveView) {
            state.talking = true;
            currentPlayer.startTalk(talkType);
        }
    }

    @Override
    public final void toggleTalk() {
        // With no current player the toggle does nothing at all.
        if (currentPlayer != null) {
            // An active session ends and the flag is cleared. The agent's talk UI is reset later
            // by the onTalkStopped or onTalkFailed callback.
            if (state.talking) {
                state.talking = false;
                currentPlayer.stopTalk();
            } else {
                // stopTalk is sent to the player even though the state says no talk is active,
                // before any new start.
                currentPlayer.stopTalk();
                // A remote player starts talk at once with type 0. A local player starts only
                // while it is playing; in any other status nothing starts and the flag stays
                // false.
                if ((currentPlayer instanceof RealPlayManager)) {
                    state.talking = true;
                    currentPlayer.startTalk(0);
                } else if (((currentPlayer instanceof LocalLiveView)) && (currentPlayer.getStatus() == LiveViewEnum.LIVEVIEW_PLAYING)) {
                    LocalLiveView liveView = (LocalLiveView) currentPlayer;
                    BaseChannel channel = liveView.getLocalChannel();
                    LocalDevice localDevice = liveView.getLocalDevice();
                    // A handle of zero or less means the local device is not logged in, so the
                    // dialog is skipped and talk starts directly with talk type 0.
                    if ((channel.type == 0) && (localDevice.handle > 0)) {
                        LiveViewOpAgent opAgent = agent;
                        opAgent.talkTypeDialog = new TalkTypeDialog(opAgent.activity);
                        opAgent.talkTypeDialog.setOnDismissListener(new LiveViewOpAgent$7(opAgent));
                        opAgent.talkTypeDialog.listener = new LiveViewOpAgent$8(opAgent);
                        opAgent.talkTypeDialog.show();
                    } else {
                        startLocalTalk(0);
                    }
                }
            }
        }
    }

    public final void switchPlayer(LiveViewItem newPlayer) {
        // Selecting the same player again returns early, so its panels, talk and sound stay as
        // they are.
        if (currentPlayer == newPlayer)
            return;
        // resetState runs while currentPlayer is still the outgoing player, so its PTZ panel, talk
        // and fish-eye panel are closed against that player.
        resetState();
        // The flags are cleared again after resetState because stopTalk leaves talking set when
        // currentPlayer is null; this way all three end false.
        state.ptzVisible = false;
        state.talking = false;
        state.fishEyeOpen = false;
        // Sound is closed on the outgoing player, so only the new one can produce audio.
        if (currentPlayer != null) {
            currentPlayer.closeSound();
        }
        currentPlayer = newPlayer;
        if (newPlayer != null) {
            // From here on, the new player's callbacks reach this presenter; callbacks from other
            // players fail the identity checks.
            newPlayer.setListener(this);
            if (((newPlayer instanceof RealPlayManager)) && (((CameraInfoEx) newPlayer.getPlayerHandle()).isShared())) {
                ((CameraInfoEx) newPlayer.getPlayerHandle()).getPermission(1);
            }
            agent.setCameraName(newPlayer.getCameraName());
            agent.setCameraName(newPlayer.getCameraName());
            // isHighQuality decides whether the warning dot is shown (0 is VISIBLE, 8 is GONE).
            boolean showWarning = newPlayer.isHighQuality();
            if (agent.mWarningDotIv != null) {
                agent.mWarningDotIv.setVisibility(showWarning ? 0 : 8);
            }
            // Stop, init, failure and encrypted show the stopped toolbar; any other status shows
            // the playing one. These are the same four statuses that togglePlay treats as
            // startable.
            if ((newPlayer.getStatus() == LiveViewEnum.LIVEVIEW_STOP) || (newPlayer.getStatus() == LiveViewEnum.LIVEVIEW_INIT) ||
                    (newPlayer.getStatus() == LiveViewEnum.LIVEVIEW_FAILURE) || (newPlayer.getStatus() == LiveViewEnum.LIVEVIEW_ENCTYPT))
                agent.setStopState(true);
            else
                agent.setStopState(false);
            // Sound opens only if the app-wide setting is on. toggleSound flips that same flag, so
            // the user's last choice carries over to every newly selected player.
            if (AppSettings.getInstance().enabled)
                newPlayer.openSound();
        } else {
            // With no player, the name is cleared and the stopped toolbar is shown.
            agent.setCameraName("");
            agent.setStopState(true);
        }
        // Both branches end by refreshing the agent's player views and toolbar for the new
        // selection, including null.
        agent.refreshPlayer(newPlayer);
        agent.refreshToolbar();
    }

    public final void onWindowModeChanged(WINDOW_MODE mode, boolean isInit) {
        // Any mode other than MODE_ONE closes both panels and resets the player's view;
        // togglePtzWindow forces MODE_ONE whenever it opens PTZ.
        if (mode != WINDOW_MODE.MODE_ONE) {
            closeFishEyeWindow();
            closePtzWindow();
            if (currentPlayer != null) {
                currentPlayer.resetView();
            }
        }
        agent.updateWindowModeViews();
        agent.updateCapabilityViews();
        agent.refreshPlayer(currentPlayer);
        // The toolbar is rebuilt only on the initial mode set, not on later switches.
        if (isInit) {
            agent.refreshToolbar();
        }
    }

    public final void refreshLayoutForOrientation() {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. With the PTZ panel shown in
        // landscape, the relayout is skipped and the current layout is kept.
        if ((state.ptzVisible) && (activity.getResources().getConfiguration().orientation == 2))
            return;
        agent.refreshLayout();
    }

    public final void selectWindow2(int windowIndex) {
        agent.selectWindow(0, windowIndex);
    }

    public final void updateFlow(long totalBytes, boolean isWifi) {
        long out = 0L;
        LiveViewOpAgent agent = this.agent;
        // The division is done on longs, so elapsed time is whole seconds before it becomes a
        // float: 2500 ms gives 2 and 900 ms gives 0.
        float seconds = (System.currentTimeMillis() - agent.lastFlowTime) / 1000L;
        // Bytes since the last sample. If the total counter has gone down, the negative delta is
        // clamped to 0, so no traffic is subtracted.
        out = totalBytes - agent.lastFlowBytes;
        if (out < 0L)
            out = 0L;
        long bytesRead = out;
        // Bytes per second, with the divisor forced to at least 1: 300000 bytes over 2 s gives
        // 150000, and the same bytes within 0 whole seconds are reported unchanged.
        final long speed = bytesRead
                / (Math.round(seconds) == 0 ? 1 : Math.round(seconds));
        // The delta is added to the today, month and history counters of the current network type,
        // and the store is saved on every sample.
        TrafficStats localTrafficStats = TrafficStats.getInstance();
        if (!isWifi) {
            localTrafficStats.mobileTodayTraffic += bytesRead;
            localTrafficStats.mobileMonthTraffic += bytesRead;
            localTrafficStats.mobileHistoryTraffic += bytesRead;
        } else {
            localTrafficStats.wifiTodayTraffic += bytesRead;
            localTrafficStats.wifiMonthTraffic += bytesRead;
            localTrafficStats.wifiHistoryTraffic += bytesRead;
        }
        localTrafficStats.save();
        LogUtil.logDebug(LiveViewOpAgent.TAG, "" + speed + "  " + totalBytes + "  "
                + agent.lastFlowBytes);
        // Rate in KB/s, for example 150000 / 1024 ≈ 146.48, shown as "146.48 k/s ".
        float flowRate = (speed < 0L ? 0L : speed) / 1024.0F;
        String flowFormat = String.format("%.2f k/s ", new Object[]{Float.valueOf(flowRate)});

        // The running total grows across samples and is reset elsewhere by resetFlowInfo. From
        // 1073741824 bytes upward it is shown in GB, below that in MB: 5242880 bytes shows "5.00
        // MB ".
        long bytesRead3 = agent.totalFlowBytes + bytesRead;
        agent.totalFlowBytes = bytesRead3;
        String flowFormat3 = bytesRead3 >= 1073741824L
                ? String.format("%.2f GB ", new Object[]{Float.valueOf(agent.totalFlowBytes / 1.0737418E09F)})
                : String.format("%.2f MB ", new Object[]{Float.valueOf(agent.totalFlowBytes / 1048576.0F)});

        // The same strings fill the combined portrait flow label and the separate full-screen rate
        // and flow labels.
        agent.mFlowTv.setText(flowFormat + " " + flowFormat3);
        agent.mFullRateTv.setText(flowFormat);
        agent.mFullFlowTv.setText(flowFormat3);

        // The baseline is stored last so the next call measures from this sample. lastFlowBytes
        // keeps the raw total, not the delta.
        agent.lastFlowBytes = totalBytes;
        agent.lastFlowTime = System.currentTimeMillis();
    }

    public final void setFullScreenUi(boolean fullScreen) {
        LiveViewOpAgent agent = this.agent;
        // In landscape, entering full screen only hides the multi-window popup and stops its
        // auto-hide; leaving full screen changes nothing in landscape.
        if (agent.isLandscape) {
            if (agent.multiPopupView != null && fullScreen) {
                agent.setMultiPopupVisibility(8);
                agent.stopAutoHide();
            }
        } else {
            // In portrait, the capability bar shows only when not in full screen and controls are
            // not hidden; the capability layout and title bar follow fullScreen alone.
            agent.mLiveCapilityBar.setVisibility(!fullScreen && !agent.controlsHidden ? 0 : 8);
            agent.mLiveCaplitityLayout.setVisibility(fullScreen ? 8 : 0);
            agent.mTitleBar.setVisibility(!fullScreen ? 0 : 8);
        }
    }

    public final void setControlsHidden(boolean isHide) {
        LiveViewOpAgent agent = this.agent;
        // Passing the current value returns early, so the animation and auto-hide timer are not
        // stopped or restarted twice.
        if (agent.controlsHidden == isHide)
            return;
        agent.controlsHidden = isHide;
        if (agent.isLandscape) {
            if (agent.multiPopupView != null) {
                // Hiding in landscape removes the flow overlay and rate bar, stops its background
                // animation (which must be an AnimationDrawable, or the cast fails) and cancels
                // auto-hide. Showing brings back the popup and restarts auto-hide.
                if (agent.controlsHidden) {
                    agent.mRealplayFullFlowLy.setVisibility(8);
                    agent.setFullRateBarVisibility(8);
                    ((AnimationDrawable) agent.mRealplayFullFlowLy
                            .getBackground()).stop();
                    agent.stopAutoHide();
                } else {
                    agent.setMultiPopupVisibility(0);
                    agent.startAutoHide();
                }
            }
        } else {
            // In portrait, showing the controls again does not bring back the small capability
            // layout that hiding removed.
            agent.mLiveCapilityBar.setVisibility(isHide ? 8 : 0);
            if (agent.controlsHidden) {
                agent.mSmallCapilityLayout.setVisibility(8);
            }
        }
        // The more view follows isHide in both orientations.
        agent.mLiveMoreView.setVisibility(!isHide ? 0 : 8);
    }

    @Override
    public final void togglePlay() {
        if (currentPlayer != null) {
            // Init, encrypted, stopped and failed players are started; a player in any other
            // status is stopped. Controls are hidden on start and shown on stop.
            if ((currentPlayer.getStatus() == LiveViewEnum.LIVEVIEW_INIT)
                    || (currentPlayer.getStatus() == LiveViewEnum.LIVEVIEW_ENCTYPT)
                    || (currentPlayer.getStatus() == LiveViewEnum.LIVEVIEW_STOP)
                    || (currentPlayer.getStatus() == LiveViewEnum.LIVEVIEW_FAILURE)) {
                OblatixLog.log(new LogEvent(110001));
                currentPlayer.setControlsVisible(false);
                currentPlayer.startPlay(null, true);
            } else {
                OblatixLog.log(new LogEvent(110017));
                currentPlayer.setControlsVisible(true);
                currentPlayer.stopPlay();
            }
        }
    }

    @Override
    public final void toggleSound() {
        if (currentPlayer != null) {
            // The app-wide flag is flipped, so the new sound state also applies to the next player
            // that switchPlayer selects.
            if (AppSettings.getInstance().enabled) {
                AppSettings.getInstance().enabled = false;
                agent.setSoundOn(false);
                currentPlayer.closeSound();
            } else {
                AppSettings.getInstance().enabled = true;
                agent.setSoundOn(true);
                currentPlayer.openSound();
            }
        }
    }

    @Override
    public final void flipImage() {
        // Only remote players can be flipped. The flip request runs on an AsyncTask with the
        // device and camera info.
        if ((currentPlayer != null) && ((currentPlayer instanceof RealPlayManager))) {
            RealPlayManager realPlayManager = (RealPlayManager) currentPlayer;
            new SetPtzFlipTask(activity, realPlayManager.getDeviceInfo(),
                    realPlayManager.getCameraInfo()).execute(new Void[0]);
        }
    }

    @Override
    public final void stepZoom() {
        if ((currentPlayer != null)
                && (currentPlayer.getStatus() == LiveViewEnum.LIVEVIEW_PLAYING)) {
            // Scale steps go 1→2→4→8. A scale below 1, or 8 and above, maps to 1, so the tap after
            // reaching 8 returns to the base size.
            float temp = currentPlayer.getScale();
            float scaleTemp = 1.0F;
            if ((temp >= 1.0F) && (temp < 2.0F))
                scaleTemp = 2.0F;
            else if ((temp >= 2.0F) && (temp < 4.0F))
                scaleTemp = 4.0F;
            else if ((temp >= 4.0F) && (temp < 8.0F)) {
                scaleTemp = 8.0F;
            }
            ElectronZoomHelper zoomHelper = agent.liveViewLayout.zoomHelper;
            // Both extents are the base rect's measures multiplied by the step; for example, a
            // base a() of 1000 at step 4 gives a width of 4000.
            float width = zoomHelper.baseRect.a() * scaleTemp;
            float height = zoomHelper.baseRect.b() * scaleTemp;
            // keep the zoomed area centred on the current one
            float left = zoomHelper.displayRect.a - (width - zoomHelper.displayRect.a()) / 2.0F;
            float top = zoomHelper.displayRect.b - (height - zoomHelper.displayRect.b()) / 2.0F;
            zoomHelper.displayRect.a(left, top, width + left, height + top);
            // limitRect runs after centring, so the scale and the listener receive the rect as it
            // stands after that call.
            ElectronZoomHelper.limitRect(zoomHelper.baseRect, zoomHelper.displayRect);
            zoomHelper.scale = scaleTemp;
            // The zoom listener is called directly with the new values.
            zoomHelper.zoomListener.onZoomChanged(zoomHelper.scale, zoomHelper.baseRect, zoomHelper.displayRect);
        }
    }

    /**
     * If isOpen is set while PTZ is shown, the PTZ panel closes. Otherwise it switches to one
     * window, disables window switching and opens the PTZ panel, creating the fragment only when
     * none exists and isOpen is false.
     */
    @Override
    public final void togglePtzWindow(boolean isOpen) {
        if (currentPlayer != null) {
            // Controls are hidden on both the close path and the open path.
            currentPlayer.hideControls();
            if ((isOpen) && (state.ptzVisible)) {
                agent.setWindowSwitchEnabled(true);
                state.ptzVisible = false;
                agent.hideExpandLayout();
                if (ptzFragment != null) {
                    activity.getSupportFragmentManager()
                            .beginTransaction().remove(ptzFragment).commitAllowingStateLoss();
                    ptzFragment = null;
                }
            } else {
                // The single window is forced and window switching is disabled; closePtzWindow or
                // the close branch above turn switching back on.
                agent.setWindowMode(WINDOW_MODE.MODE_ONE);
                agent.setWindowSwitchEnabled(false);
                state.ptzVisible = true;
                LiveViewOpAgent agent = this.agent;
                // Eight-direction control is offered only when the current player is a
                // LocalLiveView.
                boolean isLocal = currentPlayer instanceof LocalLiveView;
                LogUtil.logInfo(LiveViewOpAgent.TAG, "createPtzFragment local : "
                        + isLocal);
                if (agent.ptzView != null) {
                    agent.ptzView.setSupportEightDirection(isLocal);
                }
                if (!agent.isLandscape) {
                    agent.mRealPlayExpandLy.setVisibility(0);
                    agent.mSmallCapilityLayout.setVisibility(0);
                }
                // While the panel is shown, toolbar operations are disabled and the capability bar
                // is hidden (8 is GONE).
                agent.setOperateEnabled(false);
                agent.mLiveCapilityBar.setVisibility(8);
                agent.ptzExtraSupported = currentPlayer.isRecording();
                if (agent.ptzExtraView != null) {
                    agent.ptzExtraView.setVisibility(agent.ptzExtraSupported ? 0 : 8);
                }
                if ((ptzFragment == null) && (!isOpen)) {
                    // A remote player passes its device serial and channel number as arguments. A
                    // local player gets an empty bundle, and the fragment reaches it through the
                    // player field set below.
                    Bundle args = new Bundle();
                    if ((currentPlayer instanceof RealPlayManager)) {
                        CameraInfoEx cameraInfoEx = (CameraInfoEx) currentPlayer.getPlayerHandle();
                        if (cameraInfoEx != null) {
                            args.putString("com.videogo.EXTRA_DEVICE_ID", cameraInfoEx.getDeviceSerial());
                            args.putInt("com.videogo.EXTRA_CHANNEL_NO", cameraInfoEx.getChannelNo());
                        }
                    }
                    // Height is screen width times the single-window ratio; for example, a ratio
                    // of 0.75 on a 1080 px wide screen gives 810 px. Rule 3 (BELOW) puts the frame
                    // under the title.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveViewFrame.getLayoutParams();
                    layoutParams.height = ((int) (activity.getResources().getDisplayMetrics().widthPixels * WINDOW_MODE.MODE_ONE.ratio));
                    layoutParams.addRule(3, R.id.title_layout);

                    // Rule 13 (CENTER_IN_PARENT) set to 0 stops centring, so the bottom layout
                    // follows its BELOW rule instead.
                    RelativeLayout.LayoutParams labelLayoutParam = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    labelLayoutParam.addRule(3, R.id.title_layout);
                    labelLayoutParam.addRule(13, 0);
                    ptzFragment = new LivePlayPtzFragment();
                    ptzFragment.listener = this;
                    ptzFragment.setArguments(args);
                    ptzFragment.player = currentPlayer;
                    // commitAllowingStateLoss lets the transaction go through even after the
                    // activity has saved its state; the change may then be lost if that state is
                    // restored.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.multirealplay_expand_ly, ptzFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public final void unlockDoor(int lockIndex) {
        // Unlocking applies only to remote players that have both device info and camera info;
        // otherwise the call does nothing.
        if ((currentPlayer != null) && ((currentPlayer instanceof RealPlayManager))) {
            RealPlayManager realPlayManager = (RealPlayManager) currentPlayer;
            DeviceInfoEx deviceInfo = realPlayManager.getDeviceInfo();
            CameraInfoEx cameraInfoEx = realPlayManager.getCameraInfo();
            if ((deviceInfo != null) && (cameraInfoEx != null)) {
                // Devices whose model equals "DS-K" get a door operate dialog with this presenter
                // as its listener. Category is 0 when the guard type is 1 and 1 otherwise, and a
                // missing entrance-guard info counts as type 0, so it gives 1.
                if ("DS-K".equals(deviceInfo.model)) {
                    int category = (deviceInfo.entranceGuardInfo != null ? deviceInfo.entranceGuardInfo.guardType : 0) == 1 ? 0 : 1;
                    EntraceDoorOperateDialog entraceDoorOperateDialog = new EntraceDoorOperateDialog(activity, deviceInfo, category);
                    entraceDoorOperateDialog.listener = this;
                } else {

                    // The request runs on the io scheduler and its callbacks on the main thread,
                    // so the toast and dialogs below are built on the UI thread.
                    Observable unlockObs = intercomBiz.unlock(1, deviceInfo.getDeviceSerial(),
                            cameraInfoEx.getChannelNo(), lockIndex).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

                    // lockIndex is copied into a final local so the retry button in the error
                    // dialog can repeat the same unlock.
                    final int index = lockIndex;
                    unlockObs.subscribe(new Subscriber() {
                        @Override
                        public final void onNext(Object obj) {
                            LiveViewPresenter.this.agent.showToast(R.string.video_intercom_unlocked);
                        }

                        @Override
                        public final void onStart() {
                            // In RxJava 1, onStart runs on the subscribing thread before the
                            // request starts, so the wait dialog appears at once.
                            super.onStart();
                            LiveViewPresenter.this.agent.showWaitDialog();
                        }

                        @Override
                        public final void onCompleted() {
                            // onCompleted and onError both dismiss the wait dialog, whichever one
                            // ends the stream.
                            LiveViewPresenter.this.agent.dismissWaitDialog();
                        }

                        @Override
                        public final void onError(Throwable localThrowable) {
                            LiveViewOpAgent opAgent = LiveViewPresenter.this.agent;
                            opAgent.dismissWaitDialog();

                            // On failure, the user can retry the same lock index or cancel; the
                            // agent's listeners handle both buttons.
                            new AlertDialog.Builder(opAgent.activity)
                                    .setMessage(R.string.video_intercom_failed_in_unlock)
                                    .setPositiveButton(R.string.retry, new LiveViewOpAgent$2(opAgent, index))
                                    .setNegativeButton(R.string.cancel, new LiveViewOpAgent$21(opAgent))
                                    .show();

                        }
                    });
                }
            }
        }
    }

    @Override
    public final void capturePicture() {
        if (currentPlayer != null) {
            // Controls are hidden before the capture. The result comes back later through
            // onPictureCaptured.
            currentPlayer.hideControls();
            currentPlayer.capturePicture();
        }
    }

    @Override
    public final void showMoreDialog() {
        if (currentPlayer != null) {
            LiveViewOpAgent agent = this.agent;
            // The dialog receives the full-screen and single-mode flags, with isHighQuality used
            // as the electronic-zoom switch. The screen is forced to portrait before it opens, and
            // the agent's listener handles dismissal.
            boolean fullscreen = currentPlayer.isFullScreen();
            boolean singlemode = isSingleMode;
            boolean supportElectronZoom = currentPlayer.isHighQuality();
            agent.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LiveMoreDialog liveMoreDialog = new LiveMoreDialog(agent.activity, fullscreen, singlemode, supportElectronZoom, new LiveViewOpAgent$19(agent));
            liveMoreDialog.setOnDismissListener(new LiveViewOpAgent$20(agent));
            liveMoreDialog.show();
        }
    }

    @Override
    public final void toggleRecord() {
        if (currentPlayer != null) {
            currentPlayer.hideControls();
            // The player's isRecordRunning decides the direction. The agent's record UI is updated
            // right away rather than on a callback; failures come back through onRecordFailed.
            if (currentPlayer.isRecordRunning()) {
                currentPlayer.stopRecord();
                agent.setRecording(false);
            } else {
                currentPlayer.startRecord();
                agent.setRecording(true);
            }
        }
    }

    @Override
    public final void showQualityPopup() {
        // Remote players always get the quality popup; local players get it only while playing.
        if ((currentPlayer != null) && ((currentPlayer instanceof RealPlayManager)))
            agent.showQualityPopup(currentPlayer);
        else if ((currentPlayer != null) && ((currentPlayer instanceof LocalLiveView)) && (currentPlayer.getStatus() == LiveViewEnum.LIVEVIEW_PLAYING))
            agent.showQualityPopup(currentPlayer);
    }

    /**
     * For a local player with audio on, command 0 is first applied with stop=true before the
     * requested command is applied.
     */
    @Override
    public final void setItemState(int ptzControl, boolean stop) {
        if (currentPlayer != null) {
            if ((currentPlayer instanceof LocalLiveView)) {
                LocalLiveView localLiveView = (LocalLiveView) currentPlayer;
                if (localLiveView.audioOn) {
                    localLiveView.applyPtz(0, true, false);
                }
                localLiveView.applyPtz(ptzControl, stop, false);
            } else {
                currentPlayer.applyPtz(ptzControl, stop, false);
                // A cloud player reports no result, so the auto button shows the scan as sent and
                // its next tap stops it.
                if ((ptzControl == 0) && (ptzFragment != null)) {
                    ptzFragment.mPtzAuto.setSelected(!stop);
                    agent.updatePtzAutoState(!stop);
                }
            }
        }
    }

    @Override
    public final void setSpeed(int speed) {
        if ((currentPlayer != null) && ((currentPlayer instanceof LocalLiveView))) {
            ((LocalDevice) currentPlayer.getSessionHandle()).timeout = speed;
            LocalDeviceManager.getInstance().removeDevice((LocalDevice) currentPlayer.getSessionHandle());
        }
    }

    @Override
    public final void openDeviceSettings() {

        // The player and both of its handles must be present; if any is missing, nothing opens.
        if ((currentPlayer == null) || (currentPlayer.getPlayerHandle() == null) || (currentPlayer.getSessionHandle() == null))
            return;
        if ((currentPlayer instanceof LocalLiveView)) {
            // For a local device, the IP/domain registration mode is stored and the device is
            // handed to the add-device screen through a static setter before that screen starts.
            DeviceRegModeStore.getInstance().setLastRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.getModeValue());
            AddDeiceHomeActivity.setLocalDevice((LocalDevice) currentPlayer.getSessionHandle());
            Intent intent = new Intent();
            intent.putExtra("device_action_key", 1);
            intent.putExtra("is_from_live_view", true);
            intent.setClass(activity, AddDeiceHomeActivity.class);
            activity.startActivity(intent);
        } else {

            // The session handle must be a DeviceInfoEx here; any player that is not a
            // LocalLiveView takes this branch.
            DeviceInfoEx deviceInfoEx = (DeviceInfoEx) currentPlayer.getSessionHandle();
            Intent intent = new Intent();

            // Target screen: a camera with preference value other than 2 opens the shared or owner
            // settings; a camera with 2 opens guest settings; a non-camera with 1 logs a stat
            // event and opens shared or owner settings; anything else, such as a non-camera with
            // 3, opens guest settings.
            if ((deviceInfoEx.getDeviceModel().isCamera()) && (PreferenceKey.INTEGER_KEY_2.get().intValue() != 2)) {
                if (deviceInfoEx.isShared()) {
                    intent.setClass(activity, ShareDeviceSettingActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, DeviceSettingActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                    activity.startActivity(intent);
                }
            } else if ((deviceInfoEx.getDeviceModel().isCamera()) && (PreferenceKey.INTEGER_KEY_2.get().intValue() == 2)) {
                intent.setClass(activity, GuestSettingActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                activity.startActivity(intent);
            } else if (PreferenceKey.INTEGER_KEY_2.get().intValue() == 1) {
                HikStat.onEvent(activity, HikAction.ACTION_MYCAMERALIST_moreinfo);
                if (deviceInfoEx.isShared()) {
                    intent.setClass(activity, ShareDeviceSettingActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, DeviceSettingActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                    activity.startActivity(intent);
                }
            } else {
                intent.setClass(activity, GuestSettingActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfoEx.getDeviceSerial());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public final void openDeviceShare() {

        // Only players whose session is a DeviceInfoEx can be shared. The player handle is cast to
        // DeviceConfig and sent as a one-item list together with the device info.
        if ((currentPlayer != null) && (currentPlayer.getSessionHandle() instanceof DeviceInfoEx)) {
            List<DeviceConfig> arrayList = new ArrayList<>();
            arrayList.add((DeviceConfig) currentPlayer.getPlayerHandle());
            ActivityUtils.openShareWeb(activity, CameraListUtils.buildShareParam((DeviceInfoEx) currentPlayer.getSessionHandle(), arrayList));
        }
    }

    @Override
    public final void openKeyHelp() {
        ActivityUtils.openLiveViewKeyHelp(activity);
    }

    @Override
    public final void openRemotePlayback() {
        // With no player, the playback screen opens without any device chosen.
        if (currentPlayer == null) {
            RemotePlayBackUtils.startRemotePlayBack(activity);
        } else if ((currentPlayer instanceof LocalLiveView)) {
            LocalLiveView localLiveView = (LocalLiveView) currentPlayer;
            // A local channel of type 3 is refused with a not-supported toast; a missing channel
            // passes on to playback.
            if ((localLiveView.getLocalChannel() != null) && (localLiveView.getLocalChannel().type == 3)) {
                agent.showToast(R.string.not_support);
            } else {
                RemotePlayBackUtils.startRemotePlayBack(activity, localLiveView.getLocalDevice(), localLiveView.getLocalChannel());
            }
        } else {
            RealPlayManager realPlayManager = (RealPlayManager) currentPlayer;
            // A remote camera on channel number 0 gets the not-supported toast at the bottom;
            // missing camera info passes this check.
            if ((realPlayManager.getCameraInfo() == null)
                    || (realPlayManager.getCameraInfo().getChannelNo() != 0)) {
                DeviceInfoEx deviceInfoEx = realPlayManager.getDeviceInfo();

                CameraInfoEx cameraInfoEx = realPlayManager.getCameraInfo();
                // A shared camera needs getPermission(1) to return 1 for playback; any other value
                // shows the no-permission toast.
                if ((cameraInfoEx != null) && (cameraInfoEx.isShared())
                        && (cameraInfoEx.getPermission(1) != 1)) {
                    agent.showToast(R.string.no_playback_permission);
                } else if (cameraInfoEx == null) {
                    // Without camera info there is no channel, so the generic entry is opened.
                    RemotePlayBackUtils.startRemotePlayBack(activity);
                } else {
                    RemotePlayBackUtils.startRemotePlayBack(activity, deviceInfoEx, cameraInfoEx.getChannelNo());
                }
            } else {
                agent.showToast(R.string.not_support);
            }
        }
    }

    @Override
    public final void openAlarmOutputs() {
        if (currentPlayer != null) {
            // Local devices load their outputs through LocalAlarmTask and remote ones through
            // AlarmConfigTask. Both show the wait dialog and open an output screen with request
            // code 3.
            if ((currentPlayer instanceof LocalLiveView)) {
                new LocalAlarmTask(activity, (LocalDevice) currentPlayer.getSessionHandle()).execute(new Void[0]);
            } else {
                new AlarmConfigTask(activity, (DeviceInfoEx) currentPlayer.getSessionHandle(), (CameraInfoEx) currentPlayer.getPlayerHandle()).execute(new Void[0]);
            }
        }
    }

    /**
     * Opens the fish-eye panel. While the panel is already open the call is ignored. A
     * window with hardware decoding is refused with a toast; otherwise fishEyeOpen is set before the
     * async check so repeated taps do nothing.
     */
    @Override
    public final void openFishEyeWindow() {
        if ((currentPlayer != null) && (!state.fishEyeOpen)) {
            if (currentPlayer.isHardDecoding()) {
                agent.showToast(R.string.kNotSupportCaptureAndEnlargeAndFisheye);
                agent.resetFishEyeState();
                return;
            } else {
                state.fishEyeOpen = true;
            }
            // defer runs the check only on subscription, on the io thread. It emits true only when
            // isPlaybackMode is true; otherwise it fails with the error manager's last error code.
            Observable localObservable = Observable.defer(new Func0() {
                @Override
                public final Object call() {
                    if (currentPlayer.isPlaybackMode()) {
                        return Observable.just(Boolean.valueOf(true));
                    } else {
                        return Observable.error(new VideoGoNetSDKException(null, AppErrorManager.getInstance().getLastError()));
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            localObservable.subscribe(new Subscriber() {
                @Override
                public final void onNext(Object paramBoolean) {
                    // currentPlayer is read again here because it can change while the check runs
                    // on the io thread.
                    if ((((Boolean) paramBoolean).booleanValue()) && (currentPlayer != null)) {

                        // The player's row count and window index are applied again as its
                        // fish-eye mode and passed to the fragment as place mode and correct mode.
                        currentPlayer.setFishEyeMode(currentPlayer.getRowCount(), currentPlayer.getWindowIndex());

                        fishEyeFragment = new LiveFishEyeFragment();

                        Bundle args = new Bundle();
                        if ((currentPlayer instanceof RealPlayManager)) {
                            CameraInfoEx cameraInfoEx = (CameraInfoEx) currentPlayer.getPlayerHandle();
                            if (cameraInfoEx != null) {
                                args.putString("com.videogo.EXTRA_DEVICE_ID", cameraInfoEx.getDeviceSerial());
                                args.putInt("com.videogo.EXTRA_CHANNEL_NO", cameraInfoEx.getChannelNo());
                            }
                        } else if ((currentPlayer instanceof LocalLiveView)) {
                            // A local player is handed to the fragment directly instead of through
                            // the argument bundle.
                            fishEyeFragment.player = currentPlayer;
                        }
                        fishEyeFragment.listener = LiveViewPresenter.this;
                        args.putInt("com.videogo.EXTRA_FISHEYE_PLACE_MODE", currentPlayer.getRowCount());
                        args.putInt("com.videogo.EXTRA_FISHEYE_CORRECT_MODE", currentPlayer.getWindowIndex());
                        // The height comes from the frame's current width, not from the screen
                        // width used by the PTZ path.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveViewFrame.getLayoutParams();
                        layoutParams.height = ((int) (liveViewFrame.getWidth() * WINDOW_MODE.MODE_ONE.ratio));
                        layoutParams.addRule(3, R.id.title_layout);

                        RelativeLayout.LayoutParams labelLayoutParam = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                        labelLayoutParam.addRule(3, R.id.title_layout);
                        labelLayoutParam.addRule(13, 0);
                        fishEyeFragment.setArguments(args);
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.multirealplay_expand_ly, fishEyeFragment).commitAllowingStateLoss();
                        // The agent's fish-eye layout is shown right after the fragment
                        // transaction is queued.
                        agent.showFishEyeLayout();
                    }
                }

                @Override
                public final void onCompleted() {
                }

                @Override
                public final void onError(Throwable paramThrowable) {
                    if ((paramThrowable instanceof VideoGoNetSDKException)) {
                        // Error code 91 shows a no-support message; other codes show the text from
                        // the error manager. Both reset the fishEyeOpen flag so the panel can be
                        // tried again.
                        if (((VideoGoNetSDKException) paramThrowable).getErrorCode() == 91) {
                            agent.showToast(R.string.kNetDvrErrorNoSupport);
                        } else {
                            LiveViewOpAgent agent = LiveViewPresenter.this.agent;
                            String errorMessage = AppErrorManager.getInstance().getErrorMessage(((VideoGoNetSDKException) paramThrowable).getErrorCode());
                            Utils.showToast(agent.activity, errorMessage);
                        }
                        agent.resetFishEyeState();
                        state.fishEyeOpen = false;
                    }
                }
            });
        }
    }

    @Override
    public final void setWindowMode(WINDOW_MODE mode, boolean isInit) {
        // The outer listener hears about the mode change before this presenter applies it and
        // before the agent refreshes its views.
        if (callback != null) {
            callback.onWindowModeChanged(mode);
        }
        onWindowModeChanged(mode, isInit);
        agent.refreshViews(true, false);
    }

    @Override
    public final void setTalk(boolean talk) {
        // Only forwards to the listener; state.talking is not changed here.
        if (callback != null) {
            callback.onTalkChanged(talk);
        }
    }

    @Override
    public final void hidePtzWindow() {
        closePtzWindow();
    }

    /**
     * Both turn the PTZ panel button into a PTZ command. pressPtzButton applies it with
     * stop=false, which starts the move, and releasePtzButton applies it with stop=true.
     */
    @Override
    public final void pressPtzButton(int button) {
        if (currentPlayer != null) {
            int ptzCommand = LiveViewContant.toPtzCommand(button);
            currentPlayer.applyPtz(ptzCommand, false, false);
        }
    }

    @Override
    public final void releasePtzButton(int button) {
        if (currentPlayer != null) {
            int ptzCommand = LiveViewContant.toPtzCommand(button);
            currentPlayer.applyPtz(ptzCommand, true, false);
        }
    }

    @Override
    public final void onPlayStarted(LiveViewItem ownerPlayer) {
        // Only the current player's start updates the toolbar, so windows in the background leave
        // it untouched.
        if ((ownerPlayer == currentPlayer) && (agent != null)) {
            agent.setStopState(false);
            agent.refreshPlayer(ownerPlayer);
        }
    }

    @Override
    public final void onPlayStopped(LiveViewItem ownerPlayer) {
        // The outer listener hears of every stop, even from a player that is not current. Only the
        // current player's stop resets the toolbar, flow figures and panels.
        if (callback != null) {
            callback.onPlayStopped();
        }
        if ((ownerPlayer == currentPlayer) && (agent != null)) {
            agent.setStopState(true);
            agent.refreshPlayer(ownerPlayer);
            agent.resetFlowInfo();
            resetState();
        }
    }

    @Override
    public final void onPlayPaused(LiveViewItem ownerPlayer) {
        // A pause is handled exactly like a stop, including the listener's onPlayStopped call.
        if (callback != null) {
            callback.onPlayStopped();
        }
        if ((ownerPlayer == currentPlayer) && (agent != null)) {
            agent.setStopState(true);
            agent.refreshPlayer(ownerPlayer);
            agent.resetFlowInfo();
            resetState();
        }
    }

    @Override
    public final void onPlayResumed(LiveViewItem ownerPlayer) {
        if ((ownerPlayer == currentPlayer) && (agent != null)) {
            agent.setStopState(true);
            agent.refreshPlayer(ownerPlayer);
            resetState();
        }
    }

    @Override
    public final void onPlaySuccess(LiveViewItem ownerPlayer) {
        // Same toolbar update as onPlayStarted.
        if ((ownerPlayer == currentPlayer) && (agent != null)) {
            agent.setStopState(false);
            agent.refreshPlayer(ownerPlayer);
        }
    }

    @Override
    public final void onEncrypted(LiveViewItem ownerPlayer) {
        // An encrypted stream shows the stopped toolbar, matching the ENCTYPT status that
        // switchPlayer and togglePlay treat as stopped.
        if ((ownerPlayer == currentPlayer) && (agent != null)) {
            agent.setStopState(true);
            agent.refreshPlayer(ownerPlayer);
        }
    }

    /**
     * Shows the captured picture as a capture preview without a watermark.
     */
    @Override
    public final void onPictureCaptured(LiveViewItem localLiveViewItem, String picturePath) {
        if (localLiveViewItem == this.currentPlayer) {
            LiveViewOpAgent localLiveViewOpAgent = this.agent;
            // VISIBLE shows the preview and GONE hides the watermark. showCapturePreview gets true
            // here and false in onRecordStopped.
            localLiveViewOpAgent.captureLayout.setVisibility(View.VISIBLE);
            localLiveViewOpAgent.captureWaterMark.setVisibility(View.GONE);
            localLiveViewOpAgent.captureView.setImageURI(Uri.fromFile(new File(picturePath)));
            localLiveViewOpAgent.showCapturePreview(true);
        }
    }

    @Override
    public final void onTalkStarted(final LiveViewItem paramLiveViewItem) {
        // Ignored unless this presenter asked for talk through state.talking, so a start this
        // presenter did not request opens no popup.
        if ((paramLiveViewItem == this.currentPlayer) && (this.state.talking)) {
            LiveViewOpAgent localLiveViewOpAgent = this.agent;
            paramLiveViewItem.hideControls();
            // setTalkEnabled(false) runs first, and then each branch enables mLiveTalkBtn again
            // before building its popup.
            localLiveViewOpAgent.setTalkEnabled(false);
            if ((paramLiveViewItem instanceof RealPlayManager)) {
                RealPlayManager localRealPlayManager = (RealPlayManager) paramLiveViewItem;


                localLiveViewOpAgent.mLiveTalkBtn.setEnabled(true);
                // A remote popup is built only when device info exists. Its offset is title height
                // plus live area height plus dip2px(40): with a 150 px title, a 600 px area and
                // 120 px, the offset is 870 px.
                if ((localRealPlayManager != null) && (localRealPlayManager.getDeviceInfo() != null))
                    localLiveViewOpAgent.remoteTalkPopup = new TalkbackPopup(localLiveViewOpAgent.activity,
                            localLiveViewOpAgent.mMainLayout,
                            localLiveViewOpAgent.mTitleBar.getHeight() + localLiveViewOpAgent.liveViewLayout.getLiveAreaHeight() + Utils.dip2px(localLiveViewOpAgent.activity, 40.0F),
                            localRealPlayManager, new LiveViewOpAgent$3(localLiveViewOpAgent));
            } else if ((paramLiveViewItem instanceof LocalLiveView)) {
                localLiveViewOpAgent.mLiveTalkBtn.setEnabled(true);
                localLiveViewOpAgent.localTalkPopup = new TalkbackPopup(localLiveViewOpAgent.activity,
                        localLiveViewOpAgent.mMainLayout,
                        localLiveViewOpAgent.mTitleBar.getHeight() + localLiveViewOpAgent.liveViewLayout.getLiveAreaHeight() + Utils.dip2px(localLiveViewOpAgent.activity, 40.0F),
                        (LocalLiveView) paramLiveViewItem, new LiveViewOpAgent$4(localLiveViewOpAgent));
            }
        }
    }

    @Override
    public final void onTalkStopped(LiveViewItem ownerPlayer) {
        // Stop and failure are handled the same way: the flag is cleared and the agent resets the
        // talk UI.
        if (ownerPlayer == currentPlayer) {
            state.talking = false;
            agent.onTalkStopped(ownerPlayer);
        }
    }

    @Override
    public final void onTalkFailed(LiveViewItem ownerPlayer) {
        if (ownerPlayer == currentPlayer) {
            state.talking = false;
            agent.onTalkStopped(ownerPlayer);
        }
    }

    @Override
    public final void onRecordFailed(LiveViewItem ownerPlayer) {
        // The record views of whichever capability layout is showing are reset, and the other
        // layout's record buttons go back to the idle button.
        if (ownerPlayer == currentPlayer) {
            LiveViewOpAgent agent = this.agent;
            if (agent.isSmallCapabilityVisible()) {
                agent.recordViewHelper.resetRecordViews(agent.mSmallLiveRecordContainer, agent.mSmallLiveRecordStartBtn, agent.mSmallLiveRecordBtn);
                agent.mLiveRecordStartBtn.setVisibility(View.GONE);
                agent.mLiveRecordBtn.setVisibility(View.VISIBLE);
            } else {
                agent.recordViewHelper.resetRecordViews(agent.mLiveRecordContainer, agent.mLiveRecordStartBtn, agent.mLiveRecordBtn);
                agent.mSmallLiveRecordStartBtn.setVisibility(View.GONE);
                agent.mSmallLiveRecordBtn.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public final void onFishEyeChanged(LiveViewItem ownerPlayer) {
        // A fish-eye change sets the zoom helper's stored scale back to 1.
        if (ownerPlayer == currentPlayer)
            agent.liveViewLayout.zoomHelper.scale = 1.0F;
    }

    /**
     * recordPath is the finished recording's file, here previewed with the watermark shown.
     */
    @Override
    public final void onRecordStopped(LiveViewItem ownerPlayer, String recordPath) {
        if (ownerPlayer == currentPlayer) {
            LiveViewOpAgent agent = this.agent;
            // Same record-view reset as onRecordFailed before the preview is shown.
            if (agent.isSmallCapabilityVisible()) {
                agent.recordViewHelper.resetRecordViews(agent.mSmallLiveRecordContainer, agent.mSmallLiveRecordStartBtn, agent.mSmallLiveRecordBtn);
                agent.mLiveRecordStartBtn.setVisibility(View.GONE);
                agent.mLiveRecordBtn.setVisibility(View.VISIBLE);
            } else {
                agent.recordViewHelper.resetRecordViews(agent.mLiveRecordContainer, agent.mLiveRecordStartBtn, agent.mLiveRecordBtn);
                agent.mSmallLiveRecordStartBtn.setVisibility(View.GONE);
                agent.mSmallLiveRecordBtn.setVisibility(View.VISIBLE);
            }
            agent.captureLayout.setVisibility(View.VISIBLE);
            agent.captureWaterMark.setVisibility(View.VISIBLE);
            agent.captureView.setImageURI(Uri.fromFile(new File(recordPath)));
            agent.showCapturePreview(false);
        }
    }

    @Override
    public final void onQualityChanged(LiveViewItem ownerPlayer) {
        // Any talk session of the player's kind is torn down before playback restarts.
        if (ownerPlayer == currentPlayer) {
            LiveViewOpAgent agent = this.agent;
            if ((ownerPlayer instanceof RealPlayManager)) {
                if (agent.remoteTalkHelper != null) {
                    agent.remoteTalkHelper.stop();
                    agent.refreshTalkState(ownerPlayer);
                    // release may throw; the exception is printed and the helper is still set to
                    // null below.
                    try {
                        agent.remoteTalkHelper.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    agent.remoteTalkHelper = null;
                }
                if (agent.remoteTalkDialog != null) {
                    agent.remoteTalkDialog.dismiss();
                    agent.refreshTalkState(ownerPlayer);
                    agent.resetTalkView();
                    agent.remoteTalkDialog = null;
                }
            } else if ((ownerPlayer instanceof LocalLiveView)) {
                if (agent.localTalkHelper != null) {
                    agent.localTalkHelper.stop();
                    agent.localTalkHelper = null;
                }
                if (agent.localTalkDialog != null) {
                    agent.localTalkDialog.dismiss();
                    agent.localTalkDialog = null;
                }
            }
            // Controls are hidden, and the player is stopped and started again the same way
            // togglePlay starts a stopped player.
            ownerPlayer.setControlsVisible(false);
            ownerPlayer.stopPlay();
            ownerPlayer.startPlay(null, true);
        }
    }

    /**
     * Unlike onQualityChanged, the remote talk helper is not set to null here.
     */
    @Override
    public final void onBufferingStarted(LiveViewItem ownerPlayer) {
        if (ownerPlayer == currentPlayer) {
            LiveViewOpAgent agent = this.agent;
            // Remote talk ends when buffering starts; the local talk helper and dialog are left
            // alone here.
            if (agent.remoteTalkHelper != null) {
                agent.remoteTalkHelper.stop();
                agent.refreshTalkState(ownerPlayer);
                try {
                    agent.remoteTalkHelper.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (agent.remoteTalkDialog != null) {
                agent.remoteTalkDialog.dismiss();
                agent.refreshTalkState(ownerPlayer);
                agent.remoteTalkDialog = null;
            }
        }
    }

    @Override
    public final void onBufferingEnded(LiveViewItem ownerPlayer) {
        LogUtil.logDebug("onPtzAutoActionListener", "onPtzAutoActionListener");
        // Acts only for a local current player with an open PTZ fragment. The fragment's auto
        // button and the agent's auto state follow the player's audioOn field.
        if ((ownerPlayer == currentPlayer)
                && ((ownerPlayer instanceof LocalLiveView))
                && (ptzFragment != null)) {
            LivePlayPtzFragment ptzFragment = this.ptzFragment;
            if ((ptzFragment.player != null)
                    && ((ptzFragment.player instanceof LocalLiveView))) {
                if (((LocalLiveView) ptzFragment.player).audioOn) {
                    ptzFragment.mPtzAuto.setSelected(true);
                } else {
                    ptzFragment.mPtzAuto.setSelected(false);
                }
            }
            boolean audio = ((LocalLiveView) currentPlayer).audioOn;
            agent.updatePtzAutoState(audio);
        }
    }

    @Override
    public final void onZoomChanged(LiveViewItem liveViewItem, float scale, boolean startOrStop) {
        if ((currentPlayer == liveViewItem) && (currentPlayer != null)) {
            // A window index of -1 is passed to the agent as the fish-eye flag; the last argument
            // is always false here.
            boolean isFishEyeMode = currentPlayer.getWindowIndex() == -1;
            agent.onZoomChanged(scale, startOrStop, isFishEyeMode, false);
        }
    }

    @Override
    public final void closeFishEyeWindowAndPtz() {
        closePtzWindow();
    }

    public final void resetState() {
        // Order is PTZ, then talk, then fish-eye. Each step checks its own flag, so with nothing
        // open the call changes nothing.
        closePtzWindow();
        stopTalk();
        closeFishEyeWindow();
    }

    public final void stopTalk() {
        // Needs a current player; with none, the talking flag is left as it is.
        if ((state.talking) && (currentPlayer != null)) {
            state.talking = false;
            currentPlayer.stopTalk();
            agent.onTalkStopped(currentPlayer);
        }
    }

    public final void closePtzWindow() {
        // Acts only while ptzVisible. The agent's PTZ state and capability bar are restored first;
        // the frame layout is restored only if a fragment was added.
        if (state.ptzVisible) {
            agent.setWindowSwitchEnabled(true);
            state.ptzVisible = false;
            agent.resetPtzState();
            agent.hideExpandLayout();
            agent.restoreCapabilityBar();
            if (ptzFragment != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveViewFrame.getLayoutParams();
                // -1 is MATCH_PARENT. Rule subject 0 removes BELOW, and -1 (RelativeLayout.TRUE)
                // turns CENTER_IN_PARENT back on, undoing the rules set on open.
                layoutParams.height = -1;
                layoutParams.addRule(3, 0);

                RelativeLayout.LayoutParams labelLayoutParam = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                labelLayoutParam.addRule(3, 0);
                labelLayoutParam.addRule(13, -1);
                activity.getSupportFragmentManager()
                        .beginTransaction().remove(ptzFragment).commitAllowingStateLoss();

                // Clearing the field lets the next togglePtzWindow(false) create a new fragment.
                ptzFragment = null;
            }
        }
    }

    /**
     * The fishEyeOpen flag marks the fish-eye panel as open. Closing it restores controls and layout
     * and removes the fragment.
     */
    public final void closeFishEyeWindow() {
        if (state.fishEyeOpen) {
            agent.setWindowSwitchEnabled(true);
            state.fishEyeOpen = false;
            LiveViewOpAgent agent = this.agent;
            agent.setOperateEnabled(true);
            // In portrait the capability bar comes back; in landscape it stays as it is.
            if (!agent.isLandscape) {
                agent.mLiveCapilityBar.setVisibility(0);
            }
            agent.resetFishEyeState();
            agent.mRealPlayExpandLy.setVisibility(View.GONE);
            // The layout is restored only if the fragment was created, which happens only in the
            // async success path; a panel closed before that point leaves the layout unchanged.
            if (fishEyeFragment != null) {
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) liveViewFrame.getLayoutParams();
                localLayoutParams.height = -1;
                localLayoutParams.addRule(3, 0);

                RelativeLayout.LayoutParams labelLayoutParam = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                labelLayoutParam.addRule(3, 0);
                labelLayoutParam.addRule(13, -1);
                activity.getSupportFragmentManager()
                        .beginTransaction().remove(fishEyeFragment).commitAllowingStateLoss();

                fishEyeFragment = null;
            }
        }
    }

    @Override
    public final void setFishEyeMode(int row, int correct) {
        if (currentPlayer != null) {
            currentPlayer.setFishEyeMode(row, correct);

            LiveViewOpAgent opAgent = this.agent;
            // Correct modes 0, 1 and 2 each pick their own button drawable and turn default mode
            // off; any other value, such as -1, restores the default fish-eye drawable.
            switch (correct) {
                case 0:
                    opAgent.setFishEyeDefault(false);
                    opAgent.mLiveFishEyeBtn.setBackgroundResource(R.drawable.live_4ptz_selector);
                    break;
                case 1:
                    opAgent.setFishEyeDefault(false);
                    opAgent.mLiveFishEyeBtn.setBackgroundResource(R.drawable.live_180panorama_selector);
                    break;
                case 2:
                    opAgent.setFishEyeDefault(false);
                    opAgent.mLiveFishEyeBtn.setBackgroundResource(R.drawable.live_360panorama_selector);
                    break;
                default:
                    opAgent.setFishEyeDefault(true);
                    opAgent.mLiveFishEyeBtn.setBackgroundResource(R.drawable.live_fisheye_selector);
                    break;
            }

            // Each mode change places the frame below the title again at the single-window height,
            // using the frame's current width.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveViewFrame.getLayoutParams();
            layoutParams.height = ((int) (liveViewFrame.getWidth() * WINDOW_MODE.MODE_ONE.ratio));
            layoutParams.addRule(3, R.id.title_layout);

            RelativeLayout.LayoutParams labelLayoutParam = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            labelLayoutParam.addRule(3, R.id.title_layout);
            labelLayoutParam.addRule(13, 0);
        }
    }

    @Override
    public final void onOrientationReset() {
        // An orientation reset closes only the fish-eye panel; the PTZ panel stays as it is.
        closeFishEyeWindow();
    }

    @Override
    public final void lockPortrait() {
        activity.setRequestedOrientation(4);
    }

    /**
     * Reads a remote device's alarm output states and names through the network SDK on a
     * background thread, then opens the alarm output screen or shows a toast on the UI thread.
     */
    class AlarmConfigTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set in this task only when login throws an SDK exception; the error toast looks it up.
         */
        private int errorCode;
        /**
         * One entry per output port, filled in the background and handed to the output screen as a
         * parcelable list.
         */
        private ArrayList<LocalDevice.OutputAlarmConfig> alarmConfigs;
        private final String tag = AlarmConfigTask.class.getName();
        private Context context;
        private DeviceInfoEx device;
        private CameraInfoEx cameraInfo;

        @Override
        protected Boolean doInBackground(Void[] v) {
            return fetchAlarmConfigs();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            agent.dismissWaitDialog();
            if (success.booleanValue()) {
                // The port count is checked again on the UI thread; with zero ports a zero-outputs
                // toast is shown instead of the screen.
                if (this.device.netDeviceInfo.byAlarmOutPortNum > 0) {
                    final Intent intent = new Intent();
                    intent.setClass(this.context, HcAlarmOutputActivity.class);
                    intent.putParcelableArrayListExtra("OutputAlarmConfigs", this.alarmConfigs);
                    intent.putExtra("device_id", this.device.getDeviceSerial());
                    intent.putExtra("channel_no", this.cameraInfo.getChannelNo());
                    ((Activity) this.context).startActivityForResult(intent, 3);
                    // The transition animation follows the app's slide-animation setting.
                    if (CustomApplication.getInstance().uiConfig.isSlideAnimation()) {
                        ((Activity) this.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ((Activity) this.context).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
                    }
                } else {
                    Utils.showToast(this.context, this.context.getResources().getString(R.string.kZeroAlarmOutput));
                }
            } else {
                final StringBuffer errorTip = new StringBuffer();
                final String alarmError = AppErrorManager.getInstance().getErrorMessage(this.errorCode);
                // The error toast has the form "name: [message]".
                errorTip.append(this.device.getName()).append(":").append(" [").append(alarmError).append("]");
                Utils.showToast(this.context, errorTip.toString());
            }
        }

        AlarmConfigTask(Context context, DeviceInfoEx device, CameraInfoEx cameraInfo) {
            this.context = context;
            this.device = device;
            this.cameraInfo = cameraInfo;
        }

        @Override
        protected void onPreExecute() {
            agent.showWaitDialog();
        }

        private Boolean fetchAlarmConfigs() {
            boolean result;
            // With no network, error 5600 is recorded in the error manager and the task fails
            // without trying to log in.
            if (!NetStatusUtil.isNetworkConnected()) {
                AppErrorManager.getInstance().setLastError(5600);
                result = false;
            } else {
                try {
                    // A login exception's code is kept in errorCode for the toast.
                    if (this.device.loginOrThrow() == -1) {
                        return false;
                    }
                } catch (HCNetSDKException e) {
                    e.printStackTrace();
                    this.errorCode = e.getErrorCode();
                    return false;
                }
                NET_DVR_ALARMOUTSTATUS_V30 alarmStatus = new NET_DVR_ALARMOUTSTATUS_V30();
                // The status array Output is indexed by port, and a value above 0 marks that
                // output as on.
                if (HCNetSDK.getInstance().NET_DVR_GetAlarmOut_V30(this.device.loginId, alarmStatus)) {
                    if (this.device.netDeviceInfo.byAlarmOutPortNum > 0) {
                        byte alarmOutputPortNum = this.device.netDeviceInfo.byAlarmOutPortNum;
                        this.alarmConfigs = new ArrayList<>();
                        // Default names are the localized alarm-output label, a space and the
                        // index; the device's own name replaces it when the config read below
                        // succeeds.
                        for (int i = 0; i < alarmOutputPortNum; i++) {
                            final int isOn = alarmStatus.Output[i];
                            final String name = CustomApplication.getInstance().getResources().getString(R.string.kAlarmOutput);
                            LocalDevice.OutputAlarmConfig localOutputAlarmConfig = new LocalDevice.OutputAlarmConfig(i, isOn > 0, name + " " + i);
                            this.alarmConfigs.add(localOutputAlarmConfig);
                        }
                        for (LocalDevice.OutputAlarmConfig localOutputAlarmConfig : this.alarmConfigs) {
                            NET_DVR_ALARMOUTCFG_V30 alarmOut = new NET_DVR_ALARMOUTCFG_V30();
                            // Each output's config is read with its outputIndex; if the read
                            // fails, that output keeps its default name.
                            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(this.device.loginId, 1026, localOutputAlarmConfig.outputIndex, alarmOut)) { // 0x402
                                StringBuilder localStringBuilder = new StringBuilder();
                                localStringBuilder.append(this.tag).append(" 数组长度： ").append(alarmOut.sAlarmOutName.length).append(" outputname: ").append(ByteArrayUtil.toTrimmedString(alarmOut.sAlarmOutName));
                                LogUtil.logVerbose(this.tag, localStringBuilder.toString());
                                // Every byte of the name buffer is written to the verbose log.
                                for (int i = 0; i < alarmOut.sAlarmOutName.length; i++) {
                                    LogUtil.logVerbose(this.tag, this.tag + " byte: " + (int) alarmOut.sAlarmOutName[i]);
                                }
                                localOutputAlarmConfig.name = ByteArrayUtil.toTrimmedString(alarmOut.sAlarmOutName);
                            }
                        }
                    }
                    // Success means the status read worked, even when there are zero ports or some
                    // name reads failed.
                    result = true;
                } else {
                    int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    AppErrorManager.getInstance().setLastError(error);
                    result = false;
                }
            }
            return result;
        }
    }

    /**
     * Loads a local device's alarm outputs through OutputAlarmBusinessImpl in the background and,
     * when the device's flags are above 0, opens the alarm output screen by database id.
     */
    final class LocalAlarmTask extends AsyncTask<Void, Void, Boolean> {
        private int errorCode;
        private Context context;
        private LocalDevice device;

        @Override
        protected final Boolean doInBackground(Void[] params) {
            if ((this.device instanceof LocalDevice)) {
                LocalDevice localDevice = this.device;
                if (OutputAlarmBusinessImpl.getInstance().loadAlarmOutputs(localDevice)) {
                    return true;
                }
                // On failure, the error manager's last error is copied for the toast.
                errorCode = AppErrorManager.getInstance().getLastError();
            }
            return false;
        }

        @Override
        protected final void onPostExecute(Boolean success) {
            agent.dismissWaitDialog();
            if (success.booleanValue()) {
                // A flags value above 0 opens the screen; 0 or less shows the zero-outputs toast.
                if (this.device.flags > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this.context, AlarmOutputActivity.class);
                    intent.putExtra("device_db_id", this.device.getId());
                    ((Activity) this.context).startActivityForResult(intent, 3);
                    if (CustomApplication.getInstance().uiConfig.isSlideAnimation()) {
                        ((Activity) this.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ((Activity) this.context).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
                    }
                } else {
                    Utils.showToast(this.context, this.context.getResources().getString(R.string.kZeroAlarmOutput));
                }
            } else {
                StringBuffer pErrorMsg = new StringBuffer();
                String str = AppErrorManager.getInstance().getErrorMessage(this.errorCode);
                pErrorMsg.append(this.device.getName()).append(":").append(" [").append(str).append("]");
                Utils.showToast(this.context, pErrorMsg.toString());
            }
        }

        LocalAlarmTask(Context paramContext, LocalDevice localDevice) {
            this.context = paramContext;
            this.device = localDevice;
        }

        @Override
        protected final void onPreExecute() {
            agent.showWaitDialog();
        }
    }

    /**
     * Flags owned by the presenter. All start false, and switchPlayer clears all three together.
     */
    public final class LiveViewState {
        public boolean ptzVisible = false;
        public boolean talking = false;
        public boolean fishEyeOpen = false;

        LiveViewState() {
        }
    }

}
