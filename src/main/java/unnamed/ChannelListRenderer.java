/*
 * Binds the device rows and channel rows of an expandable camera list into reused CameraViewHolder
 * views. getChildCount and getChild expose a device's full channel list as its children.
 * bindGroupItem first resets a device row's widgets. It then sets them from the online state, the
 * channel-fetch status, sharing and the device category. bindChildItem styles one channel row
 * beneath its device. Every click and swipe handler reads the listener field when it fires, so a
 * listener set after binding still gets events, and while it is null the taps do nothing.
 */
package unnamed;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListAdapter;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter.CameraViewHolder;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter.OnChildActionListener;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmMainActivity;
import com.elvoro.did.R;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.device.IDeviceInfo;
import com.videogo.util.Utils;
import com.videogo.widget.SwipeDragLayout;

import java.util.List;

/**
 * 全部通道列表渲染器
 */
public final class ChannelListRenderer implements CameraListRenderer {
    private BaseChannelListAdapter adapter;
    Context context;
    /**
     * Receives every click and swipe callback from both kinds of row. It stays null until
     * setOnDeviceClickListener is called, and each handler checks it at click time rather than at
     * bind time.
     */
    OnChildActionListener listener;

    public ChannelListRenderer(Context context, BaseChannelListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public final int getChildCount(IDeviceInfo groupInfo) {
        // groupInfo must not be null here, unlike in getChild. An IPC device with exactly one
        // channel reports 0 children, so its row has nothing to expand, unless the model is
        // DOORDSK. For example, a one-channel IPC gives 0, a one-channel DOORDSK gives 1, and a
        // non-IPC device with three channels gives 3.
        if (groupInfo.isIpcDevice()) {
            groupInfo.getChannelInfos();
            if (groupInfo.getChannelInfos().size() == 1 && groupInfo.getDeviceModel() != DeviceModel.DOORDSK) {
                return 0;
            }
        }
        return groupInfo.getChannelInfos().size();
    }

    @Override
    public final Object getChild(IDeviceInfo groupInfo, int childPosition) {
        // Indexes the unfiltered channel list by position. It returns null for a null group or for
        // a position at or past the list size.
        Object obj = null;
        if (groupInfo != null) {
            groupInfo.getChannelInfos();
            if (childPosition < groupInfo.getChannelInfos().size()) {
                obj = groupInfo.getChannelInfos().get(childPosition);
            }
        }
        return obj;
    }

    /**
     * Filtering is not applied by this renderer, so the list it is given is ignored and every
     * channel stays visible.
     */
    @Override
    public final void setChannels(List<DeviceConfig> filterItems) {
    }

    @Override
    public final void bindGroupItem(final View view, final IDeviceInfo info, final int position,
                              final boolean isExpanded,
                              final CameraViewHolder holder) {
        // The expand arrow needs more than one camera by default. A cloud device that is not IPC,
        // or that is a DOORDSK model, shows it with any camera at all. For example, a cloud
        // DOORDSK with one camera shows the arrow, while a non-cloud device with one camera hides
        // it.
        holder.markIv.setVisibility(info.getCameraCount() > 1 ? VISIBLE : GONE);
        if (info.getGroupType() == IDeviceInfo.GroupTypeEnum.CLOUDDEVICE) {
            if (!info.isIpcDevice() || info.getDeviceModel() == DeviceModel.DOORDSK) {
                holder.markIv.setVisibility(info.getCameraCount() > 0 ? VISIBLE : GONE);
            }
        }
        // AbsListView.LayoutParams are the type a list row's root needs. They are set on every
        // bind because the holder may last have been laid out as a different row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.swipeDragLayout.setLayoutParams(params);
        // A highlighted device gets the c9 background, and any other device gets white.
        holder.itemLayout.setBackgroundColor(context.getResources().getColor(info.isHighlighted() ?
                R.color.c9 : R.color.white));
        holder.nameTv.setVisibility(View.VISIBLE);
        holder.nameTv.setText(info.getName());
        // The arrow points up while the group is expanded and down while it is collapsed.
        holder.markIv.setBackgroundResource(isExpanded ? R.drawable.camera_arrow_up : R.drawable
                .camera_arrow_down);

        // Holders are recycled between device and channel rows. So every optional widget is put
        // back to its default, and its click handler cleared, before the branches below switch
        // items on again.
        holder.statusTv.setVisibility(GONE);
        holder.deviceImageIv.setVisibility(View.VISIBLE);
        holder.channelDividerTv.setVisibility(View.VISIBLE);
        holder.rightMarkIv.setOnClickListener(null);
        holder.rightMarkIv.setVisibility(GONE);
        holder.shareHintTv.setVisibility(GONE);
        holder.progressBar.setVisibility(GONE);
        holder.selectCb.setVisibility(GONE);
        holder.nameTv.setTextColor(context.getResources().getColor(R.color.c4));
        holder.nameTv.setTextSize(14);
        holder.swipeDragLayout.setSwipeEnable(true);
        holder.swipeClickLayout.setVisibility(View.VISIBLE);

        // The online and offline state chooses both the icon and the name colour. The evbeza
        // branch further down overrides both, so it must stay after this block.
        holder.deviceImageIv.setBackgroundResource(info.getIconResId(info.isOnline()));
        holder.nameTv.setTextColor(context.getResources().getColor(info.isOnline() ? R.color
                .text_black : R.color.c5));

        // Whether the red dot shows is decided by the adapter's static shouldDisplay for this
        // device.
        holder.redDotIv.setVisibility(BaseChannelListAdapter.shouldDisplay(info) ? View.VISIBLE : View.GONE);
        holder.batteryView.setVisibility(View.GONE);

        // The channel-fetch status matters only for a device with several channels that shows
        // fewer than two cameras. Status 2 shows the spinner. Status 1 shows a failure icon whose
        // tap opens device settings. Status 0 hides both. Status -1 keeps the reset state set
        // above.
        if (info.getChannelNum() > 1 && info.getCameraCount() < 2) {
            if (info.getChannelStatus() == 2) {    //进行中
                holder.rightMarkIv.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else if (info.getChannelStatus() == 1) { //失败
                holder.rightMarkIv.setVisibility(View.VISIBLE);
                holder.rightMarkIv.setBackgroundResource(R.drawable.camera_getchannelfail_selector);
                holder.progressBar.setVisibility(View.GONE);
                holder.rightMarkIv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeviceSettingClick(info);
                        }
                    }
                });
            } else if (info.getChannelStatus() == 0) {   //成功
                holder.rightMarkIv.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            } else if (info.getChannelStatus() == -1) {
                if (info.getGroupType() == IDeviceInfo.GroupTypeEnum
                    .CLOUDDEVICE) {
                    if (info.isIpcDevice()) {
                    } else {
                        holder.rightMarkIv.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The "sharing" hint applies only to a single-channel device. A multi-channel device shows
        // sharing on its channel rows instead.
        if (info.isSharing() && info.getChannelNum() == 1) {
            holder.shareHintTv.setText(R.string.sharing);
            holder.shareHintTv.setVisibility(View.VISIBLE);
        }

        // This runs after the sharing hint, so for a shared device with an owner name the "from"
        // text replaces the "sharing" text.
        if (info.isShared() && !TextUtils.isEmpty(info.getOwnerName())) {
            holder.shareHintTv.setText(context.getResources().getText(R.string.message_come_from_tip) + info.getOwnerName());
            holder.shareHintTv.setVisibility(View.VISIBLE);
        }

        // Passes the isExpanded value captured at bind time, so the listener gets the state the
        // row was drawn in.
        holder.expandLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCheckChanged(position, isExpanded);
                }
            }
        });
        holder.settingIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Closes the swipe menu without animation before dispatching, so the row is
                    // not left open once the action runs.
                    holder.swipeDragLayout.close(false);
                    listener.onItemClick(info);
                }
            }
        });
        // The share button shows only when sharing is enabled for the device; otherwise it is
        // hidden and keeps no handler.
        if (info.isShareEnabled()) {
            holder.shareIv.setVisibility(View.VISIBLE);
            holder.shareIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        holder.swipeDragLayout.close(false);
                        listener.onShareClick(info);
                    }
                }
            });
        } else {
            holder.shareIv.setVisibility(GONE);
        }
        //item侧滑菜单滑动监听
        holder.swipeDragLayout.onSwipeDragListener = new SwipeDragLayout.OnSwipeDragListener() {
            // Logs one analytics event for each swipe on a device row. Channel rows do not log.
            @Override
            public void onSwipe() {
                //滑动时打点
                OblatixLog.log(new LogEvent(100018));
            }

            // A plain tap on the swipe layout forwards the whole row view along with the device.
            @Override
            public void onClick(SwipeDragLayout dragView) {
                if (listener != null) {
                    listener.onItemViewClick(view, info);
                }
            }
        };

        //判断不同的设备类型，进行不同的处理
        if (info.getCategory() != null && info.getCategory().equals("evbeza")) {
            // For the "evbeza" category the row always looks online. The online icon and black
            // text replace the state-based ones set above, and the right arrow and checkbox are
            // hidden again.
            holder.rightMarkIv.setBackgroundResource(R.drawable.camera_arrow_right);
            holder.rightMarkIv.setVisibility(GONE);
            holder.selectCb.setVisibility(GONE);
            holder.deviceImageIv.setBackgroundResource(info.getIconResId(true));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color
                .text_black));
        }

        // For SCP devices the status button opens AlarmMainActivity only while
        // PreferenceKey.INTEGER_KEY_2 holds 1; any other value shows a toast. The button stays
        // visible only for a device that is online, not shared and found in DeviceManager2. Its
        // image is the disarmed one when defence is 0 and the armed one otherwise.
        if (info.getCategory() != null && info.getCategory().equals("SCP")) {
            final DeviceInfoEx deviceInfoEx = DeviceManager2.getInstance().
                    getDeviceBySerial(info.getDeviceSerial());
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.statusTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PreferenceKey.INTEGER_KEY_2.get() == 1) {
                        // The device serial is stored in the AppSettings singleton before the
                        // activity is started.
                        AppSettings.getInstance().currentDeviceSerial = info.getDeviceSerial();
                        context.startActivity(new Intent(context,
                            AlarmMainActivity.class));
                    } else {
                        Utils.showToast(context, context.getResources().getString(R.string.defence_hint_terminal));
                    }
                }
            });
            if (info.isOnline() && !info.isShared() &&
                    deviceInfoEx != null) {
                holder.statusTv.setBackgroundResource(deviceInfoEx.getDefence() ==
                        0 ? R.drawable
                        .host_alarm_disarming_selector : R.drawable
                        .host_alarm_defensive_selector);
            } else {
                holder.statusTv.setVisibility(View.GONE);
            }
        }
        // Every device is looked up again by its serial. A DS-K device with door status shows a
        // door button: state 1 uses the close-door image and any other state uses the open-door
        // image. Tapping it calls onDeviceShareClick. A DS-K device without door status keeps
        // statusTv hidden.
        final DeviceInfoEx deviceInfo = DeviceManager2.getInstance().
                getDeviceBySerial(info.getDeviceSerial());
        if (deviceInfo != null && "DS-K".equals(info.getCategory())) {
            if (deviceInfo.doorStatus != null) {
                int doorState = deviceInfo.doorStatus.state;
                holder.statusTv.setVisibility(View.VISIBLE);
                if (doorState == 1) {
                    holder.statusTv.setBackgroundResource(R.drawable.closedoor_list_selector);
                } else {
                    holder.statusTv.setBackgroundResource(R.drawable.opendoor_list_selector);
                }
                holder.statusTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDeviceShareClick(info);
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void bindChildItem(final CameraViewHolder holder,
                              final DeviceConfig cameraBaseInfo, final IDeviceInfo info, final int position) {
        // A null channel leaves the holder exactly as it was last bound.
        if (cameraBaseInfo != null) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.swipeDragLayout.setLayoutParams(params);

            holder.markIv.setVisibility(GONE);
            holder.nameTv.setText(cameraBaseInfo.getAddress());
            holder.rightMarkIv.setVisibility(GONE);
            holder.progressBar.setVisibility(GONE);
            holder.statusTv.setVisibility(GONE);
            holder.selectCb.setVisibility(GONE);
            // Channel rows cannot be swiped, so their side menu never opens.
            holder.swipeDragLayout.setSwipeEnable(false);
            if (cameraBaseInfo.isHighlighted()) {
                holder.itemLayout.setBackgroundColor(this.context.getResources()
                        .getColor(R.color.c9));
            } else {
                holder.itemLayout.setBackgroundColor(this.context.getResources()
                        .getColor(R.color.c6));
            }

            // The divider shows only under the last channel. For example, with 4 cameras it
            // appears at position 3.
            if (position == info.getCameraCount() - 1) {
                holder.channelDividerTv.setVisibility(View.VISIBLE);
            } else {
                holder.channelDividerTv.setVisibility(View.GONE);
            }

            holder.shareHintTv.setVisibility(GONE);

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

            // The battery level shows only for an online channel of a W2S device. getLevel is
            // passed to setPrecent as it stands.
            if (cameraBaseInfo.isOnline() && info.getDeviceModel() == DeviceModel.W2S) {
                holder.batteryView.setVisibility(View.VISIBLE);
                holder.batteryView.setPrecent(cameraBaseInfo.getLevel());
            } else {
                holder.batteryView.setVisibility(View.GONE);
            }

            //item侧滑菜单滑动监听
            holder.swipeDragLayout.onSwipeDragListener = new SwipeDragLayout.OnSwipeDragListener() {
                @Override
                public void onSwipe() {
                }

                // Tapping a channel row reports the child position together with its parent device
                // through onItemLongClick.
                @Override
                public void onClick(SwipeDragLayout dragView) {
                    if (listener != null) {
                        listener.onItemLongClick(position, info);
                    }
                }
            };
        }
    }

    /**
     * Replaces the single listener. Rows that are already bound pick up the new listener because
     * their handlers read the field when they fire.
     */
    @Override
    public final void setOnDeviceClickListener(BaseCameraListAdapter.OnChildActionListener listener) {
        this.listener = listener;
    }
}
