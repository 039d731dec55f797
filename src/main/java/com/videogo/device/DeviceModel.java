/*
 * Maps a model string reported for a device to one entry of a fixed table, each carrying a display
 * label, an icon resource, a camera flag and the model-string prefixes that identify it. fromModel
 * walks every entry's prefixes and keeps the longest one that starts the upper-cased, trimmed
 * input. Entries without prefixes are never picked by that walk, and OTHER is what any string that
 * matches nothing gets.
 */
package com.videogo.device;

import android.text.TextUtils;

import com.videogosdk.R;

/**
 * Device models known to the app, found from the model string the cloud reports for a device
 * (the longest matching prefix wins, so "CS-A1C" is A1C and not A1).
 */
public enum DeviceModel {
    /**
     * Several entries share one display label (X4, X5) and differ only in their prefixes. IPC is
     * the only entry flagged as a camera.
     */
    W2S("W2S", R.drawable.device_model_other, false, "CS-W2S"),
    A1("A1", R.drawable.device_model_alarm, false, "CS-A1"),
    A1C("A1C", R.drawable.device_model_alarm, false, "CS-A1C"),
    R1("R1", R.drawable.device_model_recorder, false, "CS-R1"),
    R2("R2", R.drawable.device_model_recorder, false, "CS-R2"),
    N1("N1", R.drawable.device_model_recorder, false, "CS-N1"),
    X2("X2", R.drawable.device_model_recorder, false, "CS-X2"),
    X3("X3", R.drawable.device_model_recorder, false, "CS-X3"),
    D1("D1", R.drawable.device_model_other, false, "CS-D1"),
    X4_108P("X4", R.drawable.device_model_recorder, false, "CS-X4-108P"),
    X4_116P("X4", R.drawable.device_model_recorder, false, "CS-X4-116P"),
    X5_104T("X5", R.drawable.device_model_recorder, false, "CS-X5-104T"),
    X5_108T("X5", R.drawable.device_model_recorder, false, "CS-X5-108T"),
    X5_116T("X5", R.drawable.device_model_recorder, false, "CS-X5-116T"),
    DVR("", R.drawable.device_model_recorder, false),
    DOORDSK("", R.drawable.device_model_door, false, "DS-KD", "DS-KV", "DS-KB"),
    NVR("", R.drawable.device_model_recorder, false, "DS-76", "DS-77", "DS-78", "DS-86", "DS-96", "DS-72", "DS-73"),
    IPC("", R.drawable.device_model_camera, true, "DS-2CD", "DS-2DE", "DS-2DF", "DS-2CV", "CS-C"),
    OTHER("", R.drawable.device_model_other, false);

    private final String display;
    private final int drawable1ResId;
    private final boolean camera;
    /**
     * Upper-case starts of a model string; empty for entries declared with no prefixes, so the
     * matching loop passes over them.
     */
    private final String[] prefixes;

    DeviceModel(String display, int drawable1ResId, boolean camera, String... prefixes) {
        this.display = display;
        this.drawable1ResId = drawable1ResId;
        this.camera = camera;
        this.prefixes = prefixes;
    }

    public String getDisplay() {
        return display;
    }

    public int getDrawable1ResId() {
        return drawable1ResId;
    }

    public boolean isCamera() {
        return camera;
    }

    /** The model whose prefix matches the most of the given model string; OTHER when none does. */
    static DeviceModel fromModel(String model) {
        // OTHER is the default, and a length of 0 lets any non-empty matching prefix replace it.
        DeviceModel found = OTHER;
        int length = 0;
        // Null or empty input returns OTHER at once; a string of spaces trims to "" and matches no
        // prefix, so it also gets OTHER.
        if (!TextUtils.isEmpty(model)) {
            // Trimming and upper-casing make " cs-a1c " compare as "CS-A1C".
            String upper = model.trim().toUpperCase();
            for (DeviceModel deviceModel : values()) {
                for (String prefix : deviceModel.prefixes) {
                    // Only a strictly longer prefix replaces the current find, so on a tie the
                    // entry declared first stays. Example "CS-A1C-X": A1's "CS-A1" (5) matches
                    // first, then A1C's "CS-A1C" (6) is longer and wins; "CS-C6N" matches only
                    // IPC's "CS-C".
                    if (upper.startsWith(prefix) && prefix.length() > length) {
                        found = deviceModel;
                        length = prefix.length();
                    }
                }
            }
        }
        return found;
    }
}
