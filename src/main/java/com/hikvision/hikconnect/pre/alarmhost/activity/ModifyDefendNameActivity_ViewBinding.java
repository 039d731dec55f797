/*
 * Binds the four view fields of ModifyDefendNameActivity by id from the source view;
 * findRequiredViewAsType fails if a view is absent or of the wrong type.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class ModifyDefendNameActivity_ViewBinding implements Unbinder {
    private ModifyDefendNameActivity target;

    public ModifyDefendNameActivity_ViewBinding(ModifyDefendNameActivity target, View source) {
        this.target = target;

        // The title bar id comes from com.elvoro.did.R and the other ids from the app R class; each
        // id must exist in this screen's layout.
        target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mNameText = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.name_text, "field 'mNameText'", EditText.class);
        target.mNameDelButton = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.name_del, "field 'mNameDelButton'", ImageButton.class);
        target.mInputHintView = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.input_hint, "field 'mInputHintView'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyDefendNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mNameText = null;
        target.mNameDelButton = null;
        target.mInputHintView = null;
    }
}
