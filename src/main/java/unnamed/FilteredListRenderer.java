/*
 * Renders the same expandable device and channel list as a selection list with checkboxes. Its
 * children come from getFilteredChannels. That method drops each channel that matches an entry in
 * the list given to setChannels by both index and name, and it returns every channel while that
 * list is null. The filtered list is rebuilt on each query, so a new setChannels call affects the
 * next count, lookup or bind. A device checkbox is checked when any remaining channel is
 * playback-selected, and a channel checkbox mirrors that channel's own selection. Checkbox taps
 * are forwarded to the listener, read at click time.
 */
package unnamed;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter.CameraViewHolder;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter.OnChildActionListener;
import com.elvoro.did.R;
import com.videogo.device.IDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定通道列表渲染器
 */
public final class FilteredListRenderer implements CameraListRenderer {
    private Context context;
    /**
     * Set only through setOnDeviceClickListener. While it is null, every tap on a row is ignored.
     */
    OnChildActionListener listener;
    /**
     * A null value means no filtering at all. The caller's list is kept by reference and is read
     * again on every query.
     */
    private List<DeviceConfig> filterItems;

    public FilteredListRenderer(Context context) {
        this.context = context;
    }

    @Override
    public final int getChildCount(IDeviceInfo groupInfo) {
        groupInfo.getChannelInfos();
        // groupInfo must not be null here. An IPC device with exactly one channel left after
        // filtering has no children, and there is no DOORDSK exception here. For example, an IPC
        // with two channels, one of them filtered out, gives 0.
        if (getFilteredChannels(groupInfo).size() == 1 && groupInfo.isIpcDevice()) {
            return 0;
        }
        return getFilteredChannels(groupInfo).size();
    }

    @Override
    public final Object getChild(IDeviceInfo groupInfo, int childPosition) {
        Object obj = null;
        if (groupInfo != null) {
            groupInfo.getChannelInfos();
            // Positions index the filtered list, so they line up with getChildCount. The result is
            // null for a null group or for a position past the end.
            if (childPosition < getFilteredChannels(groupInfo).size()) {
                obj = getFilteredChannels(groupInfo).get(childPosition);
            }
        }
        return obj;
    }

    @Override
    public final void setChannels(List<DeviceConfig> filterItems) {
        // The new list is not copied. The next query filters against it.
        this.filterItems = filterItems;
    }

