/*
 * Base class for the main screen's fragments, run inside RootActivity. On creation each fragment
 * builds a screen wake lock and registers a touch callback with the host, which resets its refresh
 * task on every finger-down. While the refresh setting is on, a RefreshTask runs between onResume
 * and onPause, and its completion clears the loaded flag. Subclasses supply refresh, which
 * RootActivity calls on back presses.
 */
package com.elvoro.iVMS.ui.control.main;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvoro.iVMS.app.CustomApplication;

import unnamed.RefreshTask;
import unnamed.FragmentSwitcher;
import unnamed.FragmentEventListener;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener, FragmentSwitcher.Listener {
    public static int counter = 0;
    /**
     * counter is read and incremented in declaration order, so LIVEVIEW is 0, PLAYBACK 1 and OTHER
     * 2, and counter is left at 3.
     */
    public static final int FRAGMENT_LIVEVIEW = counter++;
    public static final int FRAGMENT_PLAYBACK = counter++;
    public static final int FRAGMENT_OTHER = counter++;
    /**
     * Static, so one value is shared by every fragment; RootActivity resets it on creation and
     * saves it with the instance state.
     */
    public static int currentFragment = FRAGMENT_LIVEVIEW;
    protected boolean loaded = false;
    protected FragmentEventListener listener;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private RefreshTask refreshTask;
    private RootActivity.TouchListener callback;
    private boolean started = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //屏幕常亮锁
        powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // Tagged with the concrete subclass name, so each fragment type's lock is told apart.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());

        this.callback = new RootActivity.TouchListener() {
            @Override
            public final void onTouch() {
                if (refreshTask != null)
                    refreshTask.reset();
            }
        };
        ((RootActivity) getActivity()).setTouchListener(callback);

        super.onCreate(savedInstanceState);
    }

    protected final void lockPortrait() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only finger-down hides the keyboard, and only when a focused view with a window token
        // exists; returning false lets the touch continue to the view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) { // 点击空白区域的时候 隐藏拿起窗口
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        // The null check keeps a second task from starting if one is already running.
        if (CustomApplication.getInstance().settings.isRefreshEnabled() && refreshTask == null) {
            refreshTask = new RefreshTask(new RefreshTask.Callback() {
                @Override
                public final void onComplete() {
                    // Marks the fragment as needing to load again once the refresh task completes.
                    clearLoaded();
                }
            });
            refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (CustomApplication.getInstance().settings.isRefreshEnabled() && refreshTask != null) {
            // Cancelled without interrupting its thread, then dropped so the next onResume starts
            // a fresh task.
            refreshTask.cancel(false);
            refreshTask = null;
        }

        super.onPause();
    }

    protected final void clearLoaded() {
        loaded = false;
    }

    public abstract void refresh();

    @Override
    public final void onRequestPortrait() {
        lockPortrait();
    }

    public final void setListener(FragmentEventListener listener) {
        this.listener = listener;
    }
}
