/*
 * Connects a KeyBoardView to the views under source. The constructor looks up each named view by
 * id, checks its type, and assigns it to the matching field of target. It then attaches one click
 * listener per id in KEYS that forwards to target.onViewClicked. unbind reverses both steps,
 * nulling every field and removing the listeners, and may run only once. The keyboard decides what
 * a click means from the view it receives; this class only delivers it.
 */
package com.hikvision.hikconnect.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.hikconnect.R;

/** Binds the keys of keyboard_view into a KeyBoardView and sends each key's click to onViewClicked. */
public class KeyBoardView_ViewBinding implements Unbinder {
  /**
   * Every clickable key: letters, digits, dot, space, delete, remove and the three switch keys.
   * The constructor and unbind both walk this same list, so a key added here gets its listener
   * both set and cleared. The three layouts are bound as fields but are not in the list.
   */
  private static final int[] KEYS = {
      R.id.a_tv, R.id.b_tv, R.id.c_tv, R.id.d_tv, R.id.delete, R.id.dot,
      R.id.e_tv, R.id.eight_tv, R.id.f_tv, R.id.five_tv, R.id.four_tv, R.id.g_tv,
      R.id.h_tv, R.id.i_tv, R.id.j_tv, R.id.k_tv, R.id.l_tv, R.id.m_tv,
      R.id.n_tv, R.id.nine_tv, R.id.o_tv, R.id.one_tv, R.id.p_tv, R.id.q_tv,
      R.id.r_tv, R.id.remove_iv, R.id.s_tv, R.id.seven_tv, R.id.six_tv, R.id.space,
      R.id.switch_abc, R.id.switch_lowuper, R.id.switch_number, R.id.t_tv, R.id.three_tv, R.id.two_tv,
      R.id.u_tv, R.id.v_tv, R.id.w_tv, R.id.x_tv, R.id.y_tv, R.id.z_tv,
      R.id.zero_tv,
  };

  /**
   * Cleared by unbind, which treats a null target as a second call.
   */
  private KeyBoardView target;
  /**
   * Kept so unbind can find the keys again to remove their listeners.
   */
  private View source;

