/*
 * Shared presenter logic for channel lists: it refreshes the connection status of W2S devices and
 * fetches the share count. Both calls return at once. Their results arrive later through
 * callbacks, which either write into the device objects or post a ShareCountEvent on the default
 * EventBus for whichever subscribers are registered.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.base;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BasePresenter;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.pre.http.api.ShareApi;
import com.videogo.pre.http.bean.share.ShareCountResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

import unnamed.DeviceConnectionRepository;
import unnamed.DeviceManager2;
import unnamed.ShareCountEvent;
import unnamed.TextHolder;

public abstract class BaseChannelListFragmentPresent extends BasePresenter implements BaseChannelListFragmentContact.Presenter {

    public final void loadData() {
        // Only devices whose model is W2S are queried. Each result is stored on the DeviceInfoEx
        // instance taken from this list, so readers see the new status only after the callback has
        // run.
        for (DeviceInfoEx device : DeviceManager2.getInstance().getDeviceList()) {
            if (device.getDeviceModel() == DeviceModel.W2S) {
                DeviceConnectionRepository.getConnectionStatus(device.getDeviceSerial())
                        .asyncRemote(new AsyncListener() {
                            @Override
                            public final void onResult(Object result, From from) {
                                device.connectionStatus = (Integer) result;
                            }
                        });
            }
        }
    }

    /**
     * 加载分享数量数据
     */
    public final void loadShareCount() {
        ShareApi api = RetrofitFactory.getDefaultRetrofit().create(ShareApi.class);
        // Only onNext acts, so a failed request posts no event and subscribers keep whatever count
        // they last received.
        Observable observable = api.getShareCount()
                .compose(Utils.getTransformer());
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                ShareCountResp result = (ShareCountResp) o;
                EventBus.getDefault().post(new ShareCountEvent(result.count));
            }
        };

        observable.subscribe(subscriber);
    }

    /**
     * Appends a TextHolder carrying the group name to the mixed channel item list.
     */
    public static void addChannelItem(List<Object> channelItems, String groupName) {
        channelItems.add(new TextHolder(groupName));
    }


}
