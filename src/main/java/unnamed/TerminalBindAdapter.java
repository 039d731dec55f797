/*
 * Feeds a ListView of terminal devices, with one inflated row per entry in the devices list. A
 * ViewHolder kept in the row's tag lets reused rows skip the view lookups. Each row compares the
 * device sign with the hardware code from AppSettings to mark the current device, and shows the
 * check icon only while editMode is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.pre.model.account.terminalbind.TerminalBindDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class TerminalBindAdapter extends BaseAdapter {
    /** 终端设备列表 */
    private List<TerminalBindDeviceInfo> devices;
    /** 终端设备是否是编辑模式 */
    public boolean editMode;
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    private Context context;

    static final class ViewHolder {
        /** 设备图标 */
        ImageView typeIv;
        /** 设备名 */
        TextView nameTv;
        /** 设备上的状态 */
        TextView statusTv;
        /** 是否选中 */
        ImageView checkIv;

    }

    public TerminalBindAdapter(Context context, List<TerminalBindDeviceInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Replaces the contents of the list held since construction, not the reference, so the
     * caller's original list object changes too.
     */
    public void setDevices(List<TerminalBindDeviceInfo> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.account_terminal_bind_list_adapter,
                    parent, false);
            holder.typeIv = (ImageView) view.findViewById(R.id.terminal_device_type_iv);
            holder.nameTv = (TextView) view.findViewById(R.id.terminal_device_name);
            holder.statusTv = (TextView) view.findViewById(R.id.terminal_device_status);
            holder.checkIv = (ImageView) view.findViewById(R.id.terminal_check_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TerminalBindDeviceInfo device = devices.get(position);
        holder.typeIv.setImageResource(device.getImageResByType(device.getType()));
        holder.nameTv.setText(device.getName());
        String signType = device.getSignType();
        // The current device gets the my-device text. Otherwise a "Bind" sign type shows the bound
        // text, "Login" an empty string, and any other type null.
        holder.statusTv.setText(device.getSign().equals(AppSettings.getInstance().getHardwareCode())
                ? context.getString(R.string.terminal_list_my_device)
                : signType.equals("Bind") ? context.getString(R.string.terminal_bind_status_binded) :
                     signType.equals("Login") ? "" : null);
        if (!editMode) {
            holder.checkIv.setVisibility(View.GONE);
        } else {
            holder.checkIv.setVisibility(View.VISIBLE);
        }
        // The current device shows no check icon even in edit mode; this check has to come after
        // the edit-mode one to take effect.
        if (device.getSign().equals(AppSettings.getInstance().getHardwareCode())) {
            // 如果是他Device sign 跟 Android 设备本身的 ID 相同，是自身
            holder.checkIv.setVisibility(View.GONE);
        }
        // The icon image follows the device's own selected flag, whether or not the icon is
        // visible.
        holder.checkIv.setImageResource(device.isSelected() ? R.drawable.terminal_device_check_sel : R.drawable.terminal_device_check);
        return view;
    }

}
