/*
 * Shows every device as an expandable group whose children are its channels, and serves both as
 * the home list and as a channel picker. onCreate reads the mode from the arguments and builds a
 * ChannelListFragmentPresent for that mode. The presenter's selector decides what a row tap does,
 * and the fragment mirrors the current pick in the start bar through updateSelectedCount. A pull
 * fetches the full camera list on a background thread, and the list redraws from the presenter
 * whenever a device or camera event arrives on the bus.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListFragment;
import com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment.CardChannelFragmentPresent;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter.BaseCameraListAdapter;
import com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity;
import com.hikvision.hikconnect.devicemgt.mangedevice.FavoriteSettingActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;
import com.videogo.eventbus.CameraDoneEvent;
import com.videogo.eventbus.MultiCameraDoneEvent;
import com.videogo.eventbus.MyDeviceDoneEvent;
import com.videogo.eventbus.RefreshChannelListViewEvent;
import com.videogo.eventbus.SetRefreshingChannelListViewEvent;
import com.videogo.eventbus.UpdateCameraActivityLogoutEvent;
import com.videogo.eventbus.UpdateCameraAdapterEvent;
import com.videogo.eventbus.UpdateDeviceDoneEvent;
import com.videogo.eventbus.UpdateDeviceListEvent;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.CameraListCtrl;
import unnamed.ChannelListCallback;
import unnamed.DeviceConfig;
import unnamed.FavoriteGroup;
import unnamed.RefreshEvent;

/**
 * The devices as an expandable list: a device row opens to its channels. On the home tab a tap
 * starts live view; in the favourite manager taps pick channels and the start button takes them.
 * The mode comes in the arguments under EXTRA_LIST_TYPE (a ChannelListEnum); an activity that
 * is a ChannelListCallback receives the picked channels.
 */
public class ChannelListFragment extends BaseChannelListFragment implements ChannelListFragmentContact.View {
    /**
     * Key of the Serializable mode in the arguments; newInstance writes it and onCreate reads it.
     */
    public static final String EXTRA_LIST_TYPE = "com.videogoEXTRA_CHANNEL_SELECT_TYPE";

    LinearLayout mNoDeviceLoginLayout;
    LinearLayout mNoDeviceNotloginLayout;
    RelativeLayout mStartLiveviewLayout;
    TextView mStartPreviewTv;
    PullToRefreshExpandableListView mCameraListElv;
    PullToRefreshListView mCameraListLv;
    LinearLayout mGetDeviceFailLayout;
    ImageView mAddDeviceIv;
    TextView mLoginTv;
    TextView mAddLocalTv;
    Button mRetryBtn;
    RelativeLayout mCamearListLayout;
    ImageView mClearSelectIv;
    LinearLayout mDateSelectLayout;
    TextView mDateSelectTv;
    TextView mMinSelectTv;
    RelativeLayout mCameraListLayout;
    ViewStub mPlayDialogStub;

    private Unbinder unbinder;
    private ChannelListFragmentPresent presenter;
    private BaseCameraListAdapter adapter;
    /**
     * Used when the arguments carry no mode, as when the fragment is made without newInstance.
     */
    private ChannelListFragmentPresent.ChannelListEnum listType = ChannelListFragmentPresent.ChannelListEnum.HOME_PAGE_ENUM;

