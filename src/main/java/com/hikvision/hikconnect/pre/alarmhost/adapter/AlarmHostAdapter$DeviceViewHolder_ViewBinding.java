/*
 * Fills the twelve view fields of a wireless-device row holder from ids in source. It also
 * connects three clickable images to the holder through debounced listeners: enable_btn to
 * onClickParentSwitch, setting_icon to onClickView and child_enable_btn to onClicChildSwitch. The
 * parent row views are bound first, then the child row views and the divider view mHideLineView.
 * unbind reverses all of this once: it clears every field on the holder, removes the three
 * listeners and drops its own references.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class AlarmHostAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private AlarmHostAdapter.DeviceViewHolder target;

  /**
   * Holds the same view as target.mEnableBtn, so the listener can still be removed after that
   * field is nulled in unbind.
   */
  private View enableBtnView;

  private View settingIconView;

  private View childEnableBtnView;

  public AlarmHostAdapter$DeviceViewHolder_ViewBinding(final AlarmHostAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mRootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mParentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
    target.mIconImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'mIconImg'", ImageView.class);
    target.mDeviceNameIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceNameIv'", TextView.class);
    target.mDeviceState = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_state, "field 'mDeviceState'", TextView.class);
    // The description string names both the field and the method because this one view serves
    // both; it appears in the error raised when the id is absent.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.enable_btn, "field 'mEnableBtn' and method 'onClickParentSwitch'");
    target.mEnableBtn = butterknife.internal.Utils.castView(view, R.id.enable_btn, "field 'mEnableBtn'", ImageView.class);
    enableBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickParentSwitch(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.setting_icon, "field 'mSetttingIcon' and method 'onClickView'");
    target.mSetttingIcon = butterknife.internal.Utils.castView(view, R.id.setting_icon, "field 'mSetttingIcon'", ImageView.class);
    settingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mChildLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'mChildLayout'", RelativeLayout.class);
    target.mChildDeviceIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.child_device_icon, "field 'mChildDeviceIcon'", ImageView.class);
    // The child switch calls onClicChildSwitch, the name as declared on the holder; renaming it
    // there needs the same change here.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.child_enable_btn, "field 'mChildEnableBtn' and method 'onClicChildSwitch'");
    target.mChildEnableBtn = butterknife.internal.Utils.castView(view, R.id.child_enable_btn, "field 'mChildEnableBtn'", ImageView.class);
    childEnableBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicChildSwitch(v);
      }
    });
    target.mChildDeviceName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.child_device_name, "field 'mChildDeviceName'", TextView.class);
    // mHideLineView is a plain View field, so findRequiredView alone is enough and no cast is
    // needed.
    target.mHideLineView = butterknife.internal.Utils.findRequiredView(source, R.id.hide_top_line_view, "field 'mHideLineView'");
  }

  @Override
  public void unbind() {
    AlarmHostAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including those without listeners, so the
    // holder keeps no view from this row.
    target.mRootLayout = null;
    target.mParentLayout = null;
    target.mIconImg = null;
    target.mDeviceNameIv = null;
    target.mDeviceState = null;
    target.mEnableBtn = null;
    target.mSetttingIcon = null;
    target.mChildLayout = null;
    target.mChildDeviceIcon = null;
    target.mChildEnableBtn = null;
    target.mChildDeviceName = null;
    target.mHideLineView = null;

    // The anonymous listeners capture target, so removing them keeps the released views from
    // pointing back to the holder.
    enableBtnView.setOnClickListener(null);
    enableBtnView = null;
    settingIconView.setOnClickListener(null);
    settingIconView = null;
    childEnableBtnView.setOnClickListener(null);
    childEnableBtnView = null;
  }
}
