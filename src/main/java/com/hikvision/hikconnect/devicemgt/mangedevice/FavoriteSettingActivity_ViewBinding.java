/*
 * Connects the activity's annotated fields to views found under the given root, and sends clicks
 * on the add-channel and delete views to onViewClicked, each through a DebouncingOnClickListener.
 * unbind undoes all of it, and can run only once.
 */
package com.hikvision.hikconnect.devicemgt.mangedevice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvoro.did.R;
import com.videogo.widget.TitleBar;


public class FavoriteSettingActivity_ViewBinding implements Unbinder {
  private FavoriteSettingActivity target;

  /**
   * Kept so unbind can remove the click listeners from the same views they were set on.
   */
  private View addChanelView;
  private View deleteView;

  /**
   * Optional lookups leave a field null when its view is absent, while the two clickable views use
   * findRequiredView, which throws when the view is missing.
   */
  public FavoriteSettingActivity_ViewBinding(FavoriteSettingActivity target, View source) {
    this.target = target;

    View view;
    // The title bar id comes from the imported com.elvoro.did R class, while the other ids are fully
    // qualified to the hikconnect R class, matching the annotations on the activity.
    target.mTitleBar = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mInputHint = butterknife.internal.Utils.findOptionalViewAsType(source, com.hikvision.hikconnect.R.id.input_hint, "field 'mInputHint'", TextView.class);
    target.mEditName = butterknife.internal.Utils.findOptionalViewAsType(source, com.hikvision.hikconnect.R.id.favorite_edt, "field 'mEditName'", EditText.class);
    // One view is both the mAddChanel field and a click source; castView checks that it is an
    // ImageView.
    view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.add_chanel, "field 'mAddChanel' and method 'onViewClicked'");
    target.mAddChanel = butterknife.internal.Utils.castView(view, com.hikvision.hikconnect.R.id.add_chanel, "field 'mAddChanel'", ImageView.class);
    addChanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = butterknife.internal.Utils.findOptionalViewAsType(source, com.hikvision.hikconnect.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The delete view has no field on the activity; it is kept only in deleteView so its listener
    // can be removed later.
    view = butterknife.internal.Utils.findRequiredView(source, com.hikvision.hikconnect.R.id.delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteSettingActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mInputHint = null;
    target.mEditName = null;
    target.mAddChanel = null;
    target.mRecyclerView = null;

    // The listeners are removed so these views no longer call back into the activity after
    // unbinding.
    addChanelView.setOnClickListener(null);
    addChanelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
