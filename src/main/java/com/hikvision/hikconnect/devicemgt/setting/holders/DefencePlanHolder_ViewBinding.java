/*
 * Wires the six DefencePlanHolder view fields from the item view when constructed and releases
 * them in unbind(). Each lookup uses ButterKnife's required-view helper, so a missing id or a view
 * of the wrong type fails at construction instead of leaving a null field. unbind() clears its own
 * target reference before the fields, so a second call finds null and throws
 * IllegalStateException.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class DefencePlanHolder_ViewBinding implements Unbinder {
    private DefencePlanHolder target;

    public DefencePlanHolder_ViewBinding(DefencePlanHolder target, View source) {
        this.target = target;

        // The layout field is typed as ViewGroup, so any container class in the layout passes the
        // cast.
        target.mSetDefencePlanLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_plan_set_layout, "field 'mSetDefencePlanLayout'", ViewGroup.class);
        target.mDefencePlanStateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_plan_state, "field 'mDefencePlanStateView'", TextView.class);
        target.mDefencePlanRetryView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_plan_retry, "field 'mDefencePlanRetryView'", TextView.class);
        target.mDefencePlanNewView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_plan_new, "field 'mDefencePlanNewView'", ImageView.class);
        target.mDefencePlanProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_plan_progress, "field 'mDefencePlanProgressBar'", ProgressBar.class);
        target.mDefencePlanArrowView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defence_plan_arrow, "field 'mDefencePlanArrowView'", ImageView.class);
    }

    @Override
    public final void unbind() {
        DefencePlanHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields drops the holder's references to the view tree, after which the
        // holder's methods can no longer reach these views.
        target.mSetDefencePlanLayout = null;
        target.mDefencePlanStateView = null;
        target.mDefencePlanRetryView = null;
        target.mDefencePlanNewView = null;
        target.mDefencePlanProgressBar = null;
        target.mDefencePlanArrowView = null;
    }
}
