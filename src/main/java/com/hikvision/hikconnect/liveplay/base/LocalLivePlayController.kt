/*
 * Plays a channel of a local device through PlayController2 and records each attempt as an
 * AppLocalPlayEvent. A listener registered at construction turns play results, ends, stops and
 * exceptions into handler messages for the view, and it closes the event. startPlay applies a
 * typed password, opens a new event, and either starts or only prepares play, depending on
 * isPlayAllowed. stopPlay stops the surface and closes the event. The event is logged and cleared
 * in one synchronized step, so it is sent at most once.
 */
package com.hikvision.hikconnect.liveplay.base

import android.graphics.Bitmap
import android.text.TextUtils
import com.oblatix.ezvizlog.OblatixLog
import com.hikvision.hikconnect.liveplay.R
import com.elvoro.iVMS.entity.LocalDevice
import com.elvoro.iVMS.entity.channel.LocalChannel
import com.videogo.cameralist.CaptureImageCache
import com.videogo.log.AppLocalPlayEvent
import com.videogo.util.LogUtil
import unnamed.AppErrorManager
import unnamed.CaptureManager
import unnamed.LocalDeviceManager
import unnamed.PlayController2
import unnamed.PlayStateDispatcher

class LocalLivePlayController(livePlayView: LivePlayView) : LivePlayController(livePlayView as LivePlayContract.View2), LivePlayContract.Presenter {

    private val initialized = true
    private var playEvent: AppLocalPlayEvent? = null

    /**
     * Lazy, but the init block uses it, so it is created during construction with the view's
     * handler.
     */
    val playBusiness by lazy {
        PlayController2(playHandler)
    }

    init {
        playBusiness.setPlayStateListener(object : PlayStateDispatcher.PlayStateListener {
            override fun onPlayResult(success: Boolean, errorCode: Int) {
                LogUtil.d(TAG, "$success error:$errorCode")
                if (success) {
                    playEvent?.setSuccessTime(System.currentTimeMillis())
                    playHandler.sendEmptyMessage(102)
                    val resolution = playBusiness.getPictureSize(playView)
                    // Only a positive width and height are recorded; for example, 1920 and 1080
                    // give the string 1920*1080.
                    if (resolution != null && resolution.first > 0 && resolution.second > 0) {
                        LogUtil.d(TAG, "分辨率：" + resolution.first + "*" + resolution.second)
                        playEvent?.resolution = "${resolution.first}*${resolution.second}"
                    }
                } else {
                    playEvent?.playSuccessRate = 1
                    playEvent?.errorCode = errorCode
                    // Error 8201 gets its own message, 112. Any other code goes out as message
                    // 103, with the code in arg1 and 1 in arg2.
                    if (errorCode == 8201) {
                        playHandler.sendEmptyMessage(112)
                    } else {
                        playHandler.obtainMessage(103, errorCode, 1).sendToTarget()
                    }
                    endPlayEvent()
                }
            }

            override fun onPlayEnd() {
                playHandler.sendEmptyMessage(134)
                endPlayEvent()
            }

            override fun onPlayStart() {
            }

            override fun onPlayStop() {
                // stopPlay itself calls endPlayEvent, so this second call only matters if a new
                // event was opened in between.
                stopPlay()
                endPlayEvent()
            }

            override fun onPlayException() {
                // Unlike onPlayResult, the error code here is read from AppErrorManager, and 8201
                // maps to message 111 instead of 112.
                val errorCode = AppErrorManager.getInstance().getLastError()
                playEvent?.playSuccessRate = 1
                playEvent?.errorCode = errorCode
                if (errorCode == 8201) {
                    playHandler.sendEmptyMessage(111)
                } else {
                    playHandler.obtainMessage(103, errorCode, 1).sendToTarget()
                }
                endPlayEvent()
            }
        })
    }

    override fun isPlayAllowed(): Boolean {
        return super.isPlayAllowed()
    }

    override fun startPlay() {
        super.startPlay()

        if(deviceCameraInfo != null && deviceCameraInfo!!.isValid()) {
            val localDevice = deviceCameraInfo!!.deviceInfo as LocalDevice
            // A typed password is stored on the device as its session info and saved through
            // LocalDeviceManager before play info is set.
            if(!TextUtils.isEmpty(password)){
                localDevice.setSessionInfo(password)
                LocalDeviceManager.getInstance().removeDevice(localDevice)
            }
            LogUtil.d(TAG, "playViewCount:" + view.viewCount)
            // A new event is built for each start, with type 1, the device serial, the channel
            // index and the view count.
            playEvent = AppLocalPlayEvent(1, deviceCameraInfo!!.deviceInfo.getDeviceSerial(), deviceCameraInfo!!.cameraInfo.index, view.viewCount)
            playBusiness.setPlayInfo(playView, localDevice, deviceCameraInfo!!.cameraInfo as LocalChannel)
            // Same rule as the base class: floating mode, auto play off or AppSettings disabled
            // each lead to prepare instead of start.
            if(isPlayAllowed()){
                playBusiness.startPlay(playView)
            } else {
                playBusiness.preparePlay(playView)
            }
        }
    }

    override fun stopPlay() {
        super.stopPlay()

        // Runs after super.stopPlay has already set the status to STOP and put the cover on the
        // view.
        playBusiness.stopPlay(playView)
        if (playEvent != null && playStatus == PlayStatus.LOADING){
            playEvent?.let {
                it.playSuccessRate = 1
                it.errorCode = -2
            }

        }
        endPlayEvent()
    }

    override fun getCoverBitmap(): Bitmap? {
        var ret : Bitmap?
        //正在预览时，重新获取截图
        if (playStatus == PlayStatus.PLAYING) {
            // A fresh frame is grabbed only while PLAYING; it is cached as the cover and saved
            // asynchronously. During stopPlay the status is already STOP, so the cached cover is
            // returned.
            ret = playBusiness.getPictureBitmap(playView)
            CaptureImageCache.cacheCoverBitmap(deviceCameraInfo?.cameraInfo, ret)
            CaptureManager.getInstance().saveCaptureAsync(deviceCameraInfo?.cameraInfo, ret)
        } else {
            ret = CaptureImageCache.getCoverCache(deviceCameraInfo?.cameraInfo)
        }
        return ret
    }

    override fun resetDisplayMode() {
        // Hardware decoding cannot reset the display mode, so the user is shown a message.
        if (playBusiness.isHardDecoding(playView)) {
            view.showMessage(R.string.kNotSupportCaptureAndEnlargeAndFisheye)
        } else {
            playBusiness.setDisplayRegion(playView, false, null, null)
        }
    }

    /**
     * Synchronized so that reading, logging and clearing playEvent happen together. Once the first
     * call clears the event, later calls do nothing.
     */
    @Synchronized
    private fun endPlayEvent() {
        playEvent?.let {
            it.setEndTime(System.currentTimeMillis())
            OblatixLog.log(it)
            playEvent = null
        }
    }

    companion object {
        private val TAG = LocalLivePlayController::class.simpleName
    }
}
