/*
 * Butter Knife binding for VoiceSpeakHolder: the constructor finds micro_layout and
 * loudspeak_layout inside the given view and assigns them as LinearLayouts, and unbind() nulls
 * both. A missing id makes findRequiredViewAsType throw with the field name in its message.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class VoiceSpeakHolder_ViewBinding implements Unbinder {
    private VoiceSpeakHolder target;

    public VoiceSpeakHolder_ViewBinding(VoiceSpeakHolder target, View source) {
        this.target = target;

        target.mMicroLayout = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.micro_layout, "field 'mMicroLayout'", LinearLayout.class);
        target.mLoudspeakLayout = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.loudspeak_layout, "field 'mLoudspeakLayout'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        VoiceSpeakHolder target = this.target;
        if (target == null) {
            // The first unbind() nulls target, so a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMicroLayout = null;
        target.mLoudspeakLayout = null;
    }
}
