/*
 * Binds the live-view screen's toolbar, window-mode rows and panels, and routes their clicks.
 * onClick handles window-mode, capture-preview, back and play-all taps itself and sends every
 * other tap to the inherited controller; with no controller those taps do nothing. The controller
 * acts on the selected window and calls back through the public set, refresh, show and reset
 * methods, which only change views. A main-thread handler times the auto-hide of the mode popup
 * and of the capture preview. setPlayerControl must run before toolbar actions work, and
 * refreshPlayer stores the selected window that updateCapabilityViews reads later.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.filesmgt.ImagesManagerActivity;
import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.liveview.manager.aLiveViewOpControl;
import com.hikvision.hikconnect.realplay.TalkTypeDialog;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.PtzControlCircle;
import com.hikvision.hikconnect.widget.realplay.RealPlayOperationLayout;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;
import com.videogo.util.Utils;
import com.videogo.util.WINDOW_MODE;
import com.videogo.widget.RotateProgressBar;

import java.util.List;

import unnamed.AppSettings;
import unnamed.CustomQualityPopup;
import unnamed.LiveViewItem;
import unnamed.LoadingDialog;
import unnamed.LocalLiveView;
import unnamed.QualityPopup;
import unnamed.RealPlayManager;
import unnamed.TalkbackPopup;

/**
 * The live-view screen's toolbar and panels, bound to the views of the activity's layout: window
 * modes, play, sound, capture, record, PTZ, talk, zoom, fish-eye, mirror, quality, alarm output,
 * unlock and "more". A click is handed to the player control (the live-view presenter), which acts
 * on the selected window and calls back here to show the new state.
 */
public class LiveViewOpAgent extends aLiveViewOpAgent implements View.OnClickListener {
    public static final String TAG = "LiveViewOpAgent";
    /** How long the landscape popup bar stays before it hides itself. */
    private static final long AUTO_HIDE_DELAY = 5000L;
    /**
     * How long showCapturePreview keeps the preview before hideCapture removes it.
     */
    private static final long CAPTURE_PREVIEW_TIME = 3000L;

    public View mTitleBar;
    public TextView titleView;
    public View mLiveMoreView;
    public RelativeLayout mLiveViewParentLayout;
    public TextView windowModeOne;
    public TextView windowModeFour;
    public TextView windowModeNine;
    public TextView windowModeTwelve;
    public TextView windowModeSixteen;
    public View multiPopupView;
    public View mLiveCaplitityLayout;
    public View mRealPlayExpandLy;
    public RelativeLayout mMainLayout;
    public LiveViewFrameLayout liveViewLayout;
    public ImageView captureView;
    public FrameLayout captureLayout;
    public ImageView captureWaterMark;
    public TextView backButton;
    public TextView mFlowTv;
    public TextView mFullRateTv;
    public TextView mFullFlowTv;
    public TextView mHorizontalModeOne;
    public TextView mHorizontalModeFour;
    public TextView mHorizontalModeNine;
    public TextView mHorizontalModeTwelve;
    public TextView mHorizontalModeSixteen;
    public LinearLayout mRealplayFullFlowLy;
    public RelativeLayout mLiveLayout;
    public ImageButton mLivePlayAllBtn;
    public HorizontalScrollView mLiveCapilityBar;
    public RealPlayOperationLayout mLiveViewCapilityLayout;
    public ImageButton mLiveUnLockBtn;
    public ImageButton mLiveUnLock2Btn;
    public ImageButton mLivePlayBtn;
    public ImageButton mLiveSoundBtn;
    public ImageButton mSmallLiveSoundBtn;
    public View mSmallLiveSoundView;
    public ImageButton mLiveCaptureBtn;
    public ImageButton mSmallLiveCaptureBtn;
    public ImageButton mLiveRecordBtn;
    public ImageButton mLiveRecordStartBtn;
    public View mLiveRecordContainer;
    public ImageView mSmallLiveRecordBtn;
    public ImageView mSmallLiveRecordStartBtn;
    public View mSmallLiveRecordContainer;
    public ImageButton mLivePtzBtn;
    public ImageButton mLiveTalkBtn;
    public ImageButton mLiveEnlargeBtn;
    public ImageButton mSmallLiveEnlargeBtn;
    public ImageButton mLiveFishEyeBtn;
    public View mLiveFishEyeLayout;
    public RotateProgressBar mLiveFishInstallProgressbar;
    public ImageButton mLiveMirrorBtn;
    public ImageButton mLiveQualityBtn;
    public ImageButton mLiveAlarmBtn;
    public LinearLayout mSmallCapilityLayout;
    public ImageView mWarningDotIv;

