/*
 * Looks up the seven views of a TerminalListActivity inside a given root view and assigns them to
 * its fields, then clears those fields again on unbind. The constructor binds everything at once.
 * Unbind may run only once, and after it this object holds no reference to the activity.
 */
package com.hikvision.hikconnect.accountmgt.terminalbind;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;


public class TerminalListActivity_ViewBinding implements Unbinder {
  private TerminalListActivity target;

  /**
   * Each lookup is required. If an id is absent from source, or the view found has a different
   * class, the helper fails with the quoted field description, so the layout must contain every id
   * below with the matching view type.
   */
  public TerminalListActivity_ViewBinding(TerminalListActivity target, View source) {
    this.target = target;

    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mDatalayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.have_data_ll, "field 'mDatalayout'", RelativeLayout.class);
    target.mNoDataLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.retry_layout, "field 'mNoDataLayout'", RelativeLayout.class);
    target.mRetryImageview = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.retry_iv, "field 'mRetryImageview'", ImageView.class);
    target.mTerminalDeviceCountTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.terminal_device_count_tv, "field 'mTerminalDeviceCountTv'", TextView.class);
    target.mTerminalDeviceDeleteTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.terminal_device_delete_tv, "field 'mTerminalDeviceDeleteTv'", TextView.class);
    target.mTerminalDeviceListview = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.terminal_device_list, "field 'mTerminalDeviceListview'", PullToRefreshListView.class);
  }

  @Override
  public final void unbind() {
    TerminalListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mDatalayout = null;
    target.mNoDataLayout = null;
    target.mRetryImageview = null;
    target.mTerminalDeviceCountTv = null;
    target.mTerminalDeviceDeleteTv = null;
    target.mTerminalDeviceListview = null;
  }
}
