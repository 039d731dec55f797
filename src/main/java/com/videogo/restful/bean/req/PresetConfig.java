/*
 * Holds the form fields for the preset config path kept in URL. Each @FormField gives the form key
 * for its field, and here every key equals the field name. channelNo and index default to 0 and
 * the strings to null, so any field left unset keeps those defaults.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import unnamed.FormField;

/**
 * 配置预置点
 */
public class PresetConfig extends BaseInfo {
	public static final String	URL	= "/api/device/preset/config";
    @FormField(name = "configPreset")
	private String				configPreset;
	@FormField(name = "channelNo")
    private int			channelNo;
	@FormField(name = "subSerial")
	private String 			subSerial;
	@FormField(name = "index")
    private int				index;
	
	public String getConfigPreset() {
		return configPreset;
	}
	public void setConfigPreset(String configPreset) {
		this.configPreset = configPreset;
	}
	public int getChannelNo() {
		return channelNo;
	}
	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}
	public String getSubSerial() {
		return subSerial;
	}
	public void setSubSerial(String subSerial) {
		this.subSerial = subSerial;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}