    public final Activity activity;
    public aLiveViewOpControl opControl;
    public MultiLiveViewActivity multiLiveViewActivity;
    /**
     * Set only by refreshPlayer; may be null, and every check that uses it allows for that.
     */
    public LiveViewItem player;
    /**
     * Set by refreshLayout from the configuration; read by the back button and
     * restoreCapabilityBar.
     */
    public boolean isLandscape;
    /**
     * When true, the capability bar stays hidden in portrait too.
     */
    public boolean controlsHidden;
    /**
     * Flow counters; resetFlowInfo clears them together with the time stamp.
     */
    public long lastFlowBytes;
    public long lastFlowTime = System.currentTimeMillis();
    public long totalFlowBytes;
    public boolean ptzExtraSupported;
    public View ptzExtraView;
    public PtzControlCircle ptzView;
    public final RecordViewHelper recordViewHelper = new RecordViewHelper();
    /**
     * resetTalkView closes these popups and sets them back to null.
     */
    public TalkbackPopup localTalkPopup;
    public TalkbackPopup remoteTalkPopup;
    public TalkHelper localTalkHelper;
    public TalkHelper remoteTalkHelper;
    public Dialog localTalkDialog;
    public Dialog remoteTalkDialog;
    public TalkTypeDialog talkTypeDialog;
    /**
     * Created on first use and reused after that.
     */
    private LoadingDialog waitDialog;
    /**
     * Bound to the main looper, so autoHide and hideCapture run on the UI thread, where views may
     * be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            setMultiPopupVisibility(View.GONE);
        }
    };
    /**
     * Checks for null because it can run after a delay.
     */
    private final Runnable hideCapture = new Runnable() {
        @Override
        public void run() {
            if (captureLayout != null) {
                captureLayout.setVisibility(View.GONE);
            }
        }
    };

    /** A talk that the toolbar can end: stop it, then let go of what it holds. */
    public interface TalkHelper {
        void stop();

        void release();
    }

