/*
 * Shows one live-video tile and switches it between a video surface, a cover image, a loading
 * percentage, a play or lock button and a failure text as playback events arrive. The first
 * non-null deviceCameraInfo creates the presenter, either a local or a remote controller. Messages
 * posted to playHandler reach dispatchMessage on the main looper, and dispatchMessage maps each
 * message code to a view state. floatMode, smallMode and active change how the same state is
 * drawn. The last failure text and its clickability are kept in view tags so they can be redrawn
 * when float mode ends.
 */
package com.hikvision.hikconnect.liveplay.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.hikvision.hikconnect.liveplay.R
import com.videogo.app.BaseLayout
import com.videogo.arouter.ActivityUtilsService
import com.videogo.camera.CameraInfoEx
import com.videogo.device.DeviceInfoEx
import com.videogo.util.LogUtil
import com.videogo.util.Utils
import com.videogo.widget.inputfilter.BytesLengthFilter

import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Random

import unnamed.AppErrorManager
import unnamed.DeviceCameraInfo2
import unnamed.PreferenceKey

/**
 * 直播画面View
 */
class LivePlayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseLayout<LivePlayContract.Presenter>(context, attrs, defStyleAttr),
    View.OnClickListener, LivePlayContract.View2 {

    /**
     * 播放视图
     */
    override val playView: SurfaceView by lazy { findViewById<SurfaceView>(R.id.play_view)!! }

    /**
     * 消息处理器
     */
    override val playHandler: LivePlayHandler by lazy { LivePlayHandler(
            this
    ) }

    /**
     * 播放控制器
     */
    protected var playController: LivePlayContract.Presenter?
        get() = presenter
        set(value) {
            // playController is only an alias for the presenter held by BaseLayout, so reading or
            // writing either one affects the other.
            presenter = value
        }

    /**
     * 摄像机信息
     */
    override var deviceCameraInfo: DeviceCameraInfo2? = null
        set(value) {
            // Assigning the same info again returns here, so the label update and the controller
            // check are not repeated.
            if (field == value) {
                return
            }
            field = value
            // Runs before the null check because the name label must also hide itself when the
            // info is cleared.
            updateCameraName()
            if (value != null) {
                val isLocal = value.isLocal
                // The controller is chosen once, by the first non-null info. A later info with a
                // different isLocal keeps the existing controller, and setting null does not clear
                // it.
                if (playController == null) {
                    val controller = if (isLocal) {
                        LocalLivePlayController(this)
                    } else {
                        HcLivePlayController(this)
                    }
                    playController = controller
                } else {
                    LogUtil.logInfo(TAG, "controller initialized")
                }
            }
        }

    /**
     * 布屏数
     */
    override var viewCount: Int = 1

    /**
     * 悬浮模式
     */
    override var floatMode = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Floating tiles hide the camera name label, so it must be recomputed whenever this
            // flag changes.
            updateCameraName()
            // The tag_key_value tag on the play icon records whether the password lock is showing;
            // null counts as not locked.
            val playLocked = findViewById<ImageButton>(R.id.play_icon)!!.getTag(R.id.tag_key_value) as Boolean?
            if (value) {
                // While floating, the failure view shows only the mistake icon with no text. Both
                // click listeners are removed, so a floating tile cannot retry.
                findViewById<TextView>(R.id.play_failure)!!.text = ""
                findViewById<TextView>(R.id.play_failure)!!
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mistake, 0, 0)
                findViewById<TextView>(R.id.play_failure)!!.setOnClickListener(null)
                findViewById<ImageButton>(R.id.play_icon)!!.setOnClickListener(null)
                findViewById<ImageButton>(R.id.play_icon)!!
                        .setImageResource(if (playLocked == true) R.drawable.lock_small else R.drawable.play_small_selector)
            } else {
                // Leaving float mode restores the failure text and clickability from
                // tag_key_value1 and tag_key_value2, which showFailure stored. For example, a
                // clickable failure gets the retry drawable and this view as its click listener
                // again.
                val clickable = findViewById<TextView>(R.id.play_failure)!!.getTag(R.id.tag_key_value2) as Boolean?
                findViewById<TextView>(R.id.play_failure)!!.text = findViewById<TextView>(R.id.play_failure)!!
                        .getTag(R.id.tag_key_value1) as CharSequence?
                findViewById<TextView>(R.id.play_failure)!!
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                if (clickable == true) R.drawable.play_failed_selector else 0,
                                0,
                                0
                        )
                findViewById<TextView>(R.id.play_failure)!!.setOnClickListener(if (clickable == true) this else null)
                // Taps on the play icon are re-enabled, and updatePlayIcon picks the lock or play
                // image for the current smallMode.
                findViewById<ImageButton>(R.id.play_icon)!!.setOnClickListener(this)
                updatePlayIcon(smallMode)
            }
        }

    /**
     * 小窗口模式
     */
    var smallMode = false
        set(newMode) {
            if (field == newMode) {
                return
            }
            field = newMode
            // Only the icon is redrawn here; the failure text keeps its current wording until
            // showFailure runs again.
            updatePlayIcon(newMode)
        }

    /**
     * 当前是否被激活
     */
    var active = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // The camera name label is shown only for tiles that are neither active nor floating,
            // so changing this flag refreshes it.
            updateCameraName()
        }

    /**
     * 缩放比例
     */
    private var scale = 1.0f

    /**
     * Inflates the tile layout into this view. play_info starts hidden, and a tap on the play icon
     * goes through onClick to startPlay.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.live_play_view, this)
        findViewById<TextView>(R.id.play_info)!!.visibility = View.GONE
        findViewById<ImageButton>(R.id.play_icon)!!.setOnClickListener(this)
    }

    override fun setPlayCover(bmp: Bitmap?) {
        // A null bitmap shows the colour resource c11 as a placeholder. In both branches the cover
        // ends up visible.
        if (bmp == null) {
            findViewById<ImageView>(R.id.cover)!!.setImageResource(R.color.c11)
            findViewById<ImageView>(R.id.cover)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.cover)!!.setImageBitmap(bmp)
            findViewById<ImageView>(R.id.cover)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the loading layout and hides the failure text and the play icon. Any earlier failure
     * or play state is covered until a later message changes it.
     */
    private fun showLoadingProgress(progress: Int) {
        findViewById<LinearLayout>(R.id.loading_layout)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.play_failure)!!.visibility = View.GONE
        findViewById<ImageButton>(R.id.play_icon)!!.visibility = View.GONE
        findViewById<TextView>(R.id.loading_text)!!.text = "${progress}%"
        // The tag records the step this call requested. The delayed task below changes the text
        // only if the tag still equals that step, so a newer step cancels the older nudge.
        findViewById<TextView>(R.id.loading_text)!!.tag = progress
        // playHandler is bound to the main looper, so the delayed task updates the views on the UI
        // thread.
        playHandler.postDelayed({
            if (findViewById<TextView>(R.id.loading_text)!!.tag as Int == progress) {
                val random = Random()
                // nextInt(25) yields 0 to 24. Step 25 therefore ends up showing between 25% and
                // 49% after 300 ms, while the tag keeps the original step value.
                val newProgress = progress + random.nextInt(25)
                findViewById<TextView>(R.id.loading_text)!!.text = "${newProgress}%"
                findViewById<TextView>(R.id.loading_text)!!.tag = progress
            }
        }, 300)
    }

    /**
     * A locked icon uses lock_big in both sizes; only the unlocked play image differs between
     * small and normal mode.
     */
    private fun updatePlayIcon(smallMode: Boolean) {
        val playLocked = findViewById<ImageButton>(R.id.play_icon)!!.getTag(R.id.tag_key_value) as Boolean?
        if (smallMode) {
            findViewById<ImageButton>(R.id.play_icon)!!
                    .setImageResource(
                            if (playLocked == true) R.drawable.lock_big else R.drawable.play_small_selector
                    )
        } else {
            findViewById<ImageButton>(R.id.play_icon)!!
                    .setImageResource(
                            if (playLocked == true) R.drawable.lock_big else R.drawable.play_selector
                    )
        }
    }

    override fun startLoading() {
        // Only clears the URL text. The loading visuals are driven by messages 124 to 126.
        findViewById<TextView>(R.id.play_info)!!.text = ""
    }

    override fun showStopped() {
        // Clears the lock flag, so later mode changes draw a play icon instead of a lock. The
        // small image is used when floating or in small mode.
        findViewById<ImageButton>(R.id.play_icon)!!.setTag(R.id.tag_key_value, false)
        findViewById<ImageButton>(R.id.play_icon)!!
                .setImageResource(if (floatMode || smallMode) R.drawable.play_small_selector else R.drawable.play_selector)
        findViewById<ImageButton>(R.id.play_icon)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.loading_layout)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.cover)!!.visibility = View.VISIBLE
    }

    private fun showFailure(sequence: CharSequence, clickable: Boolean) {
        var displayString = sequence
        // While floating, the text is suppressed and clicks are disabled, the same as in the
        // floatMode setter.
        if (floatMode) {
            findViewById<TextView>(R.id.play_failure)!!.text = ""
            findViewById<TextView>(R.id.play_failure)!!
                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mistake, 0, 0)
            findViewById<TextView>(R.id.play_failure)!!.setOnClickListener(null)
        } else {
            if (smallMode) {
                // Small tiles replace the detailed text with the generic kPlayFail string. The tag
                // below still keeps the full sequence.
                displayString = context.getText(R.string.kPlayFail)
            }
            findViewById<TextView>(R.id.play_failure)!!.text = displayString
            findViewById<TextView>(R.id.play_failure)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            if (clickable) R.drawable.play_failed_selector else 0,
                            0,
                            0
                    )
            findViewById<TextView>(R.id.play_failure)!!.setOnClickListener(if (clickable) this else null)
        }
        // The original sequence and clickable flag are stored in every mode, so the floatMode
        // setter can redraw the full failure later.
        findViewById<TextView>(R.id.play_failure)!!.setTag(R.id.tag_key_value1, sequence)
        findViewById<TextView>(R.id.play_failure)!!.setTag(R.id.tag_key_value2, clickable)
        findViewById<TextView>(R.id.play_failure)!!.visibility = View.VISIBLE
    }

    private fun showPasswordError(clickable: Boolean) {
        // Playback is stopped before the lock icon appears. The lock flag set next makes later
        // icon refreshes keep showing the lock.
        playController?.stopPlay()
        findViewById<ImageButton>(R.id.play_icon)!!.setTag(R.id.tag_key_value, true)
        findViewById<ImageButton>(R.id.play_icon)!!
                .setImageResource(if (floatMode) R.drawable.lock_small else R.drawable.lock_big)
        findViewById<ImageButton>(R.id.play_icon)!!.visibility = View.VISIBLE

        // The dialog appears only on an active, non-floating tile; other tiles show just the lock
        // icon.
        if (active && !floatMode) {
            val info = deviceCameraInfo
            // Shared cameras get message4 with no second line. Otherwise, clickable (message 111)
            // gets message3 plus message1, and non-clickable gets the encryption-password message.
            if (info != null && info.isShared()) {
                showPasswordErrorDialog(R.string.realplay_encrypt_password_error_title,
                        R.string.realplay_password_error_message4, 0)
            } else if (clickable) {
                showPasswordErrorDialog(R.string.realplay_password_error_title,
                        R.string.realplay_password_error_message3, R.string.realplay_password_error_message1)
            } else {
                showPasswordErrorDialog(R.string.realplay_encrypt_password_error_title, R.string.realplay_encrypt_password_error_message, 0)
            }
        }
    }

    private fun showPasswordErrorDialog(titleRes: Int, message1Res: Int, message2Res: Int
    ) {
        // A resource id of 0 or less gives empty text. Empty messages hide their TextView, and the
        // title is set only when it is non-empty.
        val title = if (titleRes > 0) context.getText(titleRes) else ""
        val message1 = if (message1Res > 0) context.getText(message1Res) else ""
        val message2 = if (message2Res > 0) context.getText(message2Res) else ""

        val layout = LayoutInflater.from(context).inflate(R.layout.password_error_layout, null)
        val textEdit = layout.findViewById<EditText>(R.id.new_password)!!
        // The new-password field is limited by BytesLengthFilter.
        textEdit.filters = arrayOf<InputFilter>(BytesLengthFilter())

        val message1TV = layout.findViewById<TextView>(R.id.message1)!!
        val message2TV = layout.findViewById<TextView>(R.id.message2)!!
        val forgetTV = layout.findViewById<TextView>(R.id.forget_pwd)!!

        // The forgot-password link ends up hidden in every branch. innerStation is read only for
        // non-local info, by casting deviceInfo to DeviceInfoEx.
        val deviceInfo = deviceCameraInfo
        if (deviceInfo != null) {
            var isInnerStation = false
            if (!deviceInfo.isLocal) {
                isInnerStation = (deviceInfo.deviceInfo as DeviceInfoEx).innerStation == 1
            }
            if (isInnerStation) {
                forgetTV.visibility = View.GONE
            } else {
                forgetTV.visibility = View.GONE
            }
        } else {
            forgetTV.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(message1)) {
            message1TV.text = message1
        } else {
            message1TV.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(message2)) {
            message2TV.text = message2
        } else {
            message2TV.visibility = View.GONE
        }

        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        val customDialog = AlertDialog.Builder(context).setCancelable(false)
        if (!TextUtils.isEmpty(title)) {
            customDialog.setTitle(title)
        }
        // The cancel-labelled button only closes the dialog. The confirm-labelled button casts the
        // controller to LivePlayController, stores the typed password on it and calls startPlay,
        // so the controller must be non-null and of that type.
        customDialog.setView(layout)
                .setPositiveButton(R.string.cancel) { _, _ -> }
                .setNegativeButton(R.string.confirm) { _, _ ->
                    (playController as LivePlayController).password = textEdit.text.toString()
                    playController!!.startPlay()
                }
                .show()
    }

    private fun updateCameraName() {
        // The label is hidden when there is no info, when floating or when active.
        if (deviceCameraInfo == null || floatMode || active) {
            findViewById<TextView>(R.id.camera_name)!!.visibility = View.GONE
            return
        }
        // Local cameras show the device and camera names joined by a dash, for example
        // "Hall-Cam1"; remote cameras show only the camera name.
        findViewById<TextView>(R.id.camera_name)!!.text = if (deviceCameraInfo!!.isLocal) {
            "${deviceCameraInfo!!.deviceInfo.deviceName}-${deviceCameraInfo!!.cameraInfo.cameraName}"
        } else {
            deviceCameraInfo!!.cameraInfo.cameraName
        }
        findViewById<TextView>(R.id.camera_name)!!.visibility = View.VISIBLE
    }

    /**
     * 111 and 112 are password errors (clickable and not). 103 is a failure, 102 and 139 mean the
     * picture is playing, and 124 to 126 are loading steps of 25, 50 and 75. 134 means stopped;
     * any other code is ignored.
     */
    override fun dispatchMessage(what: Int, msg: Message) {
        when (what) {
            111 -> showPasswordError(true)
            112 -> showPasswordError(false)
            103 -> {
                val clickable: Boolean
                val displayString: CharSequence
                // When arg2 is 1, arg1 is looked up in AppErrorManager and the failure is always
                // clickable. Otherwise arg1 is treated as an error code and mapped by the when
                // below. Both paths stop playback first.
                if (msg.arg2 == 1) {
                    clickable = true
                    displayString = AppErrorManager.getInstance()
                            .getErrorMessage(msg.arg1)
                    playController?.stopPlay()
                    LogUtil.logError(TAG, "onPlayFailure:$displayString")
                } else {
                    val errorCode = msg.arg1
                    playController?.stopPlay()
                    LogUtil.logError(TAG, "onPlayFailure:$errorCode")
                    when (errorCode) {
                        // These codes give a non-retryable not-exist message and set the camera
                        // status to 2 when cameraInfo is a CameraInfoEx.
                        245404, 340404, 400003, 102003, 380121 -> {
                            clickable = false
                            displayString = context.getString(R.string.realplay_fail_device_not_exist)
                            val info = deviceCameraInfo
                            if (info != null) {
                                val camera = info.cameraInfo
                                if (camera is CameraInfoEx) {
                                    camera.setStatus(2)
                                }
                            }
                        }
                        330001, 330002 -> {
                            // These codes take the password-error path instead of a failure text,
                            // and the return skips showFailure.
                            showPasswordError(false)
                            return
                        }
                        330005, 340005, 330426, 340410, 380045 -> {
                            clickable = true
                            displayString = context.getString(R.string.remoteplayback_over_link)
                        }
                        340411 -> {
                            clickable = true
                            val info = deviceCameraInfo
                            displayString = if (info != null && info.isShared()) {
                                context.getString(R.string.realplay_share_no_permission)
                            } else {
                                context.getString(R.string.realplay_no_permission)
                            }
                        }
                        380146, 99997 -> {
                            clickable = true
                            // Handling is passed to ActivityUtilsService; context must be an
                            // Activity for this cast. The empty text leaves the failure view
                            // showing only the retry icon.
                            ARouter.getInstance().navigation(ActivityUtilsService::class.java).handleErrorInActivity(
                                    context as Activity)
                            displayString = ""
                        }
                        106002, 380128 -> {
                            clickable = true
                            // Like the case above, but handled through the plain context, so no
                            // Activity cast is needed.
                            ARouter.getInstance().navigation(ActivityUtilsService::class.java).handleErrorInContext(context)
                            displayString = ""
                        }
                        330409, 340409 -> {
                            clickable = true
                            displayString = context.getString(R.string.realplay_set_fail_status)
                        }
                        260001, 245454 -> {
                            clickable = true
                            displayString = context.getString(R.string.realplay_play_fail_becauseof_network)
                        }
                        102004 -> {
                            clickable = true
                            displayString = context.getString(R.string.realplay_fail_connect_device)
                        }
                        245411 -> {
                            clickable = true
                            // The stored INTEGER_KEY_2 preference value of 2 selects a different
                            // message for this code.
                            displayString = if (PreferenceKey.INTEGER_KEY_2.get() == 2) {
                                context.getString(R.string.hc_terminal_result_desc_two)
                            } else {
                                context.getString(R.string.kPlayFail)
                            }
                        }
                        340454 -> {
                            clickable = true
                            displayString = context.getString(R.string.realplay_share_time_over)
                        }
                        245405 -> {
                            clickable = true
                            displayString = context.getString(R.string.pyro_loading_fail)
                        }
                        else -> {
                            clickable = true
                            // Unlisted codes get a tip that Utils.getErrorTip builds from
                            // realplay_play_fail and the code.
                            val errorDesc = Utils.getErrorTip(context, R.string.realplay_play_fail, errorCode)
                            displayString = errorDesc
                        }
                    }
                }
                showFailure(displayString, clickable)
            }
            102, 139 -> {
                // Hiding every overlay uncovers the video surface. play_info gets the controller's
                // URL, but its visibility is left as it is.
                findViewById<LinearLayout>(R.id.loading_layout)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.cover)!!.visibility = View.GONE
                findViewById<TextView>(R.id.play_failure)!!.visibility = View.GONE
                findViewById<ImageButton>(R.id.play_icon)!!.visibility = View.GONE
                findViewById<TextView>(R.id.play_info)!!.text = playController?.playUrl
                // A zoom left over from earlier is undone on the controller once the picture
                // appears, and the scale label is hidden.
                if (playController != null && scale != 1f) {
                    playController?.resetDisplayMode()
                    this.scale = 1f
                    findViewById<TextView>(R.id.scale_text)!!.visibility = View.GONE
                }
            }
            124 -> showLoadingProgress(25)
            125 -> showLoadingProgress(50)
            126 -> showLoadingProgress(75)
            134 -> showStopped()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the play icon id triggers an action, and it restarts playback through the
            // controller when one exists.
            R.id.play_icon -> playController?.startPlay()
        }
    }

    companion object {
        private val TAG = LocalLivePlayController::class.java.simpleName

        /**
         * Formats a scale value with at least one integer digit and exactly one decimal digit,
         * such as 1.5 or 0.8.
         */
        private val SCALE_FORMAT: DecimalFormat by lazy { DecimalFormat("##0.0") }

        /**
         * 消息处理器
         */
        class LivePlayHandler(presenter: LivePlayContract.View2): Handler(Looper.getMainLooper()) {

            /**
             * A weak reference keeps a pending message from holding the view alive; if the view
             * has been collected, the message is dropped.
             */
            private val presenterRef = WeakReference(presenter)

            override fun handleMessage(msg: Message) {
                // Runs on the main looper and passes the code and the whole message to
                // dispatchMessage.
                val presenter = presenterRef.get()
                presenter?.dispatchMessage(msg.what, msg)
            }

        }
    }
}
