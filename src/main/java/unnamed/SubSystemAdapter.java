/*
 * Lists subsystems by name and gives a different text color to the one whose subsystem index
 * equals selectedIndex. Both subSystems and selectedIndex are public fields that the caller
 * changes directly. Rows reflect the new values once the list rebinds, for example after
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;

import java.util.ArrayList;
import java.util.List;

public final class SubSystemAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Compared with SubSystemInfo.getSubsysIdx, not with the list position. It starts at 0, so a
     * subsystem with index 0 is highlighted until the caller sets another value.
     */
    public int selectedIndex;
    public List<SubSystemInfo> subSystems = new ArrayList<>();

    final class SubSystemViewHolder {
        TextView nameView;
        LinearLayout itemLayout;
    }

    public SubSystemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.subSystems.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.subSystems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SubSystemViewHolder subSystemViewHolder;
        View convertView;
        com.videogo.pre.model.device.alarmhost.SubSystemInfo info = subSystems.get(position);
        if (view == null) {
            subSystemViewHolder = new SubSystemViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.system_list_item, parent, false);
            subSystemViewHolder.nameView = (TextView) convertView.findViewById(R.id.system_tv);
            subSystemViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.system_item_layout);
            convertView.setTag(subSystemViewHolder);
        } else {
            convertView = view;
            subSystemViewHolder = (SubSystemViewHolder) view.getTag();
        }
        subSystemViewHolder.nameView.setText(info.getSubSystemName());
        // Each bind sets one color or the other, so a recycled row does not keep the highlight of
        // the row it showed before; c1 marks a match and c4 every other row.
        if (this.selectedIndex == info.getSubsysIdx()) {
            subSystemViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.c1));
        } else {
            subSystemViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.c4));
        }
        return convertView;
    }
}
