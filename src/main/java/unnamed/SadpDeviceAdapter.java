/*
 * Lists SADPDevice entries with their IP address, a type label and a state line. Rows reuse their
 * views through a holder stored in the row tag. The state line checks first whether the device is
 * already added and then its activated flag, choosing both the text and the colour from that.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hikvision.hikconnect.util.CameraListUtils;
import com.elvoro.did.R;
import com.elvoro.iVMS.entity.SADPDevice;

import java.util.List;

public final class SadpDeviceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not null-checked, because getCount and getView read it directly, so the list must be
     * non-null.
     */
    private List<SADPDevice> devices;

    @Override
    public final Object getItem(int i) {
        // Delegates to getDevice, so an out-of-range index behaves the same as in getView.
        return getDevice(i);
    }

    public SadpDeviceAdapter(Context context, List<SADPDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public final int getCount() {
        return this.devices.size();
    }

    private SADPDevice getDevice(int position) {
        return this.devices.get(position);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int position, View convertView, android.view.ViewGroup viewGroup) {
        View view;
        SadpViewHolder sadpViewHolder;
        if (convertView == null) {
            sadpViewHolder = new SadpViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.sadp_device_list_item, viewGroup, false);
            sadpViewHolder.ipView = (TextView) view.findViewById(R.id.devicemanager_device_ip);
            sadpViewHolder.typeView = (TextView) view.findViewById(R.id.devicemanager_device_type);
            sadpViewHolder.stateView = (TextView) view.findViewById(R.id.devicemanager_activate_state);
            view.setTag(sadpViewHolder);
        } else {
            view = convertView;
            sadpViewHolder = (SadpViewHolder) convertView.getTag();
        }
        SADPDevice device = getDevice(position);
        sadpViewHolder.ipView.setText(device.ipAddress);
        // Formats as label, colon, space, description; for example, a label "Type" and a
        // description "X1" give "Type: X1".
        sadpViewHolder.typeView.setText(
                String.format("%s: %s", new Object[]{this.context.getResources().getString(R.string.kDeviceType),
                        device.deviceDescription}));
        // Checked first, so an added device shows the added text even when its activated flag is
        // false.
        if (CameraListUtils.isDeviceAdded(device)) {
            sadpViewHolder.stateView.setText(this.context.getResources().getString(R.string.local_device_actived_has_added));
            sadpViewHolder.stateView.setTextColor(this.context.getResources().getColor(R.color.acivated_text_color));
        } else if (device.activated) {
            sadpViewHolder.stateView.setText(this.context.getResources().getString(R.string.kActivated));
            sadpViewHolder.stateView.setTextColor(this.context.getResources().getColor(R.color.acivated_text_color));
        } else {
            sadpViewHolder.stateView.setText(this.context.getResources().getString(R.string.kNonactivated));
            sadpViewHolder.stateView.setTextColor(this.context.getResources().getColor(R.color.nonacivate_text_color));
        }
        return view;
    }

    final class SadpViewHolder {
        TextView ipView;
        TextView typeView;
        TextView stateView;
    }
}
