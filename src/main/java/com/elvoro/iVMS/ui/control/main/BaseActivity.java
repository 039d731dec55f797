/*
 * Base class for activities that share one window frame: a title bar with a centered title and
 * left, right and playback image buttons above a content frame. Subclass layouts go into that
 * frame instead of replacing the window. Each instance registers itself with the activity manager
 * while it exists and keeps the shared foreground flag in step with its resume and pause.
 */
package com.elvoro.iVMS.ui.control.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CActivityManager;

import unnamed.AppSettings;

public abstract class BaseActivity extends Activity {
    public RelativeLayout rootView;
    protected ViewGroup titleBar;
    protected FrameLayout contentView;

    protected TextView centerTitle;
    protected ImageView playbackButton;
    public ImageView leftButton;
    public ImageView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout is set through the superclass so it fills the whole window, while the
        // overrides below swap only the content frame; subclasses must call super.onCreate before
        // their own setContentView, since contentView is assigned only here.
        super.setContentView(R.layout.base_activity);
        rootView = (RelativeLayout) findViewById(R.id.rootview);
        titleBar = (ViewGroup) findViewById(R.id.base_titlebar);
        contentView = (FrameLayout) findViewById(R.id.base_content);
        centerTitle = (TextView) findViewById(R.id.base_center_title);
        this.leftButton = (ImageView) findViewById(R.id.base_left_button);
        this.rightButton = (ImageView) findViewById(R.id.base_right_button);
        this.playbackButton = (ImageView) findViewById(R.id.playback_button);

        // Paired with removeActivity in onDestroy, so the manager holds this activity from
        // creation until destruction.
        CActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shared flag: true on resume, false on pause; RootActivity sets it the same way.
        AppSettings.getInstance().inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppSettings.getInstance().inForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int l) {
        // Existing children are removed first, so each call replaces the content rather than
        // stacking layouts.
        contentView.removeAllViews();
        LayoutInflater.from(this).inflate(l, contentView, true);
    }

    @Override
    public void setContentView(View v) {
        contentView.removeAllViews();
        contentView.addView(v);
    }
}
