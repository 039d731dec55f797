/*
 * Presenter for the card-style channel list. It builds the mixed row list (section headers, a
 * recent-live marker, favorite groups and devices) from singleton managers, loads cloud and local
 * devices, and picks which view state to show: list, empty while logged in, empty while logged
 * out, or load failure. Cloud work runs on Utils.getScheduler() and is observed on the Android
 * main thread, so subscribers can touch the view directly. The loadFailed field links these paths:
 * a failed cloud load with nothing cached sets it, the next successful load clears it, and
 * refreshViewState and updateListState read it to keep the failure layout instead of the empty
 * one. The remaining methods open settings, live-view, entrance-guard and door screens, passing a
 * device serial or ids in Intent extras.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListFragmentPresent;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.ShareDeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity;
import com.hikvision.hikconnect.devicemgt.guest.GuestSettingActivity;
import com.hikvision.hikconnect.devicemgt.mangedevice.FavoriteSettingActivity;
import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.pre.entraceguard.EntraceDoorOperateDialog;
import com.hikvision.hikconnect.pre.entraceguard.EntraceGuardMainActivity;
import com.hikvision.hikconnect.evbeza.EvbezaSetting;
import com.hikvision.hikconnect.evbeza.VerifyUserOneActivity;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.hikvision.hikconnect.util.CameraListUtils;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;
import com.videogo.device.RecentDeviceInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.CameraListCtrl;
import unnamed.DeviceLoadTask;
import unnamed.DeviceManager2;
import unnamed.DeviceRegModeStore;
import unnamed.FavoriteGroup;
import unnamed.FavoriteItem;
import unnamed.FavoriteManager;
import unnamed.LocalDeviceManager;
import unnamed.LogEvent;
import unnamed.MemoryChannelManager2;
import unnamed.PreferenceKey;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CardChannelFragmentPresent extends BaseChannelListFragmentPresent implements CardChannelFragmentContact.Present {

    /**
     * Package-private so the completion callback CardChannelFragmentPresent$7 can drive the view
     * through present.view.
     */
    CardChannelFragmentContact.CardChannelView view;
    /**
     * Used for strings, Intents and toasts. On the redirect-to-login paths it is cast to Activity,
     * so it must be an Activity there or the cast throws ClassCastException.
     */
    private Context context;
    /** The last load failed with nothing cached, so the failure layout shows. */
    private boolean loadFailed;

    public CardChannelFragmentPresent(CardChannelFragmentContact.CardChannelView cardChannelView,Context context) {
        view=cardChannelView;
        this.context=context;
    }

    @Override
    public final List<Object> getItems() {
        // Items come back in a fixed order: recent-live header and marker, favorites header and
        // groups, then the my-device header and devices. Each section is added only when its data
        // is non-empty; the favorites header comes with any device.
        List<Object> list = new ArrayList<>();
        // Example: 3 devices, 2 valid memory channels and 1 favorite group give the recent header
        // and one RecentDeviceInfo, then the favorites header and the group, then the my-device
        // header and the 3 devices.
        List<IDeviceInfo> allDevices = CameraListUtils.getAllDevices();
        // Memory channels are filtered before the size check, so channels that fail the filter
        // cannot make the recent section appear on their own.
        List<MemoryChannel> memoryChannels = CameraListUtils.filterValidMemoryChannels(MemoryChannelManager2.getInstance().getChannels());

            /* 最近在看 */
        if (allDevices.size() > 0 && memoryChannels.size() > 0) {
            addChannelItem(list, context.getString(R.string.recent_live));
            // A single marker row stands for the whole recent section, whatever the number of
            // memory channels.
            list.add(new RecentDeviceInfo());
        }

            /* 收藏的设备 */
        addCollectionItems(allDevices, list);
            /* 我的设备 */
        if (allDevices.size() > 0) {
            addChannelItem(list, context.getString(R.string.my_device));
            list.addAll(allDevices);
        }
        return list;
    }

    @Override
    public final void refreshDeviceList() {
        // The local-device load runs on the shared thread-pool executor alongside the cloud fetch
        // below. The two can finish in either order, and each updates the view on its own.
        new DeviceLoadTask(new CardChannelFragmentPresent$7(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        Observable<Void> observable = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // When logged out, the source emits nothing at all, so none of the subscriber
                // callbacks run: no share count load, no stopRefresh and no error handling.
                if (AppSettings.getInstance().isLoggedIn()) {
                    try {
                        // The call's return value is not used. onNext reads the device lists back
                        // from the managers afterwards.
                        CameraListCtrl.getInstance().getAllCameraList();
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (VideoGoNetSDKException e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                    }
                }
            }
        }).subscribeOn(Utils.getScheduler()).observeOn(AndroidSchedulers.mainThread());

        Subscriber<Void> subscriber = new Subscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
                // A successful fetch clears the failure flag, so later refreshViewState and
                // updateListState calls can show the empty layout again.
                loadFailed = false;
                ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
                List<DeviceInfoEx> devices = DeviceManager2.getInstance().getDeviceList();
                // The empty logged-in layout shows only when both the local and the cloud lists
                // are empty after the fetch.
                if (localDevices.size() == 0 && devices.size() == 0) {
                    view.showNoDeviceLogin();
                }
            }

            @Override
            public void onCompleted() {

                // The share count is loaded only when the fetch completes, which follows a
                // successful onNext.
                loadShareCount();
            }

            @Override
            public void onError(Throwable e) {
                view.stopRefresh();
                // For any throwable other than VideoGoNetSDKException, the code stays 0 and falls
                // through to the generic failure toast.
                int errorCode = 0;
                if (e instanceof VideoGoNetSDKException) {
                    VideoGoNetSDKException routeException = (VideoGoNetSDKException) e;
                    errorCode = routeException.getErrorCode();
                }
                // Each of these three codes takes its own route. Any other code, 0 included, gets
                // the generic toast with the code appended.
                if (errorCode == 99997) {
                    ActivityUtils.redirectToLogin((Activity) context);
                } else if (errorCode == 106002) {
                    ActivityUtils.openHardwareVerify(context, null);
                } else if (errorCode == 400012) {
                    Utils.showToast(context, R.string.getlist_fail_becauseof_network);
                } else {
                    Utils.showErrorToast(context, R.string.cameralist_getcamera_fail, errorCode);
                }

                // Devices are re-read after the error; if either list still has cached entries,
                // only the toast reports the failure and the list keeps its old rows.
                ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
                List<DeviceInfoEx> devices = DeviceManager2.getInstance().getDeviceList();
                if (localDevices.size() == 0 && devices.size() == 0) {
                    // Set only when nothing at all is cached, so the failure layout with its Retry
                    // button replaces an empty screen.
                    loadFailed = true;
                    view.showGetDeviceFail();

                }
            }
        };
        observable.subscribe(subscriber);
    }

    @Override
    public final void syncDevices() {
        // Paging is skipped when logged out or when no cloud devices are loaded yet; the view ends
        // the pull and redraws what it has.
        if (!AppSettings.getInstance().isLoggedIn() || DeviceManager2.getInstance().getDeviceList().size() == 0) {
            view.stopRefresh();
            view.refreshList();
        } else {
            Observable<Void> observable = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        // The offset is the number of cloud devices already held; with 20 loaded,
                        // 20 is passed for the next page.
                        CameraListCtrl.getInstance().getMoreCameraList(DeviceManager2.getInstance().getDeviceList().size());
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (VideoGoNetSDKException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Utils.getScheduler()).observeOn(AndroidSchedulers.mainThread());
            Subscriber<Void> subscriber = new Subscriber<Void>() {
                @Override
                public void onNext(Void o) {
                    // The pull-to-refresh ends and the list redraws only after a page arrives.
                    view.stopRefresh();
                    view.refreshList();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Same code mapping as the full refresh, but paging never switches to the
                    // failure layout and leaves loadFailed unchanged.
                    int errorCode = 0;
                    if (e instanceof VideoGoNetSDKException) {
                        VideoGoNetSDKException routeException = (VideoGoNetSDKException) e;
                        errorCode = routeException.getErrorCode();
                    }
                    if (errorCode == 99997) {
                        ActivityUtils.redirectToLogin((Activity) context);
                    } else if (errorCode == 106002) {
                        ActivityUtils.openHardwareVerify(context, null);
                    } else if (errorCode == 400012) {
                        Utils.showToast(context, R.string.getlist_fail_becauseof_network);
                    } else {
                        Utils.showErrorToast(context, R.string.cameralist_getcamera_fail, errorCode);
                    }
                }
            };
            observable.subscribe(subscriber);
        }
    }

    @Override
    public final void refreshViewState() {
        // While loading or in edit mode nothing runs, and needForceRefresh stays set for a later
        // call.
        if (!view.isLoading() && !view.isEditMode()) {
            ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
            List<DeviceInfoEx> devices = DeviceManager2.getInstance().getDeviceList();
            if (AppSettings.getInstance().isLoggedIn()) {
                // A pending force refresh takes priority over the empty-state check, which a failed
                // load skips (its failure layout stays). The flag is cleared below whichever branch ran.
                if (AppSettings.getInstance().needForceRefresh) {
                    view.forceRefresh();
                } else if (devices.size() == 0 && localDevices.size() == 0 && !loadFailed) {
                    view.showNoDeviceLogin();
                }
            } else {
                // When logged out, only local devices decide the state; cloud devices are not
                // consulted.
                if (localDevices.size() > 0) {
                    if (AppSettings.getInstance().needForceRefresh) {
                        view.forceRefresh();
                    } else {
                        view.showLocalDeviceList();
                    }
                } else {
                    view.showNoDeviceNotLogin();
                }
            }
            // Cleared after every branch inside the guard, so each time the flag is set it
            // triggers at most one forceRefresh.
            AppSettings.getInstance().needForceRefresh = false;
        }
    }


    @Override
    public final void startVerifyUser(String deviceId) {
        Intent intent = new Intent(context, VerifyUserOneActivity.class);
        // The device id travels as a string extra; the verify screen reads it under this key.
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    public final void updateListState() {
        // Unlike refreshViewState, favorite groups count here, so a single favorite group keeps
        // the list visible even with no devices.
        ArrayList<FavoriteGroup> favoriteList = FavoriteManager.getInstance().getFavorites();
        ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
        List<DeviceInfoEx> devices = DeviceManager2.getInstance().getDeviceList();

        /* 登录 */
        if (AppSettings.getInstance().isLoggedIn()) {
            /* 无设备 */
            if (devices.size() == 0 && localDevices.size() == 0 && favoriteList.size() == 0) {
                // after a failed load the failure layout with Retry stays
                if (!loadFailed) {
                    view.showNoDeviceLogin();
                }
            } else {
                // Shown before redrawing, so the list becomes visible with fresh rows.
                view.showCameraList();
                view.refreshList();
            }
        } else {
            /* 无设备 */
            int size = localDevices.size();
            // Example: 0 local devices and 1 favorite group give 0 + 1 > 0, so the local list
            // shows instead of the empty layout.
            if (size + favoriteList.size() > 0) {
                view.refreshList();
                view.showLocalDeviceList();
            } else {
                view.showNoDeviceNotLogin();
            }
        }
    }

    @Override
    public final void openDeviceSetting(IDeviceInfo iDeviceInfo) {
        // An analytics event is logged before any screen opens, whatever the device type.
        OblatixLog.log(new LogEvent(100011));
        Intent settingIntent;
        // Local devices are edited through the add-device screen in action mode 1, with the last
        // registration mode set to IP_DOMAIN. The early return skips every cloud branch. The cast
        // relies on LOCALDEVICE entries being LocalDevice instances.
        if (iDeviceInfo.getGroupType() == IDeviceInfo.GroupTypeEnum.LOCALDEVICE) { // 本地设备
            // The device is handed over through a static setter rather than the Intent, so it must
            // be set before the activity starts.
            AddDeiceHomeActivity.setLocalDevice((LocalDevice) iDeviceInfo);
            DeviceRegModeStore.getInstance().setLastRegMode(DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.getModeValue());
            settingIntent = new Intent(context, AddDeiceHomeActivity.class);
            settingIntent.putExtra("device_action_key", 1);
            context.startActivity(settingIntent);
            return;
        }
        // The device-type match is checked before the preference, so "evbeza" devices open their
        // own screen whatever INTEGER_KEY_2 holds.
        if (iDeviceInfo.getDeviceType().equals("evbeza")) {
            settingIntent = new Intent(context, EvbezaSetting.class);
            settingIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", iDeviceInfo.getDeviceSerial());
            context.startActivity(settingIntent);
        } else if (PreferenceKey.INTEGER_KEY_2.get() == 2) {
            settingIntent = new Intent(context, GuestSettingActivity.class);
            settingIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", iDeviceInfo.getDeviceSerial());
            context.startActivity(settingIntent);
            // 普通设备
        } else if (PreferenceKey.INTEGER_KEY_2.get() != 2) {
            // Otherwise, devices shared with the user get the shared-settings screen and owned
            // devices get the full settings screen; both receive the serial.
            if (iDeviceInfo.isShared()) {// 表示共享给我的设备
                settingIntent = new Intent(context, ShareDeviceSettingActivity.class);
                settingIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", iDeviceInfo.getDeviceSerial());
                context.startActivity(settingIntent);
            } else {
                settingIntent = new Intent(context, DeviceSettingActivity.class);
                settingIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", iDeviceInfo.getDeviceSerial());
                context.startActivity(settingIntent);
            }
        }
    }

    @Override
    public final void reloadDeviceChannels(IDeviceInfo deviceInfo) {
        // The cache is cleared and the list redrawn before the fetch, so the device shows without
        // stale channels while loading.
        deviceInfo.clearCache();
        view.refreshList();
        Observable<Void> observable = Observable.create(
                new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        try {
                            // The device is looked up again by serial in DeviceManager2, so the
                            // fetch works on the manager's instance rather than on the argument.
                            CameraListCtrl.getDeviceCameraList(DeviceManager2.getInstance().getDeviceBySerial(deviceInfo.getDeviceSerial()));
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } catch (VideoGoNetSDKException e) {
                            subscriber.onError(e);
                            subscriber.onCompleted();
                        }
                    }
                }
        ).subscribeOn(Utils.getScheduler()).observeOn(AndroidSchedulers.mainThread());
        Subscriber<Void> subscriber = new Subscriber<Void>() {
            @Override
            public void onNext(Void tResult) {

            }

            @Override
            public void onCompleted() {
                // The list is redrawn once the channel fetch completes. The empty onError means a
                // failed fetch leaves the list as it is, with no message.
                view.refreshList();
            }

            @Override
            public void onError(Throwable e) {

            }

        };
        observable.subscribe(subscriber);
    }

    private void addCollectionItems(List<IDeviceInfo> allDevices, List<Object> list) {
        ArrayList<FavoriteGroup> favoriteList = FavoriteManager.getInstance().getFavorites();
        // Favorites are listed only when there is at least one device; their header makes new groups.
        if (allDevices.size() > 0) {
            addChannelItem(list, context.getString(R.string.decice_manage_collection));
            // Groups are appended in the order getFavorites returns them, one row per group.
            for (FavoriteGroup o : favoriteList) {
                list.add(o);
            }
        }
    }

    @Override
    public final void openFavoriteSetting(FavoriteGroup favorite) {
        Intent intent = new Intent(context, FavoriteSettingActivity.class);
        intent.putExtra("favorite_id", favorite.favoriteId);
        context.startActivity(intent);
    }

    @Override
    public final void openMultiLiveView(List<FavoriteItem> list) {
        // Favorite items become parcelable live-view entries; the multi-view screen gets the whole
        // list at once.
        ArrayList<BaseDmInfo> liveViewInfos = CameraListUtils.toLiveViewInfos(list);
        Intent intentTopConnect = new Intent(context, MultiLiveViewActivity.class);
        intentTopConnect.putParcelableArrayListExtra("live_view_datas", liveViewInfos);
        // These extras match openLocalMultiLiveView, so both entry points open the multi-view
        // screen the same way apart from the data source.
        intentTopConnect.putExtra("is_receive_all_datats", 0);
        intentTopConnect.putExtra("is_support_favorite", false);
        context.startActivity(intentTopConnect);
    }

    @Override
    public final void openLocalMultiLiveView(List<MemoryChannel> list) {
        // The event is logged before the memory channels are converted and the screen opens.
        OblatixLog.log(new LogEvent(100027));
        ArrayList<BaseDmInfo> liveViewInfosFromMemory = CameraListUtils.toLiveViewInfosFromMemory(list);
        Intent intentTopConnect = new Intent(context, MultiLiveViewActivity.class);
        intentTopConnect.putParcelableArrayListExtra("live_view_datas", liveViewInfosFromMemory);
        intentTopConnect.putExtra("is_receive_all_datats", 0);
        intentTopConnect.putExtra("is_support_favorite", false);
        context.startActivity(intentTopConnect);
    }

    @Override
    public final void openEntraceGuard(DeviceInfoEx deviceInfo) {
        Intent intent = new Intent(context, EntraceGuardMainActivity.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
        context.startActivity(intent);
    }

    @Override
    public final void openDoorOperateDialog(DeviceInfoEx iDeviceInfo) {
        // A null device, or one without door info, opens nothing.
        if (iDeviceInfo != null && iDeviceInfo.doorInfo != null) {
            int relayNo = 0;
            // Relay index: a door count of exactly 1 gives 0; any other count, including 0 or 2,
            // gives 1.
            if (iDeviceInfo.doorInfo.doorCount == 1) {
                relayNo = 0;
            } else {
                relayNo = 1;
            }
            // No reference to the dialog is kept here; what happens after construction is up to
            // its constructor.
            new EntraceDoorOperateDialog(context, iDeviceInfo, relayNo);
        }
    }


}
