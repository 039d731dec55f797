/*
 * Shows the alarm messages held in AlarmLogInfoManager, refreshing that store from the server on
 * create and on every MessageEvent. Loading, marking read and deleting each run a blocking
 * RestfulClient.postInfo on a new thread and update the manager's alarm list on success. Each then
 * ends in onResult, which returns to the main thread, shows any error and redraws from the
 * manager. The adapter reports taps, menu positions and checked keys through the
 * ItemActionListener methods. Select mode shows an edit bar whose buttons act on the checked ids
 * and then leave select mode.
 */
package com.hikvision.hikconnect.message;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.req.DelAlarms;
import com.videogo.restful.bean.req.GetAlarmList;
import com.videogo.restful.bean.req.MarkAlarmRead;
import com.videogo.restful.bean.resp.AlarmData;
import com.videogo.restful.bean.resp.AlarmItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.msgmgr.DelAlarmReq;
import com.videogo.restful.model.msgmgr.DelAlarmResp;
import com.videogo.restful.model.msgmgr.GetAlarmListReq;
import com.videogo.restful.model.msgmgr.GetAlarmListResp;
import com.videogo.restful.model.msgmgr.MarkAlarmReadReq;
import com.videogo.restful.model.msgmgr.MarkAlarmReadResp;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AlarmLogInfoManager;
import unnamed.MessageEvent;
import unnamed.MessageListAdapter;
import unnamed.RestfulClient;

/**
 * The account's alarm messages: listed by day, newest first; tapping one marks it read; one or
 * several (select mode) can be deleted. A notification of type 1 opens this screen.
 */
public class MessageActivity extends RootActivity implements MessageListAdapter.ItemActionListener {
    /**
     * Paths posted through RestfulClient for listing, marking read and deleting alarms.
     */
    static final String ALARMS_GET = "/api/message/alarms/get";
    static final String ALARM_READ = "/api/message/alarm/read";
    static final String ALARM_DELETE = "/api/message/alarm/delete";
    /**
     * Only the page size is set on the list request, so each load fetches up to 50 alarms and
     * replaces the whole store with them.
     */
    private static final int PAGE_SIZE = 50;

