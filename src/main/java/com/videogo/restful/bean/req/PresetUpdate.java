/*
 * Holds the form fields for the preset update path kept in URL: a channel number, a sub serial, a
 * preset index, a new name and an image file. Each form key comes from its @FormField annotation.
 * index is an int that defaults to 0, so an unset index reads as 0, not as missing.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import java.io.File;

import unnamed.FormField;

public class PresetUpdate extends BaseInfo {
	public static final String	URL	= "/api/device/preset/update";
	/**
	 * 设备的channelNo
	 */
	@FormField(name = "channelNo")
	private int				channelNo;
	@FormField(name = "subSerial")
	private String 			subSerial;
	/**
	 * 预置点索引值
	 */
	@FormField(name = "index")
	private int				index;
	/**
	 * 修改之后的预置点名字
	 */
	@FormField(name = "name")
	private String				name;
	
	/**
	   * 图片文件
	 */
	@FormField(name = "Filedata")
	private File				Filedata;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public File getFiledata() {
		return Filedata;
	}
	/**
	 * The parameter is lower-case, so the bare name on the left is the Filedata field.
	 */
	public void setFiledata(File filedata) {
		Filedata = filedata;
	}
	
}