    /**
     * 判断当前设备是否有选中的通道
     */
    private boolean hasCheckedChannel(IDeviceInfo info) {
        // Only channels that survive the filter count. An empty filtered list gives false.
        for (DeviceConfig cameraBaseInfo : getFilteredChannels(info)) {
            if (cameraBaseInfo.isPlaybackSelected()) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void bindGroupItem(final View view, final IDeviceInfo info, final int position,
                              final boolean isExpanded,
                              final CameraViewHolder holder) {
        // INVISIBLE rather than GONE keeps the arrow's space in the row, so the arrow slot stays
        // reserved even when it is hidden.
        holder.markIv.setVisibility(info.getCameraCount() > 1 ? VISIBLE : INVISIBLE);
        if (info.getGroupType() == IDeviceInfo.GroupTypeEnum.CLOUDDEVICE) {
            if (!info.isIpcDevice()) {
                holder.markIv.setVisibility(info.getCameraCount() > 0?VISIBLE:INVISIBLE);
            }
        }
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout params go on itemLayout in this renderer, not on the swipe layout.
        holder.itemLayout.setLayoutParams(params);
        holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.nameTv.setVisibility(View.VISIBLE);
        holder.nameTv.setText(info.getName());
        // The arrow points down when expanded and right when collapsed.
        holder.markIv.setBackgroundResource(isExpanded? R.drawable.camera_arrow_down : R
                .drawable.camera_arrow_right);
        // A device counts as checked when any of its filtered channels is playback-selected.
        holder.selectCb.setChecked(hasCheckedChannel(info));

        holder.statusTv.setVisibility(GONE);
        holder.deviceImageIv.setVisibility(View.VISIBLE);
        holder.channelDividerTv.setVisibility(View.VISIBLE);
        holder.rightMarkIv.setOnClickListener(null);
        holder.shareHintTv.setVisibility(GONE);
        holder.progressBar.setVisibility(GONE);
        // For a multi-channel device with fewer than two cameras, the fetch status decides the
        // row. Status 2 shows the spinner and status 1 shows a retry icon; neither shows a
        // checkbox. Status 0 shows the checkbox only when there is exactly one camera, and leaves
        // it invisible otherwise. Status -1 on a cloud device that is not IPC shows the checkbox
        // only when it has cameras.
        if (info.getChannelNum() > 1 && info.getCameraCount() < 2) {
            if (info.getChannelStatus() == 2) {    //进行中
                holder.rightMarkIv.setVisibility(GONE);
                holder.progressBar.setVisibility(VISIBLE);
                holder.selectCb.setVisibility(GONE);
            } else if (info.getChannelStatus() == 1) {    //失败
                holder.rightMarkIv.setVisibility(VISIBLE);
                holder.rightMarkIv.setBackgroundResource(R.drawable.camera_getchannelfail_selector);
                holder.progressBar.setVisibility(GONE);
                holder.selectCb.setVisibility(GONE);
                holder.rightMarkIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeviceSettingClick(info);
                        }
                    }
                });
            } else if (info.getChannelStatus() == 0) {   //成功
                holder.rightMarkIv.setVisibility(GONE);
                holder.progressBar.setVisibility(GONE);
                holder.selectCb.setVisibility(info.getCameraCount() == 1 ? VISIBLE : INVISIBLE);
            } else if (info.getChannelStatus() == -1) {
                if (info.getGroupType() == IDeviceInfo.GroupTypeEnum
                    .CLOUDDEVICE) {
                    if (info.isIpcDevice()) {
                    } else {
                        if (info.getCameraCount() > 0) {
                            holder.selectCb.setVisibility(VISIBLE);
                            holder.rightMarkIv.setVisibility(GONE);
                        } else {
                            holder.selectCb.setVisibility(GONE);
                            holder.rightMarkIv.setVisibility(GONE);
                        }
                    }
                }
            }
        } else if (info.getChannelNum() == 0) {
            // A device reporting zero channels gets a right arrow instead of a checkbox, and
            // tapping that arrow calls onItemClick.
            holder.rightMarkIv.setBackgroundResource(R.drawable.camera_arrow_right);
            holder.rightMarkIv.setVisibility(VISIBLE);
            holder.progressBar.setVisibility(GONE);
            holder.selectCb.setVisibility(GONE);
            holder.rightMarkIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(info);
                    }
                }
            });
        } else {
            // Any other device, for example one with a single channel or one already showing two
            // or more cameras, gets a selectable checkbox.
            holder.rightMarkIv.setVisibility(GONE);
            holder.progressBar.setVisibility(GONE);
            holder.selectCb.setVisibility(VISIBLE);
        }

        holder.deviceImageIv.setBackgroundResource(info.getIconResId(info.isOnline()));
        holder.nameTv.setTextColor(context.getResources().getColor(info.isOnline() ? R.color
                .text_black : R.color.c5));

        if (info.isSharing() && info.getChannelNum() == 1) {
            holder.shareHintTv.setText(R.string.sharing);
            holder.shareHintTv.setVisibility(View.VISIBLE);
        }

        // Runs after the sharing hint, so for shared devices the "from" text replaces it.
        if (info.isShared() && !TextUtils.isEmpty(info.getOwnerName())) {
            holder.shareHintTv.setText(context.getResources().getText(R.string.message_come_from_tip) +
                    info.getOwnerName());
            holder.shareHintTv.setVisibility(View.VISIBLE);
        }
        // Tapping the device checkbox reports only the device, not the new checked state.
        holder.selectCb.setClickable(true);
        holder.selectCb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeviceItemClick(info);
                }
            }
        });
    }

    @Override
    public final void bindChildItem(final CameraViewHolder holder,
                              final DeviceConfig cameraBaseInfo, final IDeviceInfo info, final int position) {
        // A null channel leaves the holder exactly as it was last bound.
        if (cameraBaseInfo != null) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemLayout.setLayoutParams(params);

            // INVISIBLE keeps the arrow's space, so channel rows keep the same indent as device
            // rows.
            holder.markIv.setVisibility(INVISIBLE);
            holder.nameTv.setText(cameraBaseInfo.getAddress());
            holder.rightMarkIv.setVisibility(GONE);
            holder.progressBar.setVisibility(GONE);
            holder.statusTv.setVisibility(GONE);
            holder.selectCb.setVisibility(VISIBLE);
            // The channel checkbox always shows and mirrors that channel's playback selection.
            holder.selectCb.setChecked(cameraBaseInfo.isPlaybackSelected());

            // The divider shows where position equals getCameraCount() - 1. For example, with 3
            // cameras it appears at position 2.
            if (position == info.getCameraCount() - 1) {
                holder.channelDividerTv.setVisibility(View.VISIBLE);
            } else {
                holder.channelDividerTv.setVisibility(View.GONE);
            }

            holder.shareHintTv.setVisibility(GONE);

            holder.itemLayout.setBackgroundColor(this.context.getResources()
                    .getColor(R.color.c6));

            // A channel is drawn online only when both the device and the channel are online. Zero
            // channels use their own pair of icons.
            if (info.isOnline() && cameraBaseInfo.isOnline()) {
                holder.nameTv.setTextColor(context.getResources().getColor(R.color.text_black));
                if (cameraBaseInfo.isZeroChannel()) {
                    holder.deviceImageIv.setBackgroundResource(R.drawable.home_channel0);
                } else {
                    holder.deviceImageIv.setBackgroundResource(R.drawable.home_channel);
                }
            } else {
                holder.nameTv.setTextColor(context.getResources().getColor(R.color.c5));
                if (cameraBaseInfo.isZeroChannel()) {
                    holder.deviceImageIv.setBackgroundResource(R.drawable.home_channel0_offline);
                } else {
                    holder.deviceImageIv.setBackgroundResource(R.drawable.home_channel_offline);
                }

            }

            if (cameraBaseInfo.isSharing()) {
                holder.shareHintTv.setText(R.string.sharing);
                holder.shareHintTv.setVisibility(View.VISIBLE);
            }

            // Tapping the channel checkbox reports the child position and the parent device
            // through onItemLongClick.
            holder.selectCb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemLongClick(position, info);
                    }
                }
            });
        }
    }

    @Override
    public final void setOnDeviceClickListener(BaseCameraListAdapter.OnChildActionListener listener) {
        // Replaces the single listener. Already-bound rows use the new one because their handlers
        // read the field when they fire.
        this.listener = listener;
    }

    /**
     * Compares each channel with every filter entry, and a match needs an equal index and an equal
     * name. For example, channels (1,"A") and (2,"B") with filter [(2,"B")] give [(1,"A")]. A null
     * filter returns the device's own list object, while an empty filter returns a new list
     * holding all channels.
     */
    private List<DeviceConfig> getFilteredChannels(IDeviceInfo groupInfo) {
        List<DeviceConfig> response = groupInfo.getChannelInfos();
        // 若指定过滤列表, 则排除其中的通道, 否则返回所有通道
        if (filterItems != null) {
            List<DeviceConfig> cameraBaseInfoList = new ArrayList<>();
            boolean isExists;
            for (DeviceConfig cameraBaseInfo : response) {
                isExists = false;
                for (DeviceConfig filterInfo : filterItems) {
                    // 过滤集合中存在时跳过
                    if (filterInfo.getIndex() == cameraBaseInfo.getIndex()
                            && filterInfo.getName().equals(cameraBaseInfo.getName())) {
                        isExists = true;
                        break;
                    }
                }
                if (!isExists) {
                    cameraBaseInfoList.add(cameraBaseInfo);
                }
            }
            response = cameraBaseInfoList;
        }
        return response;
    }
}
