/*
 * Butter Knife binding for SoundCollectHolder: the constructor finds the button, progress bar and
 * retry label by id inside the given view and assigns each with its declared type, and unbind()
 * nulls all three. findRequiredViewAsType throws, naming the field, when an id is missing, so the
 * layout must contain all three views.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class SoundCollectHolder_ViewBinding implements Unbinder {
    private SoundCollectHolder target;

    public SoundCollectHolder_ViewBinding(SoundCollectHolder target, View source) {
        this.target = target;

        target.mSoundCollectBtn = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.sound_collect_btn, "field 'mSoundCollectBtn'", Button.class);
        target.mSoundCollectProgressbar = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.sound_collect_progressbar, "field 'mSoundCollectProgressbar'", ProgressBar.class);
        target.mSoundCollectRetry = butterknife.internal.Utils
                .findRequiredViewAsType(source, R.id.sound_collect_retry, "field 'mSoundCollectRetry'", TextView.class);
    }

    @Override
    public final void unbind() {
        SoundCollectHolder target = this.target;
        // The first unbind() nulls target, so calling it a second time throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, refresh() and refreshViewByState() would touch null views, so unbinding
        // belongs after the holder stops being refreshed.
        target.mSoundCollectBtn = null;
        target.mSoundCollectProgressbar = null;
        target.mSoundCollectRetry = null;
    }
}
