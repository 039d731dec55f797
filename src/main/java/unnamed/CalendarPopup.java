/*
 * Shows a date-picking calendar in a focusable PopupWindow and marks the days that have recordings
 * for one camera channel. The constructor sizes and shows the popup. When it is handed a
 * CameraInfoEx, it also starts a LoadDatesTask, which fetches local and cloud recording days for
 * the chosen month and the month before it on a background thread and marks them on the
 * ExCalendarView. Months whose marks are done are remembered in loadedMonths by a year/month key,
 * so paging back to them does not reload. Picking a day other than the start date is reported
 * through DateSelectListener, and any close of the popup through DismissListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elvoro.did.R;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.CollectionUtil;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogo.widget.ExCalendarView;
import com.videogo.widget.RotateProgressBar;
import com.videogo.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class CalendarPopup implements ExCalendarView.OnDateChangeListener, ExCalendarView.OnMonthChangeListener {

    /**
     * 选择日期的回调
     *
     */
    public interface DateSelectListener {
        /**
         * Receives the popup, so the handler can dismiss it, and the picked day at local midnight
         * as built by GregorianCalendar.
         */
        void onDateSelected(PopupWindow pw, Date date);
    }

    /**
     * dismiss回调
     *
     */
    public interface DismissListener {
        /**
         * Called from the PopupWindow's own dismiss listener, so it fires both for the cancel icon
         * and for an outside touch.
         */
        void onDismissed();
    }

    /**
     * 加载月份列表的异步类
     *
     */
    final class LoadDatesTask extends HikAsyncTask {
        /**
         * Days of the month in monthStart that have local or cloud recordings; filled on the
         * background thread and read in onPostExecute.
         */
        private Set<Integer> currentDays      = new HashSet<>();

        /**
         * The date passed to execute; its year and month name the month being loaded.
         */
        private Date monthStart;
        /**
         * Recording days of the month before monthStart, merged from the cloud and local results.
         */
        private Set<Integer> previousDays = new HashSet<>();

        /**
         * When true, onPostExecute marks nothing and leaves loadedMonths unchanged.
         */
        private volatile boolean cancelled    = false;

        /**
         * Set by loadDays to one month before monthStart; the previous month's days are marked
         * against its year and month.
         */
        private Date monthEnd;

        @Override
        protected final Object doInBackground(Object[] objects) {
            // Callers pass a one-element Date[]; only its first element is read.
            return loadDays((Date[]) objects);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // loadDays returns 0 on every path, so only the cancelled flag can skip this block.
            // When offline the sets stay empty, yet both months are still recorded as loaded.
            if (!this.cancelled && (Integer) result == 0) {
                if (CollectionUtil.isNotEmpty(this.currentDays)) {
                    // The year and 0-based month come from monthStart, and each entry of
                    // currentDays is a day-of-month number from the record-day lookups.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(this.monthStart);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    for (Integer day : this.currentDays) {
                        CalendarPopup.this.calendarView.markDate(year, month, day);
                    }
                }
                if (CalendarPopup.this.progressBar != null) {
                    CalendarPopup.this.progressBar.setVisibility(View.GONE);
                }
                // The yyyy/MM key matches the one onMonthChanged builds; for example month index 8
                // gives "/09". A month recorded here is therefore not requested again.
                String yearAndMonth = new SimpleDateFormat("yyyy/MM", Locale.getDefault())
                        .format(this.monthStart);
                if (!CalendarPopup.this.loadedMonths.containsKey(yearAndMonth)) {
                    CalendarPopup.this.loadedMonths.put(yearAndMonth, yearAndMonth);
                }
                // Same marking for the previous month, using monthEnd; a load for month index 0
                // marks index 11 of the year before.
                if (CollectionUtil.isNotEmpty(this.previousDays)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(this.monthEnd);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    for (Integer day : this.previousDays) {
                        CalendarPopup.this.calendarView.markDate(year, month, day);
                    }
                }
                if (CalendarPopup.this.progressBar != null) {
                    CalendarPopup.this.progressBar.setVisibility(View.GONE);
                }
                yearAndMonth = new SimpleDateFormat("yyyy/MM", Locale.getDefault())
                        .format(this.monthEnd);
                if (!CalendarPopup.this.loadedMonths.containsKey(yearAndMonth)) {
                    CalendarPopup.this.loadedMonths.put(yearAndMonth, yearAndMonth);
                }
            }
        }

        // 加载所选月份及其上一个月有录像的日期
        private Integer loadDays(Date... dates) {
            // Both dates start at the requested date, and monthEnd is shifted back a month further
            // down. Each failing lookup is only printed, which leaves that source's contribution
            // empty.
            monthStart = dates[0];
            monthEnd = dates[0];
            Set<Integer> currentDays = null;
            // When offline nothing is fetched and both day sets stay empty.
            if (!CalendarPopup.this.offline) {
                try {
                    currentDays = RemoteVideoDateManager.getInstance().getLocalRecordDays(CalendarPopup.this.deviceInfo,
                            CalendarPopup.this.channelNo, monthStart);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The month's cloud recording days join its local ones.
                Set<Integer> cloudDays = null;
                try {
                    cloudDays = RemoteVideoDateManager.getInstance().getCloudRecordDays(serial, channelNo, monthStart);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (CollectionUtil.isNotEmpty(cloudDays)) {
                    this.currentDays.addAll(cloudDays);
                }
                // Local days are added after cloud days; because the target is a set, a day found
                // in both appears once.
                if (CollectionUtil.isNotEmpty(currentDays)) {
                    this.currentDays.addAll(currentDays);
                }
                // Calendar.add rolls the year when needed, so month index 0 becomes index 11 of
                // the previous year.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.monthEnd);
                calendar.add(Calendar.MONTH,-1);
                monthEnd = calendar.getTime();
                Set<Integer> previousDays = null;
                try {
                    previousDays = RemoteVideoDateManager.getInstance().getCloudRecordDays(serial,channelNo,this.monthEnd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Set<Integer> previousLocalDays = null;
                try {
                    previousLocalDays = RemoteVideoDateManager.getInstance().getLocalRecordDays(CalendarPopup.this.deviceInfo,
                            CalendarPopup.this.channelNo, monthEnd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (CollectionUtil.isNotEmpty(previousDays)) {
                    this.previousDays.addAll(previousDays);
                }
                if (CollectionUtil.isNotEmpty(previousLocalDays)) {
                    this.previousDays.addAll(previousLocalDays);
                }
            }
            // Always reports success; lookup failures are absorbed above.
            return 0;
        }

        private LoadDatesTask() {
        }
    }

    /**
     * Looked up by serial in the constructor and passed to the local record-day lookups.
     */
    DeviceInfoEx deviceInfo     = null;
    public DateSelectListener dateSelectListener;
    public DismissListener    dismissListener;
    /**
     * Key and value are both the yyyy/MM string of a month whose marks are done; only containsKey
     * is consulted.
     */
    ArrayMap<String, String> loadedMonths  = new ArrayMap<String, String>();
    /**
     * When true, LoadDatesTask skips every lookup; the constructor sets it to false.
     */
    boolean offline              = false;

    /**
     * selectedDay, selectedMonth and selectedYear hold the constructor's date with a 0-based
     * month; onDateChanged compares against them.
     */
    private int selectedMonth;
    /**
     * Set to 1 once a CameraInfoEx was given and a load started; onMonthChanged loads only while
     * this is nonzero.
     */
    private int hasCamera = 0;
    private ExCalendarView calendarView;
    private TitleBar        titleBar;
    private RotateProgressBar progressBar;
    private int anchorY;
    public PopupWindow      popupWindow;
    /**
     * serial and channelNo come from the CameraInfoEx and stay unset otherwise.
     */
    String serial;
    int channelNo;
    private Activity activity;
    private int selectedYear;
    /**
     * The most recent load; it is cancelled and replaced when a new month needs loading.
     */
    private LoadDatesTask   loadTask;
    private int selectedDay;

    /**
     * rightTopView anchors the popup. anchorYHeigth is the height subtracted in portrait. cam
     * enables recording marks only when it is a CameraInfoEx.
     */
    public CalendarPopup(Activity activity1, RelativeLayout rightTopView ,int anchorYHeigth, Date selectedDate, Object cam) {
        this.activity = activity1;
        anchorY = anchorYHeigth;

        offline = false;
        LayoutInflater inflater = (LayoutInflater) activity1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.calendar_popup_layout, null,true);
        this.titleBar = (TitleBar) contentView.findViewById(R.id.title);
        calendarView = (ExCalendarView) contentView.findViewById(R.id.calendar_view);

        // 获取屏幕高度
        Rect frame = new Rect();
        // frame.top of the visible display frame is taken as the status bar height.
        activity1.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        DisplayMetrics metrics =new DisplayMetrics();
        activity1.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if(activity1.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // Portrait fills the width and the height left below the anchor: with a 1920 px
            // screen, anchorYHeigth 600 and a 72 px status bar, the popup is 1248 px tall.
            int height = metrics.heightPixels - anchorYHeigth - statusBarHeight;
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        }else{
            // Landscape uses half the screen width as the popup's width and the full screen height
            // as its height.
            int height = metrics.widthPixels/2;
            popupWindow = new PopupWindow(contentView, height, metrics.heightPixels, true);
        }

        // A non-null background lets the PopupWindow close on an outside touch, which
        // setOutsideTouchable depends on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwindowUpAnim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public final void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }
        });
        if(activity1.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // Below API 24 the popup is placed by gravity within the anchor's window; from API 24
            // it drops down from rightTopView with the given gravity.
            if (Build.VERSION.SDK_INT < 24) {
                popupWindow.showAtLocation(rightTopView, Gravity.BOTTOM, 0, 0);
            }else{
                popupWindow.showAsDropDown(rightTopView, 0, 0, Gravity.BOTTOM);
            }
        }else{
            if (Build.VERSION.SDK_INT < 24) {
                popupWindow.showAtLocation(rightTopView, Gravity.RIGHT, 0, 0);
            }else{
                popupWindow.showAsDropDown(rightTopView, 0, 0, Gravity.RIGHT);
            }
        }
        // ExCalendarView receives the start date as milliseconds since the epoch.
        calendarView.setDate(selectedDate.getTime());

        titleBar.setTitle(R.string.select_date);
        // The cancel icon goes on the title bar's right side; tapping it dismisses the popup,
        // which also fires dismissListener.
        ImageView cancelImgView = new ImageView(this.activity);
        LinearLayout.LayoutParams titileParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelImgView.setImageResource(R.drawable.common_title_cancel_selector);
        titileParam.rightMargin = Utils.dip2px(this.activity, 5.0f);
        cancelImgView.setLayoutParams(titileParam);
        titleBar.addRightView(cancelImgView, 0);
        cancelImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CalendarPopup.this.popupWindow.dismiss();
            }
        });
        // The start date is split into day, 0-based month and year, so onDateChanged can ignore a
        // reselection of it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        this.selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.selectedMonth = calendar.get(Calendar.MONTH);
        this.selectedYear = calendar.get(Calendar.YEAR);

        // instanceof already rejects null. Any other object leaves hasCamera at 0, which means no
        // marks, no progress bar and no month loading.
        if (cam != null && cam instanceof CameraInfoEx) {
            CameraInfoEx cameraInfoEx = (CameraInfoEx) cam;
            this.serial = cameraInfoEx.getDeviceSerial();
            this.channelNo = cameraInfoEx.getChannelNo();
            DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(this.serial);
            this.deviceInfo = deviceInfo;

            this.loadTask = new LoadDatesTask();
            this.loadTask.execute(new Date[]{selectedDate});
            this.progressBar = new RotateProgressBar(this.activity);
            this.titleBar.addTitleView(this.progressBar);
            ((LinearLayout.LayoutParams) this.progressBar.getLayoutParams()).leftMargin = Utils.dip2px(this.activity, 13.0f);
            this.hasCamera = 1;
        } else {
            this.hasCamera = 0;
        }
        // Listeners are attached after setDate, so the initial date never reaches onDateChanged.
        this.calendarView.setOnDateChangeListener(this);
        this.calendarView.setOnMonthChangeListener(this);
    }

    @Override
    public final void onMonthChanged(int year, int month) {
        // Without a network the month gets a toast and is not recorded, so it is requested again
        // the next time it is shown.
        if (!ConnectionDetector.isNetworkAvailable(this.activity)) {
            Utils.showToast(this.activity, R.string.no_network_connection_search_fail);
            return;
        }
        if (this.hasCamera != 0) {
            // Builds the same key as yyyy/MM: month index 8 gives year/09, and index 10 gives
            // year/11.
            String yearAndMonth = year + (month + 1 > 9 ? "/" : "/0") + (month + 1);
            if (!this.loadedMonths.containsKey(yearAndMonth)) {
                Calendar calendar = Calendar.getInstance();
                // Loads from the 1st of the new month; the task also marks the month before it.
                calendar.set(year, month, 1);
                if (this.loadTask != null) {
                    // Any earlier load is cancelled and dropped before the new one starts, so only
                    // one task is tracked at a time.
                    this.loadTask.cancel();
                    this.loadTask = null;
                }
                this.loadTask = new LoadDatesTask();
                this.loadTask.execute(new Date[]{calendar.getTime()});
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onDateChanged(int year, int month, int dayOfMonth) {
        // Only a day different from the popup's start date is reported; tapping the start date
        // again does nothing.
        if (this.selectedDay != dayOfMonth || year != this.selectedYear || month != this.selectedMonth) {
            // GregorianCalendar yields that day at 00:00 in the default time zone, with month
            // taken as 0-based.
            Date selectedDate = new GregorianCalendar(year, month, dayOfMonth).getTime();
            if (this.dateSelectListener != null) {
                this.dateSelectListener.onDateSelected(this.popupWindow, selectedDate);
            }
        }
    }
}
