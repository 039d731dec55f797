/*
 * Binds the five view fields of RegisterSelectUserType to views from its inflated layout and
 * releases them on unbind. Each lookup throws if the id is absent or the view is not of the
 * field's type. Click handlers are not set here; the activity's onCreate sets them.
 */
package com.hikvision.hikconnect.pre.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class RegisterSelectUserType_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; null then means the bindings are gone.
     */
    private RegisterSelectUserType target;

    public RegisterSelectUserType_ViewBinding(RegisterSelectUserType target, View source) {
        this.target = target;

        // Only the title bar id uses com.elvoro.did.R; the rest use com.hikvision.hikconnect.R, and
        // all must exist in register_type_page.
        target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mFamilyLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.register_by_phone, "field 'mFamilyLayout'", LinearLayout.class);
        target.mEnterpriseLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.register_by_email, "field 'mEnterpriseLayout'", LinearLayout.class);
        target.mCheckDealBox = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.agree_deal_cb, "field 'mCheckDealBox'", CheckBox.class);
        target.mViewDeal = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.view_deal, "field 'mViewDeal'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterSelectUserType target = this.target;
        // Unbinding twice throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same five fields the constructor filled.
        target.mTitleBar = null;
        target.mFamilyLayout = null;
        target.mEnterpriseLayout = null;
        target.mCheckDealBox = null;
        target.mViewDeal = null;
    }
}
