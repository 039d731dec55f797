/*
 * Looks up the device by the serial in the extra, then copies the cameras added under that serial
 * into a new static list and hands it to the adapter. The rename screen, started for a result,
 * reaches the same list through getCameraList, so after RESULT_OK a plain notify shows the new
 * names. Hide and show toggles flip the flag on the camera objects themselves and redraw.
 */
package com.hikvision.hikconnect.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hikvision.hikconnect.R;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;
import unnamed.DeviceManager2;

/**
 * The channels of a multi-channel device (extra com.videogo.EXTRA_DEVICE_ID), with a button that
 * opens MultiEditChannelActivity to rename them in one go, and a toggle per row that hides or shows
 * the channel. The shown cameras are kept in a static list that the rename screen updates in place.
 */
public class MultiChannelActivity extends RootActivity implements MultiChannelAdapter.OnChannelActionListener {
    private static final int REQUEST_EDIT = 1;
    /**
     * Static and replaced on every onCreate, so getCameraList returns the latest screen's list,
     * and it outlives the activity.
     */
    private static List<CameraInfoEx> cameraList = new ArrayList<>();

    private String deviceId;
    private MultiChannelAdapter adapter;

    public static List<CameraInfoEx> getCameraList() {
        return cameraList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_channel_page);
        // The same key is passed on to the rename screen; a missing extra gives null for both
        // lookups.
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
        TitleBar titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        titleBar.setTitle(R.string.multi_channel_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addRightButton(getString(R.string.edit_device_name), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MultiChannelActivity.this, MultiEditChannelActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        RecyclerView channelRv = (RecyclerView) findViewById(R.id.channel_rv);
        channelRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiChannelAdapter(this, deviceInfo, false);
        adapter.setListener(this);
        channelRv.setAdapter(adapter);
        // Wrapped in a new ArrayList so adding or removing entries leaves the manager's list
        // alone; the camera objects inside are shared with it.
        cameraList = new ArrayList<>(CameraManager.getInstance().getAddedCameraListBySerial(deviceId));
        adapter.setCameraList(cameraList);
    }

    /** The cameras are the cached ones, so the state holds until the list is read again. */
    @Override
    public void onHideShowClick(CameraInfoEx cameraInfo) {
        // Only the local flag flips; nothing is sent to a server here.
        cameraInfo.setShowing(!cameraInfo.isShowing());
        adapter.notifyDataSetChanged();
    }

    /** No screen is named for a channel's edit arrow, so the tap does nothing. */
    @Override
    public void onEditClick(CameraInfoEx cameraInfo) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel or any other result leaves the rows as they were.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }
}
