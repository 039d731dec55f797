/*
 * Keeps the camera entries shown in the live-play grid, where null entries are placeholder cells,
 * and turns each into a placeholder view or a LivePlayView. Both setCameras and a windowMode
 * change end in fillPlaceholders, which pads fixed modes to whole pages. The selected entry is
 * kept across list updates and is handed to binding as a view tag, which LivePlayLayout's item
 * decoration reads to colour that cell's border.
 */
package com.hikvision.hikconnect.liveplay.main

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hikvision.hikconnect.liveplay.R
import com.hikvision.hikconnect.liveplay.base.LivePlayView
import unnamed.DeviceCameraInfo2 as DeviceCameraInfo

class LivePlayAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null entries are placeholders added by fillPlaceholders.
     */
    private val cameras = ArrayList<DeviceCameraInfo?>()
    private val inflater = LayoutInflater.from(context)

    var windowMode = PlayWindowMode.ONE
        set(value) {
            if (field != value) {
                // The list is re-padded only on a real change; the setter itself sends no adapter
                // notification.
                field = value
                fillPlaceholders(true)
            }
        }

    private var selectedInfo: DeviceCameraInfo? = null

    fun setCameras(list: List<DeviceCameraInfo?>) {
        cameras.clear()
        cameras.addAll(list)
        // 如果当前选中的窗口被删除了
        if (selectedInfo != null) {
            // find compares with ==, so the selection survives when an equal entry is in the new
            // list and becomes null otherwise.
            selectedInfo = cameras.find { it == selectedInfo }
        }
        // 如果选中为空，则选中第一个
        if (selectedInfo == null && cameras.isNotEmpty()) {
            selectedInfo = cameras[0]
        }
        fillPlaceholders(false)
    }

    /**
     * 根据窗口数量，补全占位view，保证RecyclerView可以正常显示
     */
    private fun fillPlaceholders(removeNulls: Boolean) {
        // 如果修改窗口模式为固定窗口数量，此时需要移除旧的占位view
        if (removeNulls) {
            cameras.removeAll { it == null }
        }
        // 固定窗口补全占位view
        if (windowMode != PlayWindowMode.DYNAMIC) {
            // Example: windowCount 4 and 5 cameras give mod 1, so 3 placeholders are added for a
            // size of 8; an empty list gets 4 placeholders, one blank page.
            val mod = cameras.size % windowMode.windowCount

            // 如果不能整除，则要补全占位view
            if (mod > 0 || cameras.size == 0) {
                val count = windowMode.windowCount - mod
                for (i in 0 until count) {
                    cameras.add(null)
                }
            }
        }
    }

    /**
     * Type 0 is a placeholder. Types 1 and 2 both create a LivePlayView but are kept in separate
     * view pools according to isLocal().
     */
    override fun getItemViewType(position: Int): Int {
        val info = cameras[position]
        return if (info == null) {
            0
        } else if (info.isLocal()) {
            1
        } else {
            2
        }
    }

    override fun getItemCount(): Int {
        return cameras.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when(viewType) {
            0 -> inflater.inflate(R.layout.live_fill_view, parent, false)
            1-> LivePlayView(context)
            else -> LivePlayView(context)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        if (holder.view is LivePlayView) {
            // Cells are small in every mode except ONE; viewCount tells the view how many windows
            // share the page.
            holder.view.smallMode = windowMode != PlayWindowMode.ONE
            holder.view.viewCount = windowMode.windowCount
            val info = cameras[position]
            holder.view.deviceCameraInfo = info
            // LivePlayLayout's decoration reads this tag to choose the border paint; placeholders
            // are never tagged as selected.
            holder.view.setTag(R.id.tag_key_selected, info == selectedInfo)
        } else {
            holder.view.setTag(R.id.tag_key_selected, false)
        }

    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }

    companion object AdapterCompanion {
        private val TAG = LivePlayAdapter::class.simpleName
    }

}
