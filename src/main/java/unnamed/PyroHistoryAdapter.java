/*
 * Adapts a public items list that the caller fills, in display order, with Calendar section
 * headers and PyroHistoryInfo entries. getItemViewType tells them apart by class. getView inflates
 * a section layout for a header, showing "today" or year-month-day with the weekday. For an entry
 * it inflates a row with the time and information text. Changes to items show after
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.evbeza.bean.PyroHistoryInfo;
import com.videogo.widget.PinnedSectionListView;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * History list with date section headers; no view type is pinned because isItemViewTypePinned always returns false.
 */
public final class PyroHistoryAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context context;
    public List<Object> items = new ArrayList();
    /**
     * Day/month/two-digit year, a space, then 24-hour time, formatted in the default locale.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 to 7.
     */
    private final String[] weekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();

    final class PyroHistoryViewHolder {
        TextView timeText;
        TextView infoText;
        TextView sectionText;
    }

    public PyroHistoryAdapter(Context context) {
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
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Any item that is not a Calendar is cast to PyroHistoryInfo in getView, so items may hold
        // only these two types.
        return getItem(position) instanceof Calendar ? 0 : 1;
    }

    @Override
    public final boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    /**
     * Same day means equal day-of-year and equal year; getView uses it to label the current day's
     * header.
     */
    public static boolean isSameDay(Calendar calendar, Calendar other) {
        return calendar.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
                && calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        PyroHistoryViewHolder viewHolder;

        if (view == null) {
            View childView;
            viewHolder = new PyroHistoryViewHolder();
            if (type == 0) {
                childView = LayoutInflater.from(this.context).inflate(R.layout.message_list_section, parent, false);
                viewHolder.sectionText = (TextView) childView.findViewById(R.id.message_time);
            } else {
                childView = LayoutInflater.from(this.context).inflate(R.layout.pyro_history_item, parent, false);
                viewHolder.infoText = (TextView) childView.findViewById(R.id.information_tv);
                viewHolder.timeText = (TextView) childView.findViewById(R.id.time_tv);
            }
            view = childView;
            childView.setTag(viewHolder);
        } else {
            viewHolder = (PyroHistoryViewHolder) view.getTag();
        }
        if (type == 0) {
            Calendar cal = (Calendar) getItem(position);
            String dateStr;
            // Compared with the clock at bind time; in the other branch the Calendar month starts
            // at 0, hence the +1.
            if (isSameDay(cal, Calendar.getInstance())) {
                dateStr = this.context.getString(R.string.today);
            } else {
                dateStr = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH) + " (" + this.weekdays[cal.get(Calendar.DAY_OF_WEEK)] + ")";
            }
            viewHolder.sectionText.setText(dateStr);
        } else {
            PyroHistoryInfo info = (PyroHistoryInfo) getItem(position);
            // Shows the second space-separated token of dateTime; for a value shaped like the
            // dateFormat pattern, that is the HH:mm:ss part. A value with no space throws
            // ArrayIndexOutOfBoundsException.
            viewHolder.timeText.setText(info.dateTime.split(" ")[1]);
            viewHolder.infoText.setText(info.information);
        }
        return view;
    }
}
