/*
 * Butter Knife binding for VoicePromptHolder: the constructor finds the progress bar, the switch
 * text and the not-supported text by id inside the given view and assigns each with its declared
 * type, and unbind() nulls all three. A missing id makes findRequiredViewAsType throw with the
 * field name in its message.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class VoicePromptHolder_ViewBinding implements Unbinder {
    private VoicePromptHolder target;

    public VoicePromptHolder_ViewBinding(VoicePromptHolder target, View source) {
        this.target = target;

        target.mVoicePromoteLoading = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.voice_promote_loading, "field 'mVoicePromoteLoading'", ProgressBar.class);
        target.mVoicePromoteTv = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.voice_promote_tv, "field 'mVoicePromoteTv'", TextView.class);
        target.mNotSupportVoiceTv = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.not_support_voice_tv, "field 'mNotSupportVoiceTv'", TextView.class);
    }

    @Override
    public final void unbind() {
        VoicePromptHolder target = this.target;
        if (target == null) {
            // The first unbind() nulls target, so calling it again throws here instead of clearing
            // the fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVoicePromoteLoading = null;
        target.mVoicePromoteTv = null;
        target.mNotSupportVoiceTv = null;
    }
}
