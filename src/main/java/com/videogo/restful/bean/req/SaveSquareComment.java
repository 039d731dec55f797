/*
 * Holds the form fields for a square reply: a square id, a reply id, a content text and an image
 * file, each keyed by its @FormField name. Values are stored as given. The file is only a File
 * reference and is never opened or read in this class. squareId stays 0 until set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import java.io.File;

import unnamed.FormField;

/**
 * 添加广场回复
 */
public class SaveSquareComment extends BaseInfo {
    /**
     * 所属广场的id
     */
    @FormField(name = "squareId")
	private int squareId;
    /**
     * 当前回复用户的id
     */
    @FormField(name = "replyId")
	private String replyId;
    /**
     * 评论内容
     */
    @FormField(name = "content")
	private String	content;
    /**
     * 图片文件
     */
    @FormField(name = "Filedata")
	private File	Filedata;


	public int getSquareId() {
		return squareId;
	}

	public void setSquareId(int squareId) {
		this.squareId = squareId;
	}

	public String getReplyId() {
		return replyId;
	}
	
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public File getFiledata() {
		return Filedata;
	}

	public void setFiledata(File filedata) {
		this.Filedata = filedata;
	}
}
