/*
 * Shows door alarms grouped by day, with a date header row before each run of alarms on the same
 * calendar day. setAlarms turns the alarm list into a mixed items list of Calendar headers and
 * DoorAlarmDataInfo rows. getItemViewType tells the two apart by class, so getView picks the
 * matching layout and holder. A header reads "today" for the current day and otherwise shows
 * year-month-day with the weekday name.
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
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.pre.model.device.entracedoor.EntraceShowItemAlarmType;
import com.videogo.util.DateTimeUtil;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class EntranceAlarmAdapter extends BaseAdapter {
    /**
     * Copy of the last list passed to setAlarms, kept apart from items, which also holds the
     * headers.
     */
    public List<DoorAlarmDataInfo> alarms = new ArrayList();
    private Context context;
    private List<Object> items = new ArrayList();
    /**
     * Log time strings must fit this pattern; one that cannot be parsed is listed without a header
     * of its own.
     */
    String timePattern = "yyyy-MM-dd'T'HH:mm:ss";
    DateFormat timeFormat = new SimpleDateFormat(this.timePattern, Locale.getDefault());
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 to 7.
     */
    private final String[] weekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();

    final class EntranceViewHolder {
        TextView dateText;
        TextView typeText;
        TextView timeText;
        ImageView typeIcon;
    }

    public EntranceAlarmAdapter(Context context) {
        this.context = context;
    }

    public final void setAlarms(List<DoorAlarmDataInfo> alarms) {
        this.items.clear();
        this.alarms.clear();
        this.alarms.addAll(alarms);
        // A header is added only when the day differs from that of the previous parsed alarm. For
        // example, two alarms on one day followed by one on the next give five items: header,
        // alarm, alarm, header, alarm. Input not sorted by time can repeat a day's header.
        Calendar lastDate = null;
        Calendar current = Calendar.getInstance();
        for (DoorAlarmDataInfo alarm : alarms) {
            // An unparsable log time makes parseLogTime return null; such an alarm is listed
            // without starting a new date header.
            Calendar parsed = parseLogTime(alarm.getLogTime());
            if (parsed == null) {
                this.items.add(alarm);
                continue;
            }
            // current is reused on every iteration, so the header stores a clone; adding current
            // itself would leave every header showing the last alarm's day.
            current.setTime(parsed.getTime());
            if (lastDate == null || !isSameDay(lastDate, current)) {
                lastDate = (Calendar) current.clone();
                this.items.add(lastDate);
            }
            this.items.add(alarm);
        }
        notifyDataSetChanged();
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
    public final int getItemViewType(int position) {
        return this.items.get(position) instanceof Calendar ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        // With two view types the list recycles only rows of the same type, so the holder fields
        // read in getView are the ones filled for that layout.
        return 2;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        EntranceViewHolder viewHolder;

        if (view == null) {
            View childView;
            viewHolder = new EntranceViewHolder();
            if (type == 0) {
                childView = LayoutInflater.from(this.context).inflate(R.layout.entrace_time_item, viewGroup, false);
                viewHolder.dateText = (TextView) childView.findViewById(R.id.date_tv);
            } else {
                childView = LayoutInflater.from(this.context).inflate(R.layout.entrace_alarm_item, viewGroup, false);
                viewHolder.typeText = (TextView) childView.findViewById(R.id.alarm_type_tv);
                viewHolder.typeIcon = (ImageView) childView.findViewById(R.id.type_iv);
                viewHolder.timeText = (TextView) childView.findViewById(R.id.time_tv);
            }
            view = childView;
            childView.setTag(viewHolder);
        } else {
            viewHolder = (EntranceViewHolder) view.getTag();
        }
        if (type == 0) {
            Calendar calendar = (Calendar) this.items.get(position);
            // "today" is checked against the clock at bind time. Calendar months start at 0, hence
            // the +1.
            String dateStr = isSameDay(calendar, Calendar.getInstance())
                            ? this.context.getString(R.string.today)
                            : calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                                    + calendar.get(Calendar.DAY_OF_MONTH) + " (" + this.weekdays[calendar.get(Calendar.DAY_OF_WEEK)]
                                    + ")";
            viewHolder.dateText.setText(dateStr);
        } else if (type == 1) {
            DoorAlarmDataInfo dataInfo = (DoorAlarmDataInfo) this.items.get(position);
            String time = DateTimeUtil.formatLogTime(dataInfo.getLogTime());
            viewHolder.timeText.setText(time);
            // When no alarm type matches the major and minor codes, the type text and icon are not
            // set for this row.
            EntraceShowItemAlarmType typeItem = EntraceShowItemAlarmType.getEntraceAlarmType(
                    dataInfo.getLogMajor(), dataInfo.getLogMinor());
            if (typeItem != null) {
                viewHolder.typeText.setText(typeItem.typeName);
                viewHolder.typeIcon.setBackgroundResource(typeItem.resId);
            }
        }
        return view;
    }

    /**
     * Needs both day-of-year and year to match, so the same date number in different years does
     * not count as the same day.
     */
    private static boolean isSameDay(Calendar calendar, Calendar calendar2) {
        return calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                && calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * Returns a Calendar holding the parsed time, or null after printing the ParseException when
     * timeFormat cannot read the text.
     */
    private Calendar parseLogTime(String logTime) {
        Calendar cal = null;
        try {
            cal = Calendar.getInstance();
            cal.setTime(this.timeFormat.parse(logTime));
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
