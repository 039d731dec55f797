/*
 * ButterKnife binder that fills DefendHolder's two TextViews from the item view and clears them in
 * unbind(). The constructor fails if either id is missing or is not a TextView. A second unbind()
 * throws IllegalStateException because target is nulled first.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class DefendHolder_ViewBinding implements Unbinder {
    private DefendHolder target;

    public DefendHolder_ViewBinding(DefendHolder target, View source) {
        this.target = target;

        target.mDefenceView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence, "field 'mDefenceView'", TextView.class);
        target.mDefenceStateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_state, "field 'mDefenceStateView'", TextView.class);
    }

    @Override
    public final void unbind() {
        DefendHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDefenceView = null;
        target.mDefenceStateView = null;
    }
}
