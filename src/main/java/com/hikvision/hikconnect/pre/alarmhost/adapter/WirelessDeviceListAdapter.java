package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.alarmhost.activity.DeviceType;
import com.videogo.pre.model.device.alarmhost.RelayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wireless Device List Adapter.
 */
public final class WirelessDeviceListAdapter extends BaseAdapter {

    /** Relays info list. */
    public List<RelayInfo> relays = new ArrayList<>();

    /**
     * 布局Inflater
     */
    private LayoutInflater inflater;

    /**
     * Constructor Method
     *
     * @param relays Relays collection.
     */
    public WirelessDeviceListAdapter(List<RelayInfo> relays) {
        this.relays = relays;
    }

    /**
     * 获取集合数量
     *
     * @return 数量
     */
    @Override
    public final int getCount() {
        // A null list counts as empty; getRelayInfo still needs a non-null list and a valid index.
        return relays == null ? 0 : relays.size();
    }

    /**
     * 获取指定索引位置的对象
     *
     * @param position 索引
     * @return 数据对象
     */
    @Override
    public final Object getItem(int position) {
        return getRelayInfo(position);
    }

    /**
     * 获取指定位置的继电器信息
     *
     * @param position 索引
     * @return 继电器信息
     */
    public final RelayInfo getRelayInfo(int position) {
        // Passes the index straight to the list, so an out-of-range position throws.
        return relays.get(position);
    }

    /**
     * 获取指定索引的ID
     *
     * @param position 索引
     * @return id
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 获取指定位置的可视元素
     *
     * @param position    索引
     * @param convertView 复用的view
     * @param parent      父view
     * @return 可视元素
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.alarm_host_device_set_item_layout,
                    parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RelayInfo wrapper = getRelayInfo(position);
        // Every relay row uses the Trigger icon regardless of the relay's own data.
        holder.mDeviceIcon.setImageResource(DeviceType.Trigger.getDrawableId());
        holder.mDeviceNameTv.setText(wrapper.getName());
        // Dividers are chosen by position. With 3 rows, row 0 shows the header divider and no
        // inner divider, and row 2 shows the footer divider. A single row shows both header and
        // footer.
        holder.mDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The footer comparison uses getCount(), so it follows the current list size on every
        // redraw.
        holder.mFooterDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        holder.mHeaderDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * ViewHolder for relay list item
     */
    static class ViewHolder {

        /**
         * Device Icon
         */
        @BindView(R.id.child_device_icon)
        ImageView mDeviceIcon;

        /**
         * Divider View
         */
        @BindView(R.id.divider)
        View mDivider;

        /**
         * Device Name View
         */
        @BindView(R.id.child_device_name)
        TextView mDeviceNameTv;

        /**
         * Image for child device setting
         */
        @BindView(R.id.child_device_setting_icon)
        ImageView mSettingView;

        /**
         * Header Divider View
         */
        @BindView(R.id.header_divider)
        View mHeaderDivider;

        /**
         * Footer Divider View
         */
        @BindView(R.id.footer_divider)
        View mFooterDivider;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
