/*
 * Connects AutoWifiConnectFailActivity's view fields and click handling to a view tree. The
 * constructor finds each required view by ID in source, checks its type and assigns it to target.
 * The five clickable views also get listeners that forward to target.onViewClicked, and they are
 * kept in private fields. unbind clears every field and listener and may run only once.
 */
package com.hikvision.hikconnect.devicelist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.videogo.widget.TextViewDrawable;
import com.videogo.widget.TitleBar;


public class AutoWifiConnectFailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second call finds it null and throws IllegalStateException.
   */
  private AutoWifiConnectFailActivity target;

  /**
   * These references exist only so unbind can remove the click listeners. They point at the same
   * views as the matching activity fields.
   */
  private View viewHowToResetTv;

  private View viewRepeatBtn;

  private View viewLineConnectTv;

  private View viewQrcodeWifiTv;

  private View viewGobackBtn;

  public AutoWifiConnectFailActivity_ViewBinding(final AutoWifiConnectFailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing ID or a view of another type throws IllegalStateException with the description
    // string. Layout mismatches therefore fail at bind time rather than on first use.
    target.mTitlaBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titla_bar, "field 'mTitlaBar'", TitleBar.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.how_to_reset_tv, "field 'mHowToResetTv' and method 'onViewClicked'");
    target.mHowToResetTv = butterknife.internal.Utils.castView(view, R.id.how_to_reset_tv, "field 'mHowToResetTv'", TextView.class);
    viewHowToResetTv = view;
    // The debouncing listener drops rapid repeat clicks. All five views pass themselves to the one
    // onViewClicked, whose switch on the view ID picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.repeat_btn, "field 'mRepeatBtn' and method 'onViewClicked'");
    target.mRepeatBtn = butterknife.internal.Utils.castView(view, R.id.repeat_btn, "field 'mRepeatBtn'", Button.class);
    viewRepeatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.line_connect_tv, "field 'mLineConnectTv' and method 'onViewClicked'");
    target.mLineConnectTv = butterknife.internal.Utils.castView(view, R.id.line_connect_tv, "field 'mLineConnectTv'", TextView.class);
    viewLineConnectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.qrcode_wifi_tv, "field 'mQrcodeWifiTv' and method 'onViewClicked'");
    target.mQrcodeWifiTv = butterknife.internal.Utils.castView(view, R.id.qrcode_wifi_tv, "field 'mQrcodeWifiTv'", TextView.class);
    viewQrcodeWifiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two failure-reason views are bound without listeners, so the listener clean-up in unbind
    // has no entries for them.
    target.mConnectFailReason1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connect_fail_reason1, "field 'mConnectFailReason1'", TextViewDrawable.class);
    target.mConnectFailReason2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.connect_fail_reason2, "field 'mConnectFailReason2'", TextViewDrawable.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.goback_btn, "field 'mGobackBtn' and method 'onViewClicked'");
    target.mGobackBtn = butterknife.internal.Utils.castView(view, R.id.goback_btn, "field 'mGobackBtn'", Button.class);
    viewGobackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    AutoWifiConnectFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so the check above rejects every later call.
    this.target = null;

    target.mTitlaBar = null;
    target.mHowToResetTv = null;
    target.mRepeatBtn = null;
    target.mLineConnectTv = null;
    target.mQrcodeWifiTv = null;
    target.mConnectFailReason1 = null;
    target.mConnectFailReason2 = null;
    target.mGobackBtn = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewHowToResetTv.setOnClickListener(null);
    viewHowToResetTv = null;
    viewRepeatBtn.setOnClickListener(null);
    viewRepeatBtn = null;
    viewLineConnectTv.setOnClickListener(null);
    viewLineConnectTv = null;
    viewQrcodeWifiTv.setOnClickListener(null);
    viewQrcodeWifiTv = null;
    viewGobackBtn.setOnClickListener(null);
    viewGobackBtn = null;
  }
}
