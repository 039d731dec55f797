/*
 * Builds sixteen screen containers and one player per listed channel, and hands them to a
 * LiveViewPresenter that lays out and controls the windows. setChannels is the only path that
 * replaces the players: it stops the old ones, makes new ones, fits the window mode and selects
 * window 0. It runs from onCreate and when a favourite group is chosen. Playback follows the
 * started flag: onResume sets it and plays the shown windows, onStop clears it and stops all, and
 * a mode change plays only while started. Index i of players is window i of containers.
 */
package com.hikvision.hikconnect.liveview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.liveview.manager.LiveViewEnum;
import com.hikvision.hikconnect.liveview.manager.aLiveViewOpControl;
import com.hikvision.hikconnect.liveview.ui.aLiveViewOpAgent;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.hikvision.hikconnect.util.CameraListUtils;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.ScreenItemContainer;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.util.Utils;
import com.videogo.util.WINDOW_MODE;
import com.videogo.widget.CustomRect;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.FavoriteGroup;
import unnamed.LiveViewItem;
import unnamed.LiveViewPresenter;
import unnamed.LiveViewPresenter$1;
import unnamed.LocalDeviceManager;
import unnamed.LocalLiveView;
import unnamed.RealPlayManager;
import unnamed.ZoomListener;

/**
 * Live view of the channels its caller lists ("live_view_datas"): one window per channel, a cloud
 * camera's RealPlayManager or a LAN channel's LocalLiveView, in a grid of 1, 4, 9, 12 or 16
 * windows. A tap selects a window; LiveViewPresenter carries out the toolbar on it.
 */
