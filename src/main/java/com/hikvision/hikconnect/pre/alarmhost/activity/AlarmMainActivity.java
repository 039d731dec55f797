/*
 * Shows one alarm host's subsystems and, for the selected subsystem, either its wired zones or its
 * wireless devices in a pull-to-refresh list, acting as the view side of a presenter contract.
 * Every load and control request goes to the presenter created in onCreate, which answers through
 * the show and update methods. Those methods edit the shared subSystem object, then ask the zone
 * adapter to redraw. User actions arrive as ButterKnife click bindings, EventBus events delivered
 * on the main thread, a drop-down item click, a guard-type picker callback and a broadcast
 * carrying zone renames. The EventBus registration and the receiver are both undone in onDestroy.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.pre.alarmhost.adapter.AlarmHostAdapter;
import com.hikvision.hikconnect.pre.alarmhost.widget.AlarmGuardTypeLayout;
import com.hikvision.hikconnect.qrcode.QrCodeCaptureActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.widget.PullToRefreshHeader;
import com.videogo.app.BaseActivity;
import com.videogo.pre.model.device.alarmhost.RelayInfo;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.videogo.pre.model.device.alarmhost.WirelessSirenInfo;
import com.videogo.pre.model.device.alarmhost.ZoneStatus;
import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlarmDeviceNavigator;
import unnamed.AppSettings;
import unnamed.IndexHolder;
import unnamed.IntRange;
import unnamed.LabeledItem;
import unnamed.LoadingLayout;
import unnamed.Point2;
import unnamed.Range;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SubSystemAdapter;

/**
 * subSystem is the one object that nearly every handler reads or edits, so replacing it in
 * showSubSystems changes what later clicks, events and results act on.
 */
public class AlarmMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, AlarmMainActivityContract.AlarmMainView, AlarmGuardTypeLayout.OnGuardTypeListener {

    /**
     * Starts as an empty instance, so handlers that run before the first load still get a non-null
     * object; showSubSystems replaces it.
     */
    private SubSystemInfo subSystem = new SubSystemInfo();
    /**
     * Holds the subsystems with enable type 1, in the order received; after showSubSystems the
     * drop-down adapter holds this same list, so a drop-down position indexes straight into it.
     */
    private List<SubSystemInfo> enabledSubSystems = new ArrayList<>();
    /**
     * When true, toggleSystemList opens the drop-down; when false, it closes it. It starts true,
     * so the first title tap opens the list.
     */
    private boolean listExpanded = true;

