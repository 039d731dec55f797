/*
 * Feeds a pinned-section list with one header row followed by associated devices, then
 * peripherals, then cameras, all tied to a host device. Position 0 is the only header and the only
 * pinned row; getItem maps later positions into the three lists in that order. getView fills a
 * section or item holder and works out each row's state text and guard status from online flags,
 * alarm and battery fields and guardMode. setGuardMode redraws only when the mode changes, and
 * taps on the header's add button go to listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DetectorType;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联设备列表适配器
 */
public final class DeviceListAdapter extends BaseAdapter implements View.OnClickListener,
        PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * The three lists start empty so counts and lookups work when the constructor gets null;
     * non-null lists are kept by reference, so a caller's later changes show after
     * notifyDataSetChanged.
     */
    private List<PeripheralInfo> peripherals = new ArrayList<PeripheralInfo>();
    private List<DeviceInfoEx> devices = new ArrayList<DeviceInfoEx>();
    private List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();

    private Context context;

    /**
     * getView has separate branches for 0, 8 and 16.
     */
    private int guardMode = 16;

    public OnAddClickListener listener;

    private DeviceInfoEx device;

    public DeviceListAdapter(Context context, DeviceInfoEx device,
                             List<CameraInfoEx> cameras, List<DeviceInfoEx> devices,
                             List<PeripheralInfo> peripherals) {
        super();

        this.context = context;
        this.device = device;
        if(cameras != null) {
            this.cameras = cameras;
        }
        if(devices != null) {
            this.devices = devices;
        }
        if(peripherals != null) {
            this.peripherals = peripherals;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 gets the header type; every other row shares the item type.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final int getCount() {
        // The +1 is the header row: 2 devices, 1 peripheral and 3 cameras give 7.
        return devices.size() + cameras.size() + peripherals.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Position 0 (the header) gives null. With 2 devices and 1 peripheral: positions 1 and 2
        // give devices 0 and 1, position 3 passes 2 <= 3 < 4 and gives peripheral 0, and positions
        // 4 to 6 give cameras 0 to 2.
        return position == 0 ?
                null :
                position < devices.size() + 1 ?
                        devices.get(position - 1) :
                        devices.size() <= position && position < devices.size() + peripherals.size() + 1 ?
                                peripherals.get(position - devices.size() - 1) :
                                cameras.get(position - devices.size() - peripherals.size() - 1);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        // getViewTypeCount is 2, so a recycled view always comes from a row of the same type and
        // its tag holds the matching holder kind.
        if(convertView == null) {
            if(type == 0) {
                holder = new SectionViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.associated_device_list_section, parent, false);
                ((SectionViewHolder) holder).categoryText =
                        (TextView) convertView.findViewById(R.id.device_category);
                ((SectionViewHolder) holder).addButton =
                        (ImageView) convertView.findViewById(R.id.device_add);
                ((SectionViewHolder) holder).addButton.setOnClickListener(this);
            }
            else {
                holder = new DeviceViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.associated_device_list_item, parent, false);
                ((DeviceViewHolder) holder).icon =
                        (ImageView) convertView.findViewById(R.id.device_icon);
                ((DeviceViewHolder) holder).nameText =
                        (TextView) convertView.findViewById(R.id.device_name);
                ((DeviceViewHolder) holder).stateText =
                        (TextView) convertView.findViewById(R.id.device_state);
                ((DeviceViewHolder) holder).protectText =
                        (TextView) convertView.findViewById(R.id.device_protect_state);
            }
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(type == 0) {
            // The add button is enabled only while the host device is online.
            if(position == 0) {
                ((SectionViewHolder) holder).categoryText
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.device_binding_icon,
                                0, 0, 0);
                ((SectionViewHolder) holder).categoryText.setText(R.string.associated_device_1);
                ((SectionViewHolder) holder).addButton.setEnabled(device.isOnline());
                // Shown when either support flag equals 1, otherwise removed from layout.
                if(device.getSupportInt("support_related_device") == 1
                        || device.getSupportInt("support_add_del_detector") == 1) {
                    ((SectionViewHolder) holder).addButton.setVisibility(View.VISIBLE);
                }
                else {
                    ((SectionViewHolder) holder).addButton.setVisibility(View.GONE);
                }
            }
        }
        else {
            // Never null here, because only position 0 maps to null and that is the header branch.
            Object obj = getItem(position);
            if(obj instanceof DeviceInfoEx) {
                // Device and camera rows clear protectText, since a recycled row may still hold
                // guard text from a peripheral row.
                DeviceInfoEx deviceTmp = (DeviceInfoEx) obj;
                ((DeviceViewHolder) holder).icon
                        .setImageResource(deviceTmp.getDeviceModel().getDrawable1ResId());
                ((DeviceViewHolder) holder).nameText.setText(deviceTmp.getName());
                // Each status is prefixed with '、' and substring(1) drops the first one, giving a
                // '、'-joined list; a single offline entry shows just the offline text.
                StringBuilder builder = new StringBuilder();
                if(!deviceTmp.isOnline()) {
                    builder.append('、').append(this.context.getText(R.string.offline));
                }
                if(builder.length() > 0) {
                    ((DeviceViewHolder) holder).stateText
                            .setText(builder.substring(1));
                    ((DeviceViewHolder) holder).stateText.setVisibility(View.VISIBLE);
                }
                else {
                    ((DeviceViewHolder) holder).stateText.setVisibility(View.GONE);
                }
                ((DeviceViewHolder) holder).protectText.setText(null);
            }
            else if(obj instanceof CameraInfoEx) {
                CameraInfoEx cameraTmp = (CameraInfoEx) obj;
                ((DeviceViewHolder) holder).icon.setImageResource(R.drawable.device_other);
                ((DeviceViewHolder) holder).nameText.setText(cameraTmp.getCameraName());
                StringBuilder builder = new StringBuilder();
                // A camera shows offline when either it or the host device is offline.
                if(!device.isOnline() || !cameraTmp.isOnline()) {
                    builder.append('、').append(this.context.getText(R.string.offline));
                }
                if(builder.length() > 0) {
                    ((DeviceViewHolder) holder).stateText
                            .setText(builder.substring(1));
                    ((DeviceViewHolder) holder).stateText.setVisibility(View.VISIBLE);
                }
                else {
                    ((DeviceViewHolder) holder).stateText.setVisibility(View.GONE);
                }
                ((DeviceViewHolder) holder).protectText.setText(null);
            }
            else {
                // Any item that is neither a device nor a camera is taken to be a peripheral.
                PeripheralInfo pInfo = (PeripheralInfo) obj;
                DetectorType type2 = DetectorType.getDetectorType(pInfo.type);
                ((DeviceViewHolder) holder).icon.setImageResource(type2.getDrawableResId());
                // A non-empty customName wins over the default name.
                if(TextUtils.isEmpty(pInfo.customName)) {
                    ((DeviceViewHolder) holder).nameText.setText(pInfo.name);
                }
                else {
                    ((DeviceViewHolder) holder).nameText.setText(pInfo.customName);
                }
                boolean protecting = false;
                // With no support_modify_detectorguard value, guard status comes from the detector
                // type: mode 0 guards all but PIR, mode 8 all but PIR and MAGNETOMETER, any other
                // mode all; so mode 8 with a MAGNETOMETER gives not protecting.
                if(TextUtils.isEmpty(device.getSupportString("support_modify_detectorguard"))) {
                    if(guardMode == 0) {
                        protecting = type2 != DetectorType.PIR;
                    }
                    else if(guardMode == 8) {
                        protecting = !(type2 == DetectorType.PIR || type2 ==
                                        DetectorType.MAGNETOMETER);
                    }
                    else {
                        protecting = true;
                    }
                }
                else {
                    // Otherwise each detector's own per-mode flag decides; a mode other than 0, 8
                    // or 16 leaves protecting false.
                    if(guardMode == 0) {
                        protecting = pInfo.guardInMode0;
                    }
                    else if(guardMode == 8) {
                        protecting = pInfo.guardInMode8;
                    }
                    else if(guardMode == 16) {
                        protecting = pInfo.guardInMode16;
                    }
                }
                StringBuilder builder = new StringBuilder();
                // Offline overrides the rest: only the offline text shows, alarm and battery
                // status are skipped, and the row shows as not protecting.
                if(pInfo.offlineStatus == 1) {
                    builder.append('、').append(this.context.getText(R.string.offline));
                    protecting = false;
                }
                else {
                    if(pInfo.alarmStatus == 1) {
                        builder.append('、');
                        // The alarm label depends on the detector type, with a general abnormal
                        // text for types not listed.
                        switch(type2) {
                            case MAGNETOMETER:
                            case MOVE_MAGNETOMETER:
                                builder.append(this.context.getText(R.string.opened));
                                break;
                            case GAS:// 燃气
                                builder.append(this.context.getText(R.string.gas_leak));
                                break;
                            case WATERLOGGING:
                                // 积水
                                builder.append(this.context.getText(R.string.ponding));
                                break;
                            default:
                                builder.append(this.context.getText(R.string.abnormal));
                                break;
                        }
                    }

                    if(pInfo.batteryStatus == 1) {
                        builder.append('、').append(this.context.getText(R.string.battery_is_low));
                    }
                }
                if(builder.length() > 0) {
                    ((DeviceViewHolder) holder).stateText
                            .setText(builder.substring(1));
                    ((DeviceViewHolder) holder).stateText.setVisibility(View.VISIBLE);
                }
                else {
                    ((DeviceViewHolder) holder).stateText.setVisibility(View.GONE);
                }
                // Both the label and the enabled state of protectText follow protecting.
                if(protecting) {
                    ((DeviceViewHolder) holder).protectText.setText(R.string.protecting);
                    ((DeviceViewHolder) holder).protectText.setEnabled(true);
                }
                else {
                    ((DeviceViewHolder) holder).protectText.setText(R.string.pause_protection);
                    ((DeviceViewHolder) holder).protectText.setEnabled(false);
                }
            }
        }
        return convertView;
    }

    @Override
    public final boolean isItemViewTypePinned(int position) {
        // Only the header row stays pinned at the top.
        return position == 0;
    }

    public final void setGuardMode(int guardMode) {
        // Skips the redraw when the mode is unchanged.
        if(this.guardMode != guardMode) {
            this.guardMode = guardMode;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the header's add button is handled; other ids fall through.
        switch(v.getId()) {
            case R.id.device_add:
                if(this.listener != null) {
                    this.listener.onAdd();
                }
                break;
        }
    }

    /**
     * Empty common type, so a recycled view's tag can be cast before the row type is checked.
     */
    private class ViewHolder {
    }

    private class SectionViewHolder extends ViewHolder {
        TextView categoryText;
        ImageView addButton;
    }

    private class DeviceViewHolder extends ViewHolder {
        ImageView icon;
        TextView  nameText;
        TextView  stateText;
        TextView  protectText;
    }

    public interface OnAddClickListener {
        void onAdd();
    }
}
