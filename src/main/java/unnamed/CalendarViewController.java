/*
 * Sets up an ExCalendarView for picking dates: the constructor configures and shows the view and
 * registers itself as its select listener, and onSelectDate forwards each picked date to the
 * public listener field.
 */
package unnamed;

import android.content.Context;

import com.elvoro.did.R;
import com.videogo.widget.ExCalendarView;

import java.util.Calendar;

public final class CalendarViewController implements ExCalendarView.OnSelectDateListener {
    public ExCalendarView calendarView;
    private Context context;
    public OnDateSelectListener listener;

    public interface OnDateSelectListener {
        void onDateSelected(Calendar calendar);
    }

    public CalendarViewController(Context context, ExCalendarView calendarView) {
        this.context = context;
        this.calendarView = calendarView;
        calendarView.setToDayView(false);
        calendarView.setSelectedDateBackground(context.getResources().getDrawable(R.drawable.calendar_date_today));
        // 0 is View.VISIBLE.
        calendarView.setVisibility(0);
        calendarView.setOnSelectDateListener(this);
    }

    /**
     * The listener gets a clone, so it can change the Calendar without touching the widget's own
     * instance. With no listener set, the selection is neither marked on the view nor forwarded.
     */
    @Override
    public final void onSelectDate(Calendar selectedDate) {
        if (this.listener != null) {
            this.calendarView.setSelectView(true);
            this.listener.onDateSelected((Calendar) selectedDate.clone());
        }
    }
}
