/*
 * The owner sets evbezaInfo, areaList and actionListener directly, then refreshes the list.
 * getView binds one area per row, and every button only forwards the row's area or input to
 * actionListener, which does the work. Input rows come from a PyroInputAdapter built on each bind
 * and added straight into the row's layout.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.evbeza.bean.AreaFaultInfo;
import com.videogo.evbeza.bean.EvbezaInfo;
import com.videogo.evbeza.bean.PyroAreaBean;
import com.videogo.evbeza.bean.PyroInputBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas of a panel: each row shows the area's state with an arm or disarm button, a fault
 * icon when the area reports faults, and its first three inputs with their bypass buttons.
 */
public final class PyroAreaAdapter extends BaseAdapter {
    public EvbezaInfo evbezaInfo;
    /**
     * Starts empty, so getCount is 0 until the owner supplies areas.
     */
    public List<PyroAreaBean> areaList = new ArrayList<>();
    public AreaActionListener actionListener;
    private final Context context;

    public interface AreaActionListener {
        void openInputList(PyroAreaBean areaBean);

        void toggleArea(PyroAreaBean areaBean);

        void openDefendSetting(PyroInputBean inputBean);

        void toggleInput(PyroInputBean inputBean);

        void showFaultDialog(List<AreaFaultInfo> faultInfoList);
    }

    public PyroAreaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; no stable ids are kept.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled, so everything below resets each view and listener for the current
        // area.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pyro_area_item, parent, false);
        }
        final PyroAreaBean area = areaList.get(position);
        ((TextView) view.findViewById(R.id.area_name_tv)).setText(area.name);
        // 3 arming and 6 disarming show the pending label until the panel answers
        boolean pending = area.version == 3 || area.version == 6;
        ((TextView) view.findViewById(R.id.area_state_tv)).setText(pending && !TextUtils.isEmpty(area.label) ? area.label : area.state);
        Button armButton = (Button) view.findViewById(R.id.area_arm_btn);
        // Versions 1 and 2 count as armed and offer disarm; any other version offers arm.
        boolean armed = area.version == 1 || area.version == 2;
        armButton.setText(armed ? R.string.pyro_disarm : R.string.pyro_arm);
        // Disabled so it cannot be tapped again while an arm or disarm is pending.
        armButton.setEnabled(!pending);
        // A new listener on each bind captures the final area for this position, so a recycled row
        // never acts on its old area.
        armButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.toggleArea(area);
                }
            }
        });
        ImageView faultIcon = (ImageView) view.findViewById(R.id.area_fault_iv);
        // Each level can be null; the icon shows only when there is at least one fault.
        final boolean hasFaults = area.faults != null && area.faults.faults != null && !area.faults.faults.isEmpty();
        faultIcon.setVisibility(hasFaults ? View.VISIBLE : View.GONE);
        faultIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasFaults is checked again, so a tap never passes a null list.
                if (actionListener != null && hasFaults) {
                    actionListener.showFaultDialog(area.faults.faults);
                }
            }
        });
        LinearLayout inputsLayout = (LinearLayout) view.findViewById(R.id.area_inputs_layout);
        // Cleared first, since a recycled row still holds the input views of its previous area.
        inputsLayout.removeAllViews();
        if (evbezaInfo != null) {
            // Passes the panel's inputs to the area before the input adapter reads it.
            area.updateInputs(evbezaInfo.inputs);
            PyroInputAdapter inputAdapter = new PyroInputAdapter(context, 0);
            inputAdapter.setData(evbezaInfo, area);
            // Input taps are forwarded to actionListener, which is read at tap time, so a listener
            // set later still receives them.
            inputAdapter.listener = new PyroInputAdapter.OnPyroInputClickListener() {
                @Override
                public void onSettingClick(PyroInputBean inputBean) {
                    if (actionListener != null) {
                        actionListener.openDefendSetting(inputBean);
                    }
                }

                @Override
                public void onBypassClick(PyroInputBean inputBean) {
                    if (actionListener != null) {
                        actionListener.toggleInput(inputBean);
                    }
                }
            };
            for (int i = 0; i < inputAdapter.getCount(); i++) {
                // Each input view is built with no view to reuse and added directly to the row.
                inputsLayout.addView(inputAdapter.getView(i, null, inputsLayout));
            }
        }
        TextView moreView = (TextView) view.findViewById(R.id.area_more_tv);
        // Shown when the area has more than three inputs: five inputs show it, three hide it.
        moreView.setVisibility(area.inputs.size() > 3 ? View.VISIBLE : View.GONE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.openInputList(area);
                }
            }
        });
        return view;
    }
}
