/*
 * Connects each @BindView field of SetActivity to its view and later clears those links. The
 * constructor searches the source view for each id and stores the typed result in the matching
 * field. findRequiredViewAsType puts the quoted field name in its error when an id is missing or
 * has the wrong type. unbind nulls the same fields and can succeed only once per instance.
 */
package com.hikvision.hikconnect.localmgt.set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;


public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Reached through ButterKnife.bind in SetActivity.onCreate. Every lookup runs against source, so
   * each id must exist in the layout inflated before binding.
   */
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    target.mHardDecodeImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hard_decode_switch_imageview, "field 'mHardDecodeImageView'", Button.class);
    target.mDataStatisticsLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.data_statistics_layout, "field 'mDataStatisticsLayout'", LinearLayout.class);
    target.mWiFiQRGenerateLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wifi_qr_generate_layout, "field 'mWiFiQRGenerateLayout'", LinearLayout.class);
    target.mHardDecodeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hard_decode_switch_layout, "field 'mHardDecodeLayout'", LinearLayout.class);
    target.mHikSettingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hiksetting_layout, "field 'mHikSettingLayout'", LinearLayout.class);
    target.mMessagePushFollowLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_push_follow_layout, "field 'mMessagePushFollowLayout'", LinearLayout.class);
    // Uses findRequiredView without a type check because the field is a plain View.
    target.mMessagePushFollowNew = butterknife.internal.Utils.findRequiredView(source, R.id.message_push_follow_new, "field 'mMessagePushFollowNew'");
    target.mFlowTvNotice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flow_tv_notice, "field 'mFlowTvNotice'", TextView.class);
    target.mHomeDialogTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_dialog_tv, "field 'mHomeDialogTv'", TextView.class);
    target.mHomeDialogModeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_dialog_mode_layout, "field 'mHomeDialogModeLayout'", LinearLayout.class);
    target.mGenerateQrcodeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.generate_qrcode_layout, "field 'mGenerateQrcodeLayout'", LinearLayout.class);
    target.mZeroChannelBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.zero_channel_btn, "field 'mZeroChannelBtn'", Button.class);
    target.mUpdateDownloadBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.update_download_btn, "field 'mUpdateDownloadBtn'", Button.class);
    target.mUpdateDownloadLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.update_download_layout, "field 'mUpdateDownloadLayout'", LinearLayout.class);
    target.mLoginCountryLayouty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_country_layout, "field 'mLoginCountryLayouty'", LinearLayout.class);
    target.mLoginCountryTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'mLoginCountryTv'", TextView.class);
  }

  @Override
  public final void unbind() {
    SetActivity target = this.target;
    // A second call finds target already nulled and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor; a field left out here would keep its view after
    // unbinding.
    target.mHardDecodeImageView = null;
    target.mDataStatisticsLayout = null;
    target.mWiFiQRGenerateLayout = null;
    target.mHardDecodeLayout = null;
    target.mHikSettingLayout = null;
    target.mMessagePushFollowLayout = null;
    target.mMessagePushFollowNew = null;
    target.mFlowTvNotice = null;
    target.mHomeDialogTv = null;
    target.mHomeDialogModeLayout = null;
    target.mGenerateQrcodeLayout = null;
    target.mZeroChannelBtn = null;
    target.mUpdateDownloadBtn = null;
    target.mUpdateDownloadLayout = null;
    target.mLoginCountryLayouty = null;
    target.mLoginCountryTv = null;
  }
}
