/*
 * Wires the holder's two view fields to the views found by id in the source layout, and clears
 * them again on unbind.
 */
package com.hikvision.hikconnect.devicemgt.setting.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class WifiConfigHolder_ViewBinding implements Unbinder {
  private WifiConfigHolder target;

  public WifiConfigHolder_ViewBinding(WifiConfigHolder target, View source) {
    this.target = target;

    target.mWifiStateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'mWifiStateView'", TextView.class);
    target.mWifiStateSingnal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wifi_state_singnal, "field 'mWifiStateSingnal'", ImageView.class);
  }

  @Override
  public final void unbind() {
    WifiConfigHolder target = this.target;
    // A second unbind throws because the first call sets target to null; after unbind the holder's
    // view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiStateView = null;
    target.mWifiStateSingnal = null;
  }
}
