/*
 * Binds a zone-row holder to its inflated row. The constructor fills four text fields and three
 * image fields on target from ids in source. It also gives the play, setting and single-defend
 * images debounced listeners that all call target.onClickView, which tells them apart by view id.
 * Those three clickable views are kept here as well, so unbind can detach their listeners later.
 * unbind nulls every field it set and may run only once per instance.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class AlarmHostAdapter$DefendZoneViewHolder_ViewBinding implements Unbinder {
  private AlarmHostAdapter.DefendZoneViewHolder target;

  /**
   * Kept only so unbind can remove the listener; the other two clickable views below are held for
   * the same reason.
   */
  private View defendPlayView;

  private View defendSettingView;

  private View singleDefendStateView;

  public AlarmHostAdapter$DefendZoneViewHolder_ViewBinding(final AlarmHostAdapter.DefendZoneViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the quoted text names the field in that error.
    target.mDefendName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.defend_name, "field 'mDefendName'", TextView.class);
    target.mStateOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.state_one_tv, "field 'mStateOne'", TextView.class);
    target.mStateTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.state_two_tv, "field 'mStateTwo'", TextView.class);
    target.mStateGuard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.state_guard, "field 'mStateGuard'", TextView.class);
    // One lookup serves both the field and the listener, so the view is fetched once and then
    // cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.defend_play, "field 'mPlayIv' and method 'onClickView'");
    target.mPlayIv = butterknife.internal.Utils.castView(view, R.id.defend_play, "field 'mPlayIv'", ImageView.class);
    defendPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.defend_setting, "field 'mSettingIv' and method 'onClickView'");
    target.mSettingIv = butterknife.internal.Utils.castView(view, R.id.defend_setting, "field 'mSettingIv'", ImageView.class);
    defendSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.single_defend_state, "field 'mSingleDefendStateIv' and method 'onClickView'");
    target.mSingleDefendStateIv = butterknife.internal.Utils.castView(view, R.id.single_defend_state, "field 'mSingleDefendStateIv'", ImageView.class);
    singleDefendStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmHostAdapter.DefendZoneViewHolder target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled; a repeated call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefendName = null;
    target.mStateOne = null;
    target.mStateTwo = null;
    target.mStateGuard = null;
    target.mPlayIv = null;
    target.mSettingIv = null;
    target.mSingleDefendStateIv = null;

    defendPlayView.setOnClickListener(null);
    defendPlayView = null;
    defendSettingView.setOnClickListener(null);
    defendSettingView = null;
    singleDefendStateView.setOnClickListener(null);
    singleDefendStateView = null;
  }
}
