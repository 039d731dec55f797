/*
 * Binds AlarmAddDeviceActivity's annotated fields to views in its layout, and routes clicks on the
 * submit button, clear icon and type selector to onClickView through debouncing listeners. The
 * constructor fills the target's fields and keeps each clickable view so that unbind can detach
 * its listener. unbind then nulls everything, and a second call throws IllegalStateException.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class AlarmAddDeviceActivity_ViewBinding
  implements Unbinder
{
  /**
   * Non-null between construction and unbind; the null check in unbind relies on this.
   */
  private AlarmAddDeviceActivity target;
  private View submitBtnView;
  private View clearIvView;
  private View selectTypeLayoutView;

  public AlarmAddDeviceActivity_ViewBinding(final AlarmAddDeviceActivity target, View paramView)
  {
    this.target = target;
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(paramView, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // findRequiredView throws when the id is missing from the layout; the description text names
    // the field and method in that error.
    View localView1 = butterknife.internal.Utils.findRequiredView(paramView, com.hikvision.hikconnect.R.id.submit_btn, "field 'mSubmitBtn' and method 'onClickView'");
    target.mSubmitBtn = butterknife.internal.Utils.castView(localView1, com.hikvision.hikconnect.R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    this.submitBtnView = localView1;
    localView1.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View paramView)
      {
        target.onClickView(paramView);
      }
    });
    target.mSerialNumverIv = butterknife.internal.Utils.findRequiredViewAsType(paramView, com.hikvision.hikconnect.R.id.serial_num_tv, "field 'mSerialNumverIv'", EditText.class);
    target.mDeviceTypeView = butterknife.internal.Utils.findRequiredViewAsType(paramView, com.hikvision.hikconnect.R.id.device_type_tv, "field 'mDeviceTypeView'", TextView.class);
    View localView2 = butterknife.internal.Utils.findRequiredView(paramView, com.hikvision.hikconnect.R.id.clear_iv, "field 'mClearIv' and method 'onClickView'");
    target.mClearIv = butterknife.internal.Utils.castView(localView2, com.hikvision.hikconnect.R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    this.clearIvView = localView2;
    localView2.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View paramView)
      {
        target.onClickView(paramView);
      }
    });
    // select_type_layout has only a click handler and no field, so only its view is stored, for
    // unbind.
    View localView3 = butterknife.internal.Utils.findRequiredView(paramView, com.hikvision.hikconnect.R.id.select_type_layout, "method 'onClickView'");
    this.selectTypeLayoutView = localView3;
    localView3.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View paramView)
      {
        target.onClickView(paramView);
      }
    });
  }

  @Override
  public final void unbind()
  {
    AlarmAddDeviceActivity localAlarmAddDeviceActivity = this.target;
    if (localAlarmAddDeviceActivity == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    localAlarmAddDeviceActivity.mTitleBar = null;
    localAlarmAddDeviceActivity.mSubmitBtn = null;
    localAlarmAddDeviceActivity.mSerialNumverIv = null;
    localAlarmAddDeviceActivity.mDeviceTypeView = null;
    localAlarmAddDeviceActivity.mClearIv = null;
    // Listeners are cleared before the views are dropped, so no view keeps a reference back to the
    // activity.
    this.submitBtnView.setOnClickListener(null);
    this.submitBtnView = null;
    this.clearIvView.setOnClickListener(null);
    this.clearIvView = null;
    this.selectTypeLayoutView.setOnClickListener(null);
    this.selectTypeLayoutView = null;
  }
}
