package com.hikvision.hikconnect.liveview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.videogo.app.BaseActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.realplay.RealPlayerHelper;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.PlaySession;
import unnamed.PtzControl;
import unnamed.RealPlayInfo;

/**
 * Live view of the channels its caller lists ("live_view_datas"): one window per channel in a
 * grid of 1, 4, 9, 12 or 16 windows. A tap selects a window; capture, record and sound act on it.
 */
public class MultiLiveViewActivity extends BaseActivity {

    private static final int[] WINDOW_MODES = {1, 4, 9, 12, 16};

    private ArrayList<BaseDmInfo> liveViewInfos;

    private TitleBar titleBar;
    private GridLayout windowGrid;
    private Button recordButton;
    private Button soundButton;
    private final List<LiveWindow> windows = new ArrayList<LiveWindow>();
    private int windowMode;
    private int selected;
    private boolean soundOn = true;
    private RealPlayerHelper playerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_live_view_page);
        liveViewInfos = getIntent().getParcelableArrayListExtra("live_view_datas");
        if (liveViewInfos == null) {
            liveViewInfos = new ArrayList<BaseDmInfo>();
        }
        playerHelper = RealPlayerHelper.getInstance(getApplication());

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.live_view_title);
        titleBar.addBackButton();
        windowGrid = (GridLayout) findViewById(R.id.live_view_grid);
        recordButton = (Button) findViewById(R.id.live_record_btn);
        soundButton = (Button) findViewById(R.id.live_sound_btn);
        View.OnClickListener toolbar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarClick(v);
            }
        };
        findViewById(R.id.live_window_mode_btn).setOnClickListener(toolbar);
        findViewById(R.id.live_play_all_btn).setOnClickListener(toolbar);
        findViewById(R.id.live_capture_btn).setOnClickListener(toolbar);
        findViewById(R.id.live_quality_btn).setOnClickListener(toolbar);
        findViewById(R.id.live_talk_btn).setOnClickListener(toolbar);
        recordButton.setOnClickListener(toolbar);
        int[] ptzButtons = {R.id.live_ptz_up_btn, R.id.live_ptz_down_btn, R.id.live_ptz_left_btn, R.id.live_ptz_right_btn};
        for (int i = 0; i < ptzButtons.length; i++) {
            final int command = i;
            findViewById(ptzButtons[i]).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ptz(command, 100);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ptz(command, 101);
                    }
                    return false;
                }
            });
        }
        soundButton.setOnClickListener(toolbar);

        for (BaseDmInfo info : liveViewInfos) {
            windows.add(new LiveWindow(info));
        }
        setWindowMode(fittingMode(windows.size()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LiveWindow window : windows) {
            if (window.isShown()) {
                window.start();
            }
        }
    }

    @Override
    protected void onStop() {
        for (LiveWindow window : windows) {
            window.stop();
        }
        super.onStop();
    }

    /** The smallest window mode that shows count channels, at most 16. */
    static int fittingMode(int count) {
        for (int mode : WINDOW_MODES) {
            if (count <= mode) {
                return mode;
            }
        }
        return WINDOW_MODES[WINDOW_MODES.length - 1];
    }

    public int getWindowMode() {
        return windowMode;
    }

    public int getSelectedWindow() {
        return selected;
    }

    public List<BaseDmInfo> getLiveViewInfos() {
        return liveViewInfos;
    }

    /** Lays out the first mode windows; channels beyond them stop. */
    public void setWindowMode(int mode) {
        windowMode = mode;
        int columns = mode == 1 ? 1 : mode == 4 ? 2 : mode == 16 ? 4 : 3;
        int width = getResources().getDisplayMetrics().widthPixels / columns;
        windowGrid.removeAllViews();
        windowGrid.setColumnCount(columns);
        for (int i = 0; i < windows.size(); i++) {
            LiveWindow window = windows.get(i);
            if (i < mode) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = width;
                params.height = width * 9 / 16;
                windowGrid.addView(window.view, params);
            } else {
                window.stop();
            }
        }
        if (selected >= Math.min(mode, windows.size())) {
            selected = 0;
        }
        selectWindow(selected);
    }

    public void selectWindow(int index) {
        selected = index;
        for (int i = 0; i < windows.size(); i++) {
            windows.get(i).view.setBackgroundResource(i == index ? R.drawable.live_window_selected : R.drawable.live_window_normal);
        }
        LiveWindow window = selectedWindow();
        recordButton.setText(window != null && window.recording ? R.string.live_record_stop : R.string.live_record);
    }

    private LiveWindow selectedWindow() {
        return selected < windows.size() ? windows.get(selected) : null;
    }

    private void onToolbarClick(View v) {
        LiveWindow window = selectedWindow();
        int id = v.getId();
        if (id == R.id.live_window_mode_btn) {
            int next = 0;
            for (int i = 0; i < WINDOW_MODES.length; i++) {
                if (WINDOW_MODES[i] == windowMode) {
                    next = (i + 1) % WINDOW_MODES.length;
                }
            }
            setWindowMode(WINDOW_MODES[next]);
            for (LiveWindow w : windows) {
                if (w.isShown() && w.session == null) {
                    w.start();
                }
            }
        } else if (id == R.id.live_play_all_btn) {
            boolean anyPlaying = false;
            for (LiveWindow w : windows) {
                anyPlaying |= w.session != null;
            }
            for (LiveWindow w : windows) {
                if (anyPlaying) {
                    w.stop();
                } else if (w.isShown()) {
                    w.start();
                }
            }
        } else if (window == null || window.session == null || !window.playing) {
            Utils.showToast(this, R.string.live_not_playing);
        } else if (id == R.id.live_capture_btn) {
            playerHelper.startCaptureTask(window.session);
        } else if (id == R.id.live_quality_btn) {
            chooseQuality(window);
        } else if (id == R.id.live_talk_btn) {
            window.toggleTalk();
        } else if (id == R.id.live_record_btn) {
            if (window.recording) {
                playerHelper.stopRecordTask(window.session);
                window.recording = false;
                selectWindow(selected);
                Utils.showToast(this, R.string.live_record_saved);
            } else {
                playerHelper.startRecordTask(window.session, getResources());
            }
        } else if (id == R.id.live_sound_btn) {
            soundOn = !soundOn;
            soundButton.setText(soundOn ? R.string.live_sound_off : R.string.live_sound_on);
            for (LiveWindow w : windows) {
                if (w.session != null) {
                    w.applySound();
                }
            }
        }
    }

    /** Turns the selected window's camera: command 0 up, 1 down, 2 left, 3 right; action 100 starts, 101 stops. */
    private void ptz(final int command, final int action) {
        final LiveWindow window = selectedWindow();
        if (window == null || window.session == null || !window.playing) {
            return;
        }
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                PtzControl.getInstance().ptzControl(window.session, window.handler, command, action, 4);
            }
        });
    }

    /** Offers fluent, balanced and HD (video levels 0, 1, 2) for the window's camera. */
    private void chooseQuality(final LiveWindow window) {
        CharSequence[] levels = {getString(R.string.fluency_definition), getString(R.string.standard_definition),
                getString(R.string.high_definition)};
        new AlertDialog.Builder(this).setSingleChoiceItems(levels, window.camera.getVideoLevel(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which != window.camera.getVideoLevel()) {
                    playerHelper.setVideoLevelTask(window.session, which, window.handler);
                }
            }
        }).show();
    }

    /** The text a failed play shows for its error code. */
    String playFailText(int errorCode, CameraInfoEx camera) {
        switch (errorCode) {
            case 102003:
            case 340404:
            case 380121:
                return getString(R.string.realplay_fail_device_not_exist);
            case 102004:
                return getString(R.string.realplay_fail_connect_device);
            case 330005:
            case 330426:
            case 340005:
            case 340410:
            case 380045:
                return getString(R.string.remoteplayback_over_link);
            case 340411:
                return getString(camera != null && camera.isShared() ? R.string.realplay_share_no_permission : R.string.realplay_no_permission);
            case 340454:
                return getString(R.string.realplay_share_time_over);
            case 260015:
            case 400003:
                return getString(R.string.camera_not_online);
            default:
                return getString(R.string.realplay_play_fail) + " (" + errorCode + ")";
        }
    }

    /** One play window: its surface, its status text and the session playing into it. */
    final class LiveWindow {
        final BaseDmInfo info;
        final FrameLayout view;
        final SurfaceView surface;
        final TextView status;
        PlaySession session;
        RealPlayInfo talkInfo;
        CameraInfoEx camera;
        DeviceInfoEx device;
        boolean playing;
        boolean recording;
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onPlayMessage(msg);
            }
        };

        LiveWindow(BaseDmInfo info) {
            this.info = info;
            view = new FrameLayout(MultiLiveViewActivity.this);
            view.setPadding(2, 2, 2, 2);
            surface = new SurfaceView(MultiLiveViewActivity.this);
            view.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            status = new TextView(MultiLiveViewActivity.this);
            status.setTextColor(0xFFFFFFFF);
            view.addView(status, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectWindow(windows.indexOf(LiveWindow.this));
                }
            });
        }

        boolean isShown() {
            return windows.indexOf(this) < windowMode;
        }

        void start() {
            if (session != null) {
                return;
            }
            if (info.mDeviceType != BaseDmInfo.CLOUD_DEVICE) {
                status.setText(R.string.live_local_channel);
                return;
            }
            device = DeviceManager2.getInstance().getDeviceBySerial(info.mDeviceId);
            camera = CameraManager.getInstance().getCameraByChannel(info.mDeviceId, info.mChannelNo);
            if (device == null || camera == null) {
                status.setText(R.string.realplay_fail_device_not_exist);
                return;
            }
            if (!camera.isOnline()) {
                status.setText(R.string.camera_not_online);
                return;
            }
            status.setText(R.string.live_loading);
            session = new PlaySession(MultiLiveViewActivity.this);
            session.setHandler(handler);
            session.setDeviceInfo(camera, device);
            session.setSurface(surface.getHolder());
            applySound();
            playerHelper.startRealPlay(session, null, false);
        }

        /** Starts talking with the window's device, or ends the talk in progress. */
        void toggleTalk() {
            if (talkInfo != null) {
                playerHelper.stopVoiceTalk(talkInfo);
                talkInfo = null;
                return;
            }
            talkInfo = new RealPlayInfo(MultiLiveViewActivity.this);
            talkInfo.setDevice(camera, device, 0);
            talkInfo.setHandler(handler);
            playerHelper.startVoiceTalk(talkInfo);
        }

        void stop() {
            if (talkInfo != null) {
                playerHelper.stopVoiceTalk(talkInfo);
                talkInfo = null;
            }
            if (session != null) {
                if (recording) {
                    playerHelper.stopRecordTask(session);
                    recording = false;
                }
                playerHelper.stopRealPlay(session, false);
                session = null;
                playing = false;
                status.setText(R.string.live_stopped);
            }
        }

        void applySound() {
            session.setSound(soundOn && windows.indexOf(this) == selected);
        }

        void onPlayMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    playing = true;
                    status.setText("");
                    break;
                case 103:
                    session = null;
                    playing = false;
                    status.setText(playFailText(msg.arg1, camera));
                    break;
                case 112:
                    session = null;
                    playing = false;
                    status.setText(R.string.realplay_encrypt_password_error_message);
                    break;
                case 107:
                    recording = true;
                    selectWindow(selected);
                    break;
                case 108:
                    Utils.showToast(MultiLiveViewActivity.this, R.string.remoteplayback_record_fail, msg.arg1);
                    break;
                case 105:
                    stop();
                    start();
                    break;
                case 106:
                    Utils.showToastText(MultiLiveViewActivity.this, getString(R.string.realplay_set_vediomode_fail) + "(" + msg.arg1 + ")");
                    break;
                case 123:
                    Utils.showToast(MultiLiveViewActivity.this, msg.arg1 == 380450 || msg.arg1 == 380456
                            ? R.string.camera_lens_too_busy : R.string.ptz_operation_failed);
                    break;
                case 113:
                    Utils.showToast(MultiLiveViewActivity.this, R.string.live_talking);
                    break;
                case 114:
                    talkInfo = null;
                    Utils.showToast(MultiLiveViewActivity.this, R.string.realplay_play_talkback_fail, msg.arg1);
                    break;
                case 109:
                    Utils.showToast(MultiLiveViewActivity.this, R.string.live_capture_saved);
                    break;
                case 110:
                    Utils.showToast(MultiLiveViewActivity.this, R.string.remoteplayback_capture_fail, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }
}