    private MessageListAdapter adapter;
    private TextView emptyView;
    private View editBar;
    private Button selectButton;
    /** The position whose context menu is open. */
    private int menuPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.message_alarm_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button toggles select mode based on the edit bar's visibility, and
        // setSelectMode switches its text between cancel and edit.
        selectButton = titleBar.addRightButton(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectMode(editBar.getVisibility() != View.VISIBLE);
            }
        });
        selectButton.setText(R.string.message_edit);

        ListView listView = (ListView) findViewById(R.id.message_list);
        emptyView = (TextView) findViewById(R.id.message_empty);
        editBar = findViewById(R.id.message_edit_bar);
        adapter = new MessageListAdapter(this, new ArrayList<AlarmLogInfoEx>());
        // The adapter calls back through this field, so it must be set before any row can be
        // tapped.
        adapter.listener = this;
        listView.setAdapter(adapter);
        findViewById(R.id.message_read_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read while still in select mode; select mode then ends at once while
                // the request runs in the background, and an empty selection sends nothing.
                markRead(adapter.getCheckedKeys());
                setSelectMode(false);
            }
        });
        findViewById(R.id.message_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(adapter.getCheckedKeys());
                setSelectMode(false);
            }
        });
        EventBus.getDefault().register(this);
        // The list starts empty until the first load fills it; registration comes first, so a
        // MessageEvent arriving during that load starts another one.
        loadAlarms();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        loadAlarms();
    }

    /**
     * Switches the edit bar, the button text and the adapter's mode together, then redraws the
     * rows.
     */
    private void setSelectMode(boolean select) {
        editBar.setVisibility(select ? View.VISIBLE : View.GONE);
        selectButton.setText(select ? R.string.cancel : R.string.message_edit);
        adapter.setSelectMode(select);
        adapter.notifyDataSetChanged();
    }

    /** Shows the alarms the manager holds, newest first. */
    private void showAlarms() {
        // Sorted on a copy, so the manager's own list keeps its order.
        List<AlarmLogInfoEx> alarms = new ArrayList<>(AlarmLogInfoManager.getInstance().alarmLogs);
        Collections.sort(alarms, new Comparator<AlarmLogInfoEx>() {
            @Override
            public int compare(AlarmLogInfoEx lhs, AlarmLogInfoEx rhs) {
                // Compares the string form of alarmTime with rhs first, which gives descending
                // order of that text.
                return String.valueOf(rhs.alarmTime).compareTo(String.valueOf(lhs.alarmTime));
            }
        });
        adapter.setItems(alarms);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadAlarms() {
        showWaitingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetAlarmList info = new GetAlarmList();
                    info.setPageSize(PAGE_SIZE);
                    AlarmData data = (AlarmData) RestfulClient.getInstance().postInfo(
                            new GetAlarmListReq().buidParams(info), ALARMS_GET, new GetAlarmListResp());
                    List<AlarmLogInfoEx> logs = new ArrayList<>();
                    for (AlarmItem item : data.getAlarmItems()) {
                        logs.add(item.convToAlarmLogInfo());
                    }
                    // The store is cleared only after the request and the conversion succeed, so a
                    // failed load keeps the previous alarms and onResult still redraws them.
                    AlarmLogInfoManager.getInstance().clearAlarmList();
                    AlarmLogInfoManager.getInstance().insertAlarmLogs(logs);
                    onResult(0, 0);
                } catch (VideoGoNetSDKException e) {
                    onResult(R.string.message_load_fail, e.getErrorCode());
                }
            }
        }).start();
    }

    private void markRead(final List<String> ids) {
        // An empty id list returns at once, with no request and no redraw.
        if (ids.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MarkAlarmRead info = new MarkAlarmRead();
                    info.alarmIds = ids;
                    RestfulClient.getInstance().postInfo(new MarkAlarmReadReq().buidParams(info), ALARM_READ,
                            new MarkAlarmReadResp());
                    // readStatus becomes 1 only after the server accepts the request; ids.contains
                    // matches on alarmLogId strings.
                    for (AlarmLogInfoEx alarm : AlarmLogInfoManager.getInstance().alarmLogs) {
                        if (ids.contains(alarm.alarmLogId)) {
                            alarm.readStatus = 1;
                        }
                    }
                    onResult(0, 0);
                } catch (VideoGoNetSDKException e) {
                    onResult(R.string.message_read_fail, e.getErrorCode());
                }
            }
        }).start();
    }

    /**
     * Same steps as markRead, but it also shows the waiting dialog, which onResult dismisses.
     */
    private void delete(final List<String> ids) {
        if (ids.isEmpty()) {
            return;
        }
        showWaitingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DelAlarms info = new DelAlarms();
                    info.setAlarmIds(ids);
                    RestfulClient.getInstance().postInfo(new DelAlarmReq().buidParams(info), ALARM_DELETE,
                            new DelAlarmResp());
                    // One server request covers all ids; each one is then removed from the store
                    // separately.
                    for (String id : ids) {
                        AlarmLogInfoManager.getInstance().removeAlarmLogById(id);
                    }
                    onResult(0, 0);
                } catch (VideoGoNetSDKException e) {
                    onResult(R.string.message_delete_fail, e.getErrorCode());
                }
            }
        }).start();
    }

    /** On the main thread: shows the alarms held, and the failure text when errorResId is set. */
    private void onResult(final int errorResId, final int errorCode) {
        // Called from worker threads, and the Runnable runs on the main thread; errorResId 0 means
        // success.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                if (errorResId != 0) {
                    showErrorToast(errorResId, errorCode);
                }
                // The list is redrawn even after a failure, so it always matches the store.
                showAlarms();
            }
        });
    }

    @Override
    public void onItemClick(BaseAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        // Only unread alarms send a request; tapping a read alarm does nothing here.
        if (item instanceof AlarmLogInfoEx && ((AlarmLogInfoEx) item).readStatus == 0) {
            markRead(Collections.singletonList(((AlarmLogInfoEx) item).alarmLogId));
        }
    }

    @Override
    public void onItemMenu(int position) {
        // Only stored here; onContextItemSelected reads it later to find the row.
        menuPosition = position;
    }

    @Override
    public void onSelectionChanged() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // With no recorded position item is null, so item 2 falls through to the superclass while
        // item 3 still works.
        Object item = menuPosition < 0 ? null : adapter.getItem(menuPosition);
        // Menu item 2 deletes the one alarm at menuPosition, item 3 enters select mode, and any
        // other id goes to the superclass.
        if (menuItem.getItemId() == 2 && item instanceof AlarmLogInfoEx) {
            delete(Collections.singletonList(((AlarmLogInfoEx) item).alarmLogId));
            return true;
        }
        if (menuItem.getItemId() == 3) {
            setSelectMode(true);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }
}