  public KeyBoardView_ViewBinding(final KeyBoardView target, View source) {
    this.target = target;
    this.source = source;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.abcLayout = Utils.findRequiredViewAsType(source, R.id.abc_layout, "field 'abcLayout'", LinearLayout.class);
    // Letter keys must be AlphabetTextView; digit and function keys only need to be TextView or
    // ImageView.
    target.aTv = Utils.findRequiredViewAsType(source, R.id.a_tv, "field 'aTv'", AlphabetTextView.class);
    target.bTv = Utils.findRequiredViewAsType(source, R.id.b_tv, "field 'bTv'", AlphabetTextView.class);
    target.cTv = Utils.findRequiredViewAsType(source, R.id.c_tv, "field 'cTv'", AlphabetTextView.class);
    target.dTv = Utils.findRequiredViewAsType(source, R.id.d_tv, "field 'dTv'", AlphabetTextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", TextView.class);
    target.eTv = Utils.findRequiredViewAsType(source, R.id.e_tv, "field 'eTv'", AlphabetTextView.class);
    target.eightTv = Utils.findRequiredViewAsType(source, R.id.eight_tv, "field 'eightTv'", TextView.class);
    target.fTv = Utils.findRequiredViewAsType(source, R.id.f_tv, "field 'fTv'", AlphabetTextView.class);
    target.fiveTv = Utils.findRequiredViewAsType(source, R.id.five_tv, "field 'fiveTv'", TextView.class);
    target.fourTv = Utils.findRequiredViewAsType(source, R.id.four_tv, "field 'fourTv'", TextView.class);
    target.gTv = Utils.findRequiredViewAsType(source, R.id.g_tv, "field 'gTv'", AlphabetTextView.class);
    target.hTv = Utils.findRequiredViewAsType(source, R.id.h_tv, "field 'hTv'", AlphabetTextView.class);
    target.iTv = Utils.findRequiredViewAsType(source, R.id.i_tv, "field 'iTv'", AlphabetTextView.class);
    target.jTv = Utils.findRequiredViewAsType(source, R.id.j_tv, "field 'jTv'", AlphabetTextView.class);
    target.kTv = Utils.findRequiredViewAsType(source, R.id.k_tv, "field 'kTv'", AlphabetTextView.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", LinearLayout.class);
    target.lTv = Utils.findRequiredViewAsType(source, R.id.l_tv, "field 'lTv'", AlphabetTextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.m_tv, "field 'mTv'", AlphabetTextView.class);
    target.nTv = Utils.findRequiredViewAsType(source, R.id.n_tv, "field 'nTv'", AlphabetTextView.class);
    target.nineTv = Utils.findRequiredViewAsType(source, R.id.nine_tv, "field 'nineTv'", TextView.class);
    target.numberLayout = Utils.findRequiredViewAsType(source, R.id.number_layout, "field 'numberLayout'", LinearLayout.class);
    target.oTv = Utils.findRequiredViewAsType(source, R.id.o_tv, "field 'oTv'", AlphabetTextView.class);
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'oneTv'", TextView.class);
    target.pTv = Utils.findRequiredViewAsType(source, R.id.p_tv, "field 'pTv'", AlphabetTextView.class);
    target.qTv = Utils.findRequiredViewAsType(source, R.id.q_tv, "field 'qTv'", AlphabetTextView.class);
    target.rTv = Utils.findRequiredViewAsType(source, R.id.r_tv, "field 'rTv'", AlphabetTextView.class);
    target.removeIv = Utils.findRequiredViewAsType(source, R.id.remove_iv, "field 'removeIv'", ImageView.class);
    target.sTv = Utils.findRequiredViewAsType(source, R.id.s_tv, "field 'sTv'", AlphabetTextView.class);
    target.sevenTv = Utils.findRequiredViewAsType(source, R.id.seven_tv, "field 'sevenTv'", TextView.class);
    target.sixTv = Utils.findRequiredViewAsType(source, R.id.six_tv, "field 'sixTv'", TextView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", TextView.class);
    target.switchAbc = Utils.findRequiredViewAsType(source, R.id.switch_abc, "field 'switchAbc'", TextView.class);
    target.switchLowuper = Utils.findRequiredViewAsType(source, R.id.switch_lowuper, "field 'switchLowuper'", ImageView.class);
    target.switchNumber = Utils.findRequiredViewAsType(source, R.id.switch_number, "field 'switchNumber'", TextView.class);
    target.tTv = Utils.findRequiredViewAsType(source, R.id.t_tv, "field 'tTv'", AlphabetTextView.class);
    target.threeTv = Utils.findRequiredViewAsType(source, R.id.three_tv, "field 'threeTv'", TextView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.two_tv, "field 'twoTv'", TextView.class);
    target.uTv = Utils.findRequiredViewAsType(source, R.id.u_tv, "field 'uTv'", AlphabetTextView.class);
    target.vTv = Utils.findRequiredViewAsType(source, R.id.v_tv, "field 'vTv'", AlphabetTextView.class);
    target.wTv = Utils.findRequiredViewAsType(source, R.id.w_tv, "field 'wTv'", AlphabetTextView.class);
    target.xTv = Utils.findRequiredViewAsType(source, R.id.x_tv, "field 'xTv'", AlphabetTextView.class);
    target.yTv = Utils.findRequiredViewAsType(source, R.id.y_tv, "field 'yTv'", AlphabetTextView.class);
    target.zTv = Utils.findRequiredViewAsType(source, R.id.z_tv, "field 'zTv'", AlphabetTextView.class);
    target.zeroTv = Utils.findRequiredViewAsType(source, R.id.zero_tv, "field 'zeroTv'", TextView.class);
    // Every key shares the same handler. ButterKnife's DebouncingOnClickListener drops further
    // clicks until a message it posts to the main thread has run, so a fast double tap delivers
    // one onViewClicked.
    for (int key : KEYS) {
      Utils.findRequiredView(source, key, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // target here is the constructor's final parameter, not the field, so a click would
          // still reach the keyboard after unbind if the listener stayed; unbind prevents that by
          // removing the listeners.
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The local copy keeps the old target reachable for nulling its fields after the field itself
    // is cleared.
    KeyBoardView target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the fields drops the keyboard's references to the inflated views.
    target.abcLayout = null;
    target.aTv = null;
    target.bTv = null;
    target.cTv = null;
    target.dTv = null;
    target.delete = null;
    target.dot = null;
    target.eTv = null;
    target.eightTv = null;
    target.fTv = null;
    target.fiveTv = null;
    target.fourTv = null;
    target.gTv = null;
    target.hTv = null;
    target.iTv = null;
    target.jTv = null;
    target.kTv = null;
    target.keyboardView = null;
    target.lTv = null;
    target.mTv = null;
    target.nTv = null;
    target.nineTv = null;
    target.numberLayout = null;
    target.oTv = null;
    target.oneTv = null;
    target.pTv = null;
    target.qTv = null;
    target.rTv = null;
    target.removeIv = null;
    target.sTv = null;
    target.sevenTv = null;
    target.sixTv = null;
    target.space = null;
    target.switchAbc = null;
    target.switchLowuper = null;
    target.switchNumber = null;
    target.tTv = null;
    target.threeTv = null;
    target.twoTv = null;
    target.uTv = null;
    target.vTv = null;
    target.wTv = null;
    target.xTv = null;
    target.yTv = null;
    target.zTv = null;
    target.zeroTv = null;
    // Removes every listener set in the constructor, so no click reaches onViewClicked after
    // unbinding; source is still held so the keys can be found.
    for (int key : KEYS) {
      source.findViewById(key).setOnClickListener(null);
    }
  }
}
