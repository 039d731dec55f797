/*
 * Shows the inputs of one PyroAreaBean as rows with a name, a state line, a bypass line and arm,
 * bypass and setting icons. setData copies the area's inputs and stores the EvbezaInfo that
 * isArmed uses to look up each input's areas, so setData must run before the list draws rows. Taps
 * on the setting and bypass icons go to the public listener with that row's input. The mode passed
 * to the constructor decides whether the row count is capped.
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
import com.videogo.evbeza.bean.PyroAreaBean;
import com.videogo.evbeza.bean.PyroInputBean;
import com.videogo.evbeza.bean.EvbezaInfo;

import java.util.ArrayList;
import java.util.List;

public final class PyroInputAdapter extends BaseAdapter {
    private PyroAreaBean area;
    private Context context;
    private EvbezaInfo info;
    /**
     * A copy of the area's inputs, refilled by each setData call, so later changes to that area's
     * list do not show until setData runs again.
     */
    private List<PyroInputBean> inputs = new ArrayList();
    private int mode;
    public OnPyroInputClickListener listener;

    public interface OnPyroInputClickListener {
        void onSettingClick(PyroInputBean pyroInputBean);

        void onBypassClick(PyroInputBean pyroInputBean);
    }

    final class PyroInputViewHolder {
        ImageView armIcon;
        ImageView bypassIcon;
        TextView nameView;
        ImageView settingIcon;
        TextView stateOneView;
        TextView stateTwoView;
    }

    public PyroInputAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public final void setData(EvbezaInfo evbezaInfo, PyroAreaBean pyroAreaBean) {
        this.inputs.clear();
        this.inputs.addAll(pyroAreaBean.inputs);
        this.area = pyroAreaBean;
        this.info = evbezaInfo;
        notifyDataSetChanged();
    }

    /**
     * For example, five inputs give 3 rows in mode 0 and 5 in any other mode; with fewer than
     * three inputs, mode 0 shows them all.
     */
    @Override
    public final int getCount() {
        // mode 0 shows at most three inputs
        return this.mode == 0 ? this.inputs.size() > 3 ? 3 : this.inputs.size() : this.inputs.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.inputs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * An input counts as armed when any area in bean.area.areaIds, looked up in info by id, has
     * version 1, 2 or 6. The loop stops at the first match, and an input with no area ids is never
     * armed.
     */
    private boolean isArmed(PyroInputBean bean) {
        boolean isArmed = false;
        List<Integer> inputAreas = bean.area.areaIds;
        for (int i = 0; i < inputAreas.size(); i++) {
            PyroAreaBean inputArea = info.findAreaById(inputAreas.get(i));
            if (inputArea.version == 1 || inputArea.version == 2 || inputArea.version == 6) {
                isArmed = true;
                break;
            }
        }
        return isArmed;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        final PyroInputBean bean = this.inputs.get(position);
        PyroInputViewHolder pyroInputViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.defend_system_list_item, viewGroup, false);
            pyroInputViewHolder = new PyroInputViewHolder();
            pyroInputViewHolder.nameView = (TextView) view.findViewById(R.id.defend_name);
            pyroInputViewHolder.stateOneView = (TextView) view.findViewById(R.id.state_one_tv);
            pyroInputViewHolder.stateTwoView = (TextView) view.findViewById(R.id.state_two_tv);
            pyroInputViewHolder.settingIcon = (ImageView) view.findViewById(R.id.defend_setting);
            pyroInputViewHolder.bypassIcon = (ImageView) view.findViewById(R.id.bypass_iv);
            pyroInputViewHolder.armIcon = (ImageView) view.findViewById(R.id.single_defend_state);
            view.setTag(pyroInputViewHolder);
        } else {
            pyroInputViewHolder = (PyroInputViewHolder) view.getTag();
        }
        // version 0, 1 and 2 choose the offline, normal and fault text and icon; any other value
        // sets neither, so the state line is not updated for this row.
        if (bean.version == 0) {
            pyroInputViewHolder.stateOneView.setText(this.context.getResources().getString(R.string.offline_text));
            pyroInputViewHolder.stateOneView.setCompoundDrawablesWithIntrinsicBounds(
                    this.context.getResources().getDrawable(R.drawable.state_offline), null, null, null);
        } else if (bean.version == 1) {
            pyroInputViewHolder.stateOneView.setText(this.context.getResources().getString(R.string.normal));
            pyroInputViewHolder.stateOneView.setCompoundDrawablesWithIntrinsicBounds(
                    this.context.getResources().getDrawable(R.drawable.defend_state_normal), null, null, null);
        } else if (bean.version == 2) {
            pyroInputViewHolder.stateOneView.setText(this.context.getResources().getString(R.string.host_break_down));
            pyroInputViewHolder.stateOneView.setCompoundDrawablesWithIntrinsicBounds(
                    this.context.getResources().getDrawable(R.drawable.defend_state_fault), null, null, null);
        }
        // bypass 0 hides the second state line and shows the link icon, and bypass 1 shows the
        // bypass text, icon and line; other values change neither.
        if (bean.bypass == 0) {
            pyroInputViewHolder.stateTwoView.setVisibility(8);
            pyroInputViewHolder.bypassIcon.setBackgroundResource(R.drawable.pyro_link);
        } else if (bean.bypass == 1) {
            pyroInputViewHolder.stateTwoView.setText(this.context.getResources().getString(R.string.host_bypass));
            pyroInputViewHolder.bypassIcon.setBackgroundResource(R.drawable.pyro_bypass);
            pyroInputViewHolder.stateTwoView.setCompoundDrawablesWithIntrinsicBounds(
                    this.context.getResources().getDrawable(R.drawable.defend_state_disarming), null, null, null);
            pyroInputViewHolder.stateTwoView.setVisibility(0);
        }
        // The bypass icon is hidden (8 is GONE) for armed inputs and for version 0 and shown (0)
        // otherwise, whatever the bypass value.
        if (isArmed(bean) || bean.version == 0) {
            pyroInputViewHolder.bypassIcon.setVisibility(8);
        } else {
            pyroInputViewHolder.bypassIcon.setVisibility(0);
        }
        pyroInputViewHolder.nameView.setText(bean.name);
        // The listeners are set again on every bind, so the icons of a recycled row report the
        // input the row now shows, not the one it was created for.
        pyroInputViewHolder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    listener.onSettingClick(bean);
                }
            }
        });
        pyroInputViewHolder.bypassIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    listener.onBypassClick(bean);
                }
            }
        });
        // The same isArmed test as above picks the arming or the disarmed icon.
        pyroInputViewHolder.armIcon.setBackgroundResource(
                isArmed(bean) ? R.drawable.pyro_arming : R.drawable.pyro_disarm);
        return view;
    }
}
