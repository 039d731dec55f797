/*
 * Opens a live-play screen for the device/camera pairs passed in the launching intent. onCreate
 * unwraps the parceled pairs and resolves each one through the local or remote device managers
 * into a DeviceCameraInfo2. It hands the resolved list to a LivePlayAdapter attached to the
 * LivePlayLayout. It then switches the activity, the adapter and the layout to the four-window
 * mode together. Finally it posts two delayed tasks on the activity's Handler, one to scroll the
 * layout and one to hand orientation to the sensor.
 */
package com.hikvision.hikconnect.liveplay.main

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import com.alibaba.android.arouter.facade.annotation.Route
import com.hikvision.hikconnect.liveplay.R
import com.videogo.app.BaseActivity
import com.videogo.pre.model.camera.SimpleDeviceCameraPair
import unnamed.DeviceCameraInfo2
import unnamed.CameraManager
import unnamed.DeviceManager2
import unnamed.LocalDeviceManager
import org.parceler.Parcels as ParcelUtils

@Route(path = "/hc/liveplay/mainLivePlayActivity")
class MainLivePlayActivity : BaseActivity<MainLivePlayContract.Presenter>() {

    private var deviceCameras: List<SimpleDeviceCameraPair>? = null
    private var windowMode: PlayWindowMode = PlayWindowMode.DYNAMIC
    private lateinit var livePlayAdapter: LivePlayAdapter
    private val handler: Handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_live_play_activity)

        deviceCameras = ParcelUtils.unwrap<List<SimpleDeviceCameraPair>>(intent.getParcelableExtra("deviceCameras"))

        livePlayAdapter = LivePlayAdapter(this)
        findViewById<LivePlayLayout>(R.id.live_play_layout)!!.setAdapter(livePlayAdapter)

        if (deviceCameras != null) {
            // Only pairs that resolve to both a device and a camera are added, so the adapter may
            // receive fewer entries than the intent carried.
            var tempList = mutableListOf<DeviceCameraInfo2>()
            deviceCameras!!.forEach {
                // Pairs whose device or camera can no longer be found are skipped
                val deviceCameraInfo2 = if(it.isLocal()) {
                    // Local pairs are found by database id, then by channel type and number within
                    // that device.
                    val device = LocalDeviceManager.getInstance().getDeviceById(it.deviceDbId)
                    val camera = device?.getChannelByTypeAndId(it.channelType, it.channelNo)
                    if (camera != null) DeviceCameraInfo2(device, camera) else null
                } else {
                    val device = DeviceManager2.getInstance().getDeviceBySerial(it.deviceSerial)
                    // The camera lookup by serial and channel runs only when the device exists.
                    val camera = if (device != null) CameraManager.getInstance().getCameraByChannel(it.deviceSerial, it.channelNo) else null
                    if (camera != null) DeviceCameraInfo2(device, camera) else null
                }
                deviceCameraInfo2?.run { tempList.add(this) }
            }
            // This runs even when every pair was dropped, in which case the adapter gets an empty
            // list.
            livePlayAdapter.setCameras(tempList)
        }


        // windowMode starts as DYNAMIC and nothing changes it before this point, so this block
        // runs on every onCreate.
        if (windowMode != PlayWindowMode.FOUR) {
            windowMode = PlayWindowMode.FOUR
            livePlayAdapter.windowMode = PlayWindowMode.FOUR
            findViewById<LivePlayLayout>(R.id.live_play_layout)!!.windowMode = PlayWindowMode.FOUR
        }

        // Both tasks are posted on the same handler with the same 1000 ms delay.
        handler.postDelayed(object : Runnable {
            override fun run() {
                findViewById<LivePlayLayout>(R.id.live_play_layout)!!.scrollToPosition(9)
            }
        }, 1000)

        // Let the sensor decide the orientation once the layout has settled
        handler.postDelayed(object : Runnable {
            override fun run() {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }, 1000)
    }
}
