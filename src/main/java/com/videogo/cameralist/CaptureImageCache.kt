/*
 * One process-wide LRU of cover bitmaps bounded by bytes. It holds entries keyed either by a file
 * path or by a channel's address and index. Both key kinds share the same budget and eviction
 * order, and unknown channel types or null values are silently ignored.
 */
package com.videogo.cameralist

import android.graphics.Bitmap
import android.util.LruCache
import unnamed.CameraBaseInfo
import unnamed.DeviceConfig

/**
 * Covers of the channels kept in memory: the last capture of each channel (keyed by the
 * channel's address and index) and pictures decoded from capture files (keyed by path).
 */
object CaptureImageCache {
    /**
     * The budget is a sixteenth of the heap limit in bytes, e.g. a 256 MB heap gives 16 MB; sizeOf
     * returns byteCount so entries are weighed in the same unit.
     */
    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 16).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    /**
     * Any other type, or null, yields no key, so the channel overloads then store nothing and find
     * nothing.
     */
    private fun keyOf(camera: Any?): String? = when (camera) {
        is DeviceConfig -> camera.address + "_" + camera.index
        is CameraBaseInfo -> camera.address + "_" + camera.index
        else -> null
    }

    /**
     * A null path or bitmap is dropped without error; an existing entry under the same key is
     * replaced.
     */
    fun cacheCoverBitmap(path: String?, bitmap: Bitmap?) {
        if (path != null && bitmap != null) {
            cache.put(path, bitmap)
        }
    }

    /**
     * A String argument resolves to the path overload, which is the more specific one, so only
     * channel objects reach keyOf here.
     */
    fun cacheCoverBitmap(camera: Any?, bitmap: Bitmap?) {
        cacheCoverBitmap(keyOf(camera), bitmap)
    }

    /**
     * A miss, an evicted entry or a null path all return null.
     */
    fun getCoverCache(path: String?): Bitmap? = if (path == null) null else cache.get(path)

    fun getCoverCache(camera: Any?): Bitmap? = getCoverCache(keyOf(camera))
}
