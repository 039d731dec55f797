/*
 * Defines the view and presenter pair for one live-play tile. The view supplies the surface,
 * handler, view count and device, and the presenter starts, stops and resets playback.
 */
package com.hikvision.hikconnect.liveplay.base

import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.view.SurfaceView
import com.videogo.app.BaseContract
import unnamed.DeviceCameraInfo2

interface LivePlayContract {
    interface View2 : BaseContract.BaseView<Presenter>{
        fun startLoading()

        val viewCount : Int

        /**
         * When true, LivePlayController.isPlayAllowed returns false, so playback is only prepared.
         */
        val floatMode : Boolean

        val deviceCameraInfo : DeviceCameraInfo2?

        val playView: SurfaceView

        val playHandler: Handler

        fun dispatchMessage(what: Int, msg: Message)

        fun setPlayCover(coverBitMap: Bitmap?)

        fun showStopped()

    }
    interface Presenter : BaseContract.Presenter {
        val playUrl: String?

        fun startPlay()

        /**
         * Stop Play
         */
        fun stopPlay()

        fun resetDisplayMode()
    }

    companion object
}
