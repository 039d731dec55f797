/*
 * Lists time plans as rows of begin and end time, formatted by PlanTimeHelper.formatTime, with a
 * selection icon shown only while editMode is set. Callers assign the public plans list and
 * editMode directly, and a null list shows no rows.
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
import com.videogo.restful.bean.resp.TimePlanInfo;

import java.util.List;

public final class TimePlanAdapter extends BaseAdapter {
    public List<TimePlanInfo> plans;
    private LayoutInflater inflater;
    private Context context;
    public boolean editMode = false;

    public TimePlanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.plans == null ? 0 : this.plans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, and with no holder kept the views are looked up again on
            // each call.
            convertView = inflater.inflate(R.layout.alarm_plan_item, null);
        }

        ImageView ivSelect = (ImageView) convertView.findViewById(R.id.edt_select_ckb);
        TextView tvBegin = (TextView) convertView.findViewById(R.id.begin_time);
        TextView tvEnd = (TextView) convertView.findViewById(R.id.end_time);

        if (editMode) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        // The selected state comes from the plan itself. Times pass through formatTime, so "7:0"
        // shows as "07:00", and one it cannot parse shows as empty.
        ivSelect.setSelected(plans.get(position).isSelected());
        tvBegin.setText(PlanTimeHelper.formatTime(plans.get(position).getBeginTime()));
        tvEnd.setText(PlanTimeHelper.formatTime(plans.get(position).getEndTime()));

        return convertView;
    }

}
