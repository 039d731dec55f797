/*
 * Connects each view in the intercom layout to its field on VideoIntercomActivity, and routes
 * clicks from the six clickable views into the activity's single onClick. The constructor does all
 * lookups at once, so every id must be present when it runs. unbind reverses the work by clearing
 * the fields and detaching the listeners. It must be called only once after construction, because
 * a second call throws.
 */
package com.hikvision.hikconnect.pre.videointercom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvoro.did.R;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;


/**
 * One instance serves one activity; it holds the clickable views only so that unbind can remove
 * their listeners.
 */
public class VideoIntercomActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a repeated unbind is detected.
     */
    private VideoIntercomActivity target;

    /**
     * These fields keep each clickable view, because unbind must reach the views again after the
     * activity's fields have been cleared.
     */
    private View view2131821710;
    private View view2131821714;
    private View view2131821716;
    private View view2131821717;
    private View view2131821718;
    private View view2131821719;

    /**
     * The required lookups fail when an id is missing under source. The quoted text names the
     * field and method so the error can point to them.
     */
    public VideoIntercomActivity_ViewBinding(final VideoIntercomActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRealplayLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.realplay_layout, "field 'mRealplayLayout'", ViewGroup.class);
        target.mNoVideoPromptView = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.no_video_prompt, "field 'mNoVideoPromptView'", TextView.class);
        // The view is fetched untyped first, so the same reference can be cast into the field,
        // kept for unbind and given a listener.
        view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.play_btn, "field 'mPlayButton' and method 'onClick'");
        target.mPlayButton = butterknife.internal.Utils.castView(view, com.hikvision.hikconnect.R.id.play_btn, "field 'mPlayButton'", TextView.class);
        view2131821710 = view;
        // Each listener is a DebouncingOnClickListener that forwards to the activity's onClick.
        // That method switches on the view id, so one handler serves all six buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.unlock_button, "field 'mUnlockButton' and method 'onClick'");
        target.mUnlockButton = butterknife.internal.Utils.castView(view, com.hikvision.hikconnect.R.id.unlock_button, "field 'mUnlockButton'", Button.class);
        view2131821714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.close_button, "field 'mCloseButton' and method 'onClick'");
        target.mCloseButton = butterknife.internal.Utils.castView(view, com.hikvision.hikconnect.R.id.close_button, "field 'mCloseButton'", Button.class);
        view2131821716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.answer_button, "field 'mAnswerButton' and method 'onClick'");
        target.mAnswerButton = butterknife.internal.Utils.castView(view, com.hikvision.hikconnect.R.id.answer_button, "field 'mAnswerButton'", Button.class);
        view2131821717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.mute_button, "field 'mMuteButton' and method 'onClick'");
        target.mMuteButton = butterknife.internal.Utils.castView(view, com.hikvision.hikconnect.R.id.mute_button, "field 'mMuteButton'", CheckTextButton.class);
        view2131821718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.unlock2_button, "field 'mUnlock2Button' and method 'onClick'");
        target.mUnlock2Button = butterknife.internal.Utils.castView(view, com.hikvision.hikconnect.R.id.unlock2_button, "field 'mUnlock2Button'", Button.class);
        view2131821719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Layout containers get no listener, so a plain typed lookup is enough.
        target.mTwoLockLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.two_lock_layout, "field 'mTwoLockLayout'", LinearLayout.class);
        target.mCallLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.call_layout, "field 'mCallLayout'", LinearLayout.class);
        target.mControlLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.control_layout, "field 'mControlLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoIntercomActivity target = this.target;
        // The target reference is cleared before anything else, so a second unbind throws here
        // instead of failing halfway.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the activity from holding views after unbinding.
        target.mTitleBar = null;
        target.mRealplayLayout = null;
        target.mNoVideoPromptView = null;
        target.mPlayButton = null;
        target.mUnlockButton = null;
        target.mCloseButton = null;
        target.mAnswerButton = null;
        target.mMuteButton = null;
        target.mUnlock2Button = null;
        target.mTwoLockLayout = null;
        target.mCallLayout = null;
        target.mControlLayout = null;

        // Detaching the listeners keeps the views from calling back into, or holding, the
        // activity.
        view2131821710.setOnClickListener(null);
        view2131821710 = null;
        view2131821714.setOnClickListener(null);
        view2131821714 = null;
        view2131821716.setOnClickListener(null);
        view2131821716 = null;
        view2131821717.setOnClickListener(null);
        view2131821717 = null;
        view2131821718.setOnClickListener(null);
        view2131821718 = null;
        view2131821719.setOnClickListener(null);
        view2131821719 = null;
    }
}
