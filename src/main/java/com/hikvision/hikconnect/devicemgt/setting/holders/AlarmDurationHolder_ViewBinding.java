/*
 * ButterKnife binder that looks up the duration TextView in the holder's item view on construction
 * and nulls it again in unbind(). A second unbind() throws IllegalStateException because target is
 * cleared first.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class AlarmDurationHolder_ViewBinding implements Unbinder {
    private AlarmDurationHolder target;

    public AlarmDurationHolder_ViewBinding(AlarmDurationHolder target, View source) {
        this.target = target;

        // Fails at construction if the layout lacks alarming_continue_time_tv or it is not a
        // TextView.
        target.mAlarmingTimeContinueTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alarming_continue_time_tv, "field 'mAlarmingTimeContinueTv'", TextView.class);
    }

    @Override
    public final void unbind() {
        AlarmDurationHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAlarmingTimeContinueTv = null;
    }
}