    /** Shows a record button pair as "not recording". */
    public static final class RecordViewHelper {
        public void resetRecordViews(View container, View recordingButton, View recordButton) {
            container.setVisibility(View.VISIBLE);
            recordingButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The binding is built from the activity's decor view before liveViewLayout gets the screen
     * items.
     */
    public LiveViewOpAgent(FragmentActivity activity, List<ScreenItemContainer> screenItems) {
        this.activity = activity;
        new LiveViewOpAgent_ViewBinding(this, activity.getWindow().getDecorView());
        liveViewLayout.setScreenItems(screenItems);
    }

    /**
     * The same object is kept twice: opControl for its own methods, used by the talk callbacks,
     * and the inherited controller, used by onClick.
     */
    public void setPlayerControl(aLiveViewOpControl control) {
        opControl = control;
        setController(control);
    }

    public void setMultiLiveViewActivity(MultiLiveViewActivity multiLiveViewActivity) {
        this.multiLiveViewActivity = multiLiveViewActivity;
    }

    /**
     * The branches before the controller check work without a controller; every branch after it
     * needs one.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.window_mode_one || id == R.id.horizontal_mode_one) {
            changeWindowMode(WINDOW_MODE.MODE_ONE);
        } else if (id == R.id.window_mode_four || id == R.id.horizontal_mode_four) {
            changeWindowMode(WINDOW_MODE.MODE_FOUR);
        } else if (id == R.id.window_mode_nine || id == R.id.horizontal_mode_nine) {
            changeWindowMode(WINDOW_MODE.MODE_NINE);
        } else if (id == R.id.window_mode_twelve || id == R.id.horizontal_mode_twelve) {
            changeWindowMode(WINDOW_MODE.MODE_TWELVE);
        } else if (id == R.id.window_mode_sixteen || id == R.id.horizontal_mode_sixteen) {
            changeWindowMode(WINDOW_MODE.MODE_SIXTEEN);
        } else if (id == R.id.realplay_capture_iv) {
            // Cancels the pending hide, then hides the preview now and opens the saved images.
            handler.removeCallbacks(hideCapture);
            captureLayout.setVisibility(View.GONE);
            activity.startActivity(new Intent(activity, ImagesManagerActivity.class));
        } else if (id == R.id.back_btn || id == R.id.horizontal_back_iv) {
            // In landscape, back first returns to portrait; only in portrait does it close the
            // activity.
            if (isLandscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.finish();
            }
        } else if (id == R.id.live_play_all_btn) {
            if (callback != null) {
                callback.onPlayAllButton(v);
            }
        } else if (controller == null) {
            return;
        } else if (id == R.id.live_unlock_btn) {
            controller.unlockDoor(0);
        } else if (id == R.id.live_unlock2_btn) {
            controller.unlockDoor(1);
        } else if (id == R.id.live_play_btn) {
            controller.togglePlay();
        } else if (id == R.id.live_sound_btn || id == R.id.small_live_sound_btn) {
            controller.toggleSound();
        } else if (id == R.id.live_capture_btn || id == R.id.small_live_capture_btn) {
            controller.capturePicture();
        } else if (id == R.id.live_record_btn || id == R.id.live_record_start_btn
                || id == R.id.small_live_record_btn || id == R.id.small_live_record_start_btn) {
            controller.toggleRecord();
        } else if (id == R.id.live_ptz_btn) {
            // The button is selected while the panel is open, so a second tap closes it.
            boolean open = mLivePtzBtn.isSelected();
            mLivePtzBtn.setSelected(!open);
            controller.togglePtzWindow(open);
        } else if (id == R.id.live_talk_btn) {
            controller.toggleTalk();
        } else if (id == R.id.live_enlarge_btn || id == R.id.small_live_enlarge_btn) {
            controller.stepZoom();
        } else if (id == R.id.live_fisheye_btn) {
            // Marked selected before the panel opens; resetFishEyeState clears it.
            mLiveFishEyeBtn.setSelected(true);
            controller.openFishEyeWindow();
        } else if (id == R.id.live_mirror_btn) {
            controller.flipImage();
        } else if (id == R.id.live_quality_btn) {
            controller.showQualityPopup();
        } else if (id == R.id.live_alarm_btn) {
            controller.openAlarmOutputs();
        } else if (id == R.id.live_more_tv) {
            controller.showMoreDialog();
        }
    }

    /**
     * Updates the layout and the mode buttons first, then tells the controller with false as the
     * second argument.
     */
    private void changeWindowMode(WINDOW_MODE mode) {
        setWindowMode(mode);
        if (controller != null) {
            controller.setWindowMode(mode, false);
        }
    }

    /** Lays the screen out for the current orientation: landscape keeps only the live area. */
    public void refreshLayout() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        isLandscape = activity.getResources().getConfiguration().orientation == 2;
        mTitleBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        mLiveCaplitityLayout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        mLiveCapilityBar.setVisibility(isLandscape || controlsHidden ? View.GONE : View.VISIBLE);
        // Any open mode popup is closed on every relayout.
        multiPopupView.setVisibility(View.GONE);
        mRealplayFullFlowLy.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
    }

    /**
     * updateWindowModeViews always runs, even when neither flag is set, and runs twice when
     * toolbar is true.
     */
    public void refreshViews(boolean layout, boolean toolbar) {
        if (layout) {
            refreshLayout();
        }
        if (toolbar) {
            refreshToolbar();
        }
        updateWindowModeViews();
    }

    /** Takes the selected window's state and abilities into the toolbar. */
    public void refreshPlayer(LiveViewItem player) {
        this.player = player;
        // PTZ and fish-eye are offered only in one-window mode; the other buttons do not depend on
        // the mode.
        boolean one = liveViewLayout.getWindowMode() == WINDOW_MODE.MODE_ONE;
        mLivePtzBtn.setEnabled(player != null && one && player.isOffline());
        mLiveTalkBtn.setEnabled(player != null && player.isSelected());
        mLiveFishEyeBtn.setEnabled(player != null && one && player.isDigitalZoom());
        mLiveMirrorBtn.setEnabled(player != null && player.isFocusSupported());
        mLiveUnLockBtn.setVisibility(player != null && player.isPlaying() ? View.VISIBLE : View.GONE);
        mLiveAlarmBtn.setEnabled(player != null);
        mLiveQualityBtn.setEnabled(player != null);
        // The sound buttons follow the app-wide setting, not the window.
        setSoundOn(AppSettings.getInstance().enabled);
        // A null player shows the buttons as not recording.
        setRecording(player != null && player.isRecordRunning());
    }

    /** Shows the current window mode and whether the play-all button can act. */
    public void refreshToolbar() {
        updateWindowModeViews();
        // Play-all is enabled only when the layout holds at least one window.
        mLivePlayAllBtn.setEnabled(liveViewLayout.getChildCount() > 0);
    }

