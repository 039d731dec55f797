/*
 * Holds the play status and view wiring shared by the live-play controllers. Subclasses call
 * super.startPlay and super.stopPlay first and supply the cover bitmap.
 */
package com.hikvision.hikconnect.liveplay.base

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.SurfaceView
import com.videogo.app.BasePresenter
import unnamed.AppSettings
import unnamed.DeviceCameraInfo2

abstract class LivePlayController(val view: LivePlayContract.View2) : BasePresenter(), LivePlayContract.Presenter {

    protected val playHandler: Handler = view.playHandler
    protected val context: Context = AppSettings.getInstance().getContext()
    protected val playView: SurfaceView = view.playView
    val deviceCameraInfo : DeviceCameraInfo2?
        get() = view.deviceCameraInfo
    /**
     * Starts at STOP, so calling stopPlay before any startPlay does nothing.
     */
    protected var playStatus : PlayStatus = PlayStatus.STOP
    /**
     * The password typed into the view's password-error dialog; later starts play with it.
     */
    var password : String? = null
    /**
     * 是否设置自动播放
     */
    private var autoPlay = true

    override val playUrl: String? = null
        get() = field

    override fun onCreate() {
        super.onCreate()

        //set play cover
        view.setPlayCover(getCoverBitmap())
    }

    //是否设置自动播放
    open fun isPlayAllowed(): Boolean = (!view.floatMode && autoPlay && AppSettings.getInstance().isEnabled())

    override fun startPlay() {
        if (deviceCameraInfo != null && deviceCameraInfo!!.isValid()) {
            playStatus = PlayStatus.LOADING
            view.startLoading()
        } else {
            // With no valid device, message 103 with arg1 102003 and arg2 0 goes to the view's
            // handler, and the status stays unchanged.
            playHandler.obtainMessage(103, 102003, 0).sendToTarget()
        }
    }

    override fun stopPlay() {
        // The STOP guard turns repeat calls into no-ops. The status is set to STOP before the
        // cover is fetched, so subclasses see STOP inside getCoverBitmap.
        if (playStatus != PlayStatus.STOP) {
            playStatus = PlayStatus.STOP
            view.setPlayCover(getCoverBitmap())
            view.showStopped()
            playHandler.sendEmptyMessage(1001)
        }
    }

    abstract fun getCoverBitmap(): Bitmap?
}
