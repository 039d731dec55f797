/*
 * Turns a device's ability answers into the ability models. A PTZ answer is kept whole inside a
 * PTZAbility. Any non-empty answer marks a DeviceAbility as loaded. For a record ability answer,
 * RecordAbilityParser reads the resolutions, and each one is copied, with its frame rates and
 * bitrates, into this package's own types. Every method is static and keeps no state.
 */
package com.videogo.deviceability;

import android.text.TextUtils;

import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertBitrate;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertResolution;
import com.videogo.device.DeviceAbility;
import com.videogo.device.PTZAbility;

import unnamed.ConvertFrameRate;
import unnamed.FrameRate2;
import unnamed.RecordAbilityParser;

/** Reads the ability answers of a device (DeviceAbilityRequest) into the ability models. */
public final class DeviceAbilityXMLAnalysis {

    /**
     * Only static helpers, so no instance is ever made.
     */
    private DeviceAbilityXMLAnalysis() {
    }

    /** A PTZ ability answer; null when the device gave none. */
    public static PTZAbility parsePTZAbility(String xml) {
        // Both null and "" give null, so the caller sees no PTZ ability.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        PTZAbility ability = new PTZAbility();
        // The answer is kept as the raw text and is not parsed.
        ability.commonAbility = xml;
        return ability;
    }

    /** Marks the device's ability as read once it answered. */
    public static void analysisDeviceAbility(DeviceAbility ability, String xml) {
        // An empty answer sets the flag back to false; it does not just leave it as it was.
        ability.abilityLoaded = !TextUtils.isEmpty(xml);
    }

    /** The resolutions of a record ability answer (its PlayConvert list), null when it has none. */
    public static com.videogo.deviceability.ConvertResolution[] parsePlayConvert(String xml) {
        // A null from the shared parser means the answer has no resolution list.
        ConvertResolution[] parsed = RecordAbilityParser.getInstance().parseResolutions(xml);
        if (parsed == null) {
            return null;
        }
        // The output keeps the parser's length and order; both types are named ConvertResolution,
        // so this one is written in full.
        com.videogo.deviceability.ConvertResolution[] resolutions = new com.videogo.deviceability.ConvertResolution[parsed.length];
        for (int i = 0; i < parsed.length; i++) {
            com.videogo.deviceability.ConvertResolution resolution = new com.videogo.deviceability.ConvertResolution();
            resolution.id = parsed[i].id;
            resolution.name = parsed[i].name;
            resolution.width = parsed[i].width;
            resolution.height = parsed[i].height;
            resolution.frameRates = new FrameRate2[parsed[i].frameRates.length];
            for (int f = 0; f < parsed[i].frameRates.length; f++) {
                ConvertFrameRate frameRate = parsed[i].frameRates[f];
                // Each frame rate keeps its index and is copied as its code and label pair.
                resolution.frameRates[f] = new FrameRate2(frameRate.code, frameRate.label);
            }
            // A null bitrate list stays null rather than becoming empty; the loop below checks for
            // this and then runs no times.
            resolution.bitrates = parsed[i].bitrates == null ? null : new com.videogo.deviceability.ConvertBitrate[parsed[i].bitrates.length];
            for (int b = 0; resolution.bitrates != null && b < parsed[i].bitrates.length; b++) {
                ConvertBitrate bitrate = parsed[i].bitrates[b];
                // The numeric index is stored as text, e.g. index 3 becomes "3".
                resolution.bitrates[b] = new com.videogo.deviceability.ConvertBitrate(String.valueOf(bitrate.index));
            }
            resolutions[i] = resolution;
        }
        return resolutions;
    }
}
