/*
 * Runs the remote-playback screen, which has up to four windows, each played by an
 * aPlayBackControl bound to one PlayBackScreenFrameLayout. screenControls maps each window to its
 * control and is shared with PlayBackOpControl, whose buttons act on whichever control
 * selectWindow gives it. Channels reach the windows from the launching intent (channelOfIntent
 * then createControl) or from the channel list (onPlaybackSelected). onStop stops every window,
 * and onResume restarts the stopped ones from their last play time. Drags, taps and orientation
 * changes from the frame change the selection, the zoom, the layout or the channels in use.
 */
package com.hikvision.hikconnect.remoteplayback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackEnum;
import com.hikvision.hikconnect.remoteplayback.manager.PlayBackOpControl;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.hikvision.hikconnect.widget.playback.PlayBackChannelListControl;
import com.hikvision.hikconnect.widget.playback.PlayBackFrameLayout;
import com.hikvision.hikconnect.widget.realplay.PlayBackScreenFrameLayout;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.util.DateTimeUtil;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import unnamed.CameraManager;
import unnamed.DeviceConfig;
import unnamed.DeviceManager2;
import unnamed.LocalDeviceManager;
import unnamed.LocalPlayBackControl;
import unnamed.PlayBackController;
import unnamed.PlaybackSelectionListener;

/**
 * The playback screen: up to four windows, each playing a cloud camera (PlayBackController) or a
 * LAN channel (LocalPlayBackControl) of a day, under PlayBackOpControl's controls, which act on
 * the window selected. It opens on the channel its caller names (a cloud camera by serial and
 * channel, or a LAN channel by device id, type and number) and plays it from the start of today;
 * with none, or from the title bar, the channel list picks the channels of the windows.
 */
public class RemotePlayBackActivity extends RootActivity implements PlaybackSelectionListener, PlayBackFrameLayout.DragListener {
    public static final String EXTRA_DEVICE_ID = "com.videogo.EXTRA_DEVICE_ID";
    public static final String EXTRA_CHANNEL_NO = "com.videogo.EXTRA_CHANNEL_NO";
    public static final String EXTRA_DEVICE_DB_ID = "device_db_id";
    public static final String EXTRA_CHANNEL_TYPE = "channel_type";
    /** Request of the encryption key (DeviceVerifyCodeActivity) for a camera whose password failed. */
    public static final int REQUEST_ENCRYPT_KEY = 35;

