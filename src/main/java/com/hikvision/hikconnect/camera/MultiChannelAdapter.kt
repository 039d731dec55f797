/*
 * Shows one device's channels in a RecyclerView, either as a status list or as a list of editable
 * name fields, depending on isEditMode. In display mode each row shows the channel address, an
 * unlinked, offline or online state, and a hide/show toggle; W2S devices also get a battery level
 * and an edit arrow, and clicks go to OnChannelActionListener. In edit mode each EditText carries
 * one CameraNameWatcher, which records the field's text into channelNames keyed by channel index;
 * the editing screen reads that map when saving. Both modes then load a cover image from the
 * in-memory cache, from a capture file on disk, or from a default drawable.
 */
package com.hikvision.hikconnect.camera

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.cameralist.DiskFileImageLoader
import com.hikvision.hikconnect.widget.BatteryView
import com.videogo.camera.CameraInfoEx
import com.videogo.cameralist.CaptureImageCache
import com.videogo.device.DeviceInfoEx
import com.videogo.device.DeviceModel
import com.videogo.util.Utils
import java.io.File
import java.util.regex.Pattern
import unnamed.CaptureManager

/**
 * isEditMode is fixed at construction, so every row is bound through the same branch for the
 * adapter's whole life.
 */
class MultiChannelAdapter(
    private val context: Context,
    private var deviceInfo: DeviceInfoEx?,
    private val isEditMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list reference as given; setCameraList replaces it whole.
     */
    private var cameraList: List<CameraInfoEx> = ArrayList()
    var listener: OnChannelActionListener? = null

    /**
     * Maps channel index to the text now in that row's field, with "" meaning the field was
     * cleared. Only rows bound in edit mode get entries, because binding calls setText, which
     * fires the watcher.
     */
    val channelNames: java.util.HashMap<Int, String> = java.util.HashMap()

    /**
     * Redraws every row, because any item may have changed.
     */
    fun setCameraList(list: List<CameraInfoEx>) {
        this.cameraList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolder.
        val viewHolder = holder as ViewHolder
        val cameraInfo = cameraList[position]

        if (isEditMode) {
            // The watcher lives in the EditText's tag, so a recycled row reuses its one watcher
            // and does not add another on each bind.
            var watcher = viewHolder.cameraNameEt.tag
            if (watcher == null || watcher !is CameraNameWatcher) {
                watcher = CameraNameWatcher(viewHolder.cameraNameEt, cameraInfo)
                viewHolder.cameraNameEt.addTextChangedListener(watcher)
                viewHolder.cameraNameEt.tag = watcher
            }
            // This must come before the setText below. setText fires onTextChanged, and the
            // watcher has to point at this row's camera already, or the text would be stored under
            // the previous channel's index.
            watcher.cameraInfo = cameraInfo

            viewHolder.statusTv.visibility = View.GONE
            viewHolder.batteryView.visibility = View.GONE
            viewHolder.rightArrow.visibility = View.GONE
            viewHolder.hideShowIv.visibility = View.GONE
            viewHolder.cameraNameTv.visibility = View.GONE

            viewHolder.cameraNameEt.visibility = View.VISIBLE
            // A typed name takes priority over the address, so a row scrolled out and back keeps
            // its edit. An empty entry falls back to the address, so a cleared field comes back
            // holding the address, and the watcher stores that address again.
            val name = channelNames.get(cameraInfo.getIndex())
            if (name.isNullOrEmpty()) {
                viewHolder.cameraNameEt.setText(cameraInfo.getAddress())
            } else {
                viewHolder.cameraNameEt.setText(name)
            }
        } else {
            viewHolder.cameraNameEt.visibility = View.GONE
            viewHolder.cameraNameTv.text = cameraInfo.getAddress()

            // W2S rows get the edit arrow and battery percent here. Whether the battery is visible
            // is decided below by the link and online checks.
            if (deviceInfo?.getModel() == DeviceModel.W2S) {
                viewHolder.rightArrow.visibility = View.VISIBLE
                viewHolder.batteryView.setPrecent(cameraInfo.getBatteryPercent())
                viewHolder.rightArrow.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        listener?.onEditClick(cameraInfo)
                    }
                })
            } else {
                viewHolder.rightArrow.visibility = View.GONE
                viewHolder.batteryView.visibility = View.GONE
            }

            val channelInfo = cameraInfo.getChannelInfo()
            // signal status 2: no camera linked to this channel
            if (channelInfo != null && channelInfo.getSignalStatus() == 2) {
                viewHolder.statusTv.visibility = View.VISIBLE
                viewHolder.batteryView.visibility = View.GONE
                viewHolder.hideShowIv.visibility = View.GONE
                if ("HIKDVR".equals(deviceInfo?.getName())) {
                    viewHolder.statusTv.setText(R.string.device_setting_hikdvr_state_unuse)
                } else {
                    viewHolder.statusTv.setText(R.string.not_link)
                }
            } else {
                if (cameraInfo.isOnline()) {
                    if (deviceInfo?.getModel() == DeviceModel.W2S) {
                        viewHolder.batteryView.visibility = View.VISIBLE
                    } else {
                        viewHolder.batteryView.visibility = View.GONE
                    }
                    viewHolder.statusTv.visibility = View.GONE
                } else {
                    viewHolder.statusTv.setText(R.string.offline_text)
                    viewHolder.statusTv.visibility = View.VISIBLE
                    viewHolder.batteryView.visibility = View.GONE
                }

                // The icon reflects isShowing. The click only reports the camera to the listener,
                // and this adapter never swaps the icon itself.
                viewHolder.hideShowIv.visibility = View.VISIBLE
                if (cameraInfo.isShowing()) {
                    viewHolder.hideShowIv.setBackgroundResource(R.drawable.show_2x)
                } else {
                    viewHolder.hideShowIv.setBackgroundResource(R.drawable.hidden_2x)
                }

                viewHolder.hideShowIv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        listener?.onHideShowClick(cameraInfo)
                    }
                })
            }
        }

        val channelBg = viewHolder.channelBg
        // The cover lookup runs in both modes, but only when the device is known. It tries the
        // memory cache first, then the capture file on disk, then the default cover.
        if (deviceInfo != null) {
            val coverCache = CaptureImageCache.getCoverCache(cameraInfo)
            if (coverCache != null) {
                channelBg.setImageBitmap(coverCache)
            } else {
                channelBg.tag = cameraInfo
                val file = File(CaptureManager.getCapturePath(cameraInfo))
                // A missing path and a directory at that path both fall back to my_cover.
                if (!file.exists() || !file.isFile) {
                    channelBg?.setImageResource(R.drawable.my_cover)
                } else {
                    val imageLoader = DiskFileImageLoader.getInstance()
                    imageLoader.displayImage(channelBg, CaptureManager.getCapturePath(cameraInfo))
                }
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.multi_channel_item, group, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cameraList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cameraNameTv: TextView = itemView.findViewById<TextView>(R.id.camera_name_tv)!!
        val channelBg: ImageView = itemView.findViewById<ImageView>(R.id.channel_bg)!!
        val statusTv: TextView = itemView.findViewById<TextView>(R.id.status_tv)!!
        val batteryView: BatteryView = itemView.findViewById<BatteryView>(R.id.battery_view)!!
        val rightArrow: ImageView = itemView.findViewById<ImageView>(R.id.right_arrow)!!
        val hideShowIv: ImageView = itemView.findViewById<ImageView>(R.id.hide_show_channel_iv)!!
        val cameraNameEt: EditText = itemView.findViewById<EditText>(R.id.camera_name_et)!!
    }

    /**
     * Inner so it can write the adapter's channelNames and use its context for the toast.
     * cameraInfo is a var so one watcher can be moved to whichever camera its recycled row shows.
     */
    inner class CameraNameWatcher(
        private val nameEditText: EditText,
        var cameraInfo: CameraInfoEx
    ) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            val string = charSequence.toString()
            if (string.isNotEmpty()) {
                // names may not contain \ / : * ? " < > | ' % &
                val pattern = Pattern.compile("^.*[\\\\/:\\*\\?\"<>\\|'%&]+.*$")
                if (pattern.matcher(string).matches()) {
                    // Drops only the final character: typing ? after "Gate" gives "Gate?", which
                    // becomes "Gate". setText re-enters this method with the shorter text, which
                    // passes the check and is stored. The cursor is then put back at the end.
                    val finalString = string.substring(0, string.length - 1)
                    nameEditText.setText(finalString)
                    nameEditText.setSelection(nameEditText.text.toString().length)
                    Utils.showToast(context, R.string.camera_name_contain_illegel_word)
                } else {
                    channelNames.put(cameraInfo.getIndex(), string)
                }
            } else {
                // An empty field is stored as "" rather than removed, so the save step can see it
                // and reject it.
                channelNames.put(cameraInfo.getIndex(), "")
            }
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }

    /**
     * Used only by display-mode rows.
     */
    interface OnChannelActionListener {
        fun onHideShowClick(cameraInfo: CameraInfoEx)
        fun onEditClick(cameraInfo: CameraInfoEx)
    }
}
