/*
 * Wraps a platform AlertDialog around a 24-hour TimePicker; the Builder collects the listener, and
 * create fixes the start time and title.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

/**
 * Picks an hour and a minute of the day; the listener gets them as {hour, minute} on confirm.
 */
public final class TimePickerDialog {

    public interface OnTimeSetListener {
        void onTimeSet(int[] chooseTime);
    }

    public static final class Builder {
        private final Context context;
        private OnTimeSetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnTimeSetListener(OnTimeSetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener is taken at create time; setting another one later does not change dialogs
         * already made.
         */
        public TimePickerDialog create(int hour, int minute, String title) {
            return new TimePickerDialog(context, listener, hour, minute, title);
        }
    }

    /**
     * Public, so callers can adjust the dialog or the picker before show.
     */
    public final AlertDialog dialog;
    public final TimePicker timePicker;

    private TimePickerDialog(Context context, final OnTimeSetListener listener, int hour, int minute, String title) {
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // setHour and setMinute need API level 23 or later.
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        // The cancel button has no listener and only closes the dialog, so the listener is not
        // told.
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(timePicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener set, confirming only closes the dialog.
                        if (listener != null) {
                            // Values are read from the picker at the click, so the array holds
                            // what the user left, such as {7, 30}, with the hour from 0 to 23.
                            listener.onTimeSet(new int[]{timePicker.getHour(), timePicker.getMinute()});
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).create();
    }

    public void show() {
        dialog.show();
    }
}
