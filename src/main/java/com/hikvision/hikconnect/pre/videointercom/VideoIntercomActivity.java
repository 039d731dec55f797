/*
 * Runs the incoming video-intercom call screen. It shows over the lock screen, rings, and lets the
 * user answer, refuse or hang up, unlock one or two door locks, toggle talk audio and start or
 * stop the live view. Device details come from the DeviceManager2 cache. When they are missing,
 * LoadCacheTask fetches them in the background before the presenter and VideoIntercomPlayControl
 * are built and the layout is refreshed. callState and the play button's tag decide which controls
 * show. A Handler countdown posts a VideoIntercomEvent after 30 seconds of ringing without an
 * answer or unlock.
 */
package com.hikvision.hikconnect.pre.videointercom;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.VideoIntercomEvent;
import com.videogo.log.AppCallClickEvent;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.CameraListCtrl;
import unnamed.CloudRepository;
import unnamed.DeviceManager2;
import unnamed.LogEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频对讲页面
 */

public class VideoIntercomActivity extends BaseActivity
        implements View.OnClickListener, VideoIntercomContract.VideoIntercomView {
    /**
     * Log tag used for every LogUtil debug line in this page.
     */
    public static final String tag = VideoIntercomActivity.class.getSimpleName();

    /**
     * Looping ringtone, created lazily on entering call state 2 and freed by releaseRingtone. A
     * null value means nothing is ringing, which lets state 2 create the player exactly once.
     */
    private MediaPlayer ringPlayer;
    /**
     * Built in initPlayControl only after deviceInfo is known, so it stays null while
     * LoadCacheTask runs; lifecycle methods null-check it for that reason.
     */
    private VideoIntercomPlayControl playControl;

    /**
     * Created together with playControl; the click handlers call it for unlock, answer, refuse and
     * hang-up requests.
     */
    private VideoIntercomPresenter presenter;

    /**
     * Device serial from the intent, used both for the DeviceManager2 lookup and for the cloud
     * fetch in loadCache.
     */
    private String deviceId;
    /**
     * Alarm time from the intent, only passed into the AppCallClickEvent logs for answer and
     * refuse clicks.
     */
    private String alarmTime;
    /**
     * Call state: 2 is ringing (answer button, ringtone, timeout), 3 is talking (mute button), and
     * 1 makes setCallState finish the page. It starts at 2, so refreshLayout opens in the ringing
     * state.
     */
    private int callState = 2;

    // 未接通后超时定时器runnable执行次数定时器
    private int elapsedSeconds = 0;

    // 超时handler
    private Handler handler = new Handler();

    /**
     * Stays null until the device is found in the cache; onDestroy uses it to decide whether a
     * stream must be stopped.
     */
    private DeviceInfoEx deviceInfo;
    private CameraInfoEx cameraInfo;
    /**
     * Caller details from the intent. Its lock number and devType choose the control layout and
     * the title, and decide whether the play button works.
     */
    private CallerInfo callerInfo;

    /**
     * Intent extra read at creation. When it is 1, the LoadCacheTask path leaves the live view
     * stopped instead of starting it.
     */
    private int videoStartType = 0;

    // Index of the lock most recently asked to unlock, reused when retrying.
    private int lastLockIndex = 0;


    /**
     * 超时定时器任务
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Each run counts one second and re-posts itself 1000 ms later. setCallState(2) posts
            // the first run immediately, so the count reaches 30 on the thirtieth run, about 29
            // seconds later.
            elapsedSeconds++;
            handler.postDelayed(this, 1000);
            if (elapsedSeconds == 30) {
                // 30s结束App呼叫activity
                EventBus.getDefault().post(new VideoIntercomEvent());
                // The next run was already scheduled above, so it must be removed here, or
                // counting would go on past 30. Unlock and answer clicks cancel the timer the same
                // way.
                handler.removeCallbacks(timeoutTask);
            }
        }
    };


    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * VideoIntercomActivity_ViewBinding, which requires every id to exist in video_intercom_page.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.realplay_layout)
    ViewGroup mRealplayLayout;
    @BindView(R.id.no_video_prompt)
    TextView mNoVideoPromptView;
    @BindView(R.id.play_btn)
    TextView mPlayButton;
    @BindView(R.id.unlock_button)
    Button mUnlockButton;
    @BindView(R.id.close_button)
    Button mCloseButton;
    @BindView(R.id.answer_button)
    Button mAnswerButton;
    @BindView(R.id.mute_button)
    CheckTextButton mMuteButton;
    @BindView(R.id.unlock2_button)
    Button mUnlock2Button;

    @BindView(R.id.two_lock_layout)
    LinearLayout mTwoLockLayout;
    @BindView(R.id.call_layout)
    LinearLayout mCallLayout;
    @BindView(R.id.control_layout)
    LinearLayout mControlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let an incoming call wake the screen, appear above the lock screen and keep
        // the display on while the page is open.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.video_intercom_page);
        // Binding must happen before refreshLayout or any state setter touches the views.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so VideoIntercomEvent reaches the page
        // for its whole life.
        EventBus.getDefault().register(this);

        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        callerInfo = (CallerInfo) getIntent().getSerializableExtra("com.videogo.EXTRA_CALLER_INFO");
        // A null result means the device cache does not hold this serial, which the branch below
        // handles.
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
        videoStartType = getIntent().getIntExtra("com.videogo.EXTRA_VIDEO_START", 0);
        alarmTime = getIntent().getStringExtra("com.videogo.ALARM_OCCUR_TIME");

        // 没有该设备的缓存，此时需要设备列表缓存
        if (deviceInfo == null) {
            LogUtil.debugLog(tag, "没有缓存，开始获取缓存");
            // LoadCacheTask hides this loading view and then builds the controls. It starts play
            // itself, because onResume has already run while playControl was still null.
            showLoading();
            new LoadCacheTask().execute(new Void[0]);
        } else {
            // In this cached path play is not started here; onResume, which follows onCreate,
            // starts it.
            initPlayControl();
            refreshLayout();
        }
    }

    /**
     * 依据设备信息实例化播放相关对象
     */
    private void initPlayControl() {
        // The CameraInfoEx mirrors the device, with status 1 when online and 2 otherwise, and
        // takes the channel from the intent (default 0). The presenter gets the same device ID and
        // channel. callerInfo must be non-null, since its devType is read below.
        if (deviceInfo != null) {
            cameraInfo = new CameraInfoEx();
            cameraInfo.setDeviceID(deviceInfo.getDeviceID());
            cameraInfo.setStatus(deviceInfo.isOnline() ? 1 : 2);
            cameraInfo.setChannelNo(getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 0));
            presenter = new VideoIntercomPresenter(this, deviceInfo.getDeviceID(), getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 0));
            setPresenter(presenter);
            playControl = new VideoIntercomPlayControl(this,
                    deviceInfo,
                    cameraInfo,
                    mRealplayLayout,
                    callerInfo.devType);
            // Start and stop events from the control go through setPlayState, keeping the play
            // button's tag in step with what is actually playing.
            playControl.stateCallback = new VideoIntercomPlayControl.StateCallback() {
                @Override
                public void onStart() {
                    setPlayState(1);
                }

                @Override
                public void onStop() {
                    setPlayState(2);
                }
            };

            // onReset switches the page to the talking state (3) and hides loading; onFail only
            // hides loading.
            playControl.playCallback = new VideoIntercomPlayControl.PlayCallback() {
                @Override
                public void onReset() {
                    setCallState(3);
                    hideLoading();
                }

                @Override
                public void onFail() {
                    hideLoading();
                }
            };
        }
    }


    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // Lock number -1 decides by devType: 1, 4, 5 and 6 show one unlock button, 10 shows it
        // only when support_unlock is 1, and others hide it. 0 hides it, 1 shows one button, and 2
        // stacks both lock buttons vertically with 25 dp container margins and 50 dp gaps. Any
        // other value keeps the inflated layout.
        switch (callerInfo.getLockNum()) {
            case -1:
                if (callerInfo.devType == 1
                        || callerInfo.devType == 4
                        || callerInfo.devType == 5
                        || callerInfo.devType == 6) {
                    showUnlockLayout();
                } else if (callerInfo.devType == 10) {
                    // 设备能力support_unlock为1时才显示开门控制
                    if (deviceInfo.getSupportValue("support_unlock") == 1) {
                        showUnlockLayout();
                    } else {
                        hideUnlockLayout();
                    }
                } else {
                    hideUnlockLayout();
                }
                break;
            case 0:
                hideUnlockLayout();
                break;
            case 1:
                showUnlockLayout();
                break;
            case 2:
                mControlLayout.setOrientation(LinearLayout.VERTICAL);
                mTwoLockLayout.setVisibility(View.VISIBLE);
                setContainerMargin(mTwoLockLayout, 25);
                setContainerMargin(mCallLayout, 25);
                setViewMargin(mUnlockButton, 50);
                setViewMargin(mCloseButton, 50);
                break;
        }

        // Re-applying the stored state sets the buttons and title. On first display callState is
        // 2, so this also starts the ringtone and the timeout.
        setCallState(callState);
        setPlayState(2);
        // Reads playControl, so this method must only run after initPlayControl has built it.
        mMuteButton.setChecked(playControl.talking);
    }

    private void showUnlockLayout() {
        // Single-lock layout: the two-lock container is reused with its second button hidden, and
        // its margins are reset to zero.
        mControlLayout.setOrientation(LinearLayout.HORIZONTAL);
        mUnlockButton.setVisibility(View.VISIBLE);
        mTwoLockLayout.setVisibility(View.VISIBLE);
        mUnlock2Button.setVisibility(View.GONE);
        setContainerMargin(mTwoLockLayout, 0);
        setContainerMargin(mCallLayout, 0);
        setViewMargin(mUnlockButton, 25);
        setViewMargin(mCloseButton, 25);
    }

    private void hideUnlockLayout() {
        // The close button keeps its 25 dp gap even when the lock row is gone.
        mTwoLockLayout.setVisibility(View.GONE);
        setViewMargin(mCloseButton, 25);
    }

    @Override
    protected void onResume() {
        // The live view restarts on each resume unless the control reports itself paused, and only
        // once both device and caller info exist.
        if (playControl != null) {
            if (!playControl.paused
                    && deviceInfo != null
                    && callerInfo != null) {
                playControl.startPlay();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (playControl != null) {
            // Video stops whenever the page leaves the screen; onResume starts it again.
            playControl.stop(false);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a page that found its device has a stream to stop. The pending timeout is then
        // cancelled so it cannot post after the page is gone.
        if (deviceInfo != null) {
            stopStream();
        }
        handler.removeCallbacks(timeoutTask);
        EventBus.getDefault().unregister(this);
        releaseRingtone();
    }

    /**
     * 防止点击back引起界面回退
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Every click on a bound view first lifts a restricting keyguard, so the call can be
        // handled from the lock screen.
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (km != null && km.inKeyguardRestrictedInputMode()) {
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
            kl.disableKeyguard();
        }
        switch (view.getId()) {
            case R.id.play_btn:
                // Play toggling is ignored for devType 2 callers. Otherwise the tag written by
                // setPlayState picks the action: tag 2 (stopped) starts play, and tag 1 stops it.
                if (callerInfo == null || callerInfo.devType != 2) {
                    int playBtnStatus = (Integer) mPlayButton.getTag();
                    if (playBtnStatus == 2) {
                        playControl.startPlay();
                    } else {
                        playControl.stop(true);
                    }
                }
                break;
            case R.id.unlock_button:
                OblatixLog.log(new LogEvent(170039));
                // Unlocking cancels the ring timeout. The index is saved before the request so
                // that the retry dialog in onUnlockFailed repeats the same lock.
                handler.removeCallbacks(timeoutTask);
                lastLockIndex = 0;
                presenter.unlock(0);
                break;
            case R.id.unlock2_button:
                handler.removeCallbacks(timeoutTask);
                lastLockIndex = 1;
                presenter.unlock(1);
                break;
            case R.id.close_button:
                // While ringing (state 2), close refuses the call and logs click type 1. While
                // talking (state 3), it hangs up. In any other state it does nothing.
                if (callState == 2) {
                    OblatixLog.log(new AppCallClickEvent(deviceId, alarmTime, 1));
                    presenter.refusePhone();
                } else if (callState == 3) {
                    presenter.stopPhone();
                }
                break;
            case R.id.answer_button:
                LogUtil.debugLog(tag, "开始通话");
                // Answering logs click type 0 and cancels the ring timeout before asking the
                // presenter to start the call.
                OblatixLog.log(new AppCallClickEvent(deviceId, alarmTime, 0));
                handler.removeCallbacks(timeoutTask);
                presenter.startPhone();
                break;
            case R.id.mute_button:
                // Talk audio and the mute button's checked mark flip together, using
                // playControl.talking as the current value.
                if (playControl.talking) {
                    playControl.setTalkEnabled(false);
                    mMuteButton.setChecked(false);
                } else {
                    playControl.setTalkEnabled(true);
                    mMuteButton.setChecked(true);
                }
                break;
        }
    }

    /**
     * 设置通话状态
     */
    public void setCallState(int state) {
        // Stored first so that the title logic below and later clicks see the new state.
        callState = state;

        switch (state) {
            case 2:
                mAnswerButton.setVisibility(View.VISIBLE);
                mMuteButton.setVisibility(View.GONE);
                mNoVideoPromptView.setText(R.string.video_intercom_video_stopped_when_calling_in);
                // Only one ringtone player exists at a time; entering state 2 again while ringing
                // only re-posts the timeout.
                if (ringPlayer == null) {
                    ringPlayer = MediaPlayer.create(this, R.raw.video_intercom_ring);
                    ringPlayer.setLooping(true);
                    ringPlayer.start();
                }
                handler.post(timeoutTask);
                break;
            case 3:
                mAnswerButton.setVisibility(View.GONE);
                mMuteButton.setVisibility(View.VISIBLE);
                mNoVideoPromptView.setText(R.string.video_intercom_video_stopped_when_talking);
                releaseRingtone();
                break;
            case 1:
                // finish() does not return from this method, so the title below is still set.
                finish();
                break;
        }

        String callerName;

        // The caller name is a fixed manager-device label for devType 2, otherwise the zone,
        // building and unit numbers; without caller info it is the device name.
        if (callerInfo != null) {
            if (callerInfo.devType == 2) {
                callerName = getString(R.string.video_intercom_manager_device);
            } else {
                callerName = getString(R.string.video_intercom_caler_name_compose,
                        callerInfo.zoneNo, callerInfo.buildingNo, callerInfo.unitNo);
            }
        } else {
            callerName = deviceInfo.getName();
        }

        // devType 6 gets a fixed door-phone title and 10 gets the device name. The other types
        // show an incoming or talking title chosen by callState.
        if (callerInfo.devType == 6) {
            mTitleBar.setTitle(getString(R.string.video_doorphone));
        } else if (callerInfo.devType == 10) {
            mTitleBar.setTitle(deviceInfo.getName());
        } else {
            if (callState == 2) {
                mTitleBar.setTitle(getString(R.string.video_intercom_incoming_call_info,
                        callerName));
            } else {
                mTitleBar.setTitle(getString(R.string.video_intercom_talking_with,
                        callerName));
            }
        }
    }

    /**
     * 设置播放状态
     */
    public void setPlayState(int state) {
        // onClick reads the tag stored here to decide whether to start or stop. Unknown states
        // fall back to the stopped look.
        switch (state) {
            case 1:
                mPlayButton.setTag(1);
                mPlayButton.setBackgroundResource(R.drawable.vertical_preview_stop_selector);
                mNoVideoPromptView.setVisibility(View.GONE);
                break;
            case 2:
            default:
                mPlayButton.setTag(2);
                mPlayButton.setBackgroundResource(R.drawable.vertical_preview_play_selector);
                mNoVideoPromptView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void getActivity() {
        // Despite its name, this view callback only shows the operation-failed message.
        showMessage(R.string.video_intercom_operation_failed);
    }

    @Override
    public void onUnlocked() {
        showMessage(R.string.video_intercom_unlocked);
    }

    @Override
    public void onUnlockFailed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.video_intercom_failed_in_unlock)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry unlocks the lock that was last requested.
                        presenter.unlock(lastLockIndex);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onCallError(int errorCode) {
        // Codes 1952 and 1954 each show a dialog whose confirm button closes the page. Every other
        // code only shows the operation-failed message.
        if (errorCode == 1952) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.video_intercom_call_refused_already)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VideoIntercomActivity.this.finish();
                        }
                    }).show();
        } else if (errorCode == 1954) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.video_intercom_call_accepted_already)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VideoIntercomActivity.this.finish();
                        }
                    }).show();
        } else {
            showMessage(R.string.video_intercom_operation_failed);
        }
    }

    private void releaseRingtone() {
        // Setting the field to null lets a later state 2 create a fresh player, and makes repeated
        // calls do nothing.
        if (ringPlayer != null) {
            if (ringPlayer.isPlaying()) {
                ringPlayer.stop();
            }
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    @Override
    public void startStream() {
        // Called through the view contract, so playControl must already exist.
        playControl.play();
    }

    @Override
    public void stopStream() {
        // Guarded because this can run before LoadCacheTask has built the control.
        if (playControl != null) {
            playControl.stopStream();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoIntercomEvent event) {
        LogUtil.debugLog(tag, "EventBus VideoIntercomEvent");
        // Only result 2 acts. The toast depends on callState (call ended while ringing, talk ended
        // while talking), and other states finish without a toast.
        if (event.result == 2) {
            if (callState == 2) {
                showToast(getString(R.string.video_intercom_call_ended));
            } else if (callState == 3) {
                showToast(getString(R.string.video_intercom_talk_ended));
            }
            finish();
        }
    }

    private void setContainerMargin(ViewGroup container, int margin) {
        // Converts dp to pixels and applies the value to all four sides. The cast requires the
        // parent to give the container MarginLayoutParams.
        int marginSize = Utils.dip2px((Context) this, margin);
        ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).topMargin = marginSize;
        ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).bottomMargin = marginSize;
        ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin = marginSize;
        ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).rightMargin = marginSize;
        // Setting the same params object again makes the view lay out with the new margins.
        container.setLayoutParams(container.getLayoutParams());
    }

    private void setViewMargin(View view, int marginRight) {
        // Only the right margin changes; it separates the button from its neighbour in the row.
        int marginSize = Utils.dip2px((Context) this, marginRight);
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = marginSize;
        view.setLayoutParams(view.getLayoutParams());
    }

    /**
     * Fills the device cache off the main thread when the intent's serial is not cached, then
     * builds the page on the main thread.
     */
    final class LoadCacheTask extends HikAsyncTask<Void, Object, Boolean> {

        @Override
        protected Boolean doInBackground(Void[] params) {
            return loadCache();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideLoading();
            // On success the device is read back from the cache that loadCache just filled, and
            // the controls are built and laid out.
            if (result) {
                LogUtil.debugLog(tag, "获取缓存成功");
                deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
                initPlayControl();
                refreshLayout();
                // Play starts here unless the caller is devType 2 or the start extra is 1.
                if (playControl != null && !playControl.paused && deviceInfo != null && callerInfo != null) {
                    if (callerInfo.devType != 2) {
                        if (videoStartType != 1) {
                            playControl.startPlay();
                        }
                    }
                }
            } else {
                // Without device info the page cannot work, so a failed load closes it.
                finish();
            }
        }

        /**
         * 临时从云上获取该设备的缓存
         */
        private Boolean loadCache() {
            try {
                // Fetches the single device by serial and stores it as the device list, so
                // getDeviceBySerial finds it in onPostExecute.
                List<DeviceInfoEx> deviceList = new ArrayList<DeviceInfoEx>();
                CameraListCtrl cameraListCtrl = CameraListCtrl.getInstance();
                String deviceID = VideoIntercomActivity.this.deviceId;
                DeviceInfoEx deviceInfo = cameraListCtrl.requestManager.getDeviceInfo(deviceID);
                deviceList.add(deviceInfo);
                DeviceManager2.getInstance().setDeviceList(deviceList);

                List<String> tokenList = CloudRepository.getInstance().getTokens();
                // When cached tokens exist, they are handed to the account client, then the cache
                // is cleared and tokens are requested again; that result is not used here.
                if (tokenList != null
                        && tokenList.size() > 0) {
                    String[] tokens = tokenList.toArray(new String[tokenList.size()]);
                    AccountManager.getInstance().getClient().setTokens(tokens);
                    CloudRepository.getInstance().clearTokenCache();
                    CloudRepository.getInstance().getTokens();
                }
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                LogUtil.debugLog(tag, "获取缓存失败");
                return false;
            }
            return true;
        }
    }
}
