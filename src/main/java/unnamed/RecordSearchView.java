/*
 * Declares a view that refreshes, shows records for a date, and dismisses.
 */
package unnamed;

import java.util.Calendar;
import java.util.List;

public interface RecordSearchView extends ChannelListCallback {
    void refresh();

    void showRecords(List<DeviceConfig> records, Calendar date);

    void dismiss();
}
