/*
 * Backs a list of alarm time choices: one row per entry of times, then a single custom row, then a
 * tips row when tips is non-empty. getItemViewType splits positions into those three kinds, and
 * getView builds each kind with its own holder, while getItem returns the same text getItemText
 * produces. selectedIndex and customValue are shared by both selectable kinds of row, and callers
 * change them through updateSelection so the list redraws. Values are shown with the "%ds"
 * pattern, so 15 appears as "15s".
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;

import java.util.Locale;

/**
 * Alarm Time Setting Adapter
 */
public final class AlarmTimeSettingAdapter extends BaseAdapter {

    /**
     * Times
     */
    public int [] times = null;

    /**
     * Index of selected items
     */
    public int selectedIndex;

    /**
     * Value format.
     */
    private String valueFormat = "%ds";

    /**
     * Tips
     */
    private String tips;

    /**
     * Custom value
     */
    public int customValue = 0;

    /**
     * Inflater
     */
    private LayoutInflater inflater;

    /**
     * Constructor Method
     */
    public AlarmTimeSettingAdapter(int[] times, String tips, int selectedIndex, int customValue) {
        this.times = times;
        this.tips = tips;
        this.selectedIndex = selectedIndex;
        this.customValue = customValue;
    }

    @Override
    public final int getCount() {
        // times must be non-null. Example: times {5, 10, 30} with tips set gives 3 + 1 + 1 = 5
        // rows, and with tips empty or null it gives 4.
        return times.length + 1 + (TextUtils.isEmpty(tips) ? 0 : 1);
    }

    @Override
    public final Object getItem(int position) {
        // For the custom position this returns the formatted customValue, not the label that
        // getView shows on that row.
        return getItemText(position);
    }