    public void updateWindowModeViews() {
        WINDOW_MODE mode = liveViewLayout.getWindowMode();
        // Row i is selected when mode is WINDOW_MODE.values()[i], so the rows must keep
        // WINDOW_MODE's declaration order; for example, MODE_NINE selects row 2 in both
        // orientations.
        TextView[][] buttons = {{windowModeOne, mHorizontalModeOne}, {windowModeFour, mHorizontalModeFour},
                {windowModeNine, mHorizontalModeNine}, {windowModeTwelve, mHorizontalModeTwelve},
                {windowModeSixteen, mHorizontalModeSixteen}};
        for (int i = 0; i < buttons.length; i++) {
            for (TextView button : buttons[i]) {
                button.setSelected(WINDOW_MODE.values()[i] == mode);
            }
        }
    }

    /** PTZ and fish-eye work on one window only. */
    public void updateCapabilityViews() {
        boolean one = liveViewLayout.getWindowMode() == WINDOW_MODE.MODE_ONE;
        mLivePtzBtn.setEnabled(one && player != null && player.isOffline());
        mLiveFishEyeBtn.setEnabled(one && player != null && player.isDigitalZoom());
    }

    public void setWindowMode(WINDOW_MODE mode) {
        liveViewLayout.setWindowMode(mode);
        updateWindowModeViews();
    }

    public void selectWindow(int from, int windowIndex) {
        // An index outside the layout's children is ignored and the current window stays.
        if (windowIndex >= 0 && windowIndex < liveViewLayout.getChildCount()) {
            liveViewLayout.setCurrentContainer((ScreenItemContainer) liveViewLayout.getChildAt(windowIndex));
        }
    }

    public void setWindowSwitchEnabled(boolean enabled) {
        // The portrait and landscape rows are always enabled or disabled together;
        // showFishEyeLayout uses this to keep the mode fixed while fish-eye is open.
        for (TextView button : new TextView[]{windowModeOne, windowModeFour, windowModeNine, windowModeTwelve, windowModeSixteen,
                mHorizontalModeOne, mHorizontalModeFour, mHorizontalModeNine, mHorizontalModeTwelve, mHorizontalModeSixteen}) {
            button.setEnabled(enabled);
        }
    }

    public void setCameraName(String name) {
        titleView.setText(name);
    }

    /** A stopped window can be started but not captured, recorded or zoomed. */
    public void setStopState(boolean stopped) {
        // The play button is selected while the window is not stopped.
        mLivePlayBtn.setSelected(!stopped);
        for (View button : new View[]{mLiveCaptureBtn, mSmallLiveCaptureBtn, mLiveRecordBtn, mSmallLiveRecordBtn,
                mLiveEnlargeBtn, mSmallLiveEnlargeBtn}) {
            button.setEnabled(!stopped);
        }
    }

    public void setOperateEnabled(boolean enabled) {
        // Only the main toolbar buttons are changed; the small buttons keep their state.
        for (View button : new View[]{mLivePlayBtn, mLiveSoundBtn, mLiveCaptureBtn, mLiveRecordBtn, mLiveTalkBtn,
                mLiveEnlargeBtn, mLiveMirrorBtn, mLiveQualityBtn, mLiveAlarmBtn}) {
            button.setEnabled(enabled);
        }
    }

    public void setSoundOn(boolean on) {
        mLiveSoundBtn.setSelected(on);
        mSmallLiveSoundBtn.setSelected(on);
    }

    public void setRecording(boolean recording) {
        // In each pair exactly one button shows: the recording one while recording, the record one
        // otherwise.
        mLiveRecordStartBtn.setVisibility(recording ? View.VISIBLE : View.GONE);
        mLiveRecordBtn.setVisibility(recording ? View.GONE : View.VISIBLE);
        mSmallLiveRecordStartBtn.setVisibility(recording ? View.VISIBLE : View.GONE);
        mSmallLiveRecordBtn.setVisibility(recording ? View.GONE : View.VISIBLE);
    }

    public void setTalkEnabled(boolean enabled) {
        mLiveTalkBtn.setEnabled(enabled);
    }

    /** Closes the talk panels of the ended talk. */
    public void onTalkStopped(LiveViewItem item) {
        // The panels close first, then the talk button is enabled again for the given item.
        resetTalkView();
        refreshTalkState(item);
    }

    public void refreshTalkState(LiveViewItem item) {
        // The same rule that refreshPlayer applies to the talk button.
        mLiveTalkBtn.setEnabled(item != null && item.isSelected());
    }

    public void resetTalkView() {
        if (localTalkPopup != null) {
            // The field is cleared before close(), so code reached while the popup closes sees no
            // open popup.
            TalkbackPopup popup = localTalkPopup;
            localTalkPopup = null;
            popup.close();
        }
        if (remoteTalkPopup != null) {
            TalkbackPopup popup = remoteTalkPopup;
            remoteTalkPopup = null;
            popup.close();
        }
    }

