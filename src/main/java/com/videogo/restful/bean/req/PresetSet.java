/*
 * Holds the form fields for the preset set path kept in URL: a channel number, a sub serial, a
 * preset name and an image file. The @FormField annotation, not the Java name, fixes each form
 * key, including the capitalised Filedata key. Renaming a field therefore leaves its key alone,
 * while editing the annotation changes it.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import java.io.File;

import unnamed.FormField;

public class PresetSet extends BaseInfo{
	public static final String	URL	= "/api/device/preset/set";
	@FormField(name = "channelNo")
    private int				channelNo;
	@FormField(name = "subSerial")
	private String 			subSerial;
    /**
     * 预置点名字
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public File getFiledata() {
		return Filedata;
	}
	public void setFiledata(File filedata) {
		Filedata = filedata;
	}
}
