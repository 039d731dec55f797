/*
 * Finds each of the zone screen's views in the source layout and stores it in the activity's
 * fields, then wires the clickable rows. Eight row ids share a debounced path to onClick, and the
 * delete button goes to showDeleteDialog. All nine views are kept in clickViews so that unbind can
 * remove their listeners. After unbind, every bound field on the activity is null, and unbind may
 * run only once.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.videogo.widget.TitleBar;

/**
 * Binds the zone settings screen's views; the setting rows send their clicks to onClick and the
 * delete button to showDeleteDialog.
 */
public class DefendSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as already released.
   */
  private DefendSettingActivity target;

  private View[] clickViews;

  public DefendSettingActivity_ViewBinding(final DefendSettingActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // naming the field in the message.
    target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, com.elvoro.did.R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mMainContentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_content_layout, "field 'mMainContentLayout'", ScrollView.class);
    target.mDeleteContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delete_container, "field 'mDeleteContainer'", LinearLayout.class);
    target.mSerialNumTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.serial_num_tv, "field 'mSerialNumTv'", TextView.class);
    target.mDefendName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defend_name, "field 'mDefendName'", TextView.class);
    target.mDefendType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defend_type, "field 'mDefendType'", TextView.class);
    target.mDetectorType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.detector_type, "field 'mDetectorType'", TextView.class);
    target.mDelaySetLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delay_set_layout, "field 'mDelaySetLayout'", LinearLayout.class);
    target.mEnterDelaytime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.enter_delaytime, "field 'mEnterDelaytime'", TextView.class);
    target.mExitDelaytime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.exit_delaytime, "field 'mExitDelaytime'", TextView.class);
    target.mBypassLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bypass_layout, "field 'mBypassLayout'", LinearLayout.class);
    target.mDefendBypass = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defend_bypass, "field 'mDefendBypass'", TextView.class);
    target.mDefendBypassLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defend_bypass_loading, "field 'mDefendBypassLoading'", ProgressBar.class);
    target.mIpcNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ipc_name_tv, "field 'mIpcNameTv'", TextView.class);
    target.mLoadingFailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_fail, "field 'mLoadingFailLayout'", LinearLayout.class);
    target.mLoadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.elvoro.did.R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mMainLoadLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_load_layout, "field 'mMainLoadLayout'", RelativeLayout.class);
    // The order of this array sets each row's slot in clickViews; every id listed here must exist
    // in the layout, or binding throws.
    int[] ids = {com.elvoro.did.R.id.refresh_loading_tv, R.id.device_info_layout, R.id.defend_type_layout, R.id.detector_type_layout, R.id.enter_delaytime_layout, R.id.exit_delaytime_layout, R.id.connect_ipc_layout, R.id.defend_bypass};
    // One slot more than ids for the delete button: with eight ids the array holds nine, and slot
    // 8 is delete.
    clickViews = new View[ids.length + 1];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = butterknife.internal.Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
      // reaches onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on so onClick can tell the rows apart by id.
          target.onClick(p0);
        }
      });
    }
    clickViews[ids.length] = butterknife.internal.Utils.findRequiredView(source, R.id.delete_defend_btn, "method 'showDeleteDialog'");
    clickViews[ids.length].setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeleteDialog(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    DefendSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMainContentLayout = null;
    target.mDeleteContainer = null;
    target.mSerialNumTv = null;
    target.mDefendName = null;
    target.mDefendType = null;
    target.mDetectorType = null;
    target.mDelaySetLayout = null;
    target.mEnterDelaytime = null;
    target.mExitDelaytime = null;
    target.mBypassLayout = null;
    target.mDefendBypass = null;
    target.mDefendBypassLoading = null;
    target.mIpcNameTv = null;
    target.mLoadingFailLayout = null;
    target.mLoadingLayout = null;
    target.mMainLoadLayout = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // listeners.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
