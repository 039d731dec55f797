/*
 * Hosts one of two fragments in a container, the card view or the home-page channel list, picked
 * from a boolean kept in this activity's private preferences and flipped by the mode icon. Header
 * bars are driven from outside: network state is checked on each resume, the share bar follows
 * ShareCountEvent, and a CameraListEvent is relayed as a refresh request to the channel list. A
 * SwitchRatingEvent opens a rating dialog whose answer, from either button, records the current
 * version code. The EventBus registration made in onCreate is undone in onDestroy before the views
 * are unbound.
 */
package com.hikvision.hikconnect.cameralist;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment.CardChannelFragment;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragment;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity;
import com.hikvision.hikconnect.share.ShareReceiveListActivity;
import com.videogo.eventbus.SetRefreshingChannelListViewEvent;
import com.videogo.eventbus.SwitchRatingEvent;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CameraListEvent;
import unnamed.PreferenceKey;
import unnamed.ShareCountEvent;

/**
 * First screen of the main tab: the user's devices, as cards or as an expandable list (the
 * mode button switches and the choice is kept), with bars for a lost network and for shares
 * waiting for an answer.
 */
public class CameraListActivity extends RootActivity {
    /**
     * Key in getPreferences, a file private to this activity, so other screens do not share the
     * setting.
     */
    private static final String PREF_LIST_MODE = "camera_list_mode";

    RelativeLayout mExtraHead2;
    LinearLayout mExtraHead;
    View myAddCamera;
    TextView systemMsgContent;
    View systemMsgClose;
    View imgNetErrorGo;
    ImageView mPlaybackIv;
    RelativeLayout mExtraHeadShare;
    TextView mShareCountTv;
    TextView mTvTitle;
    ImageView mCameraModeIv;

    private Unbinder unbinder;
    /** true: the expandable list; false: the cards */
    private boolean listMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_list_page);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText(R.string.my_device);
        // The system-message and share bars and the playback icon start hidden; the share bar
        // appears only when a ShareCountEvent reports a positive count.
        mExtraHead2.setVisibility(View.GONE);
        mExtraHeadShare.setVisibility(View.GONE);
        mPlaybackIv.setVisibility(View.GONE);
        myAddCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraListActivity.this, AddDeiceHomeActivity.class));
            }
        });
        systemMsgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the bar only for this screen instance; nothing is stored.
                mExtraHead2.setVisibility(View.GONE);
            }
        });
        // Defaults to false, so a first launch shows cards.
        listMode = getPreferences(MODE_PRIVATE).getBoolean(PREF_LIST_MODE, false);
        showListFragment();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from network settings updates the bar; changes
        // while the screen stays visible are not tracked here.
        mExtraHead.setVisibility(ConnectionDetector.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before unbinding so no event handler touches views after they are released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    private void showListFragment() {
        Fragment fragment = listMode
                ? ChannelListFragment.newInstance(ChannelListFragmentPresent.ChannelListEnum.HOME_PAGE_ENUM)
                : new CardChannelFragment();
        // commitAllowingStateLoss keeps a switch after state saving from throwing; each switch
        // builds a fresh fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.camera_list_container, fragment).commitAllowingStateLoss();
        // The icon shows the mode a tap would switch to: the cards icon while in list mode.
        mCameraModeIv.setImageResource(listMode ? R.drawable.camera_mode_card : R.drawable.camera_mode_list);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.extraHead) {
            startActivity(new Intent(this, NetWorkErrorActivity.class));
        } else if (id == R.id.extraHeadShare) {
            startActivity(new Intent(this, ShareReceiveListActivity.class));
        } else if (id == R.id.camera_mode_iv) {
            listMode = !listMode;
            // Saved with apply before the fragment swap, so the choice survives a restart.
            getPreferences(MODE_PRIVATE).edit().putBoolean(PREF_LIST_MODE, listMode).apply();
            showListFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraListEvent event) {
        // Relayed as SetRefreshingChannelListViewEvent, leaving the refresh to whichever fragment
        // listens.
        EventBus.getDefault().post(new SetRefreshingChannelListViewEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareCountEvent event) {
        mExtraHeadShare.setVisibility(event.count > 0 ? View.VISIBLE : View.GONE);
        // The text is updated even when the count is 0 and the bar is hidden.
        mShareCountTv.setText(getString(R.string.share_receive_count, event.count));
    }

    /** Asks once per app version for a rating in the store. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchRatingEvent event) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Either button, "later" included, stores the current version code; if the
                    // package lookup fails nothing is stored.
                    PreferenceKey.RATING_VERSION_CODE.set(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        // Without an app for market links the exception is caught and nothing
                        // opens.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Dismissing with back calls neither button, so nothing is stored.
        new AlertDialog.Builder(this)
                .setMessage(R.string.rating_ask)
                .setPositiveButton(R.string.rating_go, answer)
                .setNegativeButton(R.string.rating_later, answer)
                .show();
    }
}