    /** Opens the quality choice of the window: levels for a cloud window, streams for a LAN one. */
    public void showQualityPopup(LiveViewItem item) {
        // Any other item type opens nothing.
        if (item instanceof RealPlayManager) {
            new QualityPopup(activity, mLiveQualityBtn, (RealPlayManager) item);
        } else if (item instanceof LocalLiveView) {
            new CustomQualityPopup(activity, mLiveQualityBtn, liveViewLayout, (LocalLiveView) item);
        }
    }

    public void showToast(int resId) {
        Utils.showToast(activity, resId);
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(activity);
            // Back cannot cancel it; only dismissWaitDialog closes it.
            waitDialog.setCancelable(false);
        }
        waitDialog.show();
    }

    public void dismissWaitDialog() {
        // Safe to call before showWaitDialog, or twice in a row.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void hideExpandLayout() {
        mRealPlayExpandLy.setVisibility(View.GONE);
        mSmallCapilityLayout.setVisibility(View.GONE);
    }

    public void restoreCapabilityBar() {
        setOperateEnabled(true);
        // The bar comes back only in portrait with controls shown, which is the rule refreshLayout
        // uses.
        if (!isLandscape && !controlsHidden) {
            mLiveCapilityBar.setVisibility(View.VISIBLE);
        }
    }

    public void resetPtzState() {
        mLivePtzBtn.setSelected(false);
    }

    /** Shows whether the PTZ auto scan of the selected window is running. */
    public void updatePtzAutoState(boolean scanning) {
        mLivePtzBtn.setActivated(scanning);
    }

    public void showFishEyeLayout() {
        // The mode rows and main buttons stay disabled while fish-eye is open;
        // restoreCapabilityBar enables the main buttons again.
        setWindowSwitchEnabled(false);
        setOperateEnabled(false);
        mLiveCapilityBar.setVisibility(View.GONE);
        mRealPlayExpandLy.setVisibility(View.VISIBLE);
        mLiveFishEyeLayout.setVisibility(View.VISIBLE);
    }

    public void resetFishEyeState() {
        mLiveFishEyeBtn.setSelected(false);
        mLiveFishEyeLayout.setVisibility(View.GONE);
    }

    /** The fish-eye button shows the default icon unless a correction mode is chosen. */
    public void setFishEyeDefault(boolean isDefault) {
        mLiveFishEyeBtn.setSelected(!isDefault);
    }

    public void resetFlowInfo() {
        lastFlowBytes = 0L;
        totalFlowBytes = 0L;
        // The time is reset with the counters, so the next rate is measured from this moment.
        lastFlowTime = System.currentTimeMillis();
        mFlowTv.setText("");
        mFullRateTv.setText("");
        mFullFlowTv.setText("");
    }

    public void setFullRateBarVisibility(int visibility) {
        mFullRateTv.setVisibility(visibility);
        mFullFlowTv.setVisibility(visibility);
    }

    public void setMultiPopupVisibility(int visibility) {
        multiPopupView.setVisibility(visibility);
    }

    public void startAutoHide() {
        // Removing first restarts the five-second countdown, so repeated calls never queue a
        // second hide.
        handler.removeCallbacks(autoHide);
        handler.postDelayed(autoHide, AUTO_HIDE_DELAY);
    }

    public void stopAutoHide() {
        handler.removeCallbacks(autoHide);
    }

    public boolean isSmallCapabilityVisible() {
        return mSmallCapilityLayout.getVisibility() == View.VISIBLE;
    }

    /** Shows the capture or recording picture for a few seconds. */
    public void showCapturePreview(boolean isCapture) {
        captureLayout.setVisibility(View.VISIBLE);
        // A second capture restarts the three seconds; a tap on the preview cancels it in onClick.
        handler.removeCallbacks(hideCapture);
        handler.postDelayed(hideCapture, CAPTURE_PREVIEW_TIME);
    }

    /** The zoom buttons show as selected while the picture is zoomed in. */
    public void onZoomChanged(float scale, boolean zooming, boolean isFishEye, boolean fromUser) {
        // Fish-eye never shows as zoomed; for example, scale 2.0 without fish-eye selects both
        // buttons, and scale 1.0 clears them.
        boolean zoomed = scale > 1.0f && !isFishEye;
        mLiveEnlargeBtn.setSelected(zoomed);
        mSmallLiveEnlargeBtn.setSelected(zoomed);
    }
}
