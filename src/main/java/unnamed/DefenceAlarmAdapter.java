/*
 * Binds a list of cameras to rows that show each camera's name and a defence on/off button. Rows
 * are recycled through a view holder kept in the row's tag. Every button uses this adapter as its
 * click listener and carries its row position as its tag. The outside listener therefore receives
 * the button itself and can read that position to know which camera to switch.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.camera.CameraInfoEx;

import java.util.List;

public final class DefenceAlarmAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * May be null; getCount then reports 0, so the list asks getView for no rows.
     */
    private List<CameraInfoEx> cameras;
    /**
     * May be null, in which case button taps are ignored.
     */
    private OnDefenceSwitchListener switchListener;

    public interface OnDefenceSwitchListener {
        void switchDefenceAlarm(View view);
    }

    static final class DefenceAlarmViewHolder {
        Button switchButton;
        TextView deviceNameView;

        DefenceAlarmViewHolder() {
        }
    }

    public DefenceAlarmAdapter(Context context, List<CameraInfoEx> list, OnDefenceSwitchListener onDefenceSwitchListener) {
        this.context = context;
        this.cameras = list;
        this.switchListener = onDefenceSwitchListener;
    }

    @Override
    public final int getCount() {
        return this.cameras == null ? 0 : this.cameras.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.cameras == null ? null : this.cameras.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final void onClick(View view) {
        if (this.switchListener != null) {
            this.switchListener.switchDefenceAlarm(view);
        }
    }

    @Override
    public final View getView(int position, View convertView, android.view.ViewGroup viewGroup) {
        View view;
        DefenceAlarmViewHolder defenceAlarmViewHolder;
        if (convertView == null) {
            defenceAlarmViewHolder = new DefenceAlarmViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.defence_alarm_item, viewGroup, false);
            defenceAlarmViewHolder.deviceNameView = (TextView) view.findViewById(R.id.device_name_tv);
            defenceAlarmViewHolder.switchButton = (Button) view.findViewById(R.id.detection_alert_button);
            view.setTag(defenceAlarmViewHolder);
        } else {
            view = convertView;
            defenceAlarmViewHolder = (DefenceAlarmViewHolder) convertView.getTag();
        }
        CameraInfoEx cameraInfoEx = this.cameras.get(position);
        defenceAlarmViewHolder.deviceNameView.setText(cameraInfoEx.getName());
        // Only a defence state of 1 shows the on drawable; any other value, including 0, shows
        // off.
        if (cameraInfoEx.getDefenceState() == 1) {
            defenceAlarmViewHolder.switchButton.setBackgroundResource(R.drawable.autologin_on);
        } else {
            defenceAlarmViewHolder.switchButton.setBackgroundResource(R.drawable.autologin_off);
        }
        // The listener and position tag are reset on every bind because a recycled button would
        // otherwise report the position of the row it was first built for.
        defenceAlarmViewHolder.switchButton.setOnClickListener(this);
        defenceAlarmViewHolder.switchButton.setTag(Integer.valueOf(position));
        return view;
    }
}
