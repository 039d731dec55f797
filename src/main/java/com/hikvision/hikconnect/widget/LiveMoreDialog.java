/*
 * Shows a bottom-anchored dialog holding a grid of actions for the live view and reports the
 * chosen one as a LIVE_MORE_MODE. The constructor decides from its flags which entries exist and
 * builds modes. That single list is what the inner adapter draws from and what onItemClick indexes
 * into, so grid position and mode stay aligned. Picking an entry dismisses the dialog and then
 * calls the listener; the cancel button only dismisses.
 */
package com.hikvision.hikconnect.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

import static com.hikvision.hikconnect.widget.LIVE_MORE_MODE.DEVICE_FAVOURITE;
import static com.hikvision.hikconnect.widget.LIVE_MORE_MODE.DEVICE_SETTING;
import static com.hikvision.hikconnect.widget.LIVE_MORE_MODE.DEVICE_SHARE;
import static com.hikvision.hikconnect.widget.LIVE_MORE_MODE.INSTRUCTION;
import static com.hikvision.hikconnect.widget.LIVE_MORE_MODE.PLAYBACK;

/**
 * 直播界面更多弹窗
 */
public class LiveMoreDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	@BindView(R.id.live_more_gridview)
	GridView mLiveMoreGridView;

    /**
     * Receives the tapped entry after dismiss has already been called.
     */
    public interface OnModeSelectListener {
		void onModeSelected(LIVE_MORE_MODE selectMode);
	}

	private OnModeSelectListener listener;
	/**
	 * Entries in grid order; filled once in the constructor and afterwards only read by position.
	 */
	private List<LIVE_MORE_MODE> modes = new ArrayList<>();

	/**
	 * Sizes the content to the full screen width and 229 dp of height. Binding must come after
	 * setContentView so that the grid view exists when ButterKnife looks it up.
	 */
	public LiveMoreDialog(Context context, boolean isSupportShare, boolean isSupportFavourite,
                          boolean isShowSettingWarning, OnModeSelectListener listener) {
		super(context, R.style.BottomDialog);
		this.listener = listener;

		getWindow().setGravity(Gravity.BOTTOM);
		View v = LayoutInflater.from(context).inflate(R.layout.live_more_dialog, null);
		ViewGroup.LayoutParams vParams = new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, Utils.dip2px(context,  229));
		setContentView(v, vParams);
		ButterKnife.bind(this);


		// 根据需要添加项目
		modes.add(PLAYBACK);
		// The list always starts with PLAYBACK, has DEVICE_SETTING in the middle and ends with
		// INSTRUCTION. With both flags false it holds 3 entries and with both true it holds 5. For
		// example, share support alone gives PLAYBACK, DEVICE_SHARE, DEVICE_SETTING, INSTRUCTION.
		if (isSupportShare) { // 支持分享
			modes.add(DEVICE_SHARE);
		}
		modes.add(DEVICE_SETTING);
		if (isSupportFavourite) { // 支持收藏
			modes.add(DEVICE_FAVOURITE);
		}
		modes.add(INSTRUCTION);

		LiveMoreAdapter adapter = new LiveMoreAdapter(context);
		// Set before the adapter is attached, so the first draw already reflects the warning flag.
		adapter.showWarning = isShowSettingWarning;
		mLiveMoreGridView.setAdapter(adapter);
		mLiveMoreGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closes the dialog before reporting, so the callback runs after dismiss has been
		// requested; with no listener, a tap only closes the dialog.
		dismiss();
		if (listener != null) {
			listener.onModeSelected(modes.get(position));
		}
	}

	@Override
	@OnClick(R.id.device_cancel)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.device_cancel:
			// 取消
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * An inner class, so it reads the dialog's modes list directly; showWarning controls the
	 * warning dot on the DEVICE_SETTING entry only.
	 */
	final class LiveMoreAdapter extends BaseAdapter {
		private Context context;
        boolean showWarning = false;

		public LiveMoreAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return modes.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled rows through the ViewHolder kept in the tag, so inflation and child
			// lookups happen only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.live_more_adapter, null);
				holder.titleTv = (TextView) convertView.findViewById(R.id.live_more_tv);
				holder.iconIv  = (ImageView) convertView.findViewById(R.id.live_more_iv);
                holder.warningIv = (ImageView) convertView.findViewById(R.id.warning_dot_iv);
                convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LIVE_MORE_MODE mode = modes.get(position);
			holder.titleTv.setText(mode.titleRes);
			holder.iconIv.setBackgroundResource(mode.iconRes);

            // 显示warning点
            holder.warningIv.setVisibility(View.GONE);
            // The dot is hidden first on every row because a recycled row may have shown it for
            // DEVICE_SETTING; only that mode can make it visible again.
            if (mode == DEVICE_SETTING) {
                holder.warningIv.setVisibility(showWarning ? View.VISIBLE : View.GONE);
            }

			return convertView;
		}

		final class ViewHolder {
			TextView titleTv;
			ImageView iconIv;
            ImageView warningIv;
		}
	}
}