    /**
     * 获取数据失败时点击加载
     */
    @BindView(com.elvoro.did.R.id.refresh_loading_tv)
    TextView mRefreshLoadingTv;
    @BindView(R.id.main_load_layout)
    RelativeLayout mMainLoadLayout;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.loading_fail)
    LinearLayout mLoadingFailLayout;
    @BindView(R.id.background_view)
    View mBackgroundView;
    @BindView(com.elvoro.did.R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_arrow_iv)
    ImageView mTitleArrowIv;
    @BindView(R.id.defend_settings)
    Button mDefendSettings;

    @BindView(R.id.system_list_lv)
    ListView mSystemListLv;

    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;

    @BindView(R.id.refresh_layout)
    PullToRefreshRecyclerView mRefreshLayout;

    private SubSystemAdapter subSystemAdapter;
    /**
     * Built once with the starting mode; switching between zones and wireless devices later writes
     * its mode field instead of building a new adapter.
     */
    private AlarmHostAdapter zoneAdapter;

    private RecyclerView recyclerView;

    // 0: wired zones, 1: wireless devices
    private int mode = 0;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private ZoneNameReceiver nameReceiver;

    AlarmMainActivityContract.Presenter presenter;

    /**
     * Read once from app settings in onCreate; every presenter call carries this serial.
     */
    String deviceSerial;
    /**
     * Subsystem index last picked from the drop-down; it defaults to 0 and is reused by pull
     * refresh, retry and reload events.
     */
    int selectedSubsysIdx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_alarm_host_main_layout);
        // Views must be bound before anything below touches them, and EventBus is registered here
        // so posted events reach the subscriber methods.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The presenter gets this activity as its view and must exist before the first
        // loadSubSystems call further down.
        presenter = new AlarmMainActivityPresenter(this);
        setPresenter(presenter);

        deviceSerial = AppSettings.getInstance().currentDeviceSerial;

        subSystemAdapter = new SubSystemAdapter(this);
        mSystemListLv.setAdapter(subSystemAdapter);
        mSystemListLv.setOnItemClickListener(this);
        zoneAdapter = new AlarmHostAdapter(mode);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        mRefreshLayout.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView = mRefreshLayout.getRefreshableView();
        recyclerView.setAdapter(zoneAdapter);
        // Pulling from the start gets the app's header; the other end gets a normal-style footer,
        // though footer refresh is disabled below.
        mRefreshLayout.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public final LoadingLayout createLoadingLayout(Context context, boolean pullFromStart) {
                return pullFromStart ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context, PullToRefreshFooter.Style.NORMAL);
            }
        });
        mRefreshLayout.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<RecyclerView>() {
            @Override
            public final void onRefresh(boolean start) {
                // A pull reloads the selected subsystem with show false and isPull true, unlike
                // the button- and event-driven reloads; it is skipped when no serial was stored.
                if (presenter != null && !TextUtils.isEmpty(deviceSerial)) {
                    presenter.loadSubSystems(deviceSerial, selectedSubsysIdx, false, true);
                }
            }
        });

        mRefreshLayout.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        mRefreshLayout.setHeaderRefreshEnabled(true);
        mRefreshLayout.setFooterRefreshEnabled(false);
        // The first load always asks for subsystem 0 with show true.
        presenter.loadSubSystems(deviceSerial, 0, true, false);

        // The action matches the rename broadcast handled by ZoneNameReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.modify.name");
        nameReceiver = new ZoneNameReceiver();
        // Registered in onCreate and removed in onDestroy so the receiver's lifetime matches the
        // activity and it is not leaked. Only the app's own name screen sends the rename, so the
        // receiver is not exported to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(nameReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(nameReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreate; without it, posted events would keep reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(nameReceiver);
    }

    @OnClick({R.id.add_defend_iv, R.id.back_btn, R.id.background_view, R.id.defend_settings, R.id.delay_layout,
            R.id.delete_alarm_layout, com.elvoro.did.R.id.refresh_loading_tv, R.id.title_arrow_iv, com.elvoro.did.R.id.title_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case com.elvoro.did.R.id.refresh_loading_tv:
                // Retry after a failed load reloads the selected subsystem with show true.
                presenter.loadSubSystems(deviceSerial, selectedSubsysIdx, true, false);
                break;
            case com.elvoro.did.R.id.title_tv:
            case R.id.title_arrow_iv:
                toggleSystemList();
                break;
            case R.id.delete_alarm_layout:
                // Acts on the index of the subsystem currently held in subSystem.
                presenter.clearAlarm(deviceSerial, subSystem.getSubsysIdx());
                break;
            case R.id.background_view:
                // Forcing the flag false makes the toggle close the drop-down.
                listExpanded = false;
                toggleSystemList();
                break;
            case R.id.defend_settings:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceSerial);
                startActivity(intent);
                break;
            case R.id.delay_layout:
                Bundle bundle = new Bundle();
                // The whole current subsystem is handed to the delay screen as a Parcelable.
                bundle.putParcelable("com.videogo.EXTRA_SYSTEM_INFO", subSystem);
                launchActivity(AlarmHostDelayActivity.class, bundle, false);
                break;
            case R.id.add_defend_iv:
                Intent ii = new Intent(this, QrCodeCaptureActivity.class);
                ii.putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", subSystem.getSubsysIdx());
                // The detector flag is true only in wired-zone mode, mode 0.
                ii.putExtra("com.videogoEXTRA_IS_DETECTOR", mode == 0);
                startActivity(ii);
                break;
            default:
                break;
        }
    }

    /**
     * Opening shows the dimmed background, points the arrow up and slides the list in with the
     * down animation; closing reverses all three. The flag flips first, so the next call does the
     * opposite.
     */
    private void toggleSystemList() {
        if (listExpanded) {
            listExpanded = false;
            mTitleArrowIv.setBackgroundResource(R.drawable.arrow_up);
            mBackgroundView.setVisibility(View.VISIBLE);
            mSystemListLv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_down));
            mSystemListLv.setVisibility(View.VISIBLE);
        } else {
            listExpanded = true;
            mTitleArrowIv.setBackgroundResource(R.drawable.arrow_down);
            mBackgroundView.setVisibility(View.GONE);
            mSystemListLv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_up));
            mSystemListLv.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showLoadingState(int state) {
        // State 0 shows the spinner, 1 shows the zone list and 2 shows the failure panel with the
        // retry text. The title that opens the drop-down is enabled only in state 1, and any other
        // value changes nothing.
        switch (state) {
            case 0:
                mRefreshLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.GONE);
                mTitleTv.setEnabled(false);
                break;
            case 1:
                mRefreshLayout.setVisibility(View.VISIBLE);
                mMainLoadLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.GONE);
                mTitleTv.setEnabled(true);
                break;
            case 2:
                mRefreshLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.VISIBLE);
                mTitleTv.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public final void updateZoneGuardType(int zoneIdx, int guardType) {
        // Only the first zone with a matching index is updated; if none matches, the list is still
        // redrawn.
        for (ZoneStatus zoneSt : subSystem.getZoneStatusList()) {
            if (zoneSt.getZoneIdx() == zoneIdx) {
                zoneSt.setZoneGuardType(guardType);
                break;
            }
        }
        if (zoneAdapter != null)
            zoneAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showSwitchFailed() {
        // Redrawing after the failure makes the rows bind again from the unchanged model.
        showToast(getResources().getString(R.string.host_switch_fail));
        if (zoneAdapter != null)
            zoneAdapter.notifyDataSetChanged();
    }

    @Override
    public final void setWirelessDevices(List<WirelessDeviceWrapper> devices) {
        // Replaces the adapter's list reference outright; Point2 events and bindWirelessDevices
        // later index into this same list, with no null check in this method.
        zoneAdapter.wirelessDevices = devices;
        zoneAdapter.notifyDataSetChanged();
    }

    @Override
    public final void refreshZoneList() {
        if (zoneAdapter != null)
            zoneAdapter.notifyDataSetChanged();
    }

    @Override
    public final void hideRefreshing() {
        // Completing only while a refresh is running avoids calling onRefreshComplete for loads
        // that no pull started.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.onRefreshComplete();
        }
    }

    @Override
    public final void showDeviceDetail(int errorCode) {
        AlarmDeviceNavigator.instance.openDeviceDetail(errorCode, this);
    }

    @Override
    public final void showSubSystems(List<SubSystemInfo> result, boolean isAlarmHost) {
        // Each entry is handled in three ways. The last entry with a non-null zone list becomes
        // subSystem and the adapter's model; entries with enable type 1 join the drop-down; every
        // entry gets a display name. Example: entries 1, 2, 3, where only 2 carries zones and 2
        // and 3 are enabled, give subSystem 2 and a two-item drop-down.
        enabledSubSystems.clear();
        int enabledSubSystemCount = 0;
        for (int i = 0; i < result.size(); i++) {
            SubSystemInfo subInfo = result.get(i);

            if (subInfo.getZoneStatusList() != null) {
                subSystem = subInfo;
                zoneAdapter.subSystemInfo = subInfo;
                zoneAdapter.notifyDataSetChanged();
            }

            if (subInfo.getEnableType() == 1) {
                enabledSubSystems.add(subInfo);
                enabledSubSystemCount++;
            }
            if (subInfo.isProcessSubSystem()) {
                subInfo.setSubSystemName(getResources().getString(R.string.process_subsystem));
            } else {
                subInfo.setSubSystemName(getResources().getString(R.string.host_sub_system) + subInfo.getSubsysIdx());
            }
        }

        // With exactly one enabled subsystem there is nothing to switch to, so the arrow is hidden
        // and the title becomes a fixed heading. Otherwise the title shows the held subsystem's
        // name, which the loop above has just set.
        if (enabledSubSystemCount == 1) {
            mTitleArrowIv.setVisibility(View.GONE);
            mTitleTv.setText(getResources().getString(R.string.host_defend_setting));
            mTitleTv.setEnabled(false);
            mTitleTv.setClickable(false);
        } else {
            mTitleArrowIv.setVisibility(View.VISIBLE);
            mTitleTv.setEnabled(true);
            mTitleTv.setText(subSystem.getSubSystemName());
        }

        // selectedIndex takes a subsystem index, not a list position.
        subSystemAdapter.subSystems = enabledSubSystems;
        subSystemAdapter.selectedIndex = subSystem.getSubsysIdx();
        subSystemAdapter.notifyDataSetChanged();
        // For an alarm host, a second load, loadSubSystemList with type true, follows right away.
        if (isAlarmHost) {
            presenter.loadSubSystemList(deviceSerial, true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch uses the result code set by the child screen; requestCode is not checked.
        switch (resultCode) {
            // Result 5 reloads the selected subsystem with show true.
            case 5:
                if (presenter != null)
                    presenter.loadSubSystems(deviceSerial, selectedSubsysIdx, true, false);
                break;
            // Result 12 calls loadSubSystemList with type false.
            case 12:
                if (presenter != null)
                    presenter.loadSubSystemList(deviceSerial, false);
                break;
            case 11:
                if (data == null) return;
                // Both extras default to -1 and only positive values are bound, so a missing or
                // zero type or id does nothing.
                int type = data.getIntExtra("key_device_type", -1);
                int deviceId = data.getIntExtra("key_device_id", -1);
                if (type > 0 && deviceId > 0)
                    presenter.bindWirelessDevices(deviceId, type, zoneAdapter
                            .wirelessDevices);
                break;
            case 4:
                // Result 4 carries the index of a zone to drop; it is removed from the local list,
                // so the screen updates without a reload.
                if (data != null && subSystem != null) {
                    int zoneIdx = data.getExtras().getInt("com.videogo.EXTRA_DEFEND_ID");
                    List<ZoneStatus> zoneList = subSystem.getZoneStatusList();
                    // Breaking right after the remove means the index shift caused by remove never
                    // matters.
                    for (int j = 0; j < zoneList.size(); j++) {
                        if (zoneList.get(j).getZoneIdx() == zoneIdx) {
                            zoneList.remove(j);
                            break;
                        }
                    }
                    if (zoneAdapter != null)
                        zoneAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void updateGuardType(int type) {
        // Stores the new subsystem guard type and redraws; nothing is reloaded.
        subSystem.setGuardType(type);
        if (zoneAdapter != null)
            zoneAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showGuardSwitchFailed() {
        showToast(getResources().getString(R.string.host_switch_fail));
        if (zoneAdapter != null)
            zoneAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showDeleteAlarmFailed() {
        showToast(getResources().getString(R.string.host_delalarm_false));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The drop-down adapter holds enabledSubSystems, so the clicked position indexes that list
        // directly.
        SubSystemInfo subInfo = enabledSubSystems.get(pos);
        // The field is set right after the load starts, so later refreshes and retries target the
        // same subsystem.
        presenter.loadSubSystems(deviceSerial, subInfo.getSubsysIdx(), true, false);
        selectedSubsysIdx = subInfo.getSubsysIdx();
        if (subSystemAdapter != null) {
            subSystemAdapter.selectedIndex = selectedSubsysIdx;
            subSystemAdapter.notifyDataSetChanged();
        }
        mTitleTv.setText(subInfo.getSubSystemName());
        // Forcing the flag false makes the toggle close the drop-down.
        listExpanded = false;
        toggleSystemList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdatSubSystemEvent event) {
        // Any subsystem-update event reloads the selected subsystem with show true.
        presenter.loadSubSystems(deviceSerial, selectedSubsysIdx, true, false);
    }

    /**
     * Applies a rename to every zone in the current subsystem whose index matches, then redraws.
     * Unlike updateZoneGuardType, it does not stop at the first match.
     */
    final class ZoneNameReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String zoneName = bundle.getString("com.videogo.EXTRA_DEFEND_NAME");
            int zoneId = bundle.getInt("com.videogo.EXTRA_DEFEND_ID");
            for (ZoneStatus zoneSt : subSystem.getZoneStatusList()) {
                if (zoneId == zoneSt.getZoneIdx()) {
                    zoneSt.setZoneName(zoneName);
                }
            }
            if (zoneAdapter != null)
                zoneAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Range r) {
        // Only the in-memory subsystem takes the new delays: start is the in delay and end is the
        // out delay. The list is not redrawn here.
        subSystem.setInDelayTime(r.start);
        subSystem.setOutDelayTime(r.end);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntRange event) {
        if (event != null) {
            // event.end is a position in the adapter; the zone is looked up before the action
            // is known.
            ZoneStatus zoneState = zoneAdapter.getZoneStatus(event.end);
            // start picks the action: 1 opens zone settings for a result, 2 opens live view of the
            // zone's bound channel and 3 flips the zone's guard state. Other values do nothing,
            // though the zone is still looked up first.
            switch (event.start) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.videogo.EXTRA_DEFEND_ID", zoneState.getZoneIdx());
                    bundle.putString("com.videogo.EXTRA_DEFEND_NAME", zoneState.getZoneName());
                    bundle.putBoolean("com.videogo.EXTRA_ISSUPPORT_DELAY", subSystem.isSupportDelay());
                    Intent intent = new Intent(this, DefendSettingActivity.class);
                    intent.putExtras(bundle);
                    // The child's answer comes back through onActivityResult, which switches on
                    // the result code.
                    startActivityForResult(intent, 0);
                    break;
                case 2:
                    ActivityUtils.openSingleLiveView(this, zoneState.getChanSerialNo(), zoneState.getChanIdx());
                    break;
                case 3: {
                    int guardType = zoneState.getZoneGuardType();
                    // Toggles between 0 and 1: 0 becomes 1, 1 becomes 0, and any other value such
                    // as 2 becomes (2+1)%2 = 1. Only the request is sent here; the model changes
                    // when updateZoneGuardType is called.
                    guardType = (guardType + 1) % 2;
                    presenter.setZoneGuard(deviceSerial, zoneState.getZoneIdx(), guardType);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabeledItem entry) {
        // entry.type holds the zone index. State 0 unbinds the channel by setting a null serial
        // and channel -1; any other state binds serial entry.name and channel entry.index. Every
        // zone with that index is updated.
        if (subSystem == null) return;
        int zoneIdx = entry.type;
        for (ZoneStatus status : subSystem.getZoneStatusList()) {
            if (status.getZoneIdx() == zoneIdx) {
                if (entry.state == 0) { // 取消通道绑定
                    status.setChanSerialNo(null);
                    status.setChanIdx(-1);
                } else {
                    status.setChanSerialNo(entry.name);
                    status.setChanIdx(entry.index);
                }
            }
        }
        if (zoneAdapter != null)
            zoneAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexHolder holder) {
        if (holder == null) return;
        // Indexes 0, 1 and 2 set the subsystem guard to 1, 2 and 0, the same mapping as
        // onGuardTypeSelected. Index 3 clears alarms, 4 opens delay settings, 5 and 6 switch the
        // list mode and 7 opens the QR scanner, as the add button does.
        switch (holder.index) {
            case 0:
                if (presenter != null)
                    presenter.setSubSystemGuard(deviceSerial, subSystem.getSubsysIdx(), 1);
                break;
            case 1:
                if (presenter != null)
                    presenter.setSubSystemGuard(deviceSerial, subSystem.getSubsysIdx(), 2);
                break;
            case 2:
                if (presenter != null)
                    presenter.setSubSystemGuard(deviceSerial, subSystem.getSubsysIdx(), 0);
                break;
            case 3:
                if (presenter != null)
                    presenter.clearAlarm(deviceSerial, subSystem.getSubsysIdx());
                break;
            case 4:
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.videogo.EXTRA_SYSTEM_INFO", subSystem);
                launchActivity(AlarmHostDelayActivity.class, bundle, false);
                break;
            case 5:
                // Back to wired zones: the adapter redraws from the subsystem it already holds,
                // and a load runs only when no subsystem is held.
                mode = 0;
                zoneAdapter.mode = mode;
                zoneAdapter.notifyDataSetChanged();
                if (subSystem == null) {
                    presenter.loadSubSystems(deviceSerial, 0, true, false);
                }
                break;
            case 6:
                // loadSubSystemList runs only while the adapter has no device list; later switches
                // reuse the list already stored.
                mode = 1;
                zoneAdapter.mode = mode;
                zoneAdapter.notifyDataSetChanged();
                if (zoneAdapter.wirelessDevices == null) {
                    presenter.loadSubSystemList(deviceSerial, false);
                }
                break;
            case 7: {
                Intent intent = new Intent(this, QrCodeCaptureActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", subSystem.getSubsysIdx());
                intent.putExtra("com.videogoEXTRA_IS_DETECTOR", mode == 0);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Point2 holder) {
        if (holder != null) {
            // x picks the action and y is a position in the adapter's wireless device list. 1
            // opens the device's settings for a result, 2 sends a siren update and 3 sends a relay
            // update.
            switch (holder.x) {
                case 1: {
                    WirelessDeviceWrapper device = zoneAdapter.wirelessDevices.get(holder.y);
                    Intent intent = new Intent(this, WirelessDeviceSettingActivity.class);
                    intent.putExtra("key_device", device);
                    startActivityForResult(intent, 1);
                    break;
                }
                case 2: {
                    WirelessDeviceWrapper device = zoneAdapter.wirelessDevices.get(holder.y);
                    // type 5: wireless siren
                    if (device.getDeviceType().getType() == 5) {
                        // The cast relies on the type check above; other device types are ignored.
                        WirelessSirenInfo info = (WirelessSirenInfo) device.getInfo();
                        presenter.updateSiren(deviceSerial, info);
                    }
                    break;
                }
                case 3: {
                    WirelessDeviceWrapper device = zoneAdapter.wirelessDevices.get(holder.y);
                    // type 6: relay
                    if (device.getDeviceType().getType() == 6) {
                        RelayInfo info = (RelayInfo) device.getInfo();
                        // A relay is updated with the device's parent id passed as the system
                        // index.
                        presenter.updateRelay(deviceSerial, device.getParentId(), info);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void onGuardTypeSelected(int guardMode) {
        // Picker choices 0, 1 and 2 map to subsystem guard types 1, 2 and 0; nothing is sent when
        // the presenter is null.
        switch (guardMode) {
            case 0:
                if (presenter != null)
                    presenter.setSubSystemGuard(deviceSerial, subSystem.getSubsysIdx(), 1);
                break;
            case 1:
                if (presenter != null)
                    presenter.setSubSystemGuard(deviceSerial, subSystem.getSubsysIdx(), 2);
                break;
            case 2:
                if (presenter != null)
                    presenter.setSubSystemGuard(deviceSerial, subSystem.getSubsysIdx(), 0);
                break;
            default:
                break;
        }
    }
}
