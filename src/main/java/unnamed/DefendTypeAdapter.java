/*
 * Lists DefendTypeInfo entries as rows, each showing its name and a check icon when the entry is
 * selected. The constructor keeps the caller's list by reference rather than copying it, so the
 * caller's later edits show once notifyDataSetChanged runs. Detail taps go to the public listener
 * field.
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
import com.videogo.pre.model.device.alarmhost.DefendTypeInfo;

import java.util.ArrayList;
import java.util.List;

public final class DefendTypeAdapter extends BaseAdapter {
    private Context context;
    private List<DefendTypeInfo> items = new ArrayList<>();
    public OnDetailClickListener listener;
    private int type;

    public DefendTypeAdapter(Context context, List<DefendTypeInfo> infos, int type) {
        this.context = context;
        this.items = infos;
        this.type = type;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View convertView;
        TextView nameTv;

        final DefendTypeInfo info = items.get(position);
        // A fresh row is inflated on every call and the passed-in view is not reused, so no view
        // holder tag is kept.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.defend_type_select_item, parent, false);
        ImageView detail = (ImageView) convertView.findViewById(R.id.detector_type_more);
        nameTv = (TextView) convertView.findViewById(R.id.detector_type_name_tv);
        ((ImageView) convertView.findViewById(R.id.select_iv)).setVisibility(!info.isSelect() ? 4 : 0);
        // The select_iv line above makes the check VISIBLE (0) for a selected entry and INVISIBLE
        // (4) otherwise, so the row keeps its width either way; 8 here is GONE, so the detail
        // arrow takes no space.
        detail.setVisibility(8);
        nameTv.setText(info.getName());
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // listener is read when the tap happens, so a listener assigned after the rows
                // were bound still applies.
                if (listener != null) {
                    if (TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getDetail())) {
                        listener.onDetailClick(info.getName(), info.getDetail());
                    }
                }
            }
        });
        return convertView;
    }

    public interface OnDetailClickListener {
        void onDetailClick(String name, String detail);
    }
}
