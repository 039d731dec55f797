/*
 * Resolution capability state for one device; lock guards the resolutions array.
 */
package com.elvoro.iVMS.entity;

import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertResolution;

public class LocalDeviceAbility {
    public boolean initialized = false;
    public ConvertResolution[] resolutions = null;
    public final Object lock = new Object();

    public boolean loaded = false;
    public boolean supported = false;

    public final ConvertResolution[] getResolutions() {
        synchronized (lock) {
            // Returns a copy of the array made under lock, so callers can't change the stored
            // array's entries; null stays null.
            return resolutions == null ? null : resolutions.clone();
        }
    }
}