    public static ChannelListFragment newInstance(ChannelListFragmentPresent.ChannelListEnum type) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LIST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be known before the presenter is built, because the presenter picks its
        // selector from it.
        if (getArguments() != null && getArguments().getSerializable(EXTRA_LIST_TYPE) != null) {
            listType = (ChannelListFragmentPresent.ChannelListEnum) getArguments().getSerializable(EXTRA_LIST_TYPE);
        }
        presenter = new ChannelListFragmentPresent(this, getActivity(), listType);
        // Outside picks set before onCreate were only stored; they reach the presenter now.
        if (otherSelected != null) {
            presenter.setOtherSelected(otherSelected);
        }
        // Only a hosting activity that implements ChannelListCallback receives the picked channels
        // on start; otherwise no callback is set.
        if (getActivity() instanceof ChannelListCallback) {
            presenter.setCallback((ChannelListCallback) getActivity());
        }
        // Registered from onCreate to onDestroy, so events can arrive when no view exists;
        // refreshList then returns early because the adapter is null.
        EventBus.getDefault().register(this);
    }

    public final ChannelListFragmentPresent getPresenter() {
        return presenter;
    }

    /** Channels picked elsewhere: the rows leave them out, as the presenter's picks do. */
    private List<DeviceConfig> otherSelected;

    /** Before the view is made (a screen's onCreate), the rows take them when it is. */
    public final void setOtherSelected(List<DeviceConfig> channels) {
        // Works at any point in the life cycle. It reaches the presenter and the adapter if they
        // exist, and stores the list so that onCreate and onCreateView can pass it on later.
        if (presenter != null) {
            presenter.setOtherSelected(channels);
        }
        otherSelected = channels;
        if (adapter != null) {
            adapter.displayStrategy.setChannels(channels);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This variant uses only the expandable list, so the flat list and the date bar stay
        // hidden.
        mCameraListLv.setVisibility(View.GONE);
        mDateSelectLayout.setVisibility(View.GONE);
        adapter = new BaseCameraListAdapter(getActivity(), listType);
        ExpandableListView listView = mCameraListElv.getRefreshableView();
        listView.setAdapter(adapter);
        // One listener handles both the row actions and the device clicks reported by the display
        // strategy.
        adapter.childListener = new ChildListener();
        adapter.displayStrategy.setOnDeviceClickListener(adapter.childListener);
        // The rows are told which channels are picked here and which are picked elsewhere, so they
        // can mark the first and leave out the second.
        adapter.displayStrategy.setSelected(presenter.getSelectedChannels());
        adapter.displayStrategy.setChannels(otherSelected);
        mCameraListElv.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(boolean headerView) {
                // The fetch runs off the main thread. A failure posts UpdateDeviceDoneEvent
                // itself, so the subscriber below still ends the pull animation and redraws the
                // list.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            CameraListCtrl.getInstance().getAllCameraList();
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new UpdateDeviceDoneEvent(false));
                        }
                    }
                }.start();
            }
        });
        mStartPreviewTv.setText(presenter.getStartButtonText());
        // Brings the start bar and its label in line with the presenter's picks as they stand when
        // the view is made.
        updateSelectedCount(presenter.getSelectedChannels().size());
        // Draws whatever the presenter already holds, so a picker shows devices without waiting
        // for a network load.
        refreshList();
        // Only the home list of a logged-in user starts a refresh as soon as it is shown.
        if (listType == ChannelListFragmentPresent.ChannelListEnum.HOME_PAGE_ENUM && AppSettings.isLoggedIn()) {
            mCameraListElv.setRefreshing(true);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Set to null so that refreshList and setOtherSelected skip the adapter until a new view
        // is made.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Routes clicks by view id and ignores unknown ids. The start control hands the pick to the
     * presenter.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.start_preview_tv) {
            presenter.start();
        } else if (id == R.id.clear_select_iv) {
            presenter.clearSelection();
        } else if (id == R.id.add_device_iv || id == R.id.add_local_tv) {
            startActivity(new Intent(getActivity(), AddDeiceHomeActivity.class));
        } else if (id == R.id.login_tv) {
            ActivityUtils.redirectToLogin(getActivity());
        } else if (id == R.id.retry_btn || id == R.id.refresh_layout) {
            mCameraListElv.setRefreshing(true);
        }
    }

    @Override
    public void refreshList() {
        // No adapter means no view, so the whole redraw is skipped.
        if (adapter == null) {
            return;
        }
        adapter.setItems(presenter.getItems());
        adapter.notifyDataSetChanged();
        // The layout depends only on the group count: zero groups shows the logged-in no-device
        // layout and any group shows the list. The logged-out and failure layouts are always
        // hidden here.
        boolean empty = adapter.getGroupCount() == 0;
        mCamearListLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        mNoDeviceLoginLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDeviceNotloginLayout.setVisibility(View.GONE);
        mGetDeviceFailLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateSelectedCount(int count) {
        // Returns while the start bar is not bound, as happens before onCreateView.
        if (mStartLiveviewLayout == null) {
            return;
        }
        // A count of zero hides the bar and any pick shows it; for example, a count of 3 labels it
        // with the selector's start text followed by " (3)".
        mStartLiveviewLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mStartPreviewTv.setText(presenter.getStartButtonText() + " (" + count + ")");
    }

    /** Taps and swipe actions on the rows, as the row renderers report them. */
    private final class ChildListener implements BaseCameraListAdapter.OnChildActionListener {
        /** the expand mark of a device row */
        @Override
        public void onCheckChanged(int groupPosition, boolean expanded) {
            // The flag is the group's current state: true collapses the group and false expands
            // it, so each report toggles it.
            ExpandableListView listView = mCameraListElv.getRefreshableView();
            if (expanded) {
                listView.collapseGroup(groupPosition);
            } else {
                listView.expandGroup(groupPosition);
            }
        }

        @Override
        public void onDeviceItemClick(IDeviceInfo deviceInfo) {
            // The presenter's selector decides what a device tap does in the current mode.
            presenter.selectDevice(deviceInfo);
        }

        /** a device whose channels could not be read */
        @Override
        public void onDeviceSettingClick(IDeviceInfo deviceInfo) {
            openDeviceSetting(deviceInfo);
        }

        /** the door state of an entrance device */
        @Override
        public void onDeviceShareClick(IDeviceInfo deviceInfo) {
            // Reuses a CardChannelFragmentPresent that has no view, only for its entrance-guard
            // screen; the cast requires the row to carry a DeviceInfoEx.
            new CardChannelFragmentPresent(null, getActivity()).openEntraceGuard((DeviceInfoEx) deviceInfo);
        }

        /** the settings action of a row */
        @Override
        public void onItemClick(Object item) {
            // A favourite group opens its settings by id under "favorite_id" and a device opens
            // its own settings; any other item is ignored.
            if (item instanceof FavoriteGroup) {
                Intent intent = new Intent(getActivity(), FavoriteSettingActivity.class);
                intent.putExtra("favorite_id", ((FavoriteGroup) item).favoriteId);
                startActivity(intent);
            } else if (item instanceof IDeviceInfo) {
                openDeviceSetting((IDeviceInfo) item);
            }
        }

        /** a tap on a channel row: its position under the device */
        @Override
        public boolean onItemLongClick(int position, Object item) {
            // The item must be an IDeviceInfo, the channel's device, as the cast requires; the
            // selector toggles the channel at that position under it.
            presenter.toggleChannel((IDeviceInfo) item, position);
            return true;
        }

        /** a tap on a device, favourite or recent row */
        @Override
        public boolean onItemViewClick(View view, Object item) {
            // The row object goes to the selector unchanged, and the mode's selector decides what
            // the tap does.
            presenter.selectDevice(item);
            return true;
        }

        @Override
        public void onShareClick(Object item) {
        }
    }

    /** The device's settings screen, chosen by its kind as on the card list. */
    private void openDeviceSetting(IDeviceInfo deviceInfo) {
        // Uses a CardChannelFragmentPresent that has no view, so both lists open the same settings
        // screen for a device.
        new CardChannelFragmentPresent(null, getActivity()).openDeviceSetting(deviceInfo);
    }

    // ---- events ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCameraAdapterEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCameraActivityLogoutEvent event) {
        // After a logout the rows are rebuilt from the presenter; an empty result shows the
        // no-device layout.
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDeviceListEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDeviceDoneEvent event) {
        // Ends the pull animation, skipping that step when the view is gone, and then redraws the
        // list.
        if (mCameraListElv != null) {
            mCameraListElv.onRefreshComplete();
        }
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MultiCameraDoneEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraDoneEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshChannelListViewEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetRefreshingChannelListViewEvent event) {
        mCameraListElv.setRefreshing(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyDeviceDoneEvent event) {
        // Handled the same way as UpdateDeviceDoneEvent.
        if (mCameraListElv != null) {
            mCameraListElv.onRefreshComplete();
        }
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        mCameraListElv.setRefreshing(true);
    }
}
