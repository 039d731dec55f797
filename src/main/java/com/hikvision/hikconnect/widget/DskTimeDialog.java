/*
 * A bottom sheet where the user picks a door-open duration from a fixed list, which is then sent
 * to the device. The constructor inflates a full-width layout, binds the views and preselects the
 * entry that matches the device's current doorTime; scrolling the picker only updates
 * selectedIndex. Confirming sends that value through setDoorTime on a background scheduler and
 * handles the result on the UI scheduler. On success the value is written into both door settings
 * of the shared DeviceInfoEx, the listener is notified and the dialog closes; on failure the error
 * is shown and the dialog stays open.
 */
package com.hikvision.hikconnect.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.loopview.LoopView;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

import unnamed.LoadingDialog;
import rx.Observable;
import rx.Subscriber;
import unnamed.OnItemSelectedListener;

public class DskTimeDialog extends Dialog {

    /**
     * Each label is a number of seconds followed by "s", and removing the "s" gives the value sent
     * to the device and compared with it; for example "45s" becomes 45.
     */
    private static final String[] timeLabels = { "5s", "10s", "20s", "45s", "60s", "120s", "180s", "255s" };
    private DeviceInfoEx deviceInfo;
    private IEntraceGuardBiz entranceGuardBiz;
    private LoadingDialog progressDialog = null;
    @BindView(R.id.close_iv)
    ImageView mCloseIv;
    @BindView(R.id.determine_iv)
    ImageView mDetermineIv;
    @BindView(R.id.loop_min)
    LoopView mLoopView;
    private TimeSetListener listener;
    private int selectedIndex;

    public DskTimeDialog(Context context, DeviceInfoEx deviceInfoEx, TimeSetListener listener) {
        super(context, R.style.BottomDialog);
        this.deviceInfo = deviceInfoEx;
        this.listener = listener;

        getWindow().setGravity(Gravity.BOTTOM);
        // The content is as wide as the screen in pixels, and its height wraps the layout.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dsk_time_dialog, null), new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding has to come after setContentView, so that the close, confirm and picker views
        // exist in the inflated layout.
        ButterKnife.bind(this);

        progressDialog = new LoadingDialog(getContext());
        // The loading dialog cannot be cancelled, so it stays up until the request reports an
        // error or a result.
        progressDialog.setCancelable(false);

        entranceGuardBiz = BizFactory.create(IEntraceGuardBiz.class);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DskTimeDialog.this.dismiss();
            }
        });

        mDetermineIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                progressDialog.show();
                // If the picker was never moved, this resends the current doorTime, or 5 seconds
                // when that value matched no label.
                final int time = Integer.valueOf(timeLabels[selectedIndex].replace("s", ""));
                Observable observable = entranceGuardBiz.setDoorTime(deviceInfo.getDeviceSerial(), time).subscribeOn(Utils.getScheduler())
                        .observeOn(Utils.getUiScheduler());
                observable.subscribe(new Subscriber() {
                    @Override
                    public final void onCompleted() {
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        progressDialog.dismiss();
                        // Only VideoGoNetSDKException carries a code; any other error reaches
                        // handleError as 0.
                        int errorCode = 0;
                        if ((throwable instanceof VideoGoNetSDKException)) {
                            errorCode = ((VideoGoNetSDKException) throwable).getErrorCode();
                        }
                        Utils.handleError(DskTimeDialog.this.getContext(), errorCode);
                    }

                    @Override
                    public final void onNext(Object o) {
                        progressDialog.dismiss();
                        // The DeviceInfoEx object the caller passed in is changed in place, so the
                        // caller already sees the new duration when onTimeSet runs.
                        deviceInfo.entranceGuardConfig.doorTime = time;
                        deviceInfo.openDoorConfig.openDuration = time;
                        if (listener != null) {
                            listener.onTimeSet();
                        }
                        DskTimeDialog.this.dismiss();
                    }
                });
            }
        });
        mLoopView.setItems(timeLabels);
        mLoopView.loop = false;
        // Example: a doorTime of 60 selects index 4, the "60s" label.
        selectedIndex = findTimeIndex(deviceInfo.entranceGuardConfig.doorTime);
        mLoopView.setInitPosition(selectedIndex);
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int index) {
                selectedIndex = index;
            }
        });
    }

    /**
     * Returns the index of the first label whose number equals time, or 0 (the 5-second entry)
     * when no label matches.
     */
    private int findTimeIndex(int time) {
        for (int i = 0; i < timeLabels.length; i++) {
            String str = timeLabels[i].replace("s", "");
            if (str.equals(String.valueOf(time))) {
                return i;
            }
        }
        return 0;
    }

    public interface TimeSetListener {
        void onTimeSet();
    }
}
