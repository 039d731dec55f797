/*
 * Shows and hides the playback channel picker inside a given container view. The first call to
 * show creates the ChannelListFragment and attaches it at once. Later calls reuse that fragment
 * after clearing the presenter's selection. Either way the playing channels are passed in and the
 * list is refreshed before the container becomes visible. isShowing reads only the container's
 * visibility, so hide and show are the only things that change it.
 */
package com.hikvision.hikconnect.widget.playback;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragment;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;

import java.util.List;

import unnamed.DeviceConfig;

/**
 * The channel list of the playback screen, over its windows: the devices' channels to pick for
 * playback (at most four windows). Its start button hands the pick to the screen, which the list
 * finds as its PlaybackSelectionListener.
 */
public class PlayBackChannelListControl {
    private final FragmentActivity activity;
    private final View container;
    /**
     * Null until the first show; later shows reuse it rather than adding another fragment to the
     * container.
     */
    public ChannelListFragment fragment;

    public PlayBackChannelListControl(FragmentActivity activity, View container) {
        this.activity = activity;
        this.container = container;
    }

    /** Shows the list; the channels the windows play already are left out and count against the four. */
    public void show(List<DeviceConfig> playing) {
        if (fragment == null) {
            fragment = ChannelListFragment.newInstance(ChannelListFragmentPresent.ChannelListEnum.PLAYBACK_ENUM);
            // commitNow runs the transaction synchronously, so the fragment is already added when
            // setOtherSelected and refreshList reach it below.
            activity.getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        } else {
            // the last picks play in their windows now
            fragment.getPresenter().clearSelection();
        }
        fragment.setOtherSelected(playing);
        fragment.refreshList();
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }
}
