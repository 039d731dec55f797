/*
 * Lists areas with their last arm and disarm records, one row for each PyroAreaBean in the public
 * items list. Each row shows the area name plus the user and date of the last set and unset
 * actions. The arm pair or the disarm pair is hidden depending on the area lists in armInfo.user.
 * armInfo must be assigned before the list draws any row, since getView reads it for every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.evbeza.bean.PyroAreaBean;
import com.videogo.evbeza.bean.EvbezaInfo;

import java.util.ArrayList;
import java.util.List;

public final class PyroArmLogAdapter extends BaseAdapter {
    public EvbezaInfo armInfo;
    private Context context;
    public List<PyroAreaBean> items = new ArrayList();

    final class PyroArmLogViewHolder {
        TextView armTimeText;
        TextView disarmTimeText;
        TextView armOperateText;
        TextView disarmOperateText;
        TextView armNameText;
    }

    public PyroArmLogAdapter(Context context) {
        this.context = context;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        PyroArmLogViewHolder holder;
        View view;
        final PyroAreaBean bean = this.items.get(position);
        if (convertView == null) {
            holder = new PyroArmLogViewHolder();
            // Inflated without a parent, so layout params on the item layout's root are not
            // applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.evbeza_lastarm_item, null);
            holder.armOperateText = (TextView) view.findViewById(R.id.arm_operate_tv);
            holder.armTimeText = (TextView) view.findViewById(R.id.arm_time_tv);
            holder.disarmOperateText = (TextView) view.findViewById(R.id.disarm_operate_tv);
            holder.disarmTimeText = (TextView) view.findViewById(R.id.disarm_time_tv);
            holder.armNameText = (TextView) view.findViewById(R.id.arm_name_tv);
            view.setTag(holder);
        } else {
            holder = (PyroArmLogViewHolder)convertView.getTag();
            view = convertView;
        }
        holder.armOperateText.setText(bean.lastSet.user);
        holder.armTimeText.setText(bean.lastSet.date);
        holder.disarmTimeText.setText(bean.lastUnSet.date);
        holder.disarmOperateText.setText(bean.lastUnSet.user);
        holder.armNameText.setText(bean.name);
        // Both branches set visibility on every bind, so a recycled row does not keep the state of
        // the area it showed before; 0 is VISIBLE and 8 is GONE.
        if (bean.containsArea(this.armInfo.user.armAreas)) {
            holder.armOperateText.setVisibility(0);
            holder.armTimeText.setVisibility(0);
        } else {
            holder.armOperateText.setVisibility(8);
            holder.armTimeText.setVisibility(8);
        }
        // The disarm pair depends on hasArea against the disarm areas and is checked apart from
        // the arm pair, so a row can show both pairs, either one or neither.
        if (bean.hasArea(this.armInfo.user.disarmAreas)) {
            holder.disarmTimeText.setVisibility(0);
            holder.disarmOperateText.setVisibility(0);
            return view;
        }
        holder.disarmTimeText.setVisibility(8);
        holder.disarmOperateText.setVisibility(8);
        return view;
    }
}
