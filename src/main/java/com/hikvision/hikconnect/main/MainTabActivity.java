/*
 * Builds a tab bar from three inflated indicators, each tagged with its index. Choosing a tab, by
 * a tap, a MainTabEvent or a LoginEvent, starts the matching class from TAB_SCREENS. The instance
 * registers itself in CustomApplication on create and clears that reference on destroy only if it
 * is still the registered one. An unread flag drives a badge on the message indicator: a sticky
 * UnreadMessageEvent sets it and showing the message tab clears it, while several other events
 * only redraw the badge. The indicator order must match TAB_CAMERA, TAB_MESSAGE, TAB_MINE and
 * TAB_SCREENS.
 */
package com.hikvision.hikconnect.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.CameraListActivity;
import com.hikvision.hikconnect.localmgt.LocalMgtActivity;
import com.hikvision.hikconnect.message.MessageTabActivity;
import com.videogo.eventbus.DeviceDoneEvent;
import com.videogo.eventbus.LoginEvent;
import com.videogo.eventbus.PlayBackEvent;
import com.videogo.eventbus.UnreadMessageEvent;
import com.videogo.eventbus.UpdateMainTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MainTabEvent;
import unnamed.RefreshEvent;

/**
 * The main screen: a tab bar for the camera list, the messages and the "my" screen; choosing a
 * tab brings that tab's screen to the front. While it exists the Application
 * holds it, so that the launcher and notifications bring it forward instead of starting it again.
 */
public class MainTabActivity extends Activity implements View.OnClickListener {
    public static final int TAB_CAMERA = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_MINE = 2;
    /**
     * Indexed by the TAB_ constants; the labels array in onCreate uses the same order, so a new
     * tab means extending both.
     */
    private static final Class<?>[] TAB_SCREENS = {CameraListActivity.class, MessageTabActivity.class, LocalMgtActivity.class};

    private View[] tabViews;
    private View messageBadge;
    /**
     * Stays -1 until the first showTab, which onCreate calls before registering for events.
     */
    private int currentTab = -1;
    private boolean unread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_page);
        ((CustomApplication) getApplication()).mainTabActivity = this;
        int[] labels = {R.string.main_tab_camera, R.string.main_tab_message, R.string.main_tab_mine};
        ViewGroup bar = (ViewGroup) findViewById(R.id.main_tab_bar);
        tabViews = new View[labels.length];
        for (int i = 0; i < labels.length; i++) {
            tabViews[i] = LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, bar, false);
            ((TextView) tabViews[i].findViewById(R.id.main_tab_label)).setText(labels[i]);
            // The tag is the boxed index that onClick casts back to Integer for showTab.
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(this);
            bar.addView(tabViews[i]);
        }
        messageBadge = tabViews[TAB_MESSAGE].findViewById(R.id.main_tab_badge);
        // showTab runs before register, so a sticky unread event delivered during registration
        // sets the badge after the camera tab is already marked.
        showTab(TAB_CAMERA);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        showTab((Integer) view.getTag());
    }

    /** Marks the chosen tab and brings its screen to the front. */
    private void showTab(int tab) {
        currentTab = tab;
        // REORDER_TO_FRONT brings an existing instance of the tab's screen forward instead of
        // stacking a new one, so each tab screen keeps its state between switches.
        startActivity(new Intent(this, TAB_SCREENS[tab]).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
        }
        // Showing the message tab clears the flag and also removes the sticky event, so a later
        // registration does not replay the old notice.
        if (tab == TAB_MESSAGE) {
            unread = false;
            EventBus.getDefault().removeStickyEvent(UnreadMessageEvent.class);
        }
        updateTabBar();
    }

    /** The message tab is marked from an unread-message notice until it is shown. */
    private void updateTabBar() {
        // Example: with unread true and currentTab TAB_CAMERA the badge shows; once TAB_MESSAGE is
        // shown the badge is hidden.
        messageBadge.setVisibility(unread && currentTab != TAB_MESSAGE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        CustomApplication application = (CustomApplication) getApplication();
        // The reference is cleared only if it still points here, so a newer instance that has
        // already registered keeps its place.
        if (application.mainTabActivity == this) {
            application.mainTabActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Sticky, so a notice posted before this activity registered is still delivered at
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(UnreadMessageEvent event) {
        unread = true;
        updateTabBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainTabEvent event) {
        showTab(event.tab);
    }

    /** A new login starts again at the camera list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        showTab(TAB_CAMERA);
    }

    /**
     * This handler and the three after it change no state; they only redraw the badge from the
     * current flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayBackEvent event) {
        updateTabBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceDoneEvent event) {
        updateTabBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMainTabEvent event) {
        updateTabBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        updateTabBar();
    }
}
