/*
 * Holds the custom quality choice and shows it as three groups (resolution, frame rate, bitrate)
 * in an expandable list. fill rebuilds the groups from the fields resolution, frameRate and
 * bitrate. The constructor seeds these fields from the device's compressConfig, falls back to the
 * first offered resolution, and uses -1 for rates that are not set. Each child click goes through
 * pick, which changes one field and calls fill again. fill also replaces any -1 with the first
 * option of the current resolution, and confirm sends whatever the fields then hold. groups is
 * shared with the adapter, which is why fill clears and refills it in place.
 */
package com.hikvision.hikconnect.widget.playback;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackQualityGroupInfo;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertBitrate;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertResolution;
import com.hikvision.hikconnect.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConvertFrameRate;
import unnamed.LocalPlayBackControl;
import unnamed.QualityExpandableAdapter;
import unnamed.QualityItem;

/**
 * The custom playback quality of a LAN channel, in the quality popup's custom layout: the
 * resolutions the device converts to and, for the one picked, its frame rates and bitrates, each a
 * group of the list. The device's current conversion is picked at first; confirming hands the
 * choice to the listener.
 */
public class PlayBackQualityCustomControl {

    public interface CustomQualityListener {
        void applyCustomQuality(PlaybackShowChannelCompress compress);
    }

    private final Context context;
    /**
     * Never null: a missing list in the device's ability becomes an empty array, so the loops in
     * pick and fill need no null check.
     */
    private final ConvertResolution[] resolutions;
    private final List<PlaybackQualityGroupInfo> groups = new ArrayList<PlaybackQualityGroupInfo>();
    private final QualityExpandableAdapter adapter;
    /**
     * Null only when compressConfig names no resolution and the device offers none; then fill
     * shows no groups and confirm sends nothing.
     */
    private ConvertResolution resolution;
    /**
     * Holds a ConvertFrameRate code; -1 means not chosen yet, and fill then sets it to the first
     * frame rate of the current resolution.
     */
    private int frameRate;
    /**
     * Holds a ConvertBitrate index; -1 means not chosen yet, and fill fills it in the same way it
     * does frameRate.
     */
    private int bitrate;

    public PlayBackQualityCustomControl(Context context, LocalPlayBackControl controller, View customLayout,
                                       final CustomQualityListener listener) {
        this.context = context;
        LocalDevice device = controller.device;
        resolutions = device.ability.getResolutions() == null ? new ConvertResolution[0] : device.ability.getResolutions();
        PlaybackConvertDeviceCompress compress = device.compressConfig;
        resolution = compress.resolution != null ? compress.resolution : resolutions.length > 0 ? resolutions[0] : null;
        frameRate = compress.frameRate != null ? compress.frameRate.code : -1;
        bitrate = compress.bitrate != null ? compress.bitrate.index : -1;
        adapter = new QualityExpandableAdapter(context, groups);
        ExpandableListView list = (ExpandableListView) customLayout.findViewById(R.id.quality_custom_list);
        list.setAdapter(adapter);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group's type and the item's qualityIndex map the click back to a value: a
                // resolution's id, a frame rate's code or a bitrate's index, as fill stored them.
                // Returning true marks the click as handled.
                pick(groups.get(groupPosition).type, groups.get(groupPosition).items.get(childPosition).qualityIndex);
                return true;
            }
        });
        customLayout.findViewById(R.id.quality_custom_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resolution != null) {
                    listener.applyCustomQuality(new PlaybackShowChannelCompress(resolution.id, frameRate, bitrate));
                }
            }
        });
        fill();
    }

    /** Picks a value of a group; a new resolution keeps the frame rate and bitrate only where it offers them. */
    public final void pick(PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum type, int index) {
        if (type == PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.RESOLUTION) {
            for (ConvertResolution candidate : resolutions) {
                // If no resolution has this id, the fields stay as they were, although the list is
                // still rebuilt below.
                if (candidate.id == index) {
                    resolution = candidate;
                    // Example: with frame-rate code 30 picked, switching to a resolution that
                    // offers only codes 15 and 25 resets frameRate to -1, and fill then picks 15,
                    // the first one offered.
                    frameRate = offersFrameRate(candidate, frameRate) ? frameRate : -1;
                    bitrate = offersBitrate(candidate, bitrate) ? bitrate : -1;
                }
            }
        } else if (type == PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.FRAMERATE) {
            // Taken as given; the list only offers rates of the current resolution.
            frameRate = index;
        } else {
            bitrate = index;
        }
        fill();
    }

    /**
     * Rebuilds all three groups on every change, so the selected flags and the group summaries
     * always match the fields.
     */
    private void fill() {
        groups.clear();
        if (resolution == null) {
            // The adapter is still notified so that it drops any groups it showed before.
            adapter.notifyDataSetChanged();
            return;
        }
        ArrayList<QualityItem> items = new ArrayList<QualityItem>();
        for (ConvertResolution candidate : resolutions) {
            items.add(item(PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.RESOLUTION, candidate.id, candidate.name, candidate == resolution));
        }
        groups.add(new PlaybackQualityGroupInfo(context.getString(R.string.playback_resolution), resolution.name,
                PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.RESOLUTION, items));
        items = new ArrayList<QualityItem>();
        String frameRateName = "";
        for (ConvertFrameRate candidate : resolution.frameRates == null ? new ConvertFrameRate[0] : resolution.frameRates) {
            // The first candidate's code replaces -1, and every later candidate is compared
            // against that code, so exactly the first one is marked selected.
            if (frameRate == -1) {
                frameRate = candidate.code;
            }
            items.add(item(PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.FRAMERATE, candidate.code, candidate.label, candidate.code == frameRate));
            // Keeps the label of the matching candidate as the group summary; it stays empty if
            // frameRate matches none of this resolution's rates.
            frameRateName = candidate.code == frameRate ? candidate.label : frameRateName;
        }
        groups.add(new PlaybackQualityGroupInfo(context.getString(R.string.playback_frame_rate), frameRateName,
                PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.FRAMERATE, items));
        items = new ArrayList<QualityItem>();
        String bitrateName = "";
        for (ConvertBitrate candidate : resolution.bitrates == null ? new ConvertBitrate[0] : resolution.bitrates) {
            // Same default as for frame rates: -1 becomes the index of the first offered bitrate.
            if (bitrate == -1) {
                bitrate = candidate.index;
            }
            items.add(item(PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.BITRATE, candidate.index, candidate.label, candidate.index == bitrate));
            bitrateName = candidate.index == bitrate ? candidate.label : bitrateName;
        }
        groups.add(new PlaybackQualityGroupInfo(context.getString(R.string.playback_bitrate), bitrateName,
                PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.BITRATE, items));
        adapter.notifyDataSetChanged();
    }

    /**
     * pick uses this to decide whether a chosen frame-rate code survives a change of resolution; a
     * resolution with no frame rates offers none.
     */
    private static boolean offersFrameRate(ConvertResolution candidate, int code) {
        if (candidate.frameRates != null) {
            for (ConvertFrameRate rate : candidate.frameRates) {
                if (rate.code == code) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean offersBitrate(ConvertResolution candidate, int index) {
        if (candidate.bitrates != null) {
            for (ConvertBitrate rate : candidate.bitrates) {
                if (rate.index == index) {
                    return true;
                }
            }
        }
        return false;
    }

    private static QualityItem item(PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum type, int index, String name, boolean selected) {
        QualityItem item = new QualityItem(type, index, name);
        item.selected = selected;
        return item;
    }
}
