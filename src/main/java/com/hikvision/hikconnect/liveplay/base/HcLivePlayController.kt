/*
 * Drives playback of a cloud-backed camera through a PlaySession, on top of the shared status
 * handling in LivePlayController. startPlay runs the base checks first, then builds and configures
 * a new session and registers it with RealPlayerHelper. stopPlay unregisters the session and drops
 * it. While a session exists, cover requests capture a live frame; otherwise they fall back to the
 * cached cover.
 */
package com.hikvision.hikconnect.liveplay.base

import android.app.Application
import android.graphics.Bitmap
import android.text.TextUtils
import com.videogo.camera.CameraInfoEx
import com.videogo.cameralist.CaptureImageCache
import com.videogo.device.DeviceInfoEx
import com.videogo.exception.BaseException
import com.videogo.realplay.RealPlayerHelper
import com.videogo.util.Utils
import unnamed.PlaySession

class HcLivePlayController(livePlayView: LivePlayView) : LivePlayController(livePlayView as LivePlayContract.View2) {

    private var livePlayer : PlaySession? = null

    /**
     * Created on first use from the application context, so a controller that never plays never
     * fetches the helper.
     */
    private val realPlayerHelper by lazy {
        RealPlayerHelper.getInstance(context.applicationContext as Application)
    }

    override val playUrl: String?
        get() = livePlayer?.getPlayUrl()

    override fun isPlayAllowed(): Boolean {
        return super.isPlayAllowed()
    }

    override fun startPlay() {
        super.startPlay()
        if (deviceCameraInfo != null && deviceCameraInfo!!.isValid()) {
            val cloudConfig: Int
            // Mode 3 is picked only when both the server address and the server key are non-empty.
            // If either is empty, the session gets 0 and the device's play status is updated
            // first.
            if (!TextUtils.isEmpty(deviceCameraInfo?.deviceInfo?.getServerAddress()) && !TextUtils.isEmpty(deviceCameraInfo?.deviceInfo?.getServerKey())) {
                cloudConfig = 3
            } else {
                cloudConfig = 0
                Utils.updatePlayStatus(deviceCameraInfo?.deviceInfo as DeviceInfoEx, 0, 1)
            }
            livePlayer = PlaySession(context, cloudConfig, deviceCameraInfo!!.hasSubPlayer())
            livePlayer!!.setHandler(playHandler)
            livePlayer!!.setViewCount(view.viewCount)
            livePlayer!!.setDeviceInfo(deviceCameraInfo!!.cameraInfo as CameraInfoEx, deviceCameraInfo!!.deviceInfo as DeviceInfoEx)
            livePlayer!!.setSurface(playView.holder)
            // Only a device with a sub player gets its FEC player bound to the same surface, at
            // view index 0.
            if (deviceCameraInfo!!.hasSubPlayer()) {
                if (livePlayer!!.getFecPlayer() != null)
                    livePlayer!!.getFecPlayer()?.setPlayerView(0, playView.holder)
            }

            livePlayer!!.setAutoPlay(super.isPlayAllowed())

            // When play is not allowed, the session is only prepared instead of started, and auto
            // play is off to match.
            if (super.isPlayAllowed()) {
                livePlayer!!.startPlay()
            } else {
                livePlayer!!.preparePlay()
            }
            realPlayerHelper.startRealPlay(livePlayer, password)
        }
    }

    override fun stopPlay() {
        // super.stopPlay runs while livePlayer is still set, so its getCoverBitmap call captures a
        // frame from the live session before the session is released.
        super.stopPlay()
        livePlayer?.let {
            realPlayerHelper.stopRealPlay(it)
            livePlayer = null
        }
    }

    override fun getCoverBitmap(): Bitmap? {
        var ret: Bitmap? = null
        if(livePlayer == null){
            ret = CaptureImageCache.getCoverCache(deviceCameraInfo?.cameraInfo)
        } else {
            // A BaseException from capturePicture is ignored; nothing is cached and null is
            // returned.
            try {
                val bitmap = livePlayer!!.capturePicture()
                CaptureImageCache.cacheCoverBitmap(deviceCameraInfo!!.cameraInfo, bitmap)
                realPlayerHelper.onCoverCaptured(livePlayer)
                ret = bitmap
            } catch (e: BaseException) {
            }
        }

        return ret
    }

    override fun resetDisplayMode() {
        livePlayer?.let {
            it.zoomTo(false, null, null)
        }
    }
}
