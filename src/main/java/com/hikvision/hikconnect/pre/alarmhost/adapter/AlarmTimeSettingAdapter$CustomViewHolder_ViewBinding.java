/*
 * Fills an AlarmTimeSettingAdapter.CustomViewHolder with the label, check icon, custom value text
 * and both dividers found in a row view, and clears them again in unbind. The constructor needs a
 * source view that contains all five ids. unbind works once, after which the holder keeps no
 * views.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class AlarmTimeSettingAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private AlarmTimeSettingAdapter.CustomViewHolder target;

    public AlarmTimeSettingAdapter$CustomViewHolder_ViewBinding(AlarmTimeSettingAdapter.CustomViewHolder target, View source) {
        this.target = target;

        // A required lookup: if the id is absent from source or the view is not of the given
        // class, binding fails at once.
        target.mLableView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.label_view, "field 'mLableView'", TextView.class);
        target.mCheckedIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_checked, "field 'mCheckedIv'", ImageView.class);
        target.mCustomValueTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.custom_value, "field 'mCustomValueTv'", TextView.class);
        target.mTopDividerView = butterknife.internal.Utils.findRequiredView(source, R.id.top_divider, "field 'mTopDividerView'");
        target.mFooterDivider = butterknife.internal.Utils.findRequiredView(source, R.id.footer_divider, "field 'mFooterDivider'");
    }

    @Override
    public final void unbind() {
        AlarmTimeSettingAdapter.CustomViewHolder target = this.target;
        // target is cleared before the fields, so a repeated unbind hits this check and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLableView = null;
        target.mCheckedIv = null;
        target.mCustomValueTv = null;
        target.mTopDividerView = null;
        target.mFooterDivider = null;
    }
}
