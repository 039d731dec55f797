/*
 * Connects DeviceVersionHolder's view fields to children of its item view by resource ID and
 * clears them again on unbind.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class DeviceVersionHolder_ViewBinding implements Unbinder {
    private DeviceVersionHolder target;

    /**
     * The version text and loading bar use optional lookups and stay null when their ID is absent;
     * the three badge views use required lookups, which throw if the view is missing.
     */
    public DeviceVersionHolder_ViewBinding(DeviceVersionHolder target, View source) {
        this.target = target;

        target.mVersionView = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.version, "field 'mVersionView'", TextView.class);
        target.mVersionNewestView = butterknife.internal.Utils.findRequiredView(source, R.id.version_newest, "field 'mVersionNewestView'");
        target.mVersionNoticeView = butterknife.internal.Utils.findRequiredView(source, R.id.version_notice, "field 'mVersionNoticeView'");
        target.mVersionArrowView = butterknife.internal.Utils.findRequiredView(source, R.id.version_arrow, "field 'mVersionArrowView'");
        target.mChanelUpdateInfoLoading = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.chanel_update_info_loading, "field 'mChanelUpdateInfoLoading'", ProgressBar.class);
    }

    /**
     * May run only once: the target is cleared first, so a second call throws
     * IllegalStateException, then each bound field is nulled so the holder stops referencing the
     * views.
     */
    @Override
    public final void unbind() {
        DeviceVersionHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVersionView = null;
        target.mVersionNewestView = null;
        target.mVersionNoticeView = null;
        target.mVersionArrowView = null;
        target.mChanelUpdateInfoLoading = null;
    }
}
