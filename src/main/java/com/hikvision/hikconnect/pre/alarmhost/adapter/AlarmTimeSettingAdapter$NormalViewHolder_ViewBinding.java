/*
 * Wires an AlarmTimeSettingAdapter.NormalViewHolder to the label, check icon, custom value text
 * and top and footer dividers of a fixed-time row, and releases them in unbind. All five ids must
 * exist in source. After one unbind the holder's fields are null and the binding cannot be reused.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class AlarmTimeSettingAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private AlarmTimeSettingAdapter.NormalViewHolder target;

    public AlarmTimeSettingAdapter$NormalViewHolder_ViewBinding(AlarmTimeSettingAdapter.NormalViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails instead of returning null when the id is missing or the
        // view has another class.
        target.mLableView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.label_view, "field 'mLableView'", TextView.class);
        target.mCheckedIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_checked, "field 'mCheckedIv'", ImageView.class);
        target.mCustomValueTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.custom_value, "field 'mCustomValueTv'", TextView.class);
        target.mTopDividerView = butterknife.internal.Utils.findRequiredView(source, R.id.top_divider, "field 'mTopDividerView'");
        target.mFooterDivider = butterknife.internal.Utils.findRequiredView(source, R.id.footer_divider, "field 'mFooterDivider'");
    }

    @Override
    public final void unbind() {
        AlarmTimeSettingAdapter.NormalViewHolder target = this.target;
        // Guards against a second unbind, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLableView = null;
        target.mCheckedIv = null;
        target.mCustomValueTv = null;
        target.mTopDividerView = null;
        target.mFooterDivider = null;
    }
}
