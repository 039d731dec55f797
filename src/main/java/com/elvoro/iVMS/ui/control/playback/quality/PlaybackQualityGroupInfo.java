/*
 * Describes one group of playback quality options, by resolution, frame rate or bitrate, with a
 * display name, description and list of items.
 */
package com.elvoro.iVMS.ui.control.playback.quality;

import java.util.ArrayList;

import unnamed.QualityItem;

public final class PlaybackQualityGroupInfo {

	public String name = "";
	public String description = "";
	public PlaybackQualityGroupTypeEnum type;
	private int selectedIndex = -1;
	public ArrayList<QualityItem> items = new ArrayList<QualityItem>();

	public enum PlaybackQualityGroupTypeEnum {
		RESOLUTION, FRAMERATE, BITRATE
	}

	public PlaybackQualityGroupInfo(String name, String descriptor, PlaybackQualityGroupTypeEnum type, ArrayList<QualityItem> items) {
		super();
		this.name = name;
		this.type = type;
		// The caller's list reference replaces the empty default, so changes the caller makes to
		// that list show up here.
		this.items = items;
		// Parameter descriptor is stored as description.
		this.description = descriptor;
	}
}
