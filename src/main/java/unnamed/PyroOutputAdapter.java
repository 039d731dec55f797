/*
 * Turns a list of output entries into grid cells, reusing each cell view and setting its name,
 * state text and background from the entry. setOutputList keeps the given list itself, not a copy,
 * and redraws the grid. getCount caps the grid at four cells in mode 0, so only the first four
 * entries can show there; mode 1 shows them all.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.evbeza.bean.PyroOutputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of a panel's outputs: name and on/off state, with the seconds left while a delay-mode
 * output counts down. Mode 0 is the compact grid of the main screen (four cells, the fourth opening
 * the full list when there are more); mode 1 shows every output.
 */
public final class PyroOutputAdapter extends BaseAdapter {
    private final Context context;
    private final int mode;
    private List<PyroOutputInfo> outputList = new ArrayList<>();

    public PyroOutputAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setOutputList(List<PyroOutputInfo> outputList) {
        this.outputList = outputList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: six outputs give 4 cells in mode 0 and 6 in mode 1; three outputs give 3 in
        // either mode.
        return mode == 0 ? Math.min(outputList.size(), 4) : outputList.size();
    }

    @Override
    public Object getItem(int position) {
        return outputList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pyro_output_item, parent, false);
        }
        TextView nameView = (TextView) view.findViewById(R.id.output_name_tv);
        TextView stateView = (TextView) view.findViewById(R.id.output_state_tv);
        // The fourth cell becomes the more cell only when there are more than four entries, and it
        // shows the total. With six outputs it reads the more text and 6; with exactly four it
        // shows the fourth output as usual.
        if (mode == 0 && position == 3 && outputList.size() > 4) {
            nameView.setText(R.string.pyro_output_more);
            stateView.setText(String.valueOf(outputList.size()));
            // Every branch sets the background because a reused view still carries the background
            // of the cell it showed before.
            view.setBackgroundResource(R.drawable.pyro_output_off);
            return view;
        }
        PyroOutputInfo output = outputList.get(position);
        nameView.setText(output.name);
        if (output.state == 1) {
            // The countdown text is used only when extra is 1 and index is above zero, with index
            // as its format argument; otherwise the plain on text shows.
            stateView.setText(output.extra == 1 && output.index > 0
                    ? context.getString(R.string.pyro_output_on_left, output.index)
                    : context.getString(R.string.pyro_output_on));
            view.setBackgroundResource(R.drawable.pyro_output_on);
        } else {
            stateView.setText(R.string.pyro_output_off);
            view.setBackgroundResource(R.drawable.pyro_output_off);
        }
        return view;
    }
}
