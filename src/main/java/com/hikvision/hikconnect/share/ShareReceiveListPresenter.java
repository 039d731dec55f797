/*
 * Loads the received-share list page by page from ShareApi, accepts or rejects single shares, and
 * reports the count of outstanding shares. Results reach the view through subscriber callbacks
 * registered with subscribeOnIo. shareInfos is the one list the presenter keeps, and that same
 * list object goes to the view after every change. Accepting a share also writes the shared device
 * and its cameras into CameraManager, DeviceManager2 and AppSettings before the view is updated.
 * After the last page, an accept or a reject, loadShareCount posts the new count on the EventBus.
 */
package com.hikvision.hikconnect.share;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.app.BasePresenter;
import com.videogo.camera.CameraGroupEx;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.http.api.ShareApi;
import com.videogo.pre.http.bean.share.ShareCountResp;
import com.videogo.pre.http.bean.share.ShareReceiveInfoResp;
import com.videogo.pre.http.bean.share.ShareReceiveResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.camera.CameraConnectionInfo;
import com.videogo.pre.model.share.ShareReceiveInfo;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import unnamed.AppSettings;
import unnamed.CameraConnector;
import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.LogEvent;
import unnamed.ShareCountEvent;
import rx.Subscriber;

public class ShareReceiveListPresenter extends BasePresenter implements
        ShareReceiveListContract.Presenter {

    /**
     * Holds every page loaded since the last refresh; accept and reject remove entries from it in
     * place.
     */
    private List<ShareReceiveInfo> shareInfos = new ArrayList<>();
    private ShareApi shareApi;
    private ShareReceiveListContract.ShareReceiveView view;
    /**
     * Zero-based page number of the latest request.
     */
    private int pageIndex = 0;

    public ShareReceiveListPresenter(ShareReceiveListContract.ShareReceiveView view) {
        this.view = view;
        shareApi = RetrofitFactory.getDefaultRetrofit().create(ShareApi.class);
    }

    @Override
    public void loadShareList(final boolean refresh) {
        // The index changes before the request is sent. A refresh followed by two load-mores asks
        // for pages 0, 1 and 2, each of up to 100 items.
        if (refresh) {
            pageIndex = 0;
        } else {
            pageIndex ++;
        }

        subscribeOnIo(shareApi.getShareReceiveList(pageIndex, 100), new Subscriber() {
            @Override
            public void onNext(Object obj) {
                ShareReceiveInfoResp resp = (ShareReceiveInfoResp) obj;
                List<ShareReceiveInfo> list = resp.shareInfos;
                // A refresh replaces the held list and a load-more appends to it. A null page list
                // adds nothing in either case, so a refresh that returns null leaves the list
                // empty.
                if (refresh) {
                    shareInfos.clear();
                    if (list != null) {
                        shareInfos.addAll(list);
                    }
                } else {
                    if (list != null) {
                        shareInfos.addAll(list);
                    }
                }
                // stop marks the last page, and the share count is reloaded only then.
                if (resp.stop) {
                    loadShareCount();
                }
                view.showReceiveList(shareInfos, resp.stop);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The held list is left unchanged, so a failed load-more keeps the rows already
                // shown.
                view.showLoadFailed();
            }
        });
    }

    @Override
    public void acceptShare(final ShareReceiveInfo info) {
        if (info != null) {
            // Logs an event with its own numeric code before the request is sent.
            OblatixLog.log(new LogEvent(130001));
            view.showLoading();
            // doOnNext runs before the subscriber's onNext for the same response, so the local
            // device and camera stores are updated before the on-screen list changes.
            subscribeOnIo(shareApi.acceptShare(info.getShareId())
                    .doOnNext(new Action1() {
                        @Override
                        public void call(Object obj) {
                            ShareReceiveResp shareReceiveResp = (ShareReceiveResp) obj;
                            // 接收后自动添加相机
                            if (shareReceiveResp != null) {
                                List<CameraItem> cameraItems = shareReceiveResp.getCameraInfos();
                                DeviceItem deviceItem = shareReceiveResp.getDeviceInfo();
                                // Without device info nothing is stored locally, even when camera
                                // items came back.
                                if (deviceItem != null) {
                                    List<CameraInfoEx> newCameraList = new ArrayList<CameraInfoEx>();
                                    if (null != cameraItems) {
                                        for (CameraItem cameraItem : cameraItems) {
                                            newCameraList.add(cameraItem.convToCameraInfo());
                                        }
                                    }

                                    DeviceInfoEx newDevice = deviceItem.convToDeviceInfo();

                                    //逐个添加相机
                                    for (CameraInfoEx cameraInfoEx : newCameraList) {

                                        //设置相机的分类
                                        CameraInfoEx camera = CameraManager.getInstance()
                                                .getCameraByChannel(cameraInfoEx.getDeviceSerial(), cameraInfoEx.getChannelNo());
                                        // A camera not yet known for this serial and channel goes
                                        // into the default group; otherwise groupId stays as the
                                        // conversion set it.
                                        if (camera == null) {
                                            cameraInfoEx.groupId = CameraGroupEx.DEFAULT_GROUP_ID;
                                        }

                                        boolean hasAdded = CameraManager.getInstance().addAddedCamera(cameraInfoEx);
                                        if (hasAdded) {
                                            LogUtil.debugLog("CameraManager", "addAddedCamera new:"
                                                    + cameraInfoEx.getDeviceSerial());
                                        }

                                        //通道有效且满足条件时，添加连接信息到本地
                                        if (cameraInfoEx.getChannelNo() > 0 && cameraInfoEx.supportsLocalConnect()
                                                && !cameraInfoEx.hasLocalConnection()) {
                                            CameraConnector.saveConnectionInfo(new CameraConnectionInfo(
                                                    cameraInfoEx)).local();
                                        }
                                    }

                                    //设置设备是共享设备
                                    newDevice.owner = info.getOwner();
                                    newDevice.setShared(true);
                                    newDevice.updateShareStatus();
                                    // The camera list is read back by serial after the loop, so it
                                    // includes the cameras just added.
                                    newDevice.setCameraList(CameraManager.getInstance()
                                            .getAddedCameraListBySerial(newDevice.getDeviceSerial()));

                                    //设置设备的分类
                                    DeviceInfoEx deviceinfo = DeviceManager2.getInstance()
                                            .getDeviceBySerial(newDevice.getDeviceSerial());
                                    // The same rule as for cameras applies: a device serial not
                                    // yet known to DeviceManager2 gets the default group.
                                    if (deviceinfo == null) {
                                        newDevice.groupId = CameraGroupEx.DEFAULT_GROUP_ID;
                                    }

                                    //添加设备到列表
                                    DeviceManager2.getInstance().addDeviceInfo(newDevice, true);
                                    //记录新添加设备的序列号
                                    AppSettings.getInstance().addedDeviceSerial
                                             = newDevice.getDeviceSerial();
                                }
                            }
                        }
                    }), new Subscriber() {

                @Override
                public void onNext(Object obj) {
                    view.hideLoading();
                    // Removes the accepted entry from the held list, matched by equals, then
                    // passes that list to the view.
                    shareInfos.remove(info);
                    view.showAfterAccept(shareInfos);
                    loadShareCount();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    view.hideLoading();
                    // Only a VideoGoNetSDKException produces a toast, with the server's result
                    // description. Any other error only hides the loading indicator.
                    if (throwable instanceof VideoGoNetSDKException) {
                        VideoGoNetSDKException e = (VideoGoNetSDKException) throwable;
                        view.showToast(e.getResultDes());
                    }
                }
            });
        }
    }

    @Override
    public void rejectShare(final ShareReceiveInfo info) {
        if (info != null) {
            // Logs an event with its own numeric code; a reject makes no local device or camera
            // changes.
            OblatixLog.log(new LogEvent(130002));
            subscribeOnIo(shareApi.rejectShare(info.getShareId()), new Subscriber() {

                @Override
                public void onNext(Object obj) {
                    // Follows the accept path: hide loading, drop the entry, redraw the list,
                    // reload the count.
                    view.hideLoading();
                    shareInfos.remove(info);
                    view.showAfterReject(shareInfos);
                    loadShareCount();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    view.hideLoading();
                    if (throwable instanceof VideoGoNetSDKException) {
                        VideoGoNetSDKException e = (VideoGoNetSDKException) throwable;
                        view.showToast(e.getResultDes());
                    }
                }
            });
        }
    }

    /**
     * Public, so it can be called from outside this class; each call starts a new request.
     */
    public void loadShareCount() {
        subscribeOnIo(shareApi.getShareCount(), new Subscriber() {

            @Override
            public void onNext(Object obj) {
                int count = ((ShareCountResp) obj).count;
                // The count is posted as a ShareCountEvent on the default EventBus and is not
                // passed to this presenter's view.
                EventBus.getDefault().post(new ShareCountEvent(count));
            }

            @Override
            public void onCompleted() {

            }

            // Failures are ignored, and no event is posted.
            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
