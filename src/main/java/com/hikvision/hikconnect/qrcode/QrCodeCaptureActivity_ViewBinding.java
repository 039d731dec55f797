/*
 * Wires the QR capture screen's views into QrCodeCaptureActivity's fields and routes clicks on the
 * tips text and the in-mask confirm button to its onViewClicked method. The constructor looks up
 * each view in source by id, checks its type and stores it on target. unbind reverses this by
 * nulling every field and detaching both click listeners. The two clickable views are also held in
 * this object, so unbind can still reach them after target's fields are cleared.
 */
package com.hikvision.hikconnect.qrcode;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.videogo.widget.TitleBar;
import com.zijunlin.Zxing.Demo.view.ViewfinderView;


public class QrCodeCaptureActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here marks the binding as already released.
   */
  private QrCodeCaptureActivity target;

  private View tipsView;

  private View btnKnowView;

  public QrCodeCaptureActivity_ViewBinding(final QrCodeCaptureActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if source lacks the id or the view has another type, and the
    // description string names the field so the failure points at it.
    target.mDetectorTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.detect_tips, "field 'mDetectorTips'", TextView.class);
    target.mMaskLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mask_capture_layout, "field 'mMaskLayout'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tips, "field 'mTips' and method 'onViewClicked'");
    target.mTips = butterknife.internal.Utils.castView(view, R.id.tips, "field 'mTips'", TextView.class);
    tipsView = view;
    // The debouncing wrapper suppresses rapid repeated clicks before forwarding. The tips text and
    // the confirm button both forward to the same onViewClicked, so the view passed in is what
    // tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title bar id comes from a different R class than the other views.
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.elvoro.did.R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mGalleryBtn = butterknife.internal.Utils.findRequiredView(source, R.id.gallery_btn, "field 'mGalleryBtn'");
    target.mFlashSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flash_switch, "field 'mFlashSwitch'", CheckBox.class);
    target.mRootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", FrameLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_know_in_mask_captrue, "field 'mBtnKnow' and method 'onViewClicked'");
    target.mBtnKnow = butterknife.internal.Utils.castView(view, R.id.btn_know_in_mask_captrue, "field 'mBtnKnow'", Button.class);
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewfinderView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.mTextResultView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtResult, "field 'mTextResultView'", TextView.class);
  }

  @Override
  public final void unbind() {
    QrCodeCaptureActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetectorTips = null;
    target.mMaskLayout = null;
    target.mTips = null;
    target.mTitleBar = null;
    target.mGalleryBtn = null;
    target.mFlashSwitch = null;
    target.mRootLayout = null;
    target.mBtnKnow = null;
    target.viewfinderView = null;
    target.mTextResultView = null;

    // Removing the listeners means the views no longer hold the anonymous classes that capture
    // target.
    tipsView.setOnClickListener(null);
    tipsView = null;
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
  }
}
