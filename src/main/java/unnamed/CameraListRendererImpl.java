/*
 * Fills a two-level camera list, with devices as groups and their channels as children, inside
 * holders supplied by BaseCameraListAdapter. The list given through setChannels works as an
 * exclusion list: getFilteredChannels drops each device channel that matches one of them by index
 * and name. getChildCount, getChild and the group checkbox all work on that reduced list. The
 * picked list from setSelected sets the checked state of group and child boxes through
 * FavoriteChannelListPresenter.isPicked. Clicks are forwarded to the listener from
 * setOnDeviceClickListener and are ignored while none is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter;
import com.elvoro.did.R;
import com.videogo.device.IDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class CameraListRendererImpl implements CameraListRenderer {

    private Context context;
    /**
     * Channels to hide from every device's children; while null, getFilteredChannels does no
     * filtering.
     */
    private List<DeviceConfig> channels;
    /**
     * Picked channels, passed to FavoriteChannelListPresenter.isPicked for both group and child
     * checkboxes; it stays null until setSelected is called.
     */
    private List<DeviceConfig> selected;
    /**
     * Receives the row clicks; all four click handlers check it for null first, so taps on rows
     * bound before it is set do nothing.
     */
    BaseCameraListAdapter.OnChildActionListener listener;

    public CameraListRendererImpl(Context context) {
        this.context = context;
    }



    @Override
    public int getChildCount(IDeviceInfo mDeviceInfo) {
        // A device with more than one remaining channel, or one that is not standalone, shows all
        // its remaining channels as children. A standalone device with one or none shows none.
        // A null device shows none.
        if (mDeviceInfo != null && (getFilteredChannels(mDeviceInfo).size() > 1
                || !mDeviceInfo.isStandaloneDevice())) {
            // The filtered list is built again here. Example: a standalone device with three
            // channels, one of them excluded, has two left and returns 2; with only one left it
            // would return 0.
            return getFilteredChannels(mDeviceInfo).size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getChild(IDeviceInfo deviceInfo, int position) {
        // A null device, or a position past the end of the filtered list, yields null instead of
        // throwing.
        if (deviceInfo == null) {
            return null;
        }
        deviceInfo.getChannelInfos();
        if (position >= getFilteredChannels(deviceInfo).size()) {
            return null;
        }
        return getFilteredChannels(deviceInfo).get(position);
    }

    @Override
    public void setChannels(List<DeviceConfig> channels) {
        this.channels = channels;
    }

    @Override
    public void setSelected(List<DeviceConfig> selected) {
        this.selected = selected;
    }

    /**
     * True when any channel left after filtering is in the picked list; it stops at the first hit
     * and is false for a device with no remaining channels. Its result ticks the group checkbox.
     */
    private boolean hasOnlineChannel(IDeviceInfo deviceInfo) {
        boolean isHasOnlineChannel = false;
        for (DeviceConfig channel : getFilteredChannels(deviceInfo)) {
            if (FavoriteChannelListPresenter.isPicked(selected, channel)) {
                isHasOnlineChannel = true;
                break;
            }
        }
        return isHasOnlineChannel;
    }

    /**
     * Draws one device row: arrow, name, colours, checkbox and right-side icon. The status text,
     * share hint and right-icon click are reset near the top so that a holder bound earlier to
     * another device does not keep them.
     */
    @Override
    public void bindGroupItem( View convertView, final IDeviceInfo deviceInfo,
                              final int groupPosition, boolean isExpanded, final BaseCameraListAdapter.CameraViewHolder holder) {

        //如果摄像机下的通道数大于1，则表示可以展开成二级列表
        if (deviceInfo.getChannelCount() > 1) {
            holder.markIv.setVisibility(View.VISIBLE);
        } else {
            holder.markIv.setVisibility(View.INVISIBLE);
        }

        // Cloud-group devices that are not standalone override the check above: one channel is
        // enough to show the arrow, so a channel count of 1 shows it where the check above hid it.
        if (deviceInfo.getGroupType() == IDeviceInfo.GroupTypeEnum.CLOUDDEVICE && !deviceInfo.isStandaloneDevice()) {
            if (deviceInfo.getChannelCount() > 0) {
                holder.markIv.setVisibility(View.VISIBLE);
            } else {
                holder.markIv.setVisibility(View.INVISIBLE);
            }
        }

        //底色
        AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        holder.itemLayout.setLayoutParams(itemParams);
        holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.nameTv.setVisibility(View.VISIBLE);
        holder.nameTv.setText(deviceInfo.getName());
        holder.markIv.setBackgroundResource(isExpanded ?
                R.drawable.camera_arrow_down : R.drawable.camera_arrow_right);
        holder.selectCb.setChecked(hasOnlineChannel(deviceInfo));
        holder.statusTv.setVisibility(View.GONE);
        holder.deviceImageIv.setVisibility(View.VISIBLE);
        holder.channelDividerTv.setVisibility(View.VISIBLE);
        // Cleared because only two branches below attach a new handler; otherwise a holder bound
        // before could keep another device's action.
        holder.rightMarkIv.setOnClickListener(null);
        holder.shareHintTv.setVisibility(View.GONE);
        // 如果显示二级列表的话,右侧的图标依据状态不同做相应显示.
        holder.progressBar.setVisibility(View.GONE);
        // This status-driven branch applies only when the channel number is above 1 and the camera
        // count below 2; for example, channel number 4 with camera count 1 enters it, while camera
        // count 2 does not.
        if (deviceInfo.getChannelNum() > 1 && deviceInfo.getCameraCount() < 2) {
            // Value 2 shows a progress bar in place of the right icon and the checkbox.
            if (deviceInfo.getChannelStatus() == 2) {
                holder.rightMarkIv.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.selectCb.setVisibility(View.GONE);
            } else if (deviceInfo.getChannelStatus() == 1) {
                holder.rightMarkIv.setVisibility(View.VISIBLE);
                holder.rightMarkIv.setBackgroundResource(R.drawable.camera_getchannelfail_selector);
                holder.progressBar.setVisibility(View.GONE);
                holder.selectCb.setVisibility(View.GONE);
                holder.rightMarkIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeviceSettingClick(deviceInfo);
                        }
                    }
                });
            } else if (deviceInfo.getChannelStatus() == 0) {
                holder.rightMarkIv.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                // With exactly one camera the box is shown; otherwise it is INVISIBLE and keeps
                // its space in the row.
                holder.selectCb.setVisibility(deviceInfo.getCameraCount() == 1 ? View.VISIBLE : View.INVISIBLE);
            } else if (deviceInfo.getChannelStatus() == -1) {
                // For value -1, only cloud-group devices that are not standalone change the
                // checkbox and icon here: the box is shown when they have any channel.
                if (deviceInfo.getGroupType() == IDeviceInfo.GroupTypeEnum.CLOUDDEVICE && !deviceInfo.isStandaloneDevice()) {
                    if (deviceInfo.getChannelCount() > 0) {
                        holder.selectCb.setVisibility(View.VISIBLE);
                        holder.rightMarkIv.setVisibility(View.GONE);
                    } else {
                        holder.selectCb.setVisibility(View.GONE);
                        holder.rightMarkIv.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Outside the status branch, a device with no channels hides its checkbox and gets a
            // right arrow that reports onItemClick; a device with any channel shows the checkbox.
            if (deviceInfo.getChannelCount() == 0) {
                holder.rightMarkIv.setBackgroundResource(R.drawable.camera_arrow_right);
                holder.rightMarkIv.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.selectCb.setVisibility(View.GONE);
                holder.rightMarkIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(deviceInfo);
                        }
                    }
                });
            } else {
                holder.rightMarkIv.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.selectCb.setVisibility(View.VISIBLE);
            }
        }

        // The icon and the name colour both follow the online flag: text_black when online, c5
        // when offline.
        holder.deviceImageIv.setBackgroundResource(deviceInfo.getIconResId(deviceInfo.isOnline()));
        holder.nameTv.setTextColor(context.getResources().getColor(
                deviceInfo.isOnline() ? R.color.text_black : R.color.c5));
        if (deviceInfo.isSharing() && deviceInfo.getChannelCount() == 1) {
            // 分享中
            holder.shareHintTv.setText(R.string.sharing);
            holder.shareHintTv.setVisibility(View.VISIBLE);
        }
        // This runs after the sharing hint, so for a device that is both sharing and shared with
        // an owner name, the source text replaces the sharing text.
        if (deviceInfo.isShared() && !TextUtils.isEmpty(deviceInfo.getOwnerName())) {
            holder.shareHintTv.setText(context.getResources().getText(R.string.message_come_from_tip)
                    + deviceInfo.getOwnerName());
            holder.shareHintTv.setVisibility(View.VISIBLE);
        }
        holder.selectCb.setClickable(true);
        // Tapping the group checkbox reports the whole device through onDeviceItemClick.
        holder.selectCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeviceItemClick(deviceInfo);
                }
            }

        });
    }

    /**
     * Draws one channel row under its device; a null channel leaves the holder untouched.
     */
    @Override
    public void bindChildItem(final BaseCameraListAdapter.CameraViewHolder holder, final DeviceConfig channel, final IDeviceInfo deviceInfo,
                              final int position) {
        if (channel != null) {
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            holder.itemLayout.setLayoutParams(itemParams);
            holder.markIv.setVisibility(View.INVISIBLE);
            holder.nameTv.setText(channel.getAddress());
            holder.rightMarkIv.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusTv.setVisibility(View.GONE);
            holder.selectCb.setVisibility(View.VISIBLE);
            holder.selectCb.setChecked(FavoriteChannelListPresenter.isPicked(selected, channel));
            // The divider shows only on the row whose position equals the device's channel count
            // minus one; for example, a count of 4 shows it at position 3.
            if (position == deviceInfo.getChannelCount() - 1) {
                holder.channelDividerTv.setVisibility(View.VISIBLE);
            } else {
                holder.channelDividerTv.setVisibility(View.GONE);
            }
            holder.shareHintTv.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.c6));
            // The row looks offline if either the device or the channel is offline; zero channels
            // get their own icon in both states.
            if (!deviceInfo.isOnline() || !channel.isOnline()) {
                holder.nameTv.setTextColor(context.getResources().getColor(R.color.c5));
                if (channel.isZeroChannel()) {
                    holder.deviceImageIv.setBackgroundResource(R.drawable.home_channel0_offline);
                } else {
                    holder.deviceImageIv.setBackgroundResource(R.drawable.home_channel_offline);
                }
            } else {
                holder.nameTv.setTextColor(context.getResources().getColor(R.color.text_black));
                if (channel.isZeroChannel()) {
                    holder.deviceImageIv.setBackgroundResource(R.drawable.home_channel0);
                } else {
                    holder.deviceImageIv.setBackgroundResource(R.drawable.home_channel);
                }
            }
            if (channel.isShared()) {
                // 分享中
                holder.shareHintTv.setText(R.string.sharing);
                holder.shareHintTv.setVisibility(View.VISIBLE);
            }
            // Child checkbox taps forward the row position and the device through onItemLongClick.
            holder.selectCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(position, deviceInfo);
                    }
                }
            });
        }
    }

    @Override
    public void setOnDeviceClickListener(BaseCameraListAdapter.OnChildActionListener listener) {
        this.listener = listener;
    }

    // 去掉已在 channels 中（序号和名称都相同）的通道
    private List<DeviceConfig> getFilteredChannels(IDeviceInfo deviceInfo) {
        List<DeviceConfig> retChannels = deviceInfo.getChannelInfos();
        if (channels != null) {
            List<DeviceConfig> allChannels = retChannels;
            retChannels = new ArrayList<DeviceConfig>();
            for (DeviceConfig channel : allChannels) {
                boolean exists = false;
                for(DeviceConfig createdChannel : channels) {
                    if (createdChannel.getIndex() == channel.getIndex() &&
                            createdChannel.getName().equals(channel.getName())) {
                        exists = true;
                            break;
                    }
                }
                if (!exists) {
                    retChannels.add(channel);
                }
            }
        }
        return retChannels;
    }

}
