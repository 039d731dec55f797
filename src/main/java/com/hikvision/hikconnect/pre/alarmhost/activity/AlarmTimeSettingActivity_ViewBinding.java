/*
 * Binds the list and title bar of AlarmTimeSettingActivity by id and type in the constructor.
 * unbind clears both fields and throws if called a second time, because the first call sets target
 * to null.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import com.videogo.widget.TitleBar;


public class AlarmTimeSettingActivity_ViewBinding implements Unbinder {
  private AlarmTimeSettingActivity target;

  public AlarmTimeSettingActivity_ViewBinding(AlarmTimeSettingActivity target, View source) {
    this.target = target;

    target.mListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public final void unbind() {
    AlarmTimeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTitleBar = null;

  }
}
