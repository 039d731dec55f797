/*
 * Pairs the add-device presenter with the view callbacks it drives: success after add or submit,
 * an error code, or device detail for an error code and type.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.app.BaseContract;

public abstract interface AlarmAddDeviceContract
{
  public static abstract interface Presenter extends BaseContract.Presenter
  {
  }

  public static abstract interface AlarmAddDeviceView extends BaseContract.BaseView
  {
    public abstract void onAddSuccess();

    public abstract void onSubmitSuccess();

    public abstract void showAddError(int paramInt);

    public abstract void showDeviceInfo(int paramInt1, int paramInt2);
  }
}
