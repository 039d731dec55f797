/*
 * Builds and shows a four-item list in its constructor, so the caller holds no dialog object. The
 * index of the picked item is sent as the operation code for the given device serial and relay.
 * The request runs on the io scheduler and its result is shown as a toast on the main thread. Only
 * a success reaches the listener, which therefore has to be set before the user picks.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hikvision.hikconnect.R;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.util.Utils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shown as soon as it is made: opens, closes or keeps open or closed one door (relay) of an
 * entrance guard. The listener hears of each accepted operation.
 */
public class EntraceDoorOperateDialog {
    /** Told the operation (0 open, 1 close, 2 stay open, 3 stay closed) the device accepted. */
    public interface OnDoorOperateListener {
        /**
         * Empty by default, so an implementer overrides it only if it needs the result.
         */
        default void onDoorOperated(int operate) {
        }
    }

    /**
     * Optional and public; while it is null, a success only shows the toast.
     */
    public OnDoorOperateListener listener;
    private final Context context;
    private final DeviceInfoEx deviceInfo;
    private final int relayNo;

    public EntraceDoorOperateDialog(Context context, DeviceInfoEx deviceInfo, int relayNo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.relayNo = relayNo;
        // Item order is the protocol: the picked index is sent unchanged, so open is 0 and stay
        // closed is 3, and reordering these strings changes what the device is told.
        String[] items = {context.getString(R.string.open_door), context.getString(R.string.close_door),
                context.getString(R.string.door_stay_open), context.getString(R.string.door_stay_closed)};
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                operate(which);
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    private void operate(final int operate) {
        BizFactory.create(IEntraceGuardBiz.class).operateDoor(deviceInfo.getDeviceSerial(), relayNo, operate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Utils.showToast(context, R.string.door_operate_success);
                        if (listener != null) {
                            listener.onDoorOperated(operate);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure shows the same message, and the listener is not told.
                        Utils.showToast(context, R.string.operational_fail);
                    }
                });
    }
}
