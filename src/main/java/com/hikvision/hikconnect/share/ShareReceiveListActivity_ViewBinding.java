package com.hikvision.hikconnect.share;

import android.view.View;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import com.videogo.widget.TitleBar;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;


/**
 * Binds the list and title bar of ShareReceiveListActivity. The title bar id comes from the
 * com.elvoro.did R class, not the app's own R class.
 */
public class ShareReceiveListActivity_ViewBinding implements Unbinder {
    private ShareReceiveListActivity target;

    public ShareReceiveListActivity_ViewBinding(ShareReceiveListActivity target, View source) {
        this.target = target;

        target.pullToRefreshListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.myPullRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
        target.titleBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.elvoro.did.R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public final void unbind() {
        ShareReceiveListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshListView = null;
        target.titleBar = null;
    }
}
