/*
 * ButterKnife view binding for ActivateActivity. The constructor looks up each of 17 views by id
 * in the given root and stores it, cast to its widget type, in the matching activity field.
 * findRequiredViewAsType throws an exception that names the field when a view is missing or has
 * the wrong type, so the layout must contain every listed id. unbind clears the same 17 fields and
 * works only once.
 */
package com.hikvision.hikconnect.devicelist;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class ActivateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private ActivateActivity target;

  /**
   * source must be the root that already holds every listed id, because all lookups happen here,
   * immediately.
   */
  public ActivateActivity_ViewBinding(ActivateActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the error message raised when this id is absent or is
    // not a LinearLayout.
    target.mActivate_before_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_activate_before, "field 'mActivate_before_layout'", LinearLayout.class);
    target.mActivateNextBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activateNext, "field 'mActivateNextBtn'", Button.class);
    target.mActivating_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activateing_layout, "field 'mActivating_layout'", LinearLayout.class);
    target.mDevice_password_et = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.passwordETV, "field 'mDevice_password_et'", EditText.class);
    target.mActivateBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activateBtn, "field 'mActivateBtn'", Button.class);
    target.mOpen_server_deal_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_open_server_deal, "field 'mOpen_server_deal_layout'", LinearLayout.class);
    target.mAgreeDealCb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.agree_deal_cb, "field 'mAgreeDealCb'", CheckBox.class);
    target.mTvDeal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_deal, "field 'mTvDeal'", TextView.class);
    target.mServiceLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'mServiceLayout'", LinearLayout.class);
    target.mView_deal_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_deal_layout, "field 'mView_deal_layout'", LinearLayout.class);
    target.mOpenHCNextBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.openHCNextBtn, "field 'mOpenHCNextBtn'", Button.class);
    target.mVerify_device_pwd_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verify_device_pwd_layout, "field 'mVerify_device_pwd_layout'", LinearLayout.class);
    // The field name differs from its id, and this line is the only link between them, so renaming
    // either side means changing it here.
    target.mVerifyDevicePwdEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_openHCServer, "field 'mVerifyDevicePwdEt'", EditText.class);
    target.mDevicePwdVerifyBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_pwd_verify_Btn, "field 'mDevicePwdVerifyBtn'", Button.class);
    target.mSettingVideoPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_set_video_password, "field 'mSettingVideoPwd'", LinearLayout.class);
    target.mVideoEncryptionPwdEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_video_encryption_password, "field 'mVideoEncryptionPwdEt'", EditText.class);
    target.mSettingVideoEncryptionBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.setVideoEncryptionPwdBtn, "field 'mSettingVideoEncryptionBtn'", Button.class);
  }

  @Override
  public final void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of touching the activity again.
    ActivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the views be released even while the activity object is still
    // referenced.
    target.mActivate_before_layout = null;
    target.mActivateNextBtn = null;
    target.mActivating_layout = null;
    target.mDevice_password_et = null;
    target.mActivateBtn = null;
    target.mOpen_server_deal_layout = null;
    target.mAgreeDealCb = null;
    target.mTvDeal = null;
    target.mServiceLayout = null;
    target.mView_deal_layout = null;
    target.mOpenHCNextBtn = null;
    target.mVerify_device_pwd_layout = null;
    target.mVerifyDevicePwdEt = null;
    target.mDevicePwdVerifyBtn = null;
    target.mSettingVideoPwd = null;
    target.mVideoEncryptionPwdEt = null;
    target.mSettingVideoEncryptionBtn = null;
  }
}
