/*
 * Shows the account's devices as a card list, and switches among four screens: the list, no
 * devices while logged in, no devices while logged out, and a load failure. The presenter is made
 * in onCreate and owns the rows and the loading. The fragment draws those rows through
 * CardChannelListAdapter and passes card taps back to the presenter. A pull down calls
 * refreshDeviceList and a pull up calls syncDevices; the pull ends when an UpdateDeviceDoneEvent
 * or MyDeviceDoneEvent arrives on the bus. The fragment stays on the bus from onCreate to
 * onDestroy, so events can arrive while no view exists.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListFragment;
import com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.util.CameraListUtils;
import com.hikvision.hikconnect.widget.PullToRefreshHeader;
import com.elvoro.iVMS.entity.MemoryChannel;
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
import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.CardChannelListAdapter;
import unnamed.DeviceConfig;
import unnamed.FavoriteGroup;
import unnamed.FavoriteItem;
import unnamed.LoadingLayout;
import unnamed.RefreshEvent;

/**
 * The home tab's devices as cards: recently watched channels, favourite groups and the devices
 * with their channels. Pull down reloads the list from the server, pull up loads the next page.
 */
public class CardChannelFragment extends BaseChannelListFragment
        implements CardChannelFragmentContact.CardChannelView, CardChannelListAdapter.CardListListener {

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

    private Unbinder unbinder;
    private CardChannelFragmentPresent presenter;
    private CardChannelListAdapter adapter;
    /**
     * True from the moment a pull starts until stopRefresh runs; the presenter reads it through
     * isLoading.
     */
    private boolean loading;
    private boolean localLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before onCreateView, which needs the presenter's rows to build the adapter.
        presenter = new CardChannelFragmentPresent(this, getActivity());
        // Registered here and removed in onDestroy, so the handlers below can run before the view
        // is made or after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_channel_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This variant uses only the flat list, so the expandable list, the start bar and the date
        // bar stay hidden.
        mCameraListElv.setVisibility(View.GONE);
        mStartLiveviewLayout.setVisibility(View.GONE);
        mDateSelectLayout.setVisibility(View.GONE);
        adapter = new CardChannelListAdapter(getActivity(), presenter.getItems());
        // Card taps come back to this fragment through the CardListListener methods below, which
        // forward them to the presenter.
        adapter.listener = this;
        mCameraListLv.getRefreshableView().setAdapter(adapter);
        // Both ends can be pulled: the header reloads the list and the footer fetches more.
        mCameraListLv.setMode(IPullToRefresh.Mode.BOTH);
        mCameraListLv.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerView) {
                // The header gets the pull-to-refresh header and the footer gets the MORE-style
                // footer.
                return headerView ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
            }
        });
        mCameraListLv.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(boolean headerView) {
                // Set for either direction and cleared only in stopRefresh.
                loading = true;
                if (headerView) {
                    presenter.refreshDeviceList();
                } else {
                    presenter.syncDevices();
                }
            }
        });
        // Lets the presenter pick which of the four layouts to show before any load starts.
        presenter.updateListState();
        if (AppSettings.isLoggedIn()) {
            // the account's devices are read from the server when the tab is first shown
            showCameraList();
            // Runs after showCameraList, so the refresh indicator appears on the visible list
            // layout rather than on an empty-state screen.
            forceRefresh();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads the data first and then updates the view state.
        presenter.loadData();
        presenter.refreshViewState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings only; the presenter and the bus registration outlive the
        // view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Routes clicks by view id and ignores ids not listed here. Retry and the refresh layout
     * switch back to the list before they start a refresh.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.add_device_iv || id == R.id.add_local_tv) {
            startActivity(new Intent(getActivity(), AddDeiceHomeActivity.class));
        } else if (id == R.id.login_tv) {
            ActivityUtils.redirectToLogin(getActivity());
        } else if (id == R.id.retry_btn || id == R.id.refresh_layout) {
            showCameraList();
            forceRefresh();
        }
    }

    /**
     * Makes exactly the given layout visible and hides the other three, compared by identity; a
     * view that is none of the four hides all of them. It needs the view to exist, because every
     * field is dereferenced.
     */
    private void showOnly(View shown) {
        View[] layouts = {mNoDeviceLoginLayout, mNoDeviceNotloginLayout, mGetDeviceFailLayout, mCamearListLayout};
        for (View layout : layouts) {
            layout.setVisibility(layout == shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showNoDeviceLogin() {
        showOnly(mNoDeviceLoginLayout);
    }

    @Override
    public void showNoDeviceNotLogin() {
        showOnly(mNoDeviceNotloginLayout);
    }

    @Override
    public void showGetDeviceFail() {
        showOnly(mGetDeviceFailLayout);
    }

    @Override
    public void showLocalDeviceList() {
        showOnly(mCamearListLayout);
        // Unlike showCameraList, this also redraws the rows from the presenter.
        refreshList();
    }

    @Override
    public void showCameraList() {
        showOnly(mCamearListLayout);
    }

    @Override
    public void refreshList() {
        // The adapter is null before onCreateView, and then there is nothing to draw.
        if (adapter != null) {
            adapter.refreshItems(presenter.getItems());
            // refreshItems only hands the adapter new data; notifyDataSetChanged is what makes the
            // list view redraw it.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void forceRefresh() {
        // Skipped while the list view is not bound.
        if (mCameraListLv != null) {
            mCameraListLv.setRefreshing(true);
        }
    }

    @Override
    public void stopRefresh() {
        // Cleared first, even when the view is gone, so isLoading does not stay true after a
        // finished load.
        loading = false;
        if (mCameraListLv != null) {
            mCameraListLv.onRefreshComplete();
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isEditMode() {
        // The card list has no edit mode, so this always returns false.
        return false;
    }

    @Override
    public void setLocalLoaded(boolean loaded) {
        localLoaded = loaded;
    }

    // ---- card rows ----

    @Override
    public void onDeviceClick(IDeviceInfo deviceInfo) {
        presenter.openDeviceSetting(deviceInfo);
    }

    @Override
    public void onRetryClick(IDeviceInfo deviceInfo) {
        presenter.reloadDeviceChannels(deviceInfo);
    }

    @Override
    public void onEvbezaClick(IDeviceInfo deviceInfo) {
        // The presenter gets only the device's serial, not the device itself.
        presenter.startVerifyUser(deviceInfo.getDeviceSerial());
    }

    @Override
    public void onChannelClick(DeviceConfig camera) {
        // A single channel opens straight into live view without going through the presenter.
        CameraListUtils.openSingleChannelLiveView(getActivity(), camera);
    }

    @Override
    public void onFavoriteClick(FavoriteGroup favoriteInfo) {
        presenter.openFavoriteSetting(favoriteInfo);
    }

    @Override
    public void onFavoriteChannelsClick(List<FavoriteItem> favoriteItems) {
        // The favourite group's channels open together in multi-channel live view.
        presenter.openMultiLiveView(favoriteItems);
    }

    @Override
    public void onMemoryChannelsClick(List<MemoryChannel> memoryChannels) {
        // Recently watched channels open in the local multi-channel live view.
        presenter.openLocalMultiLiveView(memoryChannels);
    }

    @Override
    public void onDoorStatusClick(DeviceInfoEx deviceInfoEx) {
        presenter.openEntraceGuard(deviceInfoEx);
    }

    @Override
    public void onDoorOperateClick(DeviceInfoEx deviceInfoEx) {
        presenter.openDoorOperateDialog(deviceInfoEx);
    }

    // ---- events ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCameraAdapterEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCameraActivityLogoutEvent event) {
        // After a logout, the presenter picks again which layout to show.
        presenter.updateListState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDeviceListEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDeviceDoneEvent event) {
        // Ends the pull animation and clears the loading flag before the presenter picks the
        // layout again.
        stopRefresh();
        presenter.updateListState();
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
        // A refresh request from elsewhere goes through forceRefresh, which does nothing without a
        // bound list.
        forceRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyDeviceDoneEvent event) {
        // Handled the same way as UpdateDeviceDoneEvent: the refresh ends, then the layout is
        // picked again.
        stopRefresh();
        presenter.updateListState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Same as SetRefreshingChannelListViewEvent: the list enters its refreshing state if it is
        // bound.
        forceRefresh();
    }
}
