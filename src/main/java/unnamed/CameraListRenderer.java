/*
 * Contract for filling a two-level camera list: each device is a group row, and its channels are
 * child rows. getChildCount and getChild supply the children, and the bind methods draw the rows
 * into the adapter's holders.
 */
package unnamed;

import android.view.View;

import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter;
import com.videogo.device.IDeviceInfo;

import java.util.List;

public interface CameraListRenderer {
    int getChildCount(IDeviceInfo mDeviceInfo);

    Object getChild(IDeviceInfo mDeviceInfo, int groupPosition);

    void bindGroupItem(View convertView, IDeviceInfo info, int groupPosition, boolean isExpanded, BaseCameraListAdapter.CameraViewHolder holder);

    void setOnDeviceClickListener(BaseCameraListAdapter.OnChildActionListener listener);

    void bindChildItem(BaseCameraListAdapter.CameraViewHolder holder, DeviceConfig channel, IDeviceInfo mDeviceInfo, int position);

    /**
     * Gives the channels used to narrow each device's child channels; what they mean is left to
     * the implementation.
     */
    void setChannels(List<DeviceConfig> channels);

    /** The channels picked on the list; a renderer that shows picks ticks their boxes. */
    default void setSelected(List<DeviceConfig> selected) {
    }

}
