/*
 * Feeds a RecyclerView that shows one alarm-host subsystem. Position 0 is a header with the guard
 * state and position 1 is a tab strip. The rows after that are either zone rows built from
 * subSystemInfo or wireless-device rows built from wirelessDevices, chosen by mode. getItemCount
 * and getItemViewType read the public fields on every call, so a change to them takes effect on
 * the next count, type or bind query. onBindViewHolder reuses getItemViewType to pick how to fill
 * each holder. The holders never change data themselves: each click posts an IndexHolder, IntRange
 * or Point2 on the default EventBus, carrying an action code and, for list rows, the list index.
 */
package com.hikvision.hikconnect.pre.alarmhost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.pre.alarmhost.activity.DeviceType;
import com.hikvision.hikconnect.pre.alarmhost.activity.WirelessDeviceWrapper;
import com.hikvision.hikconnect.pre.alarmhost.widget.AlarmGuardTypeLayout;
import com.videogo.pre.model.device.alarmhost.RelayInfo;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.videogo.pre.model.device.alarmhost.WirelessOutputInfo;
import com.videogo.pre.model.device.alarmhost.WirelessRepeaterInfo;
import com.videogo.pre.model.device.alarmhost.WirelessSirenInfo;
import com.videogo.pre.model.device.alarmhost.ZoneStatus;
import com.videogo.util.CollectionUtil;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.IndexHolder;
import unnamed.IntRange;
import unnamed.Point2;
import unnamed.CameraManager;

