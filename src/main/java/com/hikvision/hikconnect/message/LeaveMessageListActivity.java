/*
 * Loads up to PAGE_SIZE leave messages from CloudRepository on a background thread each time the
 * screen resumes. It then refills the messages list in place and redraws through an ArrayAdapter
 * bound to that same list. A tap marks an unread message read, locally at once and on the server
 * in the background. It then starts LeaveMessageActivity with the device serial, channel, message
 * id and every listed message from the same device. A long press deletes on the server and removes
 * the row only after success. Each network call runs on its own thread and posts results back with
 * runOnUiThread before touching views.
 */
package com.hikvision.hikconnect.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.leavemessage.LeaveMessageActivity;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CloudRepository;

/**
 * The account's leave messages from all devices, newest first. Tapping one marks it read and opens
 * the device's leave-message screen at it; a long press deletes it. A notification of type 2 opens
 * this screen.
 */
public class LeaveMessageListActivity extends RootActivity {
    /**
     * Only offset 0 is requested, so at most 50 messages are ever listed.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * The adapter is built on this very list, so show() must change it in place and then notify;
     * replacing the field would detach the adapter.
     */
    private final List<LeaveMessageItem> messages = new ArrayList<>();
    private ArrayAdapter<LeaveMessageItem> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_message_list_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.message_leave_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (TextView) findViewById(R.id.leave_message_empty);
        ListView listView = (ListView) findViewById(R.id.leave_message_list);
        // super.getView inflates the row and fills leave_message_from with the item's toString,
        // which this override then overwrites with the sender and device names.
        adapter = new ArrayAdapter<LeaveMessageItem>(this, R.layout.leave_message_list_item, R.id.leave_message_from, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                LeaveMessageItem item = getItem(position);
                ((TextView) view.findViewById(R.id.leave_message_from)).setText(
                        item.getSenderName() + " - " + item.getDeviceName());
                ((TextView) view.findViewById(R.id.leave_message_time)).setText(
                        item.getCreateTime() + "  " + item.getDuration() + "\"");
                // Status 0 means unread; INVISIBLE rather than GONE keeps the dot's space, so all
                // rows line up.
                view.findViewById(R.id.leave_message_unread).setVisibility(
                        item.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match list indexes because the adapter is built directly on
                // messages.
                openMessage(messages.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no click is fired after it.
                delete(messages.get(position));
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made on the screens opened from here once the
        // user comes back.
        loadMessages();
    }

    /**
     * Clears messages first and then adds items, so items must not be messages itself.
     */
    private void show(List<LeaveMessageItem> items) {
        messages.clear();
        messages.addAll(items);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadMessages() {
        showWaitingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking call for the first page of PAGE_SIZE items, hence the separate
                    // thread.
                    final List<LeaveMessageItem> items = CloudRepository.getInstance().getLeaveMessages(null, PAGE_SIZE, 0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            show(items);
                        }
                    });
                } catch (final VideoGoNetSDKException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            showErrorToast(R.string.message_load_fail, e.getErrorCode());
                        }
                    });
                }
            }
        }).start();
    }

    /** Marks the message read (once) and opens it on its device's leave-message screen. */
    private void openMessage(final LeaveMessageItem item) {
        // Only unread messages trigger a server call; the local status is flipped first, so the
        // dot goes away before the request returns.
        if (item.getStatus() == 0) {
            item.setStatus(1);
            adapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudRepository.getInstance().markLeaveRead(item.getMessageId());
                    } catch (VideoGoNetSDKException e) {
                        // On failure only the item's field goes back to 0; the dot shows again at
                        // the next redraw or reload.
                        item.setStatus(0);
                    }
                }
            }).start();
        }
        Intent intent = new Intent(this, LeaveMessageActivity.class);
        intent.putExtra("deviceSerial", item.getDeviceSerial());
        // Channel number 0 is sent as 1; any other value passes through unchanged.
        intent.putExtra("channelNo", item.channelNo == 0 ? 1 : item.channelNo);
        intent.putExtra("messageId", item.getMessageId());
        // the device's messages as listed here, for the screen to show around this one
        ArrayList<LeaveMessageItem> deviceMessages = new ArrayList<>();
        // Filtered by device serial from the messages loaded here, in the same order, so only
        // messages from the loaded page reach the next screen.
        for (LeaveMessageItem message : messages) {
            if (item.getDeviceSerial().equals(message.getDeviceSerial())) {
                deviceMessages.add(message);
            }
        }
        intent.putParcelableArrayListExtra("messageList", deviceMessages);
        startActivity(intent);
    }

    private void delete(final LeaveMessageItem item) {
        showWaitingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The local list changes only after this server call succeeds; a failure
                    // leaves the row and shows the error code.
                    CloudRepository.getInstance().deleteLeaveMessages(Collections.singletonList(item.getMessageId()));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            messages.remove(item);
                            // A copy is passed because show() clears messages before adding;
                            // passing messages itself would empty the list.
                            show(new ArrayList<>(messages));
                        }
                    });
                } catch (final VideoGoNetSDKException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            showErrorToast(R.string.message_delete_fail, e.getErrorCode());
                        }
                    });
                }
            }
        }).start();
    }
}
