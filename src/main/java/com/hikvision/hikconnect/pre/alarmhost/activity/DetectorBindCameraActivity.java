/*
 * Lists an unbind row followed by the user's added cameras and checks the row that matches the
 * serial and channel in the intent. On a tap it asks the current host to link the zone to the
 * chosen camera, or to none. When the host accepts, a LabeledItem is posted on the EventBus. This
 * screen is itself a subscriber, so that same post closes it. List rows are one ahead of cameras
 * because of the unbind row.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.camera.CameraInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.AppSettings;
import unnamed.CameraManager;
import unnamed.LabeledItem;

/**
 * Binds a zone's detector to one of the user's cameras, or unbinds it (first row). The host's
 * answer is posted as a LabeledItem (camera serial, zone, bind state, channel), which the zone
 * screens apply and which closes this screen.
 */
public class DetectorBindCameraActivity extends BaseActivity {
    /**
     * Copy of the added cameras taken in onCreate; list row i+1 shows cameras[i].
     */
    private final List<CameraInfoEx> cameras = new ArrayList<>();
    private int defendId;
    /**
     * The serial and channel currently bound, used only to choose the checked row.
     */
    private String boundSerial;
    private int boundChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detector_bind_camera_page);
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        defendId = extras.getInt("com.videogo.EXTRA_DEFEND_ID");
        boundSerial = extras.getString("com.videogo.EXTRA_DEVICE_SERIAL");
        boundChannel = extras.getInt("com.videogo.EXTRA_CHANNEL_NO");

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(extras.getString("com.videogo.EXTRA_DEFEND_NAME"));
        titleBar.addBackButton();

        List<String> names = new ArrayList<>();
        names.add(getString(R.string.host_unbind_camera));
        for (CameraInfoEx camera : CameraManager.getInstance().getAddedCameraList()) {
            cameras.add(camera);
            names.add(camera.getCameraName());
        }
        ListView listView = (ListView) findViewById(R.id.camera_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // checkedPosition needs cameras filled, so it must run after the loop above.
        listView.setItemChecked(checkedPosition(), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    bind(null, 0);
                } else {
                    CameraInfoEx camera = cameras.get(position - 1);
                    bind(camera.getDeviceSerial(), camera.getChannelNo());
                }
            }
        });
    }

    /**
     * Returns the row of the camera whose serial and channel both match, or 0 (the unbind row)
     * when none does; a match at cameras index 2 gives row 3.
     */
    private int checkedPosition() {
        for (int i = 0; i < cameras.size(); i++) {
            CameraInfoEx camera = cameras.get(i);
            if (TextUtils.equals(camera.getDeviceSerial(), boundSerial) && camera.getChannelNo() == boundChannel) {
                return i + 1;
            }
        }
        return 0;
    }

    /** A null camera serial unbinds the detector. */
    private void bind(final String cameraSerial, final int channelNo) {
        showLoading();
        BizFactory.create(IAlarmHostBiz.class)
                .linkCamera(AppSettings.getInstance().currentDeviceSerial, defendId, cameraSerial, channelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The bind state is 0 for unbind and 1 otherwise; the channel goes as
                        // given, which is 0 for unbind.
                        EventBus.getDefault().post(new LabeledItem(cameraSerial, defendId, cameraSerial == null ? 0 : 1, channelNo));
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showMessage(R.string.operational_fail);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Runs on the posting thread (the bus default), so it only closes the screen. */
    @Subscribe
    public void onEvent(LabeledItem item) {
        finish();
    }
}
