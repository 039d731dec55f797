/*
 * Connects a LiveViewOpAgent to its inflated layout. The constructor looks up each required child
 * of the source view by resource id, casts it to the type the agent's field expects and stores it
 * directly in that field. It also wires 34 of those views to the agent's single onClick handler
 * through debouncing listeners, keeping each such view in a private field of this binder. Calls
 * must come in order: construct once after the layout exists, then call unbind exactly once when
 * the views are discarded. A second unbind throws, and a layout that lacks any listed id cannot be
 * bound at all, because every lookup is required.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.realplay.LiveViewFrameLayout;
import com.hikvision.hikconnect.widget.realplay.RealPlayOperationLayout;
import com.videogo.widget.RotateProgressBar;


/**
 * Implements ButterKnife's Unbinder, so an owner can hold the binding by that interface and
 * release it without knowing this concrete class.
 */
public class LiveViewOpAgent_ViewBinding implements Unbinder {
  /**
   * The agent whose fields are filled. It is non-null from construction until unbind, and unbind
   * uses its null state as the marker that the bindings were already cleared.
   */
  private LiveViewOpAgent target;

  /**
   * Each ...ClickView field holds a view that was given a listener, so unbind can remove exactly
   * those listeners. unbind nulls the agent's own fields before detaching, so it cannot reach
   * these views through the agent and needs its own references.
   */
  private View windowModeOneClickView;
  private View windowModeFourClickView;
  private View windowModeNineClickView;
  private View windowModeTwelveClickView;
  private View windowModeSixteenClickView;
  private View captureIvClickView;
  private View backBtnClickView;
  private View horizontalModeOneClickView;
  private View horizontalModeFourClickView;
  private View horizontalModeNineClickView;
  private View horizontalModeTwelveClickView;
  private View horizontalModeSixteenClickView;
  private View livePlayAllBtnClickView;
  private View liveUnlockBtnClickView;
  private View liveUnlock2BtnClickView;
  private View livePlayBtnClickView;
  private View liveSoundBtnClickView;
  private View smallLiveSoundBtnClickView;
  private View liveCaptureBtnClickView;
  private View smallLiveCaptureBtnClickView;
  private View liveRecordBtnClickView;
  private View liveRecordStartBtnClickView;
  private View smallLiveRecordBtnClickView;
  private View smallLiveRecordStartBtnClickView;
  private View livePtzBtnClickView;
  private View liveTalkBtnClickView;
  private View liveEnlargeBtnClickView;
  private View smallLiveEnlargeBtnClickView;
  private View liveFishEyeBtnClickView;
  private View liveMirrorBtnClickView;
  private View liveQualityBtnClickView;
  private View liveAlarmBtnClickView;
  /**
   * These last two fields are the only references kept to their views, since the agent is given no
   * field for them.
   */
  private View horizontalBackIvClickView;
  private View liveMoreTvClickView;

