/*
 * Data holder for one group of quality settings: a title, a description, one of four group types
 * and the group's items.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import java.util.ArrayList;

import unnamed.QualityItemInfo;

public final class QualityGroupInfo {
	public static enum QualityGroupTypeEnum{
		STREAM,
		RESOLUTION,
		FRAMERATE,
		BITRATE,
	}
	
	public String title = "";
	public String description = "";
	private int index = -1;
	public QualityGroupTypeEnum type;
	public ArrayList<QualityItemInfo> items = new ArrayList<QualityItemInfo>();
	
	/**
	 * Keeps a reference to the caller's list, replacing the default empty one; index is not set
	 * here and stays -1.
	 */
	public QualityGroupInfo(String title, String description, QualityGroupTypeEnum type, ArrayList<QualityItemInfo> items){
		this.title = title;
		this.type = type; 
		this.items = items;
		this.description = description;
	}

}
