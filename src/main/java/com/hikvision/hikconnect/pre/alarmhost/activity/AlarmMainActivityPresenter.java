/*
 * Drives an alarm host's main screen. Each public method shows an indicator on the view, starts a
 * remote call, and on the callback either updates the view or reports the failure. Subsystem and
 * zone calls pass an IAlarmHostBiz observable to the inherited subscribeOnIo with an rx
 * Subscriber. The wireless list, siren and relay calls use AlarmHostRepository requests run
 * through asyncRemote. The only state held is the view and the biz object set in the constructor;
 * siren and relay models change only after the device call succeeds. toWirelessDeviceList flattens
 * a WirelessInfo into one wrapper list for the view, and bindWirelessDevices prunes such a list in
 * place.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.app.BasePresenter;
import com.videogo.exception.AlarmHostException;
import com.videogo.exception.BaseException;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.pre.model.device.alarmhost.RelayInfo;
import com.videogo.pre.model.device.alarmhost.RemoteControlInfo;
import com.videogo.pre.model.device.alarmhost.WirelessInfo;
import com.videogo.pre.model.device.alarmhost.WirelessOutputInfo;
import com.videogo.pre.model.device.alarmhost.WirelessRepeaterInfo;
import com.videogo.pre.model.device.alarmhost.WirelessSirenInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AlarmHostRepository;
import rx.Subscriber;

public class AlarmMainActivityPresenter extends BasePresenter implements
        AlarmMainActivityContract.Presenter {
    private AlarmMainActivityContract.AlarmMainView view;
    private IAlarmHostBiz  alarmHostBiz;

    /**
     * The biz is created once per presenter, and every observable-based call below goes through
     * it.
     */
    public AlarmMainActivityPresenter(AlarmMainActivityContract.AlarmMainView view) {
        alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
        this.view = view;
    }

    /**
     * showProgress picks the indicator: true uses the loading indicator, false uses the
     * pull-to-refresh one, which the callbacks end with hideRefreshing. showLoading only controls
     * the state codes, and when it is false every code sent is -1.
     */
    @Override
    public final void loadSubSystems(String deviceSerial, int subSystemId, final boolean showLoading, final boolean showProgress) {
        if (showProgress) {
            view.showLoading();
        }
        // loading state: 0 loading, 1 complete, 2 failed, -1 none
        view.showLoadingState(showLoading ? 0 : -1);
        subscribeOnIo(alarmHostBiz.getSubSystem(deviceSerial, subSystemId),
                new Subscriber() {
                    @Override
                    public final void onCompleted() {

                    }

                    @Override
                    public final void onError(Throwable e) {
                        if (!showProgress){
                            view.hideRefreshing();
                        }else {
                            view.hideLoading();
                        }
                        // A failure reports state 2, or -1 when no loading state was asked for.
                        view.showLoadingState(showLoading ? 2 : -1);
                    }

                    @Override
                    public final void onNext(Object o) {
                        // The biz observable emits untyped items, so the item is cast to a List
                        // here; any other type throws ClassCastException.
                        List subSystemInfos = (List) o;
                        view.showLoadingState(showLoading ? 1 : -1);
                        if (!showProgress){
                            view.hideRefreshing();
                        }
                        // showProgress is passed on so the view knows which indicator was used for
                        // this load.
                        view.showSubSystems(subSystemInfos, showProgress);
                    }
                });
    }

    /**
     * The view gets the new guardType only from onNext, so it changes only when the device
     * accepted the value. The indicator is cleared in onCompleted or onError.
     */
    @Override
    public final void setSubSystemGuard(String deviceSerial, final int subSystemId, final int guardType) {
        view.showLoading();
        subscribeOnIo(alarmHostBiz.setSubSystemStatus(deviceSerial, subSystemId, guardType),
                new Subscriber() {
                    @Override
                    public final void onNext(Object subSystemInfos) {
                        view.updateGuardType(guardType);
                    }

                    @Override
                    public final void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public final void onError(Throwable e) {
                        view.hideLoading();
                        view.showGuardSwitchFailed();
                    }
                });
    }

    /**
     * Success needs no view change besides clearing the indicator, so onNext is empty and
     * onCompleted ends the loading state.
     */
    @Override
    public final void clearAlarm(String deviceSerial, int subSystemId) {
        view.showLoading();
        subscribeOnIo(alarmHostBiz.subSystemDelAlarm(deviceSerial, subSystemId), new Subscriber() {
            @Override
            public final void onCompleted() {
                view.hideLoading();
            }

            @Override
            public final void onError(Throwable e) {
                view.hideLoading();
                view.showDeleteAlarmFailed();
            }

            @Override
            public final void onNext(Object o) {

            }
        });
    }

    /**
     * Unlike setSubSystemGuard, this hides the indicator in onNext together with the zone update,
     * so onCompleted has nothing to do.
     */
    @Override
    public final void setZoneGuard(String deviceSerial, final int id, final int value) {
        view.showLoading();
        subscribeOnIo(alarmHostBiz.setDefendType(deviceSerial, id, value),
                new Subscriber() {
                    @Override
                    public final void onNext(Object o) {
                        view.hideLoading();
                        view.updateZoneGuardType(id, value);
                    }

                    @Override
                    public final void onCompleted() {

                    }

                    @Override
                    public final void onError(Throwable e) {
                        view.hideLoading();
                        view.showSwitchFailed();
                    }
                });
    }

    /**
     * With hideProgress true no loading indicator is shown, as for a refresh the user started.
     */
    @Override
    public final void loadSubSystemList(String deviceSerial, boolean hideProgress) {
        if (!hideProgress) {
            view.showLoading();
        }
        AlarmHostRepository.getWirelessInfo(deviceSerial).asyncRemote(new AsyncListener<WirelessInfo, BaseException>() {
            @Override
            public final void onError(BaseException e) {
                // The base listener's onError still runs before the view is reset.
                super.onError(e);
                view.hideLoading();
                if (view != null) {
                    view.hideRefreshing();
                    e.getErrorCode();
                }
            }

            @Override
            public final void onResult(WirelessInfo wirelessInfo, From source) {
                view.hideLoading();
                // A null result only clears the indicator and leaves the view's current device
                // list as it was.
                if (wirelessInfo != null) {
                    List<WirelessDeviceWrapper> deviceList = toWirelessDeviceList(wirelessInfo);
                    if (view != null) {
                        view.hideRefreshing();
                        view.setWirelessDevices(deviceList);
                    }
                }
            }
        });
    }


    /**
     * The passed list is changed in place and the view is then told to refresh. The Iterator is
     * used because removing inside a for-each loop would throw ConcurrentModificationException. A
     * null list changes nothing and skips the refresh.
     */
    @Override
    public final void bindWirelessDevices(int devId, int type, List<WirelessDeviceWrapper> wirelessDevices) {
        if (wirelessDevices != null) {
            Iterator<WirelessDeviceWrapper> iterator = wirelessDevices.iterator();
            while (iterator.hasNext()) {
                WirelessDeviceWrapper deviceInfo = iterator.next();
                // removing an output module also removes its triggers
                if (type == 3) {
                    // Type-3 entries match by their own id and type-6 entries by parentId. For
                    // example, devId 7 removes the type-3 entry with id 7 and every type-6 entry
                    // whose parentId is 7.
                    if (deviceInfo.getDeviceType().getType() == 3
                            && deviceInfo.getDeviceId() == devId) {
                        iterator.remove();
                    } else if (deviceInfo.getDeviceType().getType
                            () == 6 && deviceInfo.getParentId() ==
                            devId) {
                        iterator.remove();
                    }
                } else if (deviceInfo.getDeviceType().getType() == type
                        && devId == deviceInfo.getDeviceId()) {
                    // For any other type, only entries with both that type and that id are
                    // removed.
                    iterator.remove();
                }
            }
            view.refreshZoneList();
        }
    }

    /**
     * sirenInfo is written back only in onResult, so a failed call leaves the model and the list
     * unchanged.
     */
    @Override
    public final void updateSiren(String deviceSerial, final WirelessSirenInfo sirenInfo) {
        view.showLoading();
        // toggle between 0 and 1
        final int newEnable = (sirenInfo.getEnable() + 1) % 2;
        // For example, enable 1 gives (1 + 1) % 2 = 0 and enable 0 gives 1.
        AlarmHostRepository.operateSiren(deviceSerial, sirenInfo.getDevId(), newEnable)
                .asyncRemote(new AsyncListener<Void, BaseException>() {
                    @Override
                    public final void onError(BaseException e) {
                        super.onError(e);
                        view.hideLoading();
                        // Only AlarmHostException failures reach the view, through
                        // showDeviceDetail with their error code; other failures just clear the
                        // indicator.
                        if (e instanceof AlarmHostException) {
                            if (view != null) {
                                view.showDeviceDetail(e.getErrorCode());
                            }
                        }
                    }

                    @Override
                    public final void onResult(Void aVoid, From from) {
                        view.hideLoading();
                        sirenInfo.setEnable(newEnable);
                        view.refreshZoneList();
                    }
                });
    }

    /**
     * Uses the same toggle-then-commit flow as updateSiren, but the relay is addressed by the
     * owning devId plus the relay's own id.
     */
    @Override
    public final void updateRelay(String deviceSerial, final int devId, final RelayInfo relayInfo) {
        view.showLoading();
        // toggle between 0 and 1
        final int newEnable = (relayInfo.getEnable() + 1) % 2;
        AlarmHostRepository.operateRelay(deviceSerial, devId, relayInfo.getId(), newEnable)
                .asyncRemote(new AsyncListener<Void, BaseException>() {
                    @Override
                    public final void onError(BaseException e) {
                        super.onError(e);
                        view.hideLoading();
                        if (e instanceof AlarmHostException) {
                            if (view != null) {
                                view.showDeviceDetail(e.getErrorCode());
                            }
                        }
                    }

                    @Override
                    public final void onResult(Void aVoid, From from) {
                        view.hideLoading();
                        relayInfo.setEnable(newEnable);
                        view.refreshZoneList();
                    }
                });
    }

    /**
     * Builds a new list in a fixed order: remote controls, then each output module followed
     * directly by its relays, then repeaters, then sirens. Null sub-lists are skipped, so the
     * result is never null but may be empty. For example, one output module with devId 4 and two
     * relays gives [module, relay0, relay1].
     */
    public static List<WirelessDeviceWrapper> toWirelessDeviceList(WirelessInfo wirelessInfo) {
        List<WirelessDeviceWrapper> deviceList = new ArrayList<>();
        if (wirelessInfo.getRemoteControlInfoList() != null) {
            for (RemoteControlInfo remote : wirelessInfo.getRemoteControlInfoList()) {
                WirelessDeviceWrapper deviceWrapper = new WirelessDeviceWrapper(DeviceType.RemoteControl, remote);
                deviceList.add(deviceWrapper);
            }
        }

        // Like the other lists, a null output list is treated as empty.
        for (WirelessOutputInfo wirelessOutputInfo : wirelessInfo.getWirelessOutputInfoList() != null
                ? wirelessInfo.getWirelessOutputInfoList() : new ArrayList<WirelessOutputInfo>()) {
            WirelessDeviceWrapper deviceWrapper = new WirelessDeviceWrapper(DeviceType.OutputModule, wirelessOutputInfo);
            deviceList.add(deviceWrapper);
            if (wirelessOutputInfo.getRelayInfoList() != null) {
                for (int j = 0; j < wirelessOutputInfo.getRelayInfoList().size(); j++) {
                    RelayInfo relayInfo = wirelessOutputInfo.getRelayInfoList().get(j);
                    // The third argument carries the owning module's devId, e.g. 4 for both relays
                    // in the example above.
                    deviceWrapper = new WirelessDeviceWrapper(DeviceType.Trigger, relayInfo, wirelessOutputInfo.getDevId());
                    deviceList.add(deviceWrapper);
                }
            }
        }

        if (wirelessInfo.getWirelessRepeaterInfoList() != null) {
            for (WirelessRepeaterInfo wirelessRepeaterInfo : wirelessInfo.getWirelessRepeaterInfoList()) {
                WirelessDeviceWrapper deviceWrapper = new WirelessDeviceWrapper(DeviceType.Repeaters, wirelessRepeaterInfo);
                deviceList.add(deviceWrapper);
            }
        }

        if (wirelessInfo.getWirelessSirenInfoList() != null) {
            for (WirelessSirenInfo wirelessSirenInfo : wirelessInfo.getWirelessSirenInfoList()) {
                WirelessDeviceWrapper deviceWrapper = new WirelessDeviceWrapper(DeviceType.RadioAlarm, wirelessSirenInfo);
                deviceList.add(deviceWrapper);
            }
        }
        return deviceList;
    }
}
