/*
 * Shows an array of strings as single-line, centered CheckedTextView rows and reports taps by row
 * index. getView builds each row in code the first time, tags it with its position and checks it
 * when the position equals checkedPosition; onClick reads that tag back and passes it to listener.
 * Callers set checkedPosition and listener directly, and nothing in this class updates
 * checkedPosition, so a tap changes the checked row only after the caller sets it and the list
 * redraws.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.elvoro.did.R;
import com.videogo.util.Utils;

public final class CheckedListAdapter extends ArrayAdapter<String> implements View.OnClickListener {

    /**
     * Static, so every constructor call rewrites it for all instances: 3 dp turned into pixels for
     * the latest context.
     */
    private static int padding;

    public OnItemSelectListener listener;

    /**
     * -1 matches no position, since positions start at 0, so no row is checked until a caller sets
     * it.
     */
    public int checkedPosition = -1;

    public CheckedListAdapter(Context context, String[] items) {
        super(context, 0, items);
        padding = Utils.dip2px(context, 3.0F);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView text;
        if(convertView == null) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            text = new CheckedTextView(getContext());
            text.setLayoutParams(params);
            text.setPadding(0, padding, 0, padding);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            text.setBackgroundResource(R.drawable.common_name_bg_selector);
            text.setTextColor(getContext().getResources().getColorStateList(
                    R.color.label_text_selector));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                    .getDimension(R.dimen.device_set_text_size));
            // Set once when the row is created; recycled rows keep this listener.
            text.setOnClickListener(this);
        }
        else {
            text = (CheckedTextView) convertView;
        }
        // Re-tagged on every bind, recycled views included, so onClick reports the row's current
        // position and not the one it was created for.
        text.setTag(position);
        text.setText(getItem(position));
        text.setChecked(position == checkedPosition);
        return text;
    }

    @Override
    public final void onClick(View v) {
        if(listener != null) {
            // The tag is always an Integer because getView sets it before the row can be shown.
            int position = (Integer) v.getTag();
            listener.onSelect(position);
        }
    }

    /** 项被选择时的监听器 */
    public interface OnItemSelectListener {
        void onSelect(int position);
    }
}
