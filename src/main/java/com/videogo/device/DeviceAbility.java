/*
 * Holds a device's streaming abilities and current stream settings: resolutions, quality and
 * snapshot support, compression, size, bitrate and frame rate.
 */
package com.videogo.device;

import com.videogo.deviceability.ConvertDeviceCompress;
import com.videogo.deviceability.ConvertResolution;

public class DeviceAbility {
    /** Whether the device's ability answer was read (DeviceAbilityXMLAnalysis.analysisDeviceAbility). */
    public boolean abilityLoaded = false;
    public boolean resolutionsReady = false;
    public ConvertResolution[] resolutions = null;
    public final Object lock = new Object();
    public boolean supportsHighQuality = false;
    public boolean supportsSnapshot = false;
    public final ConvertDeviceCompress compress = new ConvertDeviceCompress();
    public int width = 0;
    public int height = 0;
    public int bitrate = 0;
    public int frameRate = 0;

    public final ConvertResolution[] getResolutions() {
        // Returns a new array under lock, or null when none is set; the array is copied, not its
        // elements.
        synchronized (lock) {
            return resolutions == null ? null : resolutions.clone();
        }
    }
}
