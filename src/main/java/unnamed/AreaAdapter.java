/*
 * Feeds the area picker's rows from a list of AreaItem entries and tracks one selected index,
 * which is drawn as a visible check mark and returned through getSelectedItem.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.restful.bean.resp.AreaItem;

import java.util.ArrayList;

/**
 * The rows of the country or area picker: name and telephone code, with a mark on the chosen one.
 */
public class AreaAdapter extends BaseAdapter {
    private final int mode;
    private ArrayList<AreaItem> areas = new ArrayList<AreaItem>();
    private int selectedPosition = -1;

    public AreaAdapter(int mode) {
        this.mode = mode;
    }

    public void setData(ArrayList<AreaItem> areas) {
        this.areas = areas;
        // New data drops the selection because an old index could point at a different area or
        // past the end; the list is not redrawn here.
        selectedPosition = -1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public AreaItem getSelectedItem() {
        // -1 means nothing chosen, and an index outside the current list also gives null, for
        // example setSelectedPosition(5) with three areas.
        return selectedPosition >= 0 && selectedPosition < areas.size() ? areas.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_select_item, parent, false);
        }
        AreaItem item = areas.get(position);
        ((TextView) convertView.findViewById(R.id.area_name_tv)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.area_code_tv)).setText("+" + item.getTelephoneCode());
        // Rows are recycled, so the mark is set on every row and not only the chosen one;
        // INVISIBLE keeps the icon's space so the names line up.
        convertView.findViewById(R.id.area_check_iv).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
