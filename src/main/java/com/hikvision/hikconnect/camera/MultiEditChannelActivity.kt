/*
 * Screen for renaming all channels of one device in a single request. It finds the device by the
 * serial passed in the intent and shows the camera list shared with MultiChannelActivity in a
 * MultiChannelAdapter set to edit mode. The title bar's save button validates the names the
 * adapter has collected, then sends them in one batch. On success it writes the names into local
 * caches, posts a refresh event and finishes; on failure it stays open.
 */
package com.hikvision.hikconnect.camera

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.hikvision.hikconnect.R
import com.videogo.app.BaseActivity
import com.videogo.app.BasePresenter
import com.videogo.device.DeviceInfoEx
import com.videogo.eventbus.RefreshChannelListViewEvent
import com.videogo.pre.biz.BizFactory
import com.videogo.pre.biz.device.IDeviceBiz
import com.videogo.util.Utils
import kotlinx.android.synthetic.main.multi_channel_edit_activity.*
import org.greenrobot.eventbus.EventBus
import unnamed.CameraManager
import unnamed.DeviceManager2
import rx.Observable

class MultiEditChannelActivity : BaseActivity<BasePresenter>() {
    private var deviceId: String = ""
    private var deviceInfo: DeviceInfoEx? = null
    private var adapter: MultiChannelAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.multi_channel_edit_activity)

        this.deviceId = intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID") ?: ""
        this.deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId)

        title_bar.addBackButton()
        title_bar.setTitle(R.string.edit_device_name)
        title_bar.addRightButton(R.drawable.save_selector, SaveClickListener(this))
        channel_rv.layoutManager = LinearLayoutManager(this)
        adapter = MultiChannelAdapter(this, deviceInfo, true)
        channel_rv.adapter = adapter
        // These are the same camera objects that saveChannelNames renames after a successful save.
        adapter!!.setCameraList(MultiChannelActivity.getCameraList())

        hint_tv.text = getString(R.string.detail_modify_device_name_limit_tip, Integer(32))
    }

    /**
     * Any empty name stops the save before a request is made, showing a toast and closing the
     * dialog. Entries follow HashMap iteration order, not channel order; for example, {1="Door",
     * 3="Yard"} is sent as "1#Door,3#Yard". Only channels whose rows were bound appear.
     */
    private fun saveChannelNames() {
        val list = ArrayList<String>()
        val names = adapter?.channelNames
        showWaitingDialog()
        if (names != null) {
            for ((channelNo, name) in names) {
                if (name.isEmpty()) {
                    showToast(R.string.kErrorDeviceNameNull)
                    dismissWaitingDialog()
                    return
                }
                list.add("$channelNo#$name")
            }
        }
        // entries "channelNo#name" are sent joined by commas
        Observable.just(list)
            .map {
                val builder = StringBuilder()
                for (i in 0 until list.size) {
                    if (i != 0) {
                        builder.append(",")
                    }
                    builder.append(list[i])
                }
                builder.toString()
            }
            .flatMap { joinedNames: String ->
                val biz = BizFactory.create(IDeviceBiz::class.java)
                // Sends both the id from deviceInfo, which is null if the lookup found nothing,
                // and the serial from the intent.
                biz.batchUpdateName(deviceInfo?.getDeviceId(), deviceId, joinedNames)
            }
            .compose(Utils.applySchedulers())
            .subscribe({
                // Local caches change only after the server accepts the names. Both the
                // CameraManager entry and the shared list are updated.
                hideWaitingDialog()
                val channelNames = adapter?.channelNames
                for ((channelNo, name) in channelNames!!) {
                    val cameraInfo = CameraManager.getInstance().getCameraByChannel(deviceId, channelNo)
                    cameraInfo?.setCameraName(name)
                    for (camera in MultiChannelActivity.getCameraList()) {
                        if (camera.getIndex() == channelNo) {
                            camera.setCameraName(name)
                        }
                    }
                }
                EventBus.getDefault().post(RefreshChannelListViewEvent())
                // -1 is Activity.RESULT_OK.
                setResult(-1)
                finish()
            }, {
                // The screen stays open with the typed names intact, so saving can be tried again.
                hideWaitingDialog()
                showToast(R.string.detail_modify_fail)
            })
    }

    /**
     * A nested Kotlin class can call the outer class's private saveChannelNames through the
     * activity reference it holds.
     */
    class SaveClickListener(private val activity: MultiEditChannelActivity) : View.OnClickListener {

        override fun onClick(view: View?) {
            activity.saveChannelNames()
        }
    }
}