    /**
     * 用于更新选择项。
     *
     * @param index 选择项索引
     * @param customValue 自定义值
     */
    public final void updateSelection(int index, int customValue) {
        selectedIndex = index;
        this.customValue = customValue;
        // Without this notification the list keeps drawing the old check marks and value.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // With times of length 3, positions 0 to 2 give 0, position 3 gives 1, and position 4,
        // which exists only when tips is non-empty, gives 2.
        if (position < times.length) {
            return 0;
        } else if (position == times.length) { // Custom
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Must cover every code getItemViewType returns, 0 to 2, so the list recycles views only
     * within the same kind and the holder casts in getView hold.
     */
    @Override
    public final int getViewTypeCount() {
        // Fixed time, custom and tips rows.
        return 3;
    }

    /**
     * Getting Item text for specify position.
     *
     * @param position Specify item position.
     * @return Item text
     */
    private String getItemText(int position) {
        if (position < times.length) {
            // Locale.getDefault() decides the digits used for the number, e.g. times[position] =
            // 10 gives "10s".
            return String.format(Locale.getDefault(), valueFormat, times[position]);
        } else if (position == times.length) {
            return String.format(Locale.getDefault(), valueFormat, customValue);
        } else {
            return tips;
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            // Created once from the first parent's context and reused for every later row.
            inflater = LayoutInflater.from(parent.getContext());
        }

        switch (getItemViewType(position)) {
            case 0:
                NormalViewHolder normalViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.alarm_host_time_setting_item_layout, parent, false);
                    normalViewHolder = new NormalViewHolder(convertView);
                    convertView.setTag(normalViewHolder);
                } else {
                    // A recycled view of this type got a NormalViewHolder tag when it was first
                    // inflated.
                    normalViewHolder = (NormalViewHolder) convertView.getTag();
                }
                normalViewHolder.mLableView.setText(getItemText(position));
                // The first row hides its top divider, and the footer divider below is hidden on
                // every fixed row.
                normalViewHolder.mTopDividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                normalViewHolder.mFooterDivider.setVisibility(View.GONE);
                // A selectedIndex outside 0 to times.length - 1 leaves every fixed row unchecked.
                normalViewHolder.mCheckedIv.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
                // Fixed rows always have a position below times.length, so this text stays hidden
                // on them.
                normalViewHolder.mCustomValueTv.setVisibility(position == selectedIndex && position == times.length ? View.VISIBLE : View.GONE);
                normalViewHolder.mCustomValueTv.setText(String.format(Locale.getDefault(), valueFormat, customValue));
                break;
            case 1:
                CustomViewHolder customViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.alarm_host_time_setting_item_layout, parent, false);
                    customViewHolder = new CustomViewHolder(convertView);
                    convertView.setTag(customViewHolder);
                } else {
                    // Custom and fixed rows share a layout, but their distinct view types keep a
                    // NormalViewHolder-tagged view from arriving here.
                    customViewHolder = (CustomViewHolder) convertView.getTag();
                }
                // Shows a fixed string resource rather than getItemText, and the value text beside
                // it shows the number.
                customViewHolder.mLableView.setText(parent.getContext().getString(R.string.host_custom));
                customViewHolder.mTopDividerView.setVisibility(View.VISIBLE);
                customViewHolder.mFooterDivider.setVisibility(View.VISIBLE);
                // The custom row is marked only when customValue is above zero. With selectedIndex
                // equal to times.length and customValue 0, no row is checked.
                customViewHolder.mCheckedIv.setVisibility((position == selectedIndex && customValue > 0) ? View.VISIBLE : View.GONE);
                customViewHolder.mCustomValueTv.setVisibility(position == selectedIndex && customValue > 0 ? View.VISIBLE : View.GONE);
                customViewHolder.mCustomValueTv.setText(String.format(Locale.getDefault(), valueFormat, customValue));
                break;
            case 2:
                TipsViewHolder tipsViewHolder;
                if (convertView == null) {
                    convertView = inflater
                            .inflate(R.layout.alarm_host_time_setting_tips_layout, parent, false);
                    tipsViewHolder = new TipsViewHolder(convertView);
                    convertView.setTag(tipsViewHolder);
                } else {
                    tipsViewHolder = (TipsViewHolder) convertView.getTag();
                }
                // This row uses its own layout and type, so it never takes recycled views from the
                // other two kinds.
                tipsViewHolder.mTipsView.setText(tips);
                break;
            default:
                break;
        }

        // Returns the recycled view when one was passed in, otherwise the newly inflated one.
        return convertView;
    }

    /**
     * ViewHolder for default alarm time.
     */
    public static class NormalViewHolder {

        /**
         * Label View
         */
        @BindView(R.id.label_view)
        TextView mLableView;

        /**
         * Top divider
         */
        @BindView(R.id.top_divider)
        View mTopDividerView;

        /**
         * Footer divider
         */
        @BindView(R.id.footer_divider)
        View mFooterDivider;

        /**
         * Checked Icon
         */
        @BindView(R.id.icon_checked)
        ImageView mCheckedIv;

        /**
         * Custom value
         */
        @BindView(R.id.custom_value)
        TextView mCustomValueTv;

        public NormalViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ViewHolder for Custom alarm time.
     */
    public static class CustomViewHolder {

        /**
         * Label View
         */
        @BindView(R.id.label_view)
        TextView mLableView;

        /**
         * Top divider
         */
        @BindView(R.id.top_divider)
        View mTopDividerView;

        /**
         * Footer divider
         */
        @BindView(R.id.footer_divider)
        View mFooterDivider;

        /**
         * Checked Icon
         */
        @BindView(R.id.icon_checked)
        ImageView mCheckedIv;

        /**
         * Custom value
         */
        @BindView(R.id.custom_value)
        TextView mCustomValueTv;

        public CustomViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ViewHolder for tips item.
     */
    public static class TipsViewHolder {
        /**
         * Tips View
         */
        @BindView(R.id.tips)
        TextView mTipsView;

        public TipsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
