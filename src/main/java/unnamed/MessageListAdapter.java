/*
 * Feeds a pinned-section list with alarm and pyro messages grouped under date headers, and tracks
 * which messages are selected. setItems turns the caller's messages into items, inserting a
 * Calendar before each run of same-day messages, so items holds two kinds of entries that
 * getItemViewType, getView and the selection methods tell apart by type. Selection lives in
 * checkedStates keyed by message id rather than position, so it survives a rebuild of items, and
 * checkbox changes write into it through onCheckedChanged. Row clicks, checkbox clicks and
 * context-menu creation are routed back to the host through listener, and alarm pictures load
 * asynchronously through ImageLoader.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.alarm.AlarmLogInfo;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AlarmType;
import com.videogo.device.DeviceInfoEx;
import com.videogo.evbeza.bean.PyroMsgInfo;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.download.DecryptFileInfo;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.videogo.util.LogUtil;
import com.videogo.widget.PinnedSectionListView;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 消息列表的适配器（显示的是消息列表中的每一个Item）
 */
public final class MessageListAdapter extends BaseAdapter implements
        View.OnClickListener, View.OnCreateContextMenuListener, CompoundButton.OnCheckedChangeListener,
        PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Host callbacks: onItemClick fires for a row tap outside select mode, onSelectionChanged
     * after a row or checkbox toggle, and onItemMenu while the context menu for a row is being
     * built.
     */
    public interface ItemActionListener {
        void onItemClick(BaseAdapter adapter, int position);
        void onItemMenu(int position);
        void onSelectionChanged();
    }


    private Context context;
    /**
     * When true, rows show checkboxes and a row tap toggles its checkbox instead of reporting a
     * click; turning it off clears every check.
     */
    private boolean selectMode;

    /**
     * When true, a long press adds no context menu items and the host is not told about it.
     */
    public boolean readOnly;

    /**
     * Maps a message id (alarmLogId or msgId) to its check state; it may hold false entries
     * written by onCheckedChanged, so readers test the value and not just the key's presence.
     */
    private Map<String, Boolean> checkedStates;

    /**
     * Display entries in order: Calendar date sections interleaved with AlarmLogInfoEx or
     * PyroMsgInfo messages; null until setItems receives a non-null list.
     */
    public List<Object> items;

    private ImageLoader imageLoader;

    /**
     * Parses message times in setItems; a time this pattern cannot parse makes that message drop
     * out of the list.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, because
     * getWeekdays leaves slot 0 empty.
     */
    private final String[] weekdayNames = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();

    /**
     * 列表项点击、菜单及选择状态变化的回调
     */
    public ItemActionListener listener;

    /**
     * Shared setup for the public constructor; items stays null until setItems runs with a
     * non-null list.
     */
    private MessageListAdapter(Context context) {
        checkedStates = new HashMap<String, Boolean>();
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
    }

    public MessageListAdapter(Context context, List<? extends Object> items) {
        this(context);
        setItems(items);
    }

    /**
     * Rebuilds items from messages that must be only PyroMsgInfo or AlarmLogInfoEx, since anything
     * not PyroMsgInfo is cast to AlarmLogInfoEx; a null list leaves the adapter unchanged. Each
     * message is compared only with the previous kept one, so a time-ordered input gets one
     * section per day, while an input that returns to an earlier day gets a second section for it.
     * This method does not call notifyDataSetChanged.
     */
    public void setItems(List<? extends Object> items) {
        if (items != null) {
            List<Object> newItems = new ArrayList<>();
            // 对于新列表中的项，只保留在新列表中的选中状态，其他的不再保留
            Map<String, Boolean> oldCheckedStates = this.checkedStates;
            // Swapping in a fresh map drops checks for ids absent from the new list; only ids met
            // in the loop below that were checked before are copied back.
            this.checkedStates = new HashMap<>();

            // One Calendar is reused to parse every message; sections store clones so later parses
            // cannot change them.
            Calendar itemDate = Calendar.getInstance();
            String id;
            String time;
            // An item whose time fails to parse is logged and skipped; the remaining items are
            // still kept, and this.items is still replaced.
            Calendar lastDate = null;
            for (Object item : items) {
                id = item instanceof PyroMsgInfo ? ((PyroMsgInfo) item).msgId : ((AlarmLogInfoEx) item).alarmLogId;
                time = item instanceof PyroMsgInfo ? ((PyroMsgInfo) item).msgTime : ((AlarmLogInfoEx) item).alarmTime;
                try {
                    itemDate.setTime(dateFormat.parse(time));
                } catch (ParseException e) {
                    LogUtil.debugLog("MessageListAdapter", "unparsable time " + time + " for " + id);
                    continue;
                }
                // 日期变化时插入一个日期分组项
                if (lastDate == null || !isSameDay(lastDate, itemDate)) {
                    // Example: messages at day D 10:00, day D 09:00 and day D-1 23:00 produce
                    // [section D, msg, msg, section D-1, msg].
                    newItems.add(lastDate = (Calendar) itemDate.clone());
                }
                newItems.add(item);
                Boolean checked = oldCheckedStates.get(id);
                // Only true states carry over; a false or missing state leaves the id unchecked.
                if (checked != null && checked) {
                    checkedStates.put(id, true);
                }
            }
            this.items = newItems;
        }
    }

    /**
     * Comparing DAY_OF_YEAR together with YEAR tells the same day number in different years apart.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR);
    }

    /**
     * Does nothing when the mode is unchanged; leaving select mode clears every check, and
     * clearChecked also refreshes the list.
     */
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            if (!selectMode) {
                clearChecked();
            }
        }
    }

    /**
     * Returns true only if every message entry has a true state, stopping at the first that does
     * not; date sections are skipped, so an empty list or one with only sections yields true.
     */
    public boolean isAllChecked() {
        boolean checked = true;
        for (Object object : items) {
            String id;
            if (object instanceof AlarmLogInfoEx) {
                id = ((AlarmLogInfoEx) object).alarmLogId;
            } else if (object instanceof PyroMsgInfo) {
                id = ((PyroMsgInfo) object).msgId;
            } else {
                id = null;
            }
            if (id == null) {
                continue;
            }
            Boolean checkedState = checkedStates.get(id);
            if (checkedState == null || !checkedState) {
                checked = false;
                break;
            }
        }
        return checked;
    }

    /**
     * Marks every message id as checked, skips date sections and refreshes the list; it does
     * nothing while items is null.
     */
    public void checkAll() {
        if (items == null) return;
        for (Object object : items) {
            String id;
            if (object instanceof AlarmLogInfoEx) {
                id = ((AlarmLogInfoEx) object).alarmLogId;
            } else if (object instanceof PyroMsgInfo) {
                id = ((PyroMsgInfo) object).msgId;
            } else {
                id = null;
            }
            if (id != null) {
                checkedStates.put(id, true);
            }
        }
        notifyDataSetChanged();
    }

    public void clearChecked() {
        checkedStates.clear();
        notifyDataSetChanged();
    }


    /**
     * Collects the ids whose state is true, leaving out false entries from unchecked boxes; the
     * order follows HashMap iteration, not list order.
     */
    public List<String> getCheckedKeys() {
        List<String> checkedItems = new ArrayList<>();
        for (Map.Entry<String, Boolean> state : checkedStates.entrySet()) {
            if (state.getValue() != null && state.getValue()) {
                checkedItems.add(state.getKey());
            }
        }
        return checkedItems;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getViewTypeCount() {
        // time section or normal item
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a Calendar date section and 1 a message, matching the two view types declared by
        // getViewTypeCount.
        return items.get(position) instanceof Calendar ? 0 : 1;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only position 0 is pinned; once setItems has kept any message, position 0 is a date
        // section, because the first kept message always gets one.
        return position == 0;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever setItems rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        MessageViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new MessageViewHolder();
            if (type == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.message_list_section, parent, false);
                holder.time = (TextView) view.findViewById(R.id.message_time);
            } else {
                getItem(position);
                view = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
                holder.checkBox = (CheckBox) view.findViewById(R.id.message_check);
                holder.time = (TextView) view.findViewById(R.id.message_time);
                holder.layout = (ViewGroup) view.findViewById(R.id.message_layout);
                holder.image = (ImageView) view.findViewById(R.id.message_image);
                holder.fromTip = (TextView) view.findViewById(R.id.message_from_tip);
                holder.from = (TextView) view.findViewById(R.id.message_from);
                holder.type = (TextView) view.findViewById(R.id.message_type);
                holder.imageProgress = (ProgressBar) view.findViewById(R.id.message_image_progress);
                holder.unread = (ImageView) view.findViewById(R.id.message_unread);
                holder.duration = (TextView) view.findViewById(R.id.message_duration);

                holder.image.setDrawingCacheEnabled(false);
                holder.image.setWillNotCacheDrawing(true);
                // The adapter itself handles clicks, context menus and check changes for every row
                // and finds the row later through the position tag.
                holder.layout.setOnCreateContextMenuListener(this);
                holder.layout.setOnClickListener(this);
                holder.checkBox.setOnClickListener(this);
                holder.checkBox.setOnCheckedChangeListener(this);
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MessageViewHolder) view.getTag();
        }

        if (type == 0) {
            Calendar item = (Calendar) getItem(position);
            String timeStr;
            // Today's section shows a localized label instead of the date.
            if (isSameDay(item, Calendar.getInstance())) {
                timeStr = context.getString(R.string.today);
            } else {
                // MONTH is zero-based, hence the +1; a Calendar with MONTH 2 and DATE 5 prints
                // month 3 and day 5, with no zero padding, followed by the weekday name.
                timeStr = item.get(Calendar.YEAR) + "-" + (item.get(Calendar.MONTH) + 1) + "-" + item.get(Calendar.DATE)
                        + " (" + weekdayNames[item.get(Calendar.DAY_OF_WEEK)] + ")";
            }
            holder.time.setText(timeStr);
        } else {
            holder.layout.setTag(R.id.tag_key_position, position);
            // The tag must be set before setChecked below, because setChecked fires
            // onCheckedChanged, which reads this tag to find the id; with a reused view's old tag
            // the state would be written to another message.
            holder.checkBox.setTag(R.id.tag_key_position, position);
            holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);

            Object item = getItem(position);
            if (item instanceof AlarmLogInfoEx) {
                String id = ((AlarmLogInfoEx) item).alarmLogId;
                // The box state is rebound only in select mode; outside it the box is hidden.
                if (selectMode) {
                    Boolean checked = checkedStates.get(id);
                    holder.checkBox.setChecked(checked == null ? false : checked);
                }
                AlarmLogInfoEx info = (AlarmLogInfoEx) item;
                AlarmType alarmType = info.getAlarmType();
                // Doorbell alarms show their own name, and other types map to a string resource;
                // any failure in that lookup falls back to the unknown-type label.
                try {
                    holder.type.setText(alarmType == AlarmType.DOORBELL_ALARM
                            ? info.alarmName : context.getString(alarmType.getTextResId()));
                } catch (Exception e) {
                    holder.type.setText(context.getString(R.string.alarm_type_unknown));
                }
                if (TextUtils.isEmpty(info.getDeviceName())) {
                    // 设备名称为空时，查询出设备相关信息
                    DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(info.deviceSerial);
                    // If the device is not found either, the serial number is shown.
                    holder.from.setText(device == null ? info.deviceSerial : device.getDeviceName());
                } else {
                    holder.from.setText(info.getDeviceName());
                }

                // 只显示时间部分
                if (info.alarmStartTime != null) {
                    // Takes the text after the first space: for a value shaped like yyyy-MM-dd
                    // HH:mm:ss this gives HH:mm:ss, since the date already shows in the section
                    // header.
                    holder.time.setText(info.alarmStartTime.split(" ")[1]);
                } else {
                    holder.time.setText(null);
                }

                // readStatus 0 shows the unread dot; INVISIBLE keeps its space so rows stay
                // aligned.
                holder.unread.setVisibility(info.readStatus == 0 ? View.VISIBLE : View.INVISIBLE);
                // 加载图片显示报警消息图片
                holder.imageProgress.setProgress(0);
                holder.imageProgress.setVisibility(View.VISIBLE);

                AlarmLogInfo linkedAlarm = info.linkedAlarmLog;
                // A linked alarm of type DETECTOR_IPC_LINK supplies the picture in place of this
                // log's own.
                if (linkedAlarm != null
                        && linkedAlarm.getAlarmType() == AlarmType.DETECTOR_IPC_LINK) {
                    // 链动报警的显示
                    loadAlarmImage(holder, linkedAlarm);
                } else if (!TextUtils.isEmpty(info.alarmPicUrl)) {
                    loadAlarmImage(holder, info);
                } else {
                    // Cancels any load still running for this reused ImageView so it cannot
                    // overwrite the type icon set here.
                    imageLoader.cancelDisplayTask(holder.image);
                    holder.image.setBackgroundResource(R.drawable.message_a1_bg);
                    holder.image.setImageResource(alarmType.getDrawableResId());
                    holder.imageProgress.setVisibility(View.GONE);
                }
            } else if (item instanceof PyroMsgInfo) {
                PyroMsgInfo msg = (PyroMsgInfo) item;

                if (selectMode) {
                    Boolean checked = checkedStates.get(msg.msgId);
                    holder.checkBox.setChecked(checked == null ? false : checked);
                }
                try {
                    holder.type.setText(msg.msgTypeName);
                } catch (Exception e) {
                    holder.type.setText(context.getString(R.string.alarm_type_unknown));
                }
                // 查询出设备相关信息以显示设备名称
                DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(msg.deviceSerial);
                if (device != null) {
                    holder.from.setText(device.getDeviceName());
                } else {
                    holder.from.setText(msg.deviceSerial);
                }
                // 只显示时间部分
                if (msg.msgTime != null) {
                    holder.time.setText(msg.msgTime.split(" ")[1]);
                } else {
                    holder.time.setText(null);
                }

                // Pyro messages have no downloaded picture, so the progress bar is hidden.
                holder.imageProgress.setVisibility(View.GONE);
                // msgType 1 gets the alarm icon; every other value gets the event icon.
                if (msg.msgType == 1) {
                    holder.image.setImageResource(R.drawable.pyro_alarm_small);
                } else {
                    holder.image.setImageResource(R.drawable.pyro_event_small);
                }
                holder.unread.setVisibility(msg.readStatus == 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * Shows a placeholder, then starts an asynchronous load of info.alarmPicUrl with memory and
     * disk caching. When info.encrypted is set the picture is decrypted, with the device serial
     * and checksum passed to the downloader, and empty, failed or undecryptable loads show fixed
     * fallback images. The listeners only drive the captured holder's progress bar.
     */
    private void loadAlarmImage(final MessageViewHolder holder, AlarmLogInfo info) {
        holder.image.setBackgroundDrawable(null);
        holder.image.setImageResource(R.drawable.notify_bg);

        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .needDecrypt(info.encrypted)
                .showImageForEmptyUri(R.drawable.event_list_fail_pic)
                .showImageOnFail(R.drawable.event_list_fail_pic)
                .showImageOnDecryptFail(R.drawable.alarm_encrypt_image_mid)
                .extraForDownloader(new DecryptFileInfo(info.deviceSerial, info.checkSum))
                .build();
        imageLoader.displayImage(info.alarmPicUrl, holder.image, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.imageProgress.setProgress(0);
                holder.imageProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.imageProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.imageProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.imageProgress.setVisibility(View.GONE);
            }
        }, new ImageLoadingProgressListener() {

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                LogUtil.debugLog("download pic", "current=" + current + ",total=" + total);
                // Converts to a percentage: current 512 with total 2048 gives 51200 / 2048 = 25.
                holder.imageProgress.setProgress(current * 100 / total);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Both branches read the position tag that getView set on the clicked view.
        switch (v.getId()) {
            case R.id.message_layout: {
                int position = (int) v.getTag(R.id.tag_key_position);
                if (selectMode) {
                    // Toggling the row's checkbox fires onCheckedChanged, which records the new
                    // state before the host learns the selection changed.
                    CheckBox checkBox = (CheckBox) v.findViewById(R.id.message_check);
                    checkBox.toggle();
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                } else {
                    if (listener != null) {
                        listener.onItemClick(this, position);
                    }
                }
                break;
            }
            // By the time this click arrives the box has already flipped and onCheckedChanged has
            // stored the state, so only the host is notified.
            case R.id.message_check: {
                int position = (int) v.getTag(R.id.tag_key_position);
                boolean checked = ((CheckBox) v).isChecked();

                if (listener != null) {
                    listener.onSelectionChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds Delete (item id 2) and More (item id 3) only outside select mode and when not
        // read-only; the host learns the row through onItemMenu and must handle the selection by
        // these ids.
        if (!selectMode && !readOnly) {
            menu.add(Menu.NONE, 2, Menu.NONE, context.getString(R.string.delete));
            int position = (int) v.getTag(R.id.tag_key_position);

            menu.add(Menu.NONE, 3, Menu.NONE, context.getString(R.string.tab_more));
            if (listener != null) {
                listener.onItemMenu(position);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Date sections are ignored; both true and false are stored, so unchecking leaves a false
        // entry instead of removing the id.
        int position = (int) buttonView.getTag(R.id.tag_key_position);
        Object item = getItem(position);
        String id = null;
        if (item instanceof AlarmLogInfoEx) {
            id = ((AlarmLogInfoEx) item).alarmLogId;
        } else if (item instanceof PyroMsgInfo) {
            id = ((PyroMsgInfo) item).msgId;
        } else {
            return;
        }
        checkedStates.put(id, isChecked);
    }

    /**
     * Caches a row's child views; section rows fill only time.
     */
    public final class MessageViewHolder {
        TextView time;
        TextView fromTip;
        TextView from;
        TextView type;
        public ImageView image;
        public ProgressBar imageProgress;
        ViewGroup layout;
        CheckBox checkBox;
        TextView duration;
        ImageView unread;
    }
}
