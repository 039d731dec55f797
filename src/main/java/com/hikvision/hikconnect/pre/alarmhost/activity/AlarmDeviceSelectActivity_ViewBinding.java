/*
 * Binds the device selection screen's title bar and list to the activity's fields by id, and
 * clears them on unbind.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class AlarmDeviceSelectActivity_ViewBinding implements Unbinder {
  private AlarmDeviceSelectActivity target;

  public AlarmDeviceSelectActivity_ViewBinding(AlarmDeviceSelectActivity target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view has another type.
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mListView = butterknife.internal.Utils.findRequiredViewAsType(source, com.hikvision.hikconnect.R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public final void unbind() {
    AlarmDeviceSelectActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mListView = null;
  }
}
