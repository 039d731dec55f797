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

/**
 * 报警设备类型选择Adapter
 *
 */
public final class AlarmDeviceSelectListAdapter extends BaseAdapter {

    /**
     *  Device Type
     */
    public DeviceType[] deviceTypes;

    /**
     * Inflater
     */
    private LayoutInflater inflater;
    /**
     * Constructor Method
     * @param deviceTypes   Device Type
     */
    public AlarmDeviceSelectListAdapter(DeviceType[] deviceTypes) {
        this.deviceTypes = deviceTypes;
    }


    /**
     * 获取集合数量
     * @return 数量
     */
    @Override
    public final int getCount() {
        // A null array counts as empty, so the list shows no rows instead of failing.
        return deviceTypes == null ? 0 : deviceTypes.length;
    }

    /**
     * 获取指定索引位置的对象
     * @param position 索引
     * @return 数据对象
     */
    @Override
    public final Object getItem(int position) {
        // Indexes the array directly; callers must keep position below getCount().
        return deviceTypes[position];
    }

    /**
     * 获取指定索引的ID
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
        // The inflater is created lazily from the first parent's context and reused for later
        // rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewHolder holder = null;
        View view = convertView;
        // A recycled row already carries its holder in the tag, so binding runs only for newly
        // inflated rows.
        if (convertView == null) {
            view = inflater.inflate(R.layout.alarm_host_device_type_select_layout,
                    parent, false);
            holder = new AlarmDeviceSelectListAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AlarmDeviceSelectListAdapter.ViewHolder) view.getTag();
        }
        // Every row property is reset on each call because recycled views keep values from their
        // previous position.
        DeviceType deviceType = deviceTypes[position];
        holder.mDeviceIcon.setImageResource(deviceType.getDrawableId());
        holder.mNameView.setText(deviceType.getName());
        // The first row hides its divider so no line shows above the top item.
        holder.mDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * ViewHolder for device type item
     */
    static class ViewHolder {

        /**
         * Text view for device name
         */
        @BindView(R.id.device_name)
        TextView mNameView;

        /**
         * Image View for device icon
         */
        @BindView(R.id.device_icon)
        ImageView mDeviceIcon;

        /**
         * Divider for device list
         */
        @BindView(R.id.divider)
        View mDivider;

        public ViewHolder(View view) {
            // Binding needs the views annotated in this holder to exist in the inflated layout.
            ButterKnife.bind(this, view);
        }
    }
}
