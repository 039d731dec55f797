/*
 * Connects a PlayBackOpAngent instance to the views of an already inflated layout, and later
 * disconnects it. The constructor looks up forty views by resource id inside the source view and
 * writes each one into a field of the target. unbind sets the same forty fields back to null. The
 * target field is the only state: it is set in the constructor and cleared by the first unbind.
 * Any view field added to or removed from the target needs a matching line in both places.
 */
package com.hikvision.hikconnect.remoteplayback.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.playback.PlayBackFrameLayout;
import com.hikvision.hikconnect.widget.realplay.RealPlayOperationLayout;
import com.videogo.remoteplayback.RemoteFileTimeBar;
import com.videogo.remoteplayback.RemoteFileTimePointer;
import com.videogo.widget.TimeBarHorizontalScrollView;
import com.videogo.widget.TitleBar;


/**
 * Implements Butter Knife's Unbinder, so the code that creates this binding keeps the object and
 * calls unbind when the views should be released.
 */
public class PlayBackOpAngent_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses null here as its
     * already-cleared marker.
     */
    private PlayBackOpAngent target;

    /**
     * source must contain every id below, because each lookup is required. A missing id, or a view
     * of an incompatible class, stops construction with an exception whose message names the field
     * from the quoted string.
     */
    public PlayBackOpAngent_ViewBinding(PlayBackOpAngent target, View source) {
        this.target = target;

        target.mPlayBackFrameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_frame_layout, "field 'mPlayBackFrameLayout'", PlayBackFrameLayout.class);
        // The field mTitlaBar and the id titla_bar are both spelled this way, so a search needs
        // this exact spelling.
        target.mTitlaBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titla_bar, "field 'mTitlaBar'", TitleBar.class);
        target.mHistoryTimeRoolerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.history_time_rooler_layout, "field 'mHistoryTimeRoolerLayout'", LinearLayout.class);
        target.mMainLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        // The bottom operate bar is held as a HorizontalScrollView, so the layout must declare
        // that class or a subclass under this id.
        target.mPlayBottomOperateLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_bottom_operate_layout, "field 'mPlayBottomOperateLayout'", HorizontalScrollView.class);
        target.mPortraitLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", LinearLayout.class);
        target.mFaceLeftIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.face_left_iv, "field 'mFaceLeftIv'", ImageView.class);
        target.mFaceRightIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.face_right_iv, "field 'mFaceRightIv'", ImageView.class);
        target.mTabTimeTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_time_title, "field 'mTabTimeTitle'", TextView.class);
        // The field name does not follow the id: mLoadingHistoryView is the ScrollView with id
        // time_bar_scroll_view.
        target.mLoadingHistoryView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_bar_scroll_view, "field 'mLoadingHistoryView'", ScrollView.class);
        // Its counterpart mHorizontalRemoteFileTimeBar is bound from a separate id further down,
        // so both time bars must exist in the same layout.
        target.mRemoteFileTimeBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.remoteplayback_file_time_bar, "field 'mRemoteFileTimeBar'", RemoteFileTimeBar.class);
        target.mTimebarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'mTimebarLayout'", RelativeLayout.class);
        // mPlaybackTimeTv and mHorizontalPlaybackTimeTv are separate TextViews under separate ids,
        // and nothing here links them, so setting one leaves the other unchanged.
        target.mPlaybackTimeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.remoteplayback_time_tv, "field 'mPlaybackTimeTv'", TextView.class);
        target.mHorizontalPlaybackTimeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_remoteplayback_time_tv, "field 'mHorizontalPlaybackTimeTv'", TextView.class);
        target.mPlaybackTimebarScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.remoteplayback_timebar, "field 'mPlaybackTimebarScrollView'", TimeBarHorizontalScrollView.class);
        target.mHistoryTimeLoadingFailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.history_time_loading_fail, "field 'mHistoryTimeLoadingFailLayout'", LinearLayout.class);
        target.mLoadingHistoryFailTypeIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fail_type_iv, "field 'mLoadingHistoryFailTypeIv'", ImageView.class);
        target.mLoadingHistoryFailTypeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fail_type_tv, "field 'mLoadingHistoryFailTypeTv'", TextView.class);
        // These five controls are typed as TextView, so in the layout each may be a TextView or
        // any subclass of it.
        target.mPlayBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", TextView.class);
        target.mPlayAllBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.play_all_btn, "field 'mPlayAllBtn'", TextView.class);
        target.mSoundBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sound_btn, "field 'mSoundBtn'", TextView.class);
        target.mEnlargeBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.enlarge_btn, "field 'mEnlargeBtn'", TextView.class);
        target.mModeSwitchTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mode_switch_tv, "field 'mModeSwitchTv'", TextView.class);
        // The three playback image controls must be ImageButton or a subclass in the layout.
        target.mPlaybackPreviouslyBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_previously_btn, "field 'mPlaybackPreviouslyBtn'", ImageButton.class);
        target.mPlaybackVideoBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_video_btn, "field 'mPlaybackVideoBtn'", ImageButton.class);
        target.mPlaybackVideoStartBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_video_start_btn, "field 'mPlaybackVideoStartBtn'", ImageButton.class);
        // Speed and quality controls are typed as Button.
        target.mHistorySpeedBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.history_speed_btn, "field 'mHistorySpeedBtn'", Button.class);
        target.mPlaybackQualityBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_quality_btn, "field 'mPlaybackQualityBtn'", Button.class);
        // Only ViewGroup is required, so any container class may sit under this id.
        target.mPlaybackVideoContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_video_container, "field 'mPlaybackVideoContainer'", ViewGroup.class);
        target.mHorizontalRemoteFileTimeBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_remoteplayback_file_time_bar, "field 'mHorizontalRemoteFileTimeBar'", RemoteFileTimeBar.class);
        // Despite the Layout suffix, this field is typed TimeBarHorizontalScrollView, the same
        // class as mPlaybackTimebarScrollView.
        target.mHorizontalRemoteTimebarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_remoteplayback_timebar, "field 'mHorizontalRemoteTimebarLayout'", TimeBarHorizontalScrollView.class);
        // A time pointer is bound only for the horizontal time bar; no other pointer field is set
        // here.
        target.mHorizontalRemoteplaybackTimePointer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_remoteplayback_time_pointer, "field 'mHorizontalRemoteplaybackTimePointer'", RemoteFileTimePointer.class);
        target.mHorizontalTimebarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_timebar_layout, "field 'mHorizontalTimebarLayout'", RelativeLayout.class);
        target.mHorizontalHistoryTimeRoolerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontal_history_time_rooler_layout, "field 'mHorizontalHistoryTimeRoolerLayout'", LinearLayout.class);
        // The capture image, its watermark image and their RelativeLayout container come from
        // three separate ids, and all three must be present.
        target.mPlaybackCaptureIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_capture_iv, "field 'mPlaybackCaptureIv'", ImageView.class);
        target.mPlaybackCaptureWatermarkIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_capture_watermark_iv, "field 'mPlaybackCaptureWatermarkIv'", ImageView.class);
        target.mPlaybackCaptureLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_capture_layout, "field 'mPlaybackCaptureLayout'", RelativeLayout.class);
        // mRealPlayOperationLayout is looked up under the id playback_bar_layout.
        target.mRealPlayOperationLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_bar_layout, "field 'mRealPlayOperationLayout'", RealPlayOperationLayout.class);
        target.mPlaybackPlayLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playback_play_layout, "field 'mPlaybackPlayLayout'", RelativeLayout.class);
        target.mTimeRootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_root_layout, "field 'mTimeRootLayout'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        // Copied into a local before this.target is cleared, so the fields can still be reached
        // after the binding is marked as cleared.
        PlayBackOpAngent target = this.target;
        // A second call finds null and throws IllegalStateException instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the order the constructor assigned them. A field that is bound
        // above but left out here keeps its view referenced after unbind.
        target.mPlayBackFrameLayout = null;
        target.mTitlaBar = null;
        target.mHistoryTimeRoolerLayout = null;
        target.mMainLayout = null;
        target.mPlayBottomOperateLayout = null;
        target.mPortraitLayout = null;
        target.mFaceLeftIv = null;
        target.mFaceRightIv = null;
        target.mTabTimeTitle = null;
        target.mLoadingHistoryView = null;
        target.mRemoteFileTimeBar = null;
        target.mTimebarLayout = null;
        target.mPlaybackTimeTv = null;
        target.mHorizontalPlaybackTimeTv = null;
        target.mPlaybackTimebarScrollView = null;
        target.mHistoryTimeLoadingFailLayout = null;
        target.mLoadingHistoryFailTypeIv = null;
        target.mLoadingHistoryFailTypeTv = null;
        target.mPlayBtn = null;
        target.mPlayAllBtn = null;
        target.mSoundBtn = null;
        target.mEnlargeBtn = null;
        target.mModeSwitchTv = null;
        target.mPlaybackPreviouslyBtn = null;
        target.mPlaybackVideoBtn = null;
        target.mPlaybackVideoStartBtn = null;
        target.mHistorySpeedBtn = null;
        target.mPlaybackQualityBtn = null;
        target.mPlaybackVideoContainer = null;
        target.mHorizontalRemoteFileTimeBar = null;
        target.mHorizontalRemoteTimebarLayout = null;
        target.mHorizontalRemoteplaybackTimePointer = null;
        target.mHorizontalTimebarLayout = null;
        target.mHorizontalHistoryTimeRoolerLayout = null;
        target.mPlaybackCaptureIv = null;
        target.mPlaybackCaptureWatermarkIv = null;
        target.mPlaybackCaptureLayout = null;
        target.mRealPlayOperationLayout = null;
        target.mPlaybackPlayLayout = null;
        // After this line the target must not use any bound view field until a new binding is
        // created.
        target.mTimeRootLayout = null;
    }
}
