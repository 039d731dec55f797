/*
 * Binds the title bar and output grid of EvbezaOutputListActivity to its fields, failing at bind
 * time if either view is missing or of another type. unbind clears both fields and throws if
 * called a second time.
 */
package com.hikvision.hikconnect.evbeza;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;

public class EvbezaOutputListActivity_ViewBinding implements Unbinder {
    private EvbezaOutputListActivity target;

    public EvbezaOutputListActivity_ViewBinding(EvbezaOutputListActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mEvbezaInputLv = Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.evbeza_output_gv, "field 'mEvbezaInputLv'", GridView.class);
    }

    @Override
    public final void unbind() {
        EvbezaOutputListActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mEvbezaInputLv = null;

    }
}
