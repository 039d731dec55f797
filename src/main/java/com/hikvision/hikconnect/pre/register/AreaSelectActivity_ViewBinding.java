/*
 * Binds the fields of AreaSelectActivity to views found in the inflated layout and clears them
 * again on unbind. The constructor runs when the activity calls ButterKnife.bind after
 * setContentView. Each lookup throws if its id is missing or the view has the wrong type, so the
 * layout and the field types must agree.
 */
package com.hikvision.hikconnect.pre.register;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.accountmgt.SideBar;
import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class AreaSelectActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private AreaSelectActivity target;

    public AreaSelectActivity_ViewBinding(AreaSelectActivity target, View source) {
        this.target = target;

        // The title bar id comes from com.elvoro.did.R while the others use
        // com.hikvision.hikconnect.R; both must resolve to views in the area_select layout.
        target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.areaList = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.area_list, "field 'areaList'", ListView.class);
        // emptyView and unModifiableArea are looked up as plain View, so any view type fits those
        // ids.
        target.emptyView = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.areaEmptyView, "field 'emptyView'");
        target.unModifiableArea = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.unModifiableArea, "field 'unModifiableArea'");
        target.areaRetry = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.areaRetry, "field 'areaRetry'", TextView.class);
        target.sideBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.areaSelectSideBar, "field 'sideBar'", SideBar.class);
        target.indexText = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.indexText, "field 'indexText'", TextView.class);
    }

    @Override
    public void unbind() {
        AreaSelectActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same seven fields the constructor set, so the activity no longer references
        // these views once unbound.
        target.mTitleBar = null;
        target.areaList = null;
        target.emptyView = null;
        target.unModifiableArea = null;
        target.areaRetry = null;
        target.sideBar = null;
        target.indexText = null;
    }
}
