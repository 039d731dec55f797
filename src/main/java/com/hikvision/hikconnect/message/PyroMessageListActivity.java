/*
 * Shows the panel messages stored on the phone and keeps the list and the table in step. Rows are
 * read from the database on an IO thread. Their table-named fields are copied onto the names the
 * adapter reads, and the list is redrawn on the main thread. The same load reruns whenever a
 * MessageEvent arrives. A message broadcast with PYRO_MESSAGE_DISPLAY_ACTION is written to the
 * table in the background and put at the top of the list at once. Marking read changes the objects
 * in memory and redraws first, then writes to the table, so the list never waits on the database.
 */
package com.hikvision.hikconnect.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.evbeza.EmptySubscriber;
import com.videogo.evbeza.InsertMessagesOnSubscribe;
import com.videogo.evbeza.MarkReadAction;
import com.videogo.evbeza.PyroDbManager;
import com.videogo.evbeza.bean.PyroMsgInfo;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import unnamed.MessageEvent;
import unnamed.MessageListAdapter;

/**
 * The intrusion panel messages kept on this phone, listed by day, newest first. A panel message
 * pushed while the list is open is stored and shown at once; tapping one marks it read, and the
 * ones selected in select mode are marked read together.
 */
public class PyroMessageListActivity extends RootActivity implements MessageListAdapter.ItemActionListener {
    /**
     * The action the receiver below is registered for; a sender must put the message under
     * EXTRA_PYRO_MSG as a Serializable PyroMsgInfo.
     */
    static final String PYRO_MESSAGE_DISPLAY_ACTION = "com.vedeogo.action.PYRO_MESSAGE_DISPLAY_ACTION";
    static final String EXTRA_PYRO_MSG = "com.videogo.EXTRA_PYRO_MSG";

    private MessageListAdapter adapter;
    /**
     * Backing list shared with the adapter. loadMessages swaps in a new list object, so code must
     * read this field each time rather than keep a reference to an old list.
     */
    private List<PyroMsgInfo> messages = new ArrayList<>();
    private TextView emptyView;
    private View editBar;
    private Button selectButton;

    /**
     * Runs on the main thread, so it may change the list directly. The insert runs on IO with no
     * result handled here, and the list is updated without waiting for it. An intent without the
     * extra is ignored.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PyroMsgInfo info = (PyroMsgInfo) intent.getSerializableExtra(EXTRA_PYRO_MSG);
            if (info != null) {
                Observable.create(new InsertMessagesOnSubscribe(PyroDbManager.getInstance(),
                        Collections.singletonList(info), getApplicationContext()))
                        .subscribeOn(Schedulers.io()).subscribe(new EmptySubscriber(PyroDbManager.getInstance()));
                // Index 0 puts the pushed message above the loaded ones; any later load replaces
                // the whole list with the table's contents.
                messages.add(0, info);
                showMessages();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.message_pyro_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One button both enters and leaves select mode; the edit bar's visibility is the only
        // record of which mode is on.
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
        // Only marking read is offered here: the delete button is hidden and the adapter is
        // read-only.
        findViewById(R.id.message_delete_button).setVisibility(View.GONE);
        adapter = new MessageListAdapter(this, messages);
        adapter.listener = this;
        adapter.readOnly = true;
        listView.setAdapter(adapter);
        // Collects the checked messages by matching the adapter's keys against msgId, which
        // loadMessages filled from messageId. With nothing checked, markRead returns at once, but
        // select mode still ends.
        findViewById(R.id.message_read_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = adapter.getCheckedKeys();
                List<PyroMsgInfo> read = new ArrayList<>();
                for (PyroMsgInfo info : messages) {
                    if (ids.contains(info.msgId)) {
                        read.add(info);
                    }
                }
                markRead(read);
                setSelectMode(false);
            }
        });
        // Android 13 (API 33) added the export flag for runtime receivers; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pushReceiver, new IntentFilter(PYRO_MESSAGE_DISPLAY_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, new IntentFilter(PYRO_MESSAGE_DISPLAY_ACTION));
        }
        // Paired with the unregister in onDestroy, as the receiver is.
        EventBus.getDefault().register(this);
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    /**
     * Any MessageEvent, whatever it carries, triggers a full reload from the table, delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        loadMessages();
    }

    private void setSelectMode(boolean select) {
        editBar.setVisibility(select ? View.VISIBLE : View.GONE);
        selectButton.setText(select ? R.string.cancel : R.string.message_edit);
        adapter.setSelectMode(select);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each call makes a new subscription whose rows replace the whole list on the main thread; if
     * two loads overlap, whichever delivers last is what stays shown.
     */
    private void loadMessages() {
        PyroDbManager.getInstance().observeMessages(getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PyroMsgInfo>>() {
                    @Override
                    public void call(List<PyroMsgInfo> rows) {
                        // A fresh list rather than a cleared one, which is why showMessages hands
                        // the field to the adapter again.
                        messages = new ArrayList<>();
                        for (PyroMsgInfo row : rows) {
                            // a stored row names its fields as the table does; the list reads the pushed names
                            row.msgId = row.messageId;
                            row.msgTime = row.time;
                            row.msgType = row.alarmType;
                            row.msgTypeName = row.eventInfo;
                            row.deviceSerial = row.panelId;
                            row.readStatus = row.isRead;
                            messages.add(row);
                        }
                        showMessages();
                    }
                });
    }

    /**
     * Called after every change to messages. It passes the current list object to the adapter
     * because the field may point to a new one, and shows the empty text when there are zero
     * messages.
     */
    private void showMessages() {
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Marks the messages read on the list at once and in the table in the background. */
    private void markRead(List<PyroMsgInfo> read) {
        if (read.isEmpty()) {
            return;
        }
        // Both fields are set: isRead is the table's name and readStatus is what the list reads,
        // so the screen and the later write agree.
        for (PyroMsgInfo info : read) {
            info.isRead = info.readStatus = 1;
        }
        showMessages();
        // Fire-and-forget write on IO; the list already shows the messages as read and does not
        // wait for it.
        Observable.just(read).subscribeOn(Schedulers.io())
                .subscribe(new MarkReadAction(PyroDbManager.getInstance(), getApplicationContext()));
    }

    @Override
    public void onItemClick(BaseAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        // Only unread items (readStatus 0) are marked, so tapping a read one does nothing; the
        // instanceof test skips any item that is not a message.
        if (item instanceof PyroMsgInfo && ((PyroMsgInfo) item).readStatus == 0) {
            markRead(Collections.singletonList((PyroMsgInfo) item));
        }
    }

    /**
     * This screen takes no action for item menus or selection changes.
     */
    @Override
    public void onItemMenu(int position) {
    }

    @Override
    public void onSelectionChanged() {
    }
}
