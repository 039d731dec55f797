/*
 * Shows time zones as rows with the zone value as title and its display name below, marking the
 * row at selectedIndex with a visible check image and a selected background. selectedIndex is set
 * only in the constructor; nothing in this class changes it afterward.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.elvoro.did.R;

import java.util.List;

/**
 * 时区适配器
 */
public final class TimeZoneAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TimeZoneData> timeZones;
    /**
     * A position outside the list marks no row.
     */
    private int selectedIndex = 0;

    public TimeZoneAdapter(Context context, List<TimeZoneData> timeZones, int selectedIndex) {
        super();
        this.timeZones = timeZones;
        inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getCount() {
        return this.timeZones.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.timeZones.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.choose_timezone_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.selected_img);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        title.setText(this.timeZones.get(position).getTzValue());
        name.setText(this.timeZones.get(position).getDisPlayName());
        // Both branches set the image and the background, so a recycled row never keeps a previous
        // row's mark.
        if(position == selectedIndex) {
            image.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.language_bg_selected);
        }
        else {
            image.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.language_bg_selector);
        }
        return convertView;
    }

}
