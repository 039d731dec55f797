/*
 * Binds the single tips text view of an AlarmTimeSettingAdapter.TipsViewHolder from a tips row and
 * clears it once in unbind.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class AlarmTimeSettingAdapter$TipsViewHolder_ViewBinding implements Unbinder {
    private AlarmTimeSettingAdapter.TipsViewHolder target;

    public AlarmTimeSettingAdapter$TipsViewHolder_ViewBinding(AlarmTimeSettingAdapter.TipsViewHolder target, View source) {
        this.target = target;

        // The lookup is required, so a source without this id makes binding fail.
        target.mTipsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTipsView'", TextView.class);
    }

    @Override
    public final void unbind() {
        AlarmTimeSettingAdapter.TipsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipsView = null;
    }
}