public class MultiLiveViewActivity extends RootActivity implements aLiveViewOpControl.OnLiveViewListener, aLiveViewOpAgent.OpCallback,
        ZoomListener {

    /**
     * Containers are always made for the largest grid, so players has this many entries too.
     */
    private static final int MAX_WINDOWS = 16;

    LiveViewPresenter presenter;
    private LiveViewFrameLayout liveViewFrame;
    private final List<ScreenItemContainer> containers = new ArrayList<ScreenItemContainer>();
    /** The window's player, by window index; null where the channel is not found. */
    final List<LiveViewItem> players = new ArrayList<LiveViewItem>();
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveview_presenter_page);
        liveViewFrame = (LiveViewFrameLayout) findViewById(R.id.liveview_frame_layout);
        liveViewFrame.zoomHelper.zoomListener = this;
        for (int i = 0; i < MAX_WINDOWS; i++) {
            // Copy of the loop index for the click listener.
            final int index = i;
            ScreenItemContainer container = new ScreenItemContainer(this);
            container.setScreenIndex(i);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectWindow(index);
                }
            });
            containers.add(container);
        }
        ArrayList<BaseDmInfo> liveViewInfos = getIntent().getParcelableArrayListExtra("live_view_datas");
        // A missing extra counts as no channels, so every window is left without a player.
        if (liveViewInfos == null) {
            liveViewInfos = new ArrayList<BaseDmInfo>();
        }
        // the "more" menu offers the favourite groups unless the caller opened one
        presenter = new LiveViewPresenter(this, containers, this, getIntent().getBooleanExtra("is_support_favorite", true), liveViewFrame,
                (RelativeLayout) findViewById(R.id.liveview_parent_layout));
        presenter.agent.setCallback(this);
        setChannels(liveViewInfos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        started = true;
        playShown();
    }

    @Override
    protected void onStop() {
        started = false;
        stopAll();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.refreshLayoutForOrientation();
        // Only when the PTZ panel is open and the screen turns to portrait. The task is posted to
        // the main handler, so it runs after this call returns.
        if (presenter.state.ptzVisible && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            presenter.mainHandler.post(new LiveViewPresenter$1(presenter));
        }
    }

    /** The smallest window mode that shows count windows, at most 16. */
    static WINDOW_MODE fittingMode(int count) {
        // Relies on the enum declaring its modes from smallest to largest. For example, 5 channels
        // return the first mode with at least five windows, and 0 channels return the first mode
        // of all.
        for (WINDOW_MODE mode : WINDOW_MODE.values()) {
            if (count <= mode.mRowCount * mode.mColumnCount) {
                return mode;
            }
        }
        // Reached only past the largest grid; channels past the sixteenth get no player in any
        // case.
        return WINDOW_MODE.MODE_SIXTEEN;
    }

    /** Gives each window the player of its channel and fits the window mode to them. */
    private void setChannels(List<BaseDmInfo> liveViewInfos) {
        // The old players stop before the list is cleared, since they can no longer be reached
        // afterwards.
        stopAll();
        players.clear();
        for (int i = 0; i < containers.size(); i++) {
            // Windows past the end of the channel list stay null: 3 channels give 3 players and 13
            // empty windows.
            players.add(i < liveViewInfos.size() ? createPlayer(liveViewInfos.get(i), containers.get(i)) : null);
        }
        WINDOW_MODE mode = fittingMode(liveViewInfos.size());
        presenter.agent.setWindowMode(mode);
        presenter.setWindowMode(mode, true);
        // Window 0 becomes the selected one after every change of channels.
        selectWindow(0);
    }

    private LiveViewItem createPlayer(BaseDmInfo info, ScreenItemContainer container) {
        // A cloud channel needs both the device and its camera by channel number. A LAN channel
        // needs its database device and the channel by type and number.
        if (info.mDeviceType == BaseDmInfo.CLOUD_DEVICE) {
            DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(info.mDeviceId);
            CameraInfoEx camera = CameraManager.getInstance().getCameraByChannel(info.mDeviceId, info.mChannelNo);
            if (device != null && camera != null) {
                return new RealPlayManager(this, liveViewFrame, container, device, camera);
            }
        } else {
            LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(info.mDeviceDbId);
            LocalChannel channel = device == null ? null : device.getChannelByTypeAndId(info.mChannelType, info.mChannelNo);
            if (channel != null) {
                return new LocalLiveView(this, liveViewFrame, container, device, channel);
            }
        }
        // Any lookup that fails leaves the window with a not-found message and no player.
        TextView failure = container.getmPlayFailureTv();
        failure.setText(R.string.realplay_fail_device_not_exist);
        failure.setVisibility(View.VISIBLE);
        return null;
    }

    private void selectWindow(int index) {
        presenter.selectWindow2(index);
        // The presenter is handed null for a window without a player.
        presenter.switchPlayer(players.get(index));
    }

    private static boolean isIdle(LiveViewItem player) {
        LiveViewEnum status = player.getStatus();
        // A missing status counts as idle, as do init, stop and failure; any other status is taken
        // as playing or starting.
        return status == null || status == LiveViewEnum.LIVEVIEW_INIT || status == LiveViewEnum.LIVEVIEW_STOP || status == LiveViewEnum.LIVEVIEW_FAILURE;
    }

    /** Plays the idle windows that the mode shows and stops the others. */
    private void playShown() {
        // The number of windows the current mode shows. For example, with 4, windows 0 to 3 start
        // if idle and windows 4 and up stop.
        int shown = liveViewFrame.getCurrentPlayCount();
        for (int i = 0; i < players.size(); i++) {
            LiveViewItem player = players.get(i);
            if (player == null) {
                continue;
            }
            if (i >= shown) {
                player.stopPlay();
            } else if (isIdle(player)) {
                // Only idle players start, so a playing window is not restarted.
                player.startPlay();
            }
        }
    }

    private void stopAll() {
        for (LiveViewItem player : players) {
            if (player != null) {
                player.stopPlay();
            }
        }
    }

    @Override
    public void onWindowModeChanged(WINDOW_MODE mode) {
        // While stopped, a mode change plays nothing; onResume plays the windows later.
        if (started) {
            playShown();
        }
    }

    /** The toolbar shows the talk itself. */
    @Override
    public void onTalkChanged(boolean talking) {
    }

    /** The window shows its stop itself. */
    @Override
    public void onPlayStopped() {
    }

    /** Stops every window when any plays, else plays the shown ones. */
    @Override
    public void onPlayAllButton(View view) {
        for (LiveViewItem player : players) {
            // One window that is playing or starting is enough to make the button stop them all.
            if (player != null && !isIdle(player)) {
                stopAll();
                return;
            }
        }
        for (LiveViewItem player : players) {
            if (player != null) {
                // a window stopped from the toolbar is marked to stay stopped; play all plays it too
                player.setControlsVisible(false);
            }
        }
        playShown();
    }

    /** A favourite group chosen from the "more" menu: its channels replace the windows'. */
    @Override
    public void onEvent(FavoriteGroup favoriteGroup) {
        // Goes through setChannels, so the old windows stop and window 0 is selected again.
        setChannels(CameraListUtils.toLiveViewInfos(favoriteGroup.getValidItems()));
    }

    @Override
    public void onInfo(String info) {
        Utils.showToastText(this, info);
    }

    @Override
    public float getZoomRatio() {
        // Reports the frame zoom helper's current scale.
        return liveViewFrame.zoomHelper.scale;
    }

    /** The enlarge button's new zoom goes to the selected window. */
    @Override
    public void onZoomChanged(float ratio, CustomRect showRect, CustomRect drawRect) {
        // Ignored when no player is selected, for example on an empty window.
        if (presenter.currentPlayer != null) {
            presenter.currentPlayer.isZoomInRect(ratio, showRect, drawRect);
        }
    }

    @Override
    public void onZoomStart() {
    }

    @Override
    public void onZoomEnd() {
    }
}
