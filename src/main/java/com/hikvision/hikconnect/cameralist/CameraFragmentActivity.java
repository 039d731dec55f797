/*
 * Builds a channel list fragment from two optional extras, the list type defaulting to channel
 * manager and the mode to creating a favourite, and commits it at once so its presenter can be
 * fetched. The presenter gets this activity as callback, plus the mode and the static favourite id
 * from FavoriteSettingActivity; in manage mode the group's current channels are marked before the
 * first refresh. Results travel through static fields of FavoriteSettingActivity rather than
 * through the intent.
 */
package com.hikvision.hikconnect.cameralist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragment;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.hikvision.hikconnect.devicemgt.mangedevice.FavoriteSettingActivity;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import java.util.List;

import unnamed.DeviceConfig;
import unnamed.SelectedChannelsListener;

/**
 * Picks channels from all devices: to make a new favourite group, or to add channels to the
 * group FavoriteSettingActivity shows (the mode comes in com.videogo.EXTRA_FAVORITE_MANAGER_MODE;
 * the picked channels go back through FavoriteSettingActivity.selectedChannels).
 */
public class CameraFragmentActivity extends RootActivity implements SelectedChannelsListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_fragment_page);
        TitleBar titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        titleBar.setTitle(R.string.favorite_add_channel);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        ChannelListFragmentPresent.ChannelListEnum type = ChannelListFragmentPresent.ChannelListEnum.CHANNELMANAGER_ENUM;
        ChannelListFragmentPresent.ChannelListManagerEnum mode = ChannelListFragmentPresent.ChannelListManagerEnum.CREATE_FAVORITE;
        // A missing bundle or key keeps the default; a value of another type would fail the cast.
        if (extras != null && extras.getSerializable(ChannelListFragment.EXTRA_LIST_TYPE) != null) {
            type = (ChannelListFragmentPresent.ChannelListEnum) extras.getSerializable(ChannelListFragment.EXTRA_LIST_TYPE);
        }
        if (extras != null && extras.getSerializable("com.videogo.EXTRA_FAVORITE_MANAGER_MODE") != null) {
            mode = (ChannelListFragmentPresent.ChannelListManagerEnum) extras.getSerializable("com.videogo.EXTRA_FAVORITE_MANAGER_MODE");
        }
        ChannelListFragment fragment = ChannelListFragment.newInstance(type);
        // commitNow adds the fragment synchronously, before its presenter is fetched on the next
        // line.
        getSupportFragmentManager().beginTransaction().replace(R.id.camera_fragment_container, fragment).commitNow();
        ChannelListFragmentPresent presenter = fragment.getPresenter();
        presenter.setCallback(this);
        presenter.onManagerEvent(mode, FavoriteSettingActivity.favoriteId);
        // Only manage mode preselects; create mode starts with nothing marked.
        if (mode == ChannelListFragmentPresent.ChannelListManagerEnum.MANAGER_FAVORITE) {
            fragment.setOtherSelected(FavoriteSettingActivity.selectedChannels);
        }
        // Refreshed last, after callback, mode and selection are set, so the first load reflects
        // them.
        fragment.refreshList();
    }

    /** The picked channels of the manage mode go back to the favourite's settings. */
    @Override
    public void onSelectionChanged(List<DeviceConfig> deviceConfigs) {
        // The caller reads this static field; the result carries no intent data.
        FavoriteSettingActivity.selectedChannels = deviceConfigs;
        setResult(Activity.RESULT_OK);
        finish();
    }
}
