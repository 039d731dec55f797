/*
 * Holds the caller's list by reference, so changes to that list, including the flips made by taps,
 * show after notifyDataSetChanged. Rows are recycled through convertView, and each getView rebinds
 * the name, the switch state and a click listener for the row's current config.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.LocalDevice;

import java.util.ArrayList;

/**
 * Rows of a device's alarm outputs: the output's name and a switch showing whether it is on. A tap
 * on the switch turns the output's state over and hands it to the listener, which sets it on the
 * device; the switch shows the new state once the list is refreshed.
 */
public class AlarmOutputAdapter extends BaseAdapter {

    public interface OnAlarmOutputListener {
        void onAlarmOutputChanged(LocalDevice.OutputAlarmConfig alarmConfig);
    }

    private final Context context;
    private final ArrayList<LocalDevice.OutputAlarmConfig> configs;
    private final OnAlarmOutputListener listener;

    public AlarmOutputAdapter(Context context, ArrayList<LocalDevice.OutputAlarmConfig> configs,
            OnAlarmOutputListener listener) {
        this.context = context;
        this.configs = configs;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against parent without attaching, so the row gets the parent's layout params; a
        // recycled row is reused as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_output_item, parent, false);
        }
        final LocalDevice.OutputAlarmConfig config = configs.get(position);
        ((TextView) convertView.findViewById(R.id.alarm_output_name)).setText(config.name);
        ImageView switchView = (ImageView) convertView.findViewById(R.id.alarm_output_switch);
        switchView.setSelected(config.alarmOn);
        // A new listener on each bind ties the switch to this position's config, so a recycled row
        // never flips the config it showed before.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip is made on the shared config before the listener runs. The switch's own
                // selected state is left unchanged until the next bind.
                config.alarmOn = !config.alarmOn;
                if (listener != null) {
                    listener.onAlarmOutputChanged(config);
                }
            }
        });
        return convertView;
    }
}