    PlayBackFrameLayout frame;
    public PlayBackOpControl opControl;
    /** The window's control, by window; windows without a channel have none. */
    public final HashMap<PlayBackScreenFrameLayout, aPlayBackControl> screenControls = new HashMap<PlayBackScreenFrameLayout, aPlayBackControl>();
    /**
     * Windows in the frame's child order, so a list index equals the screen index each window is
     * given.
     */
    private final List<PlayBackScreenFrameLayout> screens = new ArrayList<PlayBackScreenFrameLayout>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_playback_page);
        frame = (PlayBackFrameLayout) findViewById(R.id.playback_frame_layout);
        for (int i = 0; i < frame.getChildCount(); i++) {
            PlayBackScreenFrameLayout screen = (PlayBackScreenFrameLayout) frame.getChildAt(i);
            screen.setScreenIndex(i);
            screens.add(screen);
        }
        frame.setDragListener(this);
        // The map itself is handed over, so entries added or removed here are seen by the op
        // control.
        opControl = new PlayBackOpControl(this, screenControls);
        opControl.channelListControl = new PlayBackChannelListControl(this, findViewById(R.id.playback_channel_list_container));
        TitleBar titleBar = (TitleBar) findViewById(R.id.titla_bar);
        titleBar.addBackButton();
        titleBar.setTitle(R.string.playback_title);
        titleBar.addRightButton(getString(R.string.playback_channels), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelList();
            }
        });
        opControl.setDisplayMode(1);
        // The caller's channel, if any, always goes into the first window.
        aPlayBackControl control = createControl(screens.get(0), channelOfIntent(getIntent()));
        // Selecting after creation hands the new control (or null) to the op control.
        selectWindow(0);
        // With no usable channel from the caller, the channel list opens so one can be picked.
        if (control == null) {
            showChannelList();
        }
    }

    /** The windows stopped play on from where they were; at first, from the start of today. */
    @Override
    protected void onResume() {
        super.onResume();
        for (aPlayBackControl control : screenControls.values()) {
            // Only plain stopped windows restart; windows closed by single-window mode stay closed
            // until reopened.
            if (control.getPlayStatus() == PlayBackEnum.PLAYBACK_STOP_STATUS) {
                control.startPlayBack(null, control.playTime == 0 ? null : DateTimeUtil.toCalendar(control.playTime));
            }
        }
    }

    /** The channel the caller names: a cloud camera, a LAN channel, or null. */
    private DeviceConfig channelOfIntent(Intent intent) {
        // A serial takes precedence: with it, the LAN extras are ignored.
        String serial = intent.getStringExtra(EXTRA_DEVICE_ID);
        if (serial != null) {
            // Without a channel extra the first channel is used.
            return CameraManager.getInstance().getCameraByChannel(serial, intent.getIntExtra(EXTRA_CHANNEL_NO, 1));
        }
        // A missing id reads as -1, and with no device found null is returned.
        LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(intent.getLongExtra(EXTRA_DEVICE_DB_ID, -1));
        return device == null ? null
                : device.getChannelByTypeAndId(intent.getIntExtra(EXTRA_CHANNEL_TYPE, 0), intent.getIntExtra(EXTRA_CHANNEL_NO, 1));
    }

    /** A window's control for the channel, bound to the window; null when the channel or its device is unknown. */
    private aPlayBackControl createControl(PlayBackScreenFrameLayout screen, DeviceConfig channel) {
        // Stays null for any other kind of channel, and when the device cannot be found.
        aPlayBackControl control = null;
        if (channel instanceof CameraInfoEx) {
            CameraInfoEx camera = (CameraInfoEx) channel;
            // A cloud camera plays only when its device is also known by serial.
            DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(camera.getDeviceSerial());
            if (device != null) {
                control = new PlayBackController(this, screen, device, camera);
            }
        } else if (channel instanceof LocalChannel) {
            LocalDevice device = deviceOf((LocalChannel) channel);
            if (device != null) {
                control = new LocalPlayBackControl(this, screen, device, (LocalChannel) channel);
            }
        }
        if (control != null) {
            // A window that already had a control stops the old one, so two players never share
            // one window.
            aPlayBackControl old = screenControls.put(screen, control);
            if (old != null) {
                old.stopPlayBack();
            }
        }
        return control;
    }

    /**
     * Finds the device by asking each one whether its channel list contains the channel; null when
     * none does.
     */
    private static LocalDevice deviceOf(LocalChannel channel) {
        for (LocalDevice device : LocalDeviceManager.getInstance().getDevices()) {
            if (device.getChannels().contains(channel)) {
                return device;
            }
        }
        return null;
    }

    /** The controls act on the window selected. */
    private void selectWindow(int index) {
        frame.setSelectView(index);
        // An empty window gives the op control null, so its buttons have no playback to act on.
        opControl.setPlayBackControl(screenControls.get(screens.get(index)));
    }

    private void showChannelList() {
        List<DeviceConfig> playing = new ArrayList<DeviceConfig>();
        for (aPlayBackControl control : screenControls.values()) {
            // Passes the channels already playing so the list knows what is in use.
            playing.add((DeviceConfig) control.getPlayObject());
        }
        opControl.channelListControl.show(playing);
    }

    /**
     * The channels picked fill the windows without a channel, in order; with more than one window
     * in use the screen shows four. Each new window plays the day shown from the time given (the
     * start of that day when none is).
     */
    @Override
    public void onPlaybackSelected(List<DeviceConfig> deviceConfigs, Calendar calendar) {
        opControl.channelListControl.hide();
        Calendar day = calendar;
        if (day == null && opControl.playBackControl != null) {
            // getPlayDay returns a copy, so moving it to midnight leaves the selected control's
            // own day untouched.
            day = opControl.playBackControl.getPlayDay();
            day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        }
        int first = -1;
        int next = 0;
        for (DeviceConfig channel : deviceConfigs) {
            // Skips windows that already have a channel; with windows 0 and 2 in use, picks A, B
            // and C go to windows 1 and 3, and C is dropped.
            while (next < screens.size() && screenControls.containsKey(screens.get(next))) {
                next++;
            }
            if (next == screens.size()) {
                break;
            }
            // If creation fails, next is not advanced, so the following pick tries the same
            // window.
            aPlayBackControl control = createControl(screens.get(next), channel);
            if (control != null) {
                if (day != null) {
                    // Each window gets its own clone, so no two controls share one Calendar.
                    control.playDay = (Calendar) day.clone();
                }
                control.startPlayBack(null, day == null ? null : (Calendar) day.clone());
                first = first == -1 ? next : first;
            }
        }
        if (screenControls.size() > 1) {
            opControl.setDisplayMode(2);
        }
        if (first != -1) {
            // With no window selected before, the first new window becomes the selection;
            // otherwise the current selection is kept and re-applied.
            selectWindow(opControl.playBackControl == null ? first : frame.getScreenIndex());
        }
    }

    /** The list was cleared: nothing more to play. */
    @Override
    public void onReset() {
        opControl.channelListControl.hide();
    }

    @Override
    public void onPlaybackStopped() {
        stopAll();
    }

    private void stopAll() {
        for (aPlayBackControl control : screenControls.values()) {
            control.stopPlayBack();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only hides the list while some window has a channel; with none it leaves the
        // screen.
        if (opControl.channelListControl.isShowing() && !screenControls.isEmpty()) {
            opControl.channelListControl.hide();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Windows stopped here keep their play time, and onResume restarts them from it.
        stopAll();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The frame takes 2 for landscape and 1 for portrait.
        frame.setmOrientation(landscape ? 2 : 1);
        // Landscape swaps the portrait time layout for the horizontal time bar.
        findViewById(R.id.horizontal_timebar_layout).setVisibility(landscape ? View.VISIBLE : View.GONE);
        findViewById(R.id.time_root_layout).setVisibility(landscape ? View.GONE : View.VISIBLE);
        opControl.updateTouchListener();
    }

    /** The camera's key came with the verification code (and was kept): the window plays on with it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        aPlayBackControl control = opControl.playBackControl;
        if (requestCode == REQUEST_ENCRYPT_KEY && resultCode == Activity.RESULT_OK && control != null) {
            // Stops first so that the restart opens with the key, from the last play time or the
            // start of the day.
            control.stopPlayBack();
            control.startPlayBack(data.getStringExtra("encryptKey"), control.playTime == 0 ? null : DateTimeUtil.toCalendar(control.playTime));
        }
    }

    @Override
    public void onScreenSingleTap(PlayBackScreenFrameLayout view) {
        selectWindow(view.getScreenIndex());
    }

    @Override
    public void onScreenDoubleTap(PlayBackScreenFrameLayout view) {
        selectWindow(view.getScreenIndex());
        opControl.toggleZoom();
    }

    /** A window dragged off the top stops and leaves its channel. */
    @Override
    public void onScreenDragOut(PlayBackScreenFrameLayout view) {
        // Once removed, the window counts as free in onPlaybackSelected.
        aPlayBackControl control = screenControls.remove(view);
        if (control != null) {
            control.stopPlayBack();
            // The op control is detached only when the dropped window was the selected one.
            if (control == opControl.playBackControl) {
                opControl.setPlayBackControl(null);
            }
        }
    }

    @Override
    public void onDragAboveThreshold() {
    }

    @Override
    public void onDragBelowThreshold() {
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onDragStart() {
    }
}
