/*
 * The presenter loads terminals and reports back through the view methods, which swap between the
 * data and no-data layouts and update the adapter and the count. Edit mode lives on the adapter:
 * the first Delete tap turns it on, item taps then toggle selection on every terminal but this
 * phone, and the next Delete joins the selected ones into comma-separated names and signs for the
 * presenter. A delete that needs confirming comes back as showValidateDialog, which fills
 * TerminalBindState and opens the code screens; their TerminalEvent reloads the list.
 */
package com.hikvision.hikconnect.accountmgt.terminalbind;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.pre.model.account.terminalbind.TerminalBindDeviceInfo;
import com.videogo.pre.model.account.terminalbind.TerminalBindUserInfo;
import com.videogo.widget.TitleBar;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.TerminalBindAdapter;
import unnamed.TerminalBindState;
import unnamed.TerminalEvent;

/**
 * The terminals bound to or logged in to the account. "Delete" switches to edit mode, where taps
 * select terminals and a second "Delete" removes them.
 */
public class TerminalListActivity extends BaseActivity implements TerminalListContract.TerminalListView {
    TitleBar mTitleBar;
    RelativeLayout mDatalayout;
    RelativeLayout mNoDataLayout;
    ImageView mRetryImageview;
    TextView mTerminalDeviceCountTv;
    TextView mTerminalDeviceDeleteTv;
    PullToRefreshListView mTerminalDeviceListview;

    private TerminalListPresent presenter;
    private TerminalBindAdapter adapter;
    /**
     * The adapter is built on this list, and the count label and deleteSelected read this list
     * rather than the adapter.
     */
    private final List<TerminalBindDeviceInfo> devices = new ArrayList<TerminalBindDeviceInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_terminal_list_page);
        ButterKnife.bind(this);
        // Created before any load, since the listeners and the first load below call into it.
        presenter = new TerminalListPresent(this);
        mTitleBar.setTitle(R.string.terminal_list_title);
        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new TerminalBindAdapter(this, devices);
        mTerminalDeviceListview.getRefreshableView().setAdapter(adapter);
        mTerminalDeviceListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TerminalBindDeviceInfo device = (TerminalBindDeviceInfo) parent.getAdapter().getItem(position);
                // Outside edit mode taps do nothing, and this phone's own entry, matched by
                // hardware code, cannot be selected here.
                if (adapter.editMode && !device.getSign().equals(AppSettings.getInstance().getHardwareCode())) {
                    device.setSelected(!device.isSelected());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mTerminalDeviceDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same text view acts twice: the first tap only enters edit mode, later taps
                // delete.
                if (!adapter.editMode) {
                    adapter.editMode = true;
                    adapter.notifyDataSetChanged();
                } else {
                    deleteSelected();
                }
            }
        });
        // Retry reloads the same way as start-up does.
        mRetryImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadTerminalList();
            }
        });
        presenter.loadTerminalList();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** A binding change was completed: the terminals' states are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TerminalEvent event) {
        presenter.loadTerminalList();
    }

    private void deleteSelected() {
        // E.g. selected A with sign s1 and B with sign s2 give names "A,B" and signs "s1,s2"; a
        // comma is added only once the builder holds something.
        StringBuilder names = new StringBuilder();
        StringBuilder signs = new StringBuilder();
        for (TerminalBindDeviceInfo device : devices) {
            if (device.isSelected()) {
                names.append(names.length() > 0 ? "," : "").append(device.getName());
                signs.append(signs.length() > 0 ? "," : "").append(device.getSign());
            }
        }
        // With nothing selected, the second Delete just leaves edit mode without sending a
        // request.
        if (signs.length() == 0) {
            adapter.editMode = false;
            adapter.notifyDataSetChanged();
            return;
        }
        presenter.deleteTerminals(AppSettings.getInstance().userName, names.toString(), signs.toString(), "delete", true);
    }

    @Override
    public void showTerminalList(List terminals) {
        mNoDataLayout.setVisibility(View.GONE);
        mDatalayout.setVisibility(View.VISIBLE);
        adapter.setDevices(terminals);
        adapter.notifyDataSetChanged();
        // Locale.US keeps the count's digits from following the device locale.
        mTerminalDeviceCountTv.setText(String.format(Locale.US, getString(R.string.terminal_list_count), devices.size()));
    }

    @Override
    public void showLoadFailed() {
        mDatalayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteSuccess(boolean leaveEditMode) {
        // Edit mode is left only when the flag says so; the reload runs either way, and the
        // edit-mode change shows once its result is drawn.
        if (leaveEditMode) {
            adapter.editMode = false;
        }
        presenter.loadTerminalList();
    }

    @Override
    public void showDeleteFailed() {
        showMessage(R.string.operational_fail);
    }

    @Override
    public void showValidateDialog(TerminalBindUserInfo contact) {
        TerminalBindState state = TerminalBindState.getInstance();
        // 1 marks the delete flow in the shared state, against 2 set by the account-safety bind
        // row; a null contact leaves both contact fields as empty strings.
        state.state = 1;
        state.contactType = contact == null ? "" : contact.getType();
        state.fuzzyContact = contact == null ? "" : contact.getFuzzyContact();
        new AlertDialog.Builder(this).setMessage(R.string.terminal_bind_validate_account)
                .setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button goes on to request a code; cancel just closes
                        // the dialog and the selection stays.
                        startActivity(new Intent(TerminalListActivity.this, TerminalValidateCodeGetActivity.class));
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }
}
