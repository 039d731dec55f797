/*
 * Host activity for the main fragments, switching among them through a FragmentSwitcher built over
 * a FragmentNavigator. The target fragment comes from intent extras, both at creation and on new
 * intents, with a saved index taking priority after recreation. Every finger-down is forwarded to
 * the single touch listener that BaseFragment registers. Back presses are always consumed and
 * route to live view or to the current fragment's refresh.
 */
package com.elvoro.iVMS.ui.control.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvoro.iVMS.R;

import unnamed.AppSettings;
import unnamed.CommonDialog;
import unnamed.FragmentNavigator;
import unnamed.FragmentSwitcher;

public class RootActivity extends FragmentActivity {
    private FragmentNavigator navigator;
    public FragmentSwitcher fragmentManager;
    private TouchListener touchListener;
    private boolean channelListPlayback = false;
    public CommonDialog dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The shared static index is reset here so a recreated activity does not keep the last
        // session's value.
        BaseFragment.currentFragment = BaseFragment.FRAGMENT_LIVEVIEW;

        this.navigator = new FragmentNavigator(this);
        this.fragmentManager = new FragmentSwitcher(this.navigator);

        Intent i = getIntent();
        if (savedInstanceState != null) {
            // After recreation the saved index overwrites the intent extra, so handleIntent
            // restores the fragment that was showing instead of the original request.
            i.putExtra("switch_to_fragment", savedInstanceState.getInt("fragment_index"));
        }
        handleIntent(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSettings.getInstance().inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppSettings.getInstance().inForeground = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener runs before normal dispatch, so the refresh timer resets even when a child
        // view consumes the touch.
        if (touchListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchListener.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed;
        // Back is always reported as handled, so this activity never finishes through the back
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            isProcessed = true;
        } else {
            isProcessed = super.onKeyDown(keyCode, event);
        }

        return isProcessed;
    }

    public final void goBack() {
        // Playback that was not opened from the channel list returns to live view; in every other
        // case the current fragment is refreshed, and nothing happens if none is set.
        if (fragmentManager.currentIndex == BaseFragment.FRAGMENT_PLAYBACK && !channelListPlayback)
            fragmentManager.switchFragment(BaseFragment.FRAGMENT_LIVEVIEW);
        else if (fragmentManager.currentFragment != null)
            ((BaseFragment) fragmentManager.currentFragment).refresh();
    }

    private void handleIntent(Intent i) {
        if (i == null)
            return;

        // With no extra present, live view is the default.
        int fragId = i.getIntExtra("switch_to_fragment", BaseFragment.FRAGMENT_LIVEVIEW);
        this.channelListPlayback = i.getBooleanExtra("ChannelListPlayBack", false);

        if (fragId == BaseFragment.FRAGMENT_LIVEVIEW && i.getBooleanExtra("is_need_replay_liveview", false))
            fragmentManager.switchFragment(BaseFragment.FRAGMENT_LIVEVIEW);
        else
            fragmentManager.switchFragment(fragId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate as the extra switch_to_fragment.
        outState.putInt("fragment_index", BaseFragment.currentFragment);
        super.onSaveInstanceState(outState);
    }

    /**
     * Package-private; BaseFragment.onCreate calls it, and each call replaces the previous
     * listener.
     */
    final void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    interface TouchListener {
        void onTouch();
    }
}