public class AlarmHostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selects the list shown after the tab row: 0 means zones from subSystemInfo, and any other
     * value means wirelessDevices.
     */
    public int mode = 0;

    /**
     * getItemViewType returns these values as bare literals, so a change here must be matched
     * there; onCreateViewHolder and onBindViewHolder switch on the constants.
     */
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_TAB = 1;
    private static final int VIEW_DEFEND_ZONE = 2;
    private static final int VIEW_DEVICE = 3;
    private static final int VIEW_BLANK_DEFEND = 4;
    private static final int VIEW_BLANK_DEVICE = 5;

    /**
     * Created on the first onCreateViewHolder from that parent's context and reused for every
     * later holder.
     */
    private LayoutInflater inflater;

    /**
     * Source of the header, the tab visibility and the zone rows; the header bind skips all of its
     * work while this is null.
     */
    public SubSystemInfo subSystemInfo;

    /**
     * Wireless rows in display order, where row position p shows entry p - 2; null is treated like
     * an empty list by the count and type methods.
     */
    public List<WirelessDeviceWrapper> wirelessDevices = null;

    /**
     * mode is set here but stays public, so assigning it later switches which list follows the tab
     * row.
     */
    public AlarmHostAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Example in zone mode with three zones: positions 0 and 1 give the header and tab types,
        // and positions 2 to 4 give VIEW_DEFEND_ZONE. With no zones, position 2 gives
        // VIEW_BLANK_DEFEND. The emptiness test does not depend on position, so every row after
        // the tab shares one type.
        int type;
        if (position == 0) {
            type = 0;
        } else if (position == 1) {
            type = 1;
        } else {
            if (mode == 0) {
                // 防区列表
                if (CollectionUtil.isEmpty(getZoneStatuses())) {
                    type = 4;
                } else {
                    type = 2;
                }
            } else {
                // 无线设备列表
                if (CollectionUtil.isEmpty(wirelessDevices)) {
                    type = 5;
                } else {
                    type = 3;
                }
            }
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built lazily because the adapter is constructed without a context.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case VIEW_HEADER: {
                return new HeaderViewHolder(inflater.inflate(R.layout.alarm_host_header_item_layout, parent, false));
            }
            case VIEW_TAB: {
                return new TabViewHolder(inflater.inflate(R.layout.alarm_host_tab_item_layout, parent, false));
            }
            case VIEW_DEFEND_ZONE: {
                return new DefendZoneViewHolder(inflater.inflate(R.layout.defend_system_list_item, parent, false));
            }
            case VIEW_DEVICE: {
                return new DeviceViewHolder(inflater.inflate(R.layout.alarm_host_device_item_layout, parent, false));
            }
            case VIEW_BLANK_DEFEND: {
                return new DefendBlankViewHolder(inflater.inflate(R.layout.alarm_host_defend_blank_item_layout, parent, false));
            }
            // Both blank types inflate the same layout; only the holder class, and so the list
            // mode it serves, differs.
            case VIEW_BLANK_DEVICE: {
                return new DeviceBlankViewHolder(inflater.inflate(R.layout.alarm_host_defend_blank_item_layout, parent, false));
            }
        }

        // Reached only for a type outside 0 to 5, which getItemViewType never returns.
        return null;
    }

    /**
     * Returns null when subSystemInfo is unset, so callers must treat null like an empty list.
     */
    private List<ZoneStatus> getZoneStatuses() {
        if (subSystemInfo == null) return null;
        return subSystemInfo.getZoneStatusList();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current data, so the holder passed in must match it;
        // otherwise the casts below throw ClassCastException.
        switch (getItemViewType(position)) {
            case VIEW_HEADER: {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                final SubSystemInfo info = subSystemInfo;
                if (info != null) {
                    // Set on every bind, so guard-type picks made in the layout reach this
                    // holder's onGuardTypeSelected.
                    viewHolder.mGuardStatusLayout.setListener(viewHolder);
                    // firstBind lives on the holder, so the second argument is false only on the
                    // first bind of each holder and true on its later binds.
                    if (viewHolder.firstBind) {
                        viewHolder.mGuardStatusLayout.setGuardType(
                                info.getGuardType(), false);
                        viewHolder.firstBind = false;
                    } else {
                        viewHolder.mGuardStatusLayout.setGuardType(info.getGuardType(), true);
                    }

                    // A value of 1 swaps the guard layout for the single-defend label; any other
                    // value shows the layout and picks the icon by guard type.
                    if (info.getSingleZoneEnable() == 1) {
                        // 隐藏正常状态按钮布局
                        viewHolder.mGuardStatusLayout.setVisibility(View.GONE);
                        viewHolder.mSingleDefendLable.setVisibility(View.VISIBLE);
                        viewHolder.mStateIv.setImageResource(R.drawable.alarm_host_guard_type_single_defend);
                    } else {
                        viewHolder.mGuardStatusLayout.setVisibility(View.VISIBLE);
                        viewHolder.mSingleDefendLable.setVisibility(View.GONE);
                        // Guard types outside 0 to 2 set no image, so mStateIv keeps whatever
                        // image this holder showed before.
                        switch (info.getGuardType()) {
                            case 0: {
                                viewHolder.mStateIv.setImageResource(R.drawable.alarm_host_guard_type_disarming);
                                break;
                            }
                            case 1: {
                                viewHolder.mStateIv.setImageResource(R.drawable.alarm_host_guard_type_outside);
                                break;
                            }
                            case 2: {
                                viewHolder.mStateIv.setImageResource(R.drawable.alarm_host_guard_type_home);
                                break;
                            }
                        }
                    }
                    // The delay entry is shown only when the subsystem reports delay support.
                    if (info.isSupportDelay()) {
                        viewHolder.mDelayLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mDelayLayout.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case VIEW_TAB: {
                TabViewHolder viewHolder = (TabViewHolder) holder;
                final SubSystemInfo info = subSystemInfo;
                final int mode = AlarmHostAdapter.this.mode;

                // Without subSystemInfo the wireless tab views are hidden. In zone mode
                // getItemCount returns 0 without it.
                viewHolder.mDefendTabIndicator.setVisibility(info != null && info.getExtDevEnable() == 1 ? View.VISIBLE : View.GONE);
                viewHolder.mWirelessTabTv.setVisibility(info != null && info.getExtDevEnable() == 1 ? View.VISIBLE : View.GONE);
                viewHolder.mWirelessTabIndicator.setVisibility(info != null && info.getExtDevEnable() == 1 ? View.VISIBLE : View.GONE);
                // Modes 0 and 1 activate exactly one tab and its indicator; any other mode
                // activates neither.
                viewHolder.mDefendTabTv.setActivated(mode == 0);
                viewHolder.mDefendTabIndicator.setActivated(mode == 0);
                viewHolder.mWirelessTabTv.setActivated(mode == 1);
                viewHolder.mWirelessTabIndicator.setActivated(mode == 1);
                // With info null, the add-zone image keeps its previous visibility.
                if (info != null) {
                    // Any nonzero getZoneAddEnable shows the add-zone image.
                    viewHolder.mAddDefendIv.setVisibility(info.getZoneAddEnable() != 0 ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case VIEW_DEFEND_ZONE: {
                //index>=0，防区从0开始计数
                final DefendZoneViewHolder viewHolder = (DefendZoneViewHolder) holder;
                // Positions 0 and 1 are the header and the tab, so position 2 is zone index 0.
                int zoneIndex = position - 2;
                // This branch runs only after getItemViewType saw a non-empty list, and it expects
                // the index to lie inside that list and subSystemInfo to be set.
                final ZoneStatus zoneStatus = getZoneStatus(zoneIndex);

                //防区列表
                final SubSystemInfo info = subSystemInfo;
                boolean singleZoneEnable = info.getSingleZoneEnable() == 1;
                final Context context = viewHolder.itemView.getContext();
                // The two-way split on alarm and power decides which label is used. Without an
                // alarm, mStateOne shows normal or low power. With an alarm and normal power,
                // mStateOne shows the alarm state. With both, mStateOne shows low power and
                // mStateTwo the alarm state.
                if (zoneStatus.getZoneAlarm() == 0 && zoneStatus.getZonePower() == 0){
                    viewHolder.mStateTwo.setVisibility(View.GONE);
                    viewHolder.mStateOne.setText(context.getResources().getString(R.string.normal));
                    viewHolder.mStateOne.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.defend_state_normal),null,null,null);
                }
                else if(zoneStatus.getZoneAlarm() == 0 && zoneStatus.getZonePower() != 0){
                    viewHolder.mStateOne.setText(context.getResources().getString(R.string.host_electricity_low));
                    viewHolder.mStateOne.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.defend_state_lowpower),null,null,null);
                    viewHolder.mStateTwo.setVisibility(View.GONE);
                }
                else if(zoneStatus.getZoneAlarm() != 0 && zoneStatus.getZonePower() == 0){
                    // Alarm codes outside 1 to 4 leave both text and drawable null, which empties
                    // the label; code 4 sets text but no icon.
                    String text = null;
                    Drawable drawable = null;
                    if(zoneStatus.getZoneAlarm() == 1){
                        text = context.getResources().getString(R.string.host_alarm);
                        drawable = context.getResources().getDrawable(R.drawable.defend_state_alarm);
                    } else if(zoneStatus.getZoneAlarm() == 2){
                        text = context.getResources().getString(R.string.host_bypass);
                        drawable = context.getResources().getDrawable(R.drawable.defend_state_disarming);
                    } else if(zoneStatus.getZoneAlarm() == 3){
                        text = context.getResources().getString(R.string.host_break_down);
                        drawable = context.getResources().getDrawable(R.drawable.defend_state_fault);
                    } else if(zoneStatus.getZoneAlarm() == 4){
                        text = context.getResources().getString(R.string.offline_text);
                    }
                    viewHolder.mStateOne.setText(text);
                    viewHolder.mStateOne.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    viewHolder.mStateTwo.setVisibility(View.GONE);
                }
                else{
                    // mStateTwo is made visible only in this branch, so every other branch must
                    // hide it for recycled holders; here code 4 also gets the offline icon.
                    String text = null;
                    Drawable drawable = null;
                    // Codes 2 and 3 map to bypass and fault, as in the branch above.
                    if(zoneStatus.getZoneAlarm() == 1){
                        text = context.getResources().getString(R.string.host_alarm);
                        drawable = context.getResources().getDrawable(R.drawable.defend_state_alarm);
                    } else if(zoneStatus.getZoneAlarm() == 2){
                        text = context.getResources().getString(R.string.host_bypass);
                        drawable = context.getResources().getDrawable(R.drawable.defend_state_disarming);
                    } else if(zoneStatus.getZoneAlarm() == 3){
                        text = context.getResources().getString(R.string.host_break_down);
                        drawable = context.getResources().getDrawable(R.drawable.defend_state_fault);
                    } else if(zoneStatus.getZoneAlarm() == 4){
                        text = context.getResources().getString(R.string.offline_text);
                        drawable = context.getResources().getDrawable(R.drawable.state_offline);
                    }
                    viewHolder.mStateOne.setText(context.getResources().getString(R.string.host_electricity_low));
                    viewHolder.mStateOne.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.defend_state_lowpower),null,null,null);
                    viewHolder.mStateTwo.setText(text);
                    viewHolder.mStateTwo.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    viewHolder.mStateTwo.setVisibility(View.VISIBLE);
                }

                // Per-zone arming controls appear only when the subsystem allows single-zone
                // arming.
                if (singleZoneEnable) {
                    viewHolder.mSingleDefendStateIv.setVisibility(View.VISIBLE);
                    // Zone guard type 1 shows the switch as on; every other value shows it off.
                    viewHolder.mSingleDefendStateIv.setBackgroundResource(
                            zoneStatus.getZoneGuardType() == 1 ?
                                    R.drawable.alarm_device_item_switch_on : R.drawable.alarm_device_item_switch_off);
                    viewHolder.mStateGuard.setVisibility(View.VISIBLE);
                    // Only 0 shows the disarmed label; any other guard type, not just 1, shows the
                    // armed label.
                    if (zoneStatus.getZoneGuardType() == 0){
                        viewHolder.mStateGuard.setText(R.string.defend_disarming);
                        viewHolder.mStateGuard.setCompoundDrawablesWithIntrinsicBounds(viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.defend_disarming),null,null,null);
                    }else{
                        viewHolder.mStateGuard.setText(R.string.host_organizedefence);
                        viewHolder.mStateGuard.setCompoundDrawablesWithIntrinsicBounds(viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.defend_arming),null,null,null);
                    }
                } else {
                    viewHolder.mSingleDefendStateIv.setVisibility(View.GONE);
                    viewHolder.mStateGuard.setVisibility(View.GONE);
                }

                // The play button is shown only when CameraManager returns a camera for the zone's
                // channel serial and channel index.
                if (CameraManager.getInstance().getCameraByChannel(zoneStatus.getChanSerialNo(), zoneStatus.getChanIdx())
                        == null) {
                    viewHolder.mPlayIv.setVisibility(View.GONE);
                } else {
                    viewHolder.mPlayIv.setVisibility(View.VISIBLE);
                }
                viewHolder.mDefendName.setText(zoneStatus.getZoneName());
                break;
            }
            case VIEW_DEVICE: {
                final DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
                // index>=0，设备从0开始计数
                final WirelessDeviceWrapper wrapper = wirelessDevices.get(position - 2);
                // wrapperIndex is the entry one row above this one; at position 2 it is -1, and
                // hasRelation stays false.
                int wrapperIndex = position - 3;
                boolean hasRelation = false;
                // hasRelation becomes true when that entry is type 6, or type 3 with a non-empty
                // relay list; type 3 info is cast to WirelessOutputInfo and throws if it is
                // another class.
                if (wrapperIndex >= 0 && wrapperIndex < wirelessDevices.size()) {
                    int nextType = wirelessDevices.get(wrapperIndex).getDeviceType().getType();
                    if (nextType == 6) {
                        hasRelation = true;
                    } else if (nextType == 3) {
                        // 判断扩展模块是否有子设备
                        WirelessOutputInfo info = (WirelessOutputInfo) wirelessDevices.get(wrapperIndex).getInfo();
                        if (info.getRelayInfoList() != null && info.getRelayInfoList().size() > 0) {
                            hasRelation = true;
                        }
                    }
                }

                final DeviceType deviceType = wrapper.getDeviceType();
                // Types 2 to 5 use the parent row and hide the child row; type 6 and any other
                // value use the child row.
                switch (deviceType.getType()) {
                    case 3:
                    case 2:
                    case 4:
                    case 5:
                        viewHolder.mChildLayout.setVisibility(View.GONE);
                        viewHolder.mParentLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        viewHolder.mChildLayout.setVisibility(View.VISIBLE);
                        viewHolder.mParentLayout.setVisibility(View.GONE);
                        break;
                }
                // Reset before the type switch because only type 3 may show the line, and holders
                // are reused across types.
                viewHolder.mHideLineView.setVisibility(View.GONE);
                switch (deviceType.getType()) {
                    case 2: {
                        viewHolder.mParentLayout.setBackgroundColor(Color.TRANSPARENT);
                        viewHolder.mEnableBtn.setVisibility(View.GONE);
                        viewHolder.mDeviceState.setVisibility(View.GONE);
                        viewHolder.mIconImg.setImageResource(deviceType.getDrawableId());
                        String name = viewHolder.itemView.getContext().getString(deviceType.getName());
                        // With %s%d and no separator, a label "A" and device id 3 give "A3"; the
                        // default locale decides the digits.
                        viewHolder.mDeviceNameIv.setText(String.format(Locale.getDefault(), "%s%d", name, wrapper.getDeviceId()));
                        break;
                    }
                    case 3: {
                        WirelessOutputInfo info = (WirelessOutputInfo) wrapper.getInfo();
                        // A non-empty relay list gets the parent background drawable; a null or
                        // empty list gets a transparent background.
                        if (info.getRelayInfoList() != null && info.getRelayInfoList().size() > 0) {
                            viewHolder.mParentLayout.setBackgroundResource(R.drawable.alarm_host_divice_parent_bg);
                        } else {
                            viewHolder.mParentLayout.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // Shown only when the entry above qualified as related in the check near
                        // the top of this case.
                        viewHolder.mHideLineView.setVisibility(hasRelation ? View.VISIBLE : View.GONE);

                        // Only type 5 shows the parent enable switch; types 2, 3 and 4 hide it.
                        viewHolder.mEnableBtn.setVisibility(View.GONE);
                        viewHolder.mDeviceState.setVisibility(info.getOnline() == 1 ? View.VISIBLE : View.GONE);
                        viewHolder.mIconImg.setImageResource(info.getOnline() == 1 ?
                                deviceType.getDrawableOffLineId() : deviceType.getDrawableId());
                        String name = viewHolder.itemView.getContext().getString(deviceType.getName());
                        viewHolder.mDeviceNameIv.setText(String.format(Locale.getDefault(), "%s%d", name, wrapper.getDeviceId()));
                        break;
                    }
                    case 4: {
                        WirelessRepeaterInfo info = (WirelessRepeaterInfo) wrapper.getInfo();
                        viewHolder.mParentLayout.setBackgroundColor(Color.TRANSPARENT);
                        viewHolder.mEnableBtn.setVisibility(View.GONE);
                        viewHolder.mDeviceState.setVisibility(info.getOnline() == 1 ? View.VISIBLE : View.GONE);
                        viewHolder.mIconImg.setImageResource(info.getOnline() == 1 ?
                                deviceType.getDrawableOffLineId() : deviceType.getDrawableId());
                        String name = viewHolder.itemView.getContext().getString(deviceType.getName());
                        viewHolder.mDeviceNameIv.setText(String.format(Locale.getDefault(), "%s%d", name, wrapper.getDeviceId()));
                        break;
                    }
                    case 5: {
                        WirelessSirenInfo info = (WirelessSirenInfo) wrapper.getInfo();
                        viewHolder.mParentLayout.setBackgroundColor(Color.TRANSPARENT);
                        viewHolder.mEnableBtn.setVisibility(View.VISIBLE);
                        // Activated only for enable value 1; a click on it posts Point2 code 2
                        // through onClickParentSwitch.
                        viewHolder.mEnableBtn.setActivated(info.getEnable() == 1);
                        viewHolder.mDeviceState.setVisibility(info.getOnline() == 1 ? View.VISIBLE : View.GONE);
                        viewHolder.mIconImg.setImageResource(info.getOnline() == 1 ?
                                deviceType.getDrawableOffLineId() : deviceType.getDrawableId());
                        // Sirens show their own name from the info object instead of the type
                        // label plus id.
                        viewHolder.mDeviceNameIv.setText(info.getName());
                        break;
                    }
                    case 6: {
                        // Type 6 fills only the child row; its enable switch posts Point2 code 3
                        // through onClicChildSwitch.
                        RelayInfo info = (RelayInfo) wrapper.getInfo();
                        viewHolder.mChildDeviceIcon.setImageResource(deviceType.getDrawableId());
                        viewHolder.mChildEnableBtn.setActivated(info.getEnable() == 1);
                        viewHolder.mChildDeviceName.setText(info.getName());
                        break;
                    }
                }
                break;
            }
            case VIEW_BLANK_DEFEND: {
                // Blank rows need no binding; their only behaviour is the click set up when the
                // holder is built.
                DefendBlankViewHolder.doNothing();
                break;
            }
            case VIEW_BLANK_DEVICE: {
                DeviceBlankViewHolder.doNothing();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // header, tab and one blank item when the list is empty
        if (mode == 0) {
            if (subSystemInfo == null) return 0;
            if (CollectionUtil.isEmpty(subSystemInfo.getZoneStatusList())) return 3;

            // Example: four zones give 6 rows, with positions 2 to 5 holding zones 0 to 3; an
            // empty list gives 3.
            return subSystemInfo.getZoneStatusList().size() + 2;
        } else {
            // 无线设备
            if (CollectionUtil.isEmpty(wirelessDevices)) return 3;

            // Wireless mode ignores subSystemInfo here, so it can report 3 rows even while that
            // field is null.
            return wirelessDevices.size() + 2;
        }
    }

    /**
     * Returns the zone at a zero-based list index, or null when there is no list or the index is
     * negative or past the end; the zone click events use the same index.
     */
    public final ZoneStatus getZoneStatus(int index) {
        final List<ZoneStatus> statuses = getZoneStatuses();
        if (statuses == null
                || index < 0
                || index >= statuses.size()) return null;
        return statuses.get(index);
    }

    /**
     * Header holder; guard-type picks, the clear-alarm entry and the delay entry each post an
     * IndexHolder on the default EventBus.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder implements AlarmGuardTypeLayout.OnGuardTypeListener {
        @BindView(R.id.guard_type_layout)
        AlarmGuardTypeLayout mGuardStatusLayout;
        @BindView(R.id.delete_alarm_layout)
        LinearLayout mClearAlarmLayout;
        @BindView(R.id.single_defend_state)
        TextView mSingleDefendLable;
        @BindView(R.id.state_iv)
        ImageView mStateIv;
        @BindView(R.id.delay_layout)
        LinearLayout mDelayLayout;

        /**
         * Starts true for each new holder and is cleared by that holder's first header bind.
         */
        boolean firstBind = true;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClickView(View view) {
            // Clear-alarm posts code 3 and delay posts code 4; other ids post nothing.
            switch (view.getId()) {
                case R.id.delete_alarm_layout: {
                    EventBus.getDefault().post(new IndexHolder(3));
                    break;
                }
                case R.id.delay_layout: {
                    EventBus.getDefault().post(new IndexHolder(4));
                    break;
                }
            }
        }

        @Override
        public final void onGuardTypeSelected(int guardType) {
            // Guard types travel in the same IndexHolder event as the codes 3 to 7 posted
            // elsewhere in this adapter, so receivers tell them apart by value alone.
            EventBus.getDefault().post(new IndexHolder(guardType));
        }
    }

    /**
     * Tab-strip holder; its three clickable views post IndexHolder codes 5, 6 and 7.
     */
    static class TabViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_defend_iv)
        ImageView mAddDefendIv;
        @BindView(R.id.defend_list_tab)
        TextView mDefendTabTv;
        @BindView(R.id.defend_list_tab_indicator)
        View mDefendTabIndicator;
        @BindView(R.id.wireless_device_list_tab)
        TextView mWirelessTabTv;
        @BindView(R.id.wireless_device_list_tab_indicator)
        View mWirelessTabIndicator;

        public TabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClickView(View view) {
            switch (view.getId()) {
                case R.id.defend_list_tab: {
                    // onBindViewHolder activates the tab that matches mode, so tapping the current
                    // tab posts nothing and only a switch of list sends code 5 or 6.
                    if (!view.isActivated()) {
                        EventBus.getDefault().post(new IndexHolder(5));
                    }
                    break;
                }
                case R.id.wireless_device_list_tab: {
                    if (!view.isActivated()) {
                        EventBus.getDefault().post(new IndexHolder(6));
                    }
                    break;
                }
                case R.id.add_defend_iv: {
                    // Code 7 is also what both blank holders post, so adding from the tab strip
                    // and adding from an empty list look the same to receivers.
                    EventBus.getDefault().post(new IndexHolder(7));
                    break;
                }
            }
        }
    }

    /**
     * Zone-row holder; its clicks post an IntRange with action code 1, 2 or 3 and the row's zone
     * index.
     */
    static class DefendZoneViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.defend_name)
        TextView mDefendName;
        @BindView(R.id.state_one_tv)
        TextView mStateOne;
        @BindView(R.id.state_two_tv)
        TextView mStateTwo;
        @BindView(R.id.state_guard)
        TextView mStateGuard;
        @BindView(R.id.defend_play)
        ImageView mPlayIv;
        @BindView(R.id.defend_setting)
        ImageView mSettingIv;
        @BindView(R.id.single_defend_state)
        ImageView mSingleDefendStateIv;

        public DefendZoneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClickView(View view) {
            switch (view.getId()) {
                case R.id.defend_setting: {
                    // getAdapterPosition minus 2 is the zone index used by getZoneStatus; a holder
                    // with no position (RecyclerView.NO_POSITION, -1) would send -3.
                    EventBus.getDefault().post(new IntRange(1, getAdapterPosition() - 2));
                    break;
                }
                case R.id.defend_play: {
                    EventBus.getDefault().post(new IntRange(2, getAdapterPosition() - 2));
                    break;
                }
                case R.id.single_defend_state: {
                    EventBus.getDefault().post(new IntRange(3, getAdapterPosition() - 2));
                    break;
                }
            }
        }
    }


    /**
     * Wireless-device holder with both a parent row and a child row in one layout;
     * onBindViewHolder shows one of them per item type.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;
        @BindView(R.id.parent_layout)
        LinearLayout mParentLayout;
        @BindView(R.id.icon_img)
        ImageView mIconImg;
        @BindView(R.id.device_name)
        TextView mDeviceNameIv;
        @BindView(R.id.device_state)
        TextView mDeviceState;
        @BindView(R.id.enable_btn)
        ImageView mEnableBtn;
        @BindView(R.id.setting_icon)
        ImageView mSetttingIcon;
        @BindView(R.id.child_layout)
        RelativeLayout mChildLayout;
        @BindView(R.id.child_device_icon)
        ImageView mChildDeviceIcon;
        @BindView(R.id.child_enable_btn)
        ImageView mChildEnableBtn;
        @BindView(R.id.child_device_name)
        TextView mChildDeviceName;
        @BindView(R.id.hide_top_line_view)
        View mHideLineView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClickView(View view) {
            // Only setting_icon is handled; any other id routed here posts nothing.
            switch (view.getId()) {
                case R.id.setting_icon: {
                    EventBus.getDefault().post(new Point2(1, getAdapterPosition() - 2));
                    break;
                }
            }
        }

        @OnClick
        public void onClickParentSwitch(View view) {
            // As in the other handlers, the second value is this row's index in wirelessDevices.
            EventBus.getDefault().post(new Point2(2, getAdapterPosition() - 2));
        }

        @OnClick
        public void onClicChildSwitch(View view) {
            EventBus.getDefault().post(new Point2(3, getAdapterPosition() - 2));
        }
    }

    /**
     * Shown as the only row after the tab when the zone list is empty.
     */
    static class DefendBlankViewHolder extends RecyclerView.ViewHolder {

        public DefendBlankViewHolder(View itemView) {
            super(itemView);
            // Binding still runs so that the blank row's click reaches onClickAdd.
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClickAdd(View view) {
            EventBus.getDefault().post(new IndexHolder(7));
        }

        /**
         * Empty; called from onBindViewHolder for blank zone rows.
         */
        static void doNothing() {

        }
    }

    /**
     * Shown after the tab when wirelessDevices is null or empty; its click posts the same code 7
     * as the blank zone row.
     */
    static class DeviceBlankViewHolder extends RecyclerView.ViewHolder {

        public DeviceBlankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClickAdd(View view) {
            EventBus.getDefault().post(new IndexHolder(7));
        }

        /**
         * Empty; called from onBindViewHolder for blank wireless rows.
         */
        static void doNothing() {

        }
    }
}