  /**
   * The agent's fields are assigned directly, so they must be visible from this package. target is
   * final so the anonymous listeners can capture it. Binding stops at the first problem, leaving
   * the fields set so far already assigned on the agent.
   */
  public LiveViewOpAgent_ViewBinding(final LiveViewOpAgent target, View source) {
    this.target = target;

    // findRequiredView returns an uncast View and is used where the agent's field is typed as
    // View. If the id is absent, ButterKnife throws IllegalStateException, and the quoted
    // description is used only in that message.
    target.mTitleBar = butterknife.internal.Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleBar'");
    // findRequiredViewAsType combines the lookup with a cast to the given class. A layout whose
    // title_text is not a TextView therefore fails here, at bind time, rather than at first use.
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleView'", TextView.class);
    target.mLiveMoreView = butterknife.internal.Utils.findRequiredView(source, R.id.live_more, "field 'mLiveMoreView'");
    target.mLiveViewParentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liveview_parent_layout, "field 'mLiveViewParentLayout'", RelativeLayout.class);
    // view is reused by every clickable lookup. Each assignment overwrites it only after the
    // previous value has been copied into both the agent field and the matching ClickView field.
    View view;
    // For clickable views, lookup and cast are separate steps: the uncast View is kept for
    // listener removal, while the cast value goes to the agent. The description names both the
    // field and onClick, so a missing id reports both bindings in one error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.window_mode_one, "field 'windowModeOne' and method 'onClick'");
    target.windowModeOne = butterknife.internal.Utils.castView(view, R.id.window_mode_one, "field 'windowModeOne'", TextView.class);
    windowModeOneClickView = view;
    // ButterKnife's DebouncingOnClickListener calls doClick only while a shared enabled flag is
    // set. It then clears the flag and posts a task to the main thread that sets it again. A
    // second tap on this view or any other debounced view before that task runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        // Every clickable view routes to this same agent method with the clicked view as the
        // argument. The agent has to tell the mode, capture, record and other buttons apart from
        // that argument alone.
        target.onClick(clicked);
      }
    });
    // The remaining window_mode_* ids repeat the same three steps: cast to TextView, store for
    // unbind, and forward clicks to onClick.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.window_mode_four, "field 'windowModeFour' and method 'onClick'");
    target.windowModeFour = butterknife.internal.Utils.castView(view, R.id.window_mode_four, "field 'windowModeFour'", TextView.class);
    windowModeFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.window_mode_nine, "field 'windowModeNine' and method 'onClick'");
    target.windowModeNine = butterknife.internal.Utils.castView(view, R.id.window_mode_nine, "field 'windowModeNine'", TextView.class);
    windowModeNineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.window_mode_twelve, "field 'windowModeTwelve' and method 'onClick'");
    target.windowModeTwelve = butterknife.internal.Utils.castView(view, R.id.window_mode_twelve, "field 'windowModeTwelve'", TextView.class);
    windowModeTwelveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.window_mode_sixteen, "field 'windowModeSixteen' and method 'onClick'");
    target.windowModeSixteen = butterknife.internal.Utils.castView(view, R.id.window_mode_sixteen, "field 'windowModeSixteen'", TextView.class);
    windowModeSixteenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views bound without a listener are only assigned. unbind nulls them on the agent but has
    // nothing to detach from them.
    target.multiPopupView = butterknife.internal.Utils.findRequiredView(source, R.id.multi_popup, "field 'multiPopupView'");
    target.mLiveCaplitityLayout = butterknife.internal.Utils.findRequiredView(source, R.id.live_capility_layout, "field 'mLiveCaplitityLayout'");
    target.mRealPlayExpandLy = butterknife.internal.Utils.findRequiredView(source, R.id.multirealplay_expand_ly, "field 'mRealPlayExpandLy'");
    target.mMainLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    // LiveViewFrameLayout is one of the app's own view classes, so the cast succeeds only if the
    // layout inflates that class or a subclass of it.
    target.liveViewLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liveview_frame_layout, "field 'liveViewLayout'", LiveViewFrameLayout.class);
    // realplay_capture_iv is both a field and a click source. Its lookup order relative to the
    // plain lookups around it matters only for which missing id is reported first.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.realplay_capture_iv, "field 'captureView' and method 'onClick'");
    target.captureView = butterknife.internal.Utils.castView(view, R.id.realplay_capture_iv, "field 'captureView'", ImageView.class);
    captureIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.captureLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.realplay_capture_layout, "field 'captureLayout'", FrameLayout.class);
    target.captureWaterMark = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.realplay_capture_water_mark, "field 'captureWaterMark'", ImageView.class);
    // back_btn is cast to TextView, so the layout must declare it as a TextView or a subclass of
    // it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back_btn, "field 'backButton' and method 'onClick'");
    target.backButton = butterknife.internal.Utils.castView(view, R.id.back_btn, "field 'backButton'", TextView.class);
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFlowTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flow_tv, "field 'mFlowTv'", TextView.class);
    target.mFullRateTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.realplay_full_rate_tv, "field 'mFullRateTv'", TextView.class);
    target.mFullFlowTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.realplay_full_flow_tv, "field 'mFullFlowTv'", TextView.class);
    // A second set of mode selectors, horizontal_mode_one through horizontal_mode_sixteen, repeats
    // the window_mode_* pattern with its own ids, fields and ClickView references. unbind
    // therefore detaches both sets separately.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.horizontal_mode_one, "field 'mHorizontalModeOne' and method 'onClick'");
    target.mHorizontalModeOne = butterknife.internal.Utils.castView(view, R.id.horizontal_mode_one, "field 'mHorizontalModeOne'", TextView.class);
    horizontalModeOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.horizontal_mode_four, "field 'mHorizontalModeFour' and method 'onClick'");
    target.mHorizontalModeFour = butterknife.internal.Utils.castView(view, R.id.horizontal_mode_four, "field 'mHorizontalModeFour'", TextView.class);
    horizontalModeFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.horizontal_mode_nine, "field 'mHorizontalModeNine' and method 'onClick'");
    target.mHorizontalModeNine = butterknife.internal.Utils.castView(view, R.id.horizontal_mode_nine, "field 'mHorizontalModeNine'", TextView.class);
    horizontalModeNineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.horizontal_mode_twelve, "field 'mHorizontalModeTwelve' and method 'onClick'");
    target.mHorizontalModeTwelve = butterknife.internal.Utils.castView(view, R.id.horizontal_mode_twelve, "field 'mHorizontalModeTwelve'", TextView.class);
    horizontalModeTwelveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.horizontal_mode_sixteen, "field 'mHorizontalModeSixteen' and method 'onClick'");
    target.mHorizontalModeSixteen = butterknife.internal.Utils.castView(view, R.id.horizontal_mode_sixteen, "field 'mHorizontalModeSixteen'", TextView.class);
    horizontalModeSixteenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // mRealplayFullFlowLy must be a LinearLayout, and mLiveLayout must be a RelativeLayout.
    // Neither gets a listener.
    target.mRealplayFullFlowLy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.realplay_full_flow_ly, "field 'mRealplayFullFlowLy'", LinearLayout.class);
    target.mLiveLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'mLiveLayout'", RelativeLayout.class);
    // live_play_all_btn is cast to ImageButton. Like every other clickable here, its clicks reach
    // the agent only through the shared onClick.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_play_all_btn, "field 'mLivePlayAllBtn' and method 'onClick'");
    target.mLivePlayAllBtn = butterknife.internal.Utils.castView(view, R.id.live_play_all_btn, "field 'mLivePlayAllBtn'", ImageButton.class);
    livePlayAllBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The capability bar is bound as a HorizontalScrollView, and the layout at live_bar_layout
    // must be the app's RealPlayOperationLayout.
    target.mLiveCapilityBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.live_capility_bar, "field 'mLiveCapilityBar'", HorizontalScrollView.class);
    target.mLiveViewCapilityLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.live_bar_layout, "field 'mLiveViewCapilityLayout'", RealPlayOperationLayout.class);
    // live_unlock_btn and live_unlock2_btn are separate ids, each with its own field, listener and
    // ClickView reference. Removing one from the layout fails binding even if the other remains.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_unlock_btn, "field 'mLiveUnLockBtn' and method 'onClick'");
    target.mLiveUnLockBtn = butterknife.internal.Utils.castView(view, R.id.live_unlock_btn, "field 'mLiveUnLockBtn'", ImageButton.class);
    liveUnlockBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_unlock2_btn, "field 'mLiveUnLock2Btn' and method 'onClick'");
    target.mLiveUnLock2Btn = butterknife.internal.Utils.castView(view, R.id.live_unlock2_btn, "field 'mLiveUnLock2Btn'", ImageButton.class);
    liveUnlock2BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_play_btn, "field 'mLivePlayBtn' and method 'onClick'");
    target.mLivePlayBtn = butterknife.internal.Utils.castView(view, R.id.live_play_btn, "field 'mLivePlayBtn'", ImageButton.class);
    livePlayBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Sound, capture, record and enlarge each come as a regular button and a small_* counterpart.
    // Both members of a pair get their own listener, so both must exist in the layout.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_sound_btn, "field 'mLiveSoundBtn' and method 'onClick'");
    target.mLiveSoundBtn = butterknife.internal.Utils.castView(view, R.id.live_sound_btn, "field 'mLiveSoundBtn'", ImageButton.class);
    liveSoundBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.small_live_sound_btn, "field 'mSmallLiveSoundBtn' and method 'onClick'");
    target.mSmallLiveSoundBtn = butterknife.internal.Utils.castView(view, R.id.small_live_sound_btn, "field 'mSmallLiveSoundBtn'", ImageButton.class);
    smallLiveSoundBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // small_live_sound_view is only assigned, as a plain View, so it receives no clicks through
    // this binder.
    target.mSmallLiveSoundView = butterknife.internal.Utils.findRequiredView(source, R.id.small_live_sound_view, "field 'mSmallLiveSoundView'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_capture_btn, "field 'mLiveCaptureBtn' and method 'onClick'");
    target.mLiveCaptureBtn = butterknife.internal.Utils.castView(view, R.id.live_capture_btn, "field 'mLiveCaptureBtn'", ImageButton.class);
    liveCaptureBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.small_live_capture_btn, "field 'mSmallLiveCaptureBtn' and method 'onClick'");
    target.mSmallLiveCaptureBtn = butterknife.internal.Utils.castView(view, R.id.small_live_capture_btn, "field 'mSmallLiveCaptureBtn'", ImageButton.class);
    smallLiveCaptureBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // live_record_btn and live_record_start_btn are distinct ids, each bound to its own field and
    // listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_record_btn, "field 'mLiveRecordBtn' and method 'onClick'");
    target.mLiveRecordBtn = butterknife.internal.Utils.castView(view, R.id.live_record_btn, "field 'mLiveRecordBtn'", ImageButton.class);
    liveRecordBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_record_start_btn, "field 'mLiveRecordStartBtn' and method 'onClick'");
    target.mLiveRecordStartBtn = butterknife.internal.Utils.castView(view, R.id.live_record_start_btn, "field 'mLiveRecordStartBtn'", ImageButton.class);
    liveRecordStartBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The record container is bound as a plain View with no listener. Only the buttons inside the
    // record group forward clicks.
    target.mLiveRecordContainer = butterknife.internal.Utils.findRequiredView(source, R.id.live_record_container, "field 'mLiveRecordContainer'");
    // The small record buttons are cast to ImageView, not ImageButton. Since ImageButton extends
    // ImageView, the cast accepts either class in the layout, but the field only guarantees
    // ImageView methods.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.small_live_record_btn, "field 'mSmallLiveRecordBtn' and method 'onClick'");
    target.mSmallLiveRecordBtn = butterknife.internal.Utils.castView(view, R.id.small_live_record_btn, "field 'mSmallLiveRecordBtn'", ImageView.class);
    smallLiveRecordBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.small_live_record_start_btn, "field 'mSmallLiveRecordStartBtn' and method 'onClick'");
    target.mSmallLiveRecordStartBtn = butterknife.internal.Utils.castView(view, R.id.small_live_record_start_btn, "field 'mSmallLiveRecordStartBtn'", ImageView.class);
    smallLiveRecordStartBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSmallLiveRecordContainer = butterknife.internal.Utils.findRequiredView(source, R.id.small_live_record_container, "field 'mSmallLiveRecordContainer'");
    // PTZ, talk, enlarge, fisheye, mirror, quality and alarm buttons all follow the clickable
    // pattern with an ImageButton cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_ptz_btn, "field 'mLivePtzBtn' and method 'onClick'");
    target.mLivePtzBtn = butterknife.internal.Utils.castView(view, R.id.live_ptz_btn, "field 'mLivePtzBtn'", ImageButton.class);
    livePtzBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_talk_btn, "field 'mLiveTalkBtn' and method 'onClick'");
    target.mLiveTalkBtn = butterknife.internal.Utils.castView(view, R.id.live_talk_btn, "field 'mLiveTalkBtn'", ImageButton.class);
    liveTalkBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_enlarge_btn, "field 'mLiveEnlargeBtn' and method 'onClick'");
    target.mLiveEnlargeBtn = butterknife.internal.Utils.castView(view, R.id.live_enlarge_btn, "field 'mLiveEnlargeBtn'", ImageButton.class);
    liveEnlargeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.small_live_enlarge_btn, "field 'mSmallLiveEnlargeBtn' and method 'onClick'");
    target.mSmallLiveEnlargeBtn = butterknife.internal.Utils.castView(view, R.id.small_live_enlarge_btn, "field 'mSmallLiveEnlargeBtn'", ImageButton.class);
    smallLiveEnlargeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_fisheye_btn, "field 'mLiveFishEyeBtn' and method 'onClick'");
    target.mLiveFishEyeBtn = butterknife.internal.Utils.castView(view, R.id.live_fisheye_btn, "field 'mLiveFishEyeBtn'", ImageButton.class);
    liveFishEyeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The fisheye layout and its progress bar are only assigned. The progress bar must be a
    // RotateProgressBar from the com.videogo widget package.
    target.mLiveFishEyeLayout = butterknife.internal.Utils.findRequiredView(source, R.id.live_fisheye_layout, "field 'mLiveFishEyeLayout'");
    target.mLiveFishInstallProgressbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.live_fish_install_progressbar, "field 'mLiveFishInstallProgressbar'", RotateProgressBar.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_mirror_btn, "field 'mLiveMirrorBtn' and method 'onClick'");
    target.mLiveMirrorBtn = butterknife.internal.Utils.castView(view, R.id.live_mirror_btn, "field 'mLiveMirrorBtn'", ImageButton.class);
    liveMirrorBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_quality_btn, "field 'mLiveQualityBtn' and method 'onClick'");
    target.mLiveQualityBtn = butterknife.internal.Utils.castView(view, R.id.live_quality_btn, "field 'mLiveQualityBtn'", ImageButton.class);
    liveQualityBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_alarm_btn, "field 'mLiveAlarmBtn' and method 'onClick'");
    target.mLiveAlarmBtn = butterknife.internal.Utils.castView(view, R.id.live_alarm_btn, "field 'mLiveAlarmBtn'", ImageButton.class);
    liveAlarmBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // mSmallCapilityLayout must be a LinearLayout, and mWarningDotIv must be an ImageView. Both
    // are plain assignments without listeners.
    target.mSmallCapilityLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.small_capility_layout, "field 'mSmallCapilityLayout'", LinearLayout.class);
    target.mWarningDotIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.warning_dot_iv, "field 'mWarningDotIv'", ImageView.class);
    // horizontal_back_iv is bound for clicks only. Its description names just the method, and the
    // agent gets no field for it, so the agent sees this view only as the onClick argument.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.horizontal_back_iv, "method 'onClick'");
    horizontalBackIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // live_more_tv is a different id from live_more, which is bound to mLiveMoreView above. Only
    // this one forwards clicks.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.live_more_tv, "method 'onClick'");
    liveMoreTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public final void unbind() {
    LiveViewOpAgent target = this.target;
    // target is set in the constructor and becomes null only below. A null here therefore means
    // unbind already ran, and a repeat call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before resetting the views means that even if a later step throws,
    // another call stops at the check above.
    this.target = null;

    // Nulling the agent's view fields lets the agent outlive its layout without holding the view
    // tree. Agent code that runs after unbind sees null in every one of these fields.
    target.mTitleBar = null;
    target.titleView = null;
    target.mLiveMoreView = null;
    target.mLiveViewParentLayout = null;
    target.windowModeOne = null;
    target.windowModeFour = null;
    target.windowModeNine = null;
    target.windowModeTwelve = null;
    target.windowModeSixteen = null;
    target.multiPopupView = null;
    target.mLiveCaplitityLayout = null;
    target.mRealPlayExpandLy = null;
    target.mMainLayout = null;
    target.liveViewLayout = null;
    target.captureView = null;
    target.captureLayout = null;
    target.captureWaterMark = null;
    target.backButton = null;
    target.mFlowTv = null;
    target.mFullRateTv = null;
    target.mFullFlowTv = null;
    target.mHorizontalModeOne = null;
    target.mHorizontalModeFour = null;
    target.mHorizontalModeNine = null;
    target.mHorizontalModeTwelve = null;
    target.mHorizontalModeSixteen = null;
    target.mRealplayFullFlowLy = null;
    target.mLiveLayout = null;
    target.mLivePlayAllBtn = null;
    target.mLiveCapilityBar = null;
    target.mLiveViewCapilityLayout = null;
    target.mLiveUnLockBtn = null;
    target.mLiveUnLock2Btn = null;
    target.mLivePlayBtn = null;
    target.mLiveSoundBtn = null;
    target.mSmallLiveSoundBtn = null;
    target.mSmallLiveSoundView = null;
    target.mLiveCaptureBtn = null;
    target.mSmallLiveCaptureBtn = null;
    target.mLiveRecordBtn = null;
    target.mLiveRecordStartBtn = null;
    target.mLiveRecordContainer = null;
    target.mSmallLiveRecordBtn = null;
    target.mSmallLiveRecordStartBtn = null;
    target.mSmallLiveRecordContainer = null;
    target.mLivePtzBtn = null;
    target.mLiveTalkBtn = null;
    target.mLiveEnlargeBtn = null;
    target.mSmallLiveEnlargeBtn = null;
    target.mLiveFishEyeBtn = null;
    target.mLiveFishEyeLayout = null;
    target.mLiveFishInstallProgressbar = null;
    target.mLiveMirrorBtn = null;
    target.mLiveQualityBtn = null;
    target.mLiveAlarmBtn = null;
    target.mSmallCapilityLayout = null;
    target.mWarningDotIv = null;

    // Each listener captures the agent, so removing it breaks the link from the still-living views
    // back to the agent. The view reference is then dropped so this binder holds no views either.
    windowModeOneClickView.setOnClickListener(null);
    windowModeOneClickView = null;
    windowModeFourClickView.setOnClickListener(null);
    windowModeFourClickView = null;
    windowModeNineClickView.setOnClickListener(null);
    windowModeNineClickView = null;
    windowModeTwelveClickView.setOnClickListener(null);
    windowModeTwelveClickView = null;
    windowModeSixteenClickView.setOnClickListener(null);
    windowModeSixteenClickView = null;
    captureIvClickView.setOnClickListener(null);
    captureIvClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
    horizontalModeOneClickView.setOnClickListener(null);
    horizontalModeOneClickView = null;
    horizontalModeFourClickView.setOnClickListener(null);
    horizontalModeFourClickView = null;
    horizontalModeNineClickView.setOnClickListener(null);
    horizontalModeNineClickView = null;
    horizontalModeTwelveClickView.setOnClickListener(null);
    horizontalModeTwelveClickView = null;
    horizontalModeSixteenClickView.setOnClickListener(null);
    horizontalModeSixteenClickView = null;
    livePlayAllBtnClickView.setOnClickListener(null);
    livePlayAllBtnClickView = null;
    liveUnlockBtnClickView.setOnClickListener(null);
    liveUnlockBtnClickView = null;
    liveUnlock2BtnClickView.setOnClickListener(null);
    liveUnlock2BtnClickView = null;
    livePlayBtnClickView.setOnClickListener(null);
    livePlayBtnClickView = null;
    liveSoundBtnClickView.setOnClickListener(null);
    liveSoundBtnClickView = null;
    smallLiveSoundBtnClickView.setOnClickListener(null);
    smallLiveSoundBtnClickView = null;
    liveCaptureBtnClickView.setOnClickListener(null);
    liveCaptureBtnClickView = null;
    smallLiveCaptureBtnClickView.setOnClickListener(null);
    smallLiveCaptureBtnClickView = null;
    liveRecordBtnClickView.setOnClickListener(null);
    liveRecordBtnClickView = null;
    liveRecordStartBtnClickView.setOnClickListener(null);
    liveRecordStartBtnClickView = null;
    smallLiveRecordBtnClickView.setOnClickListener(null);
    smallLiveRecordBtnClickView = null;
    smallLiveRecordStartBtnClickView.setOnClickListener(null);
    smallLiveRecordStartBtnClickView = null;
    livePtzBtnClickView.setOnClickListener(null);
    livePtzBtnClickView = null;
    liveTalkBtnClickView.setOnClickListener(null);
    liveTalkBtnClickView = null;
    liveEnlargeBtnClickView.setOnClickListener(null);
    liveEnlargeBtnClickView = null;
    smallLiveEnlargeBtnClickView.setOnClickListener(null);
    smallLiveEnlargeBtnClickView = null;
    liveFishEyeBtnClickView.setOnClickListener(null);
    liveFishEyeBtnClickView = null;
    liveMirrorBtnClickView.setOnClickListener(null);
    liveMirrorBtnClickView = null;
    liveQualityBtnClickView.setOnClickListener(null);
    liveQualityBtnClickView = null;
    liveAlarmBtnClickView.setOnClickListener(null);
    liveAlarmBtnClickView = null;
    // The two click-only views are detached last. The agent never had fields for them, so
    // detaching their listeners here is all the cleanup they need.
    horizontalBackIvClickView.setOnClickListener(null);
    horizontalBackIvClickView = null;
    // This is the last ClickView reference. After this line the binder holds neither the agent nor
    // any view.
    liveMoreTvClickView.setOnClickListener(null);
    liveMoreTvClickView = null;
  }
}
