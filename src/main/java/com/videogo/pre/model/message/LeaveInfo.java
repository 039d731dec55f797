/*
 * Holds one voice or video leave message as a mutable Android Parcelable bean, with int constants
 * for its content type and item states. Its fields cross process boundaries through writeToParcel
 * and the Parcel constructor, which must handle the same fields in the same order. They move
 * between instances through copy. Several fields have no accessors and travel only through those
 * two paths.
 */
package com.videogo.pre.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 留言信息
 */
public class LeaveInfo implements Parcelable{
	/** 留言类型-1-语音留言 */
	public static final int CONTENT_TYPE_VOICE = 1;

	/** 留言类型-2-视频留言 */
	public static final int CONTENT_TYPE_VIDEO = 2;

	/** item状态-0-正常 */
	public static final int STATUS_NORMAL = 0;

	/** item状态-1-等待发送 */
	public static final int STATUS_WAITING = 1;

	/** item状态-1-发送中 */
	public static final int STATUS_SENDING = 1;

	/** item状态-2-发送失败 */
	public static final int STATUS_SEND_FAILED = 2;

	/** item状态-3-已发送 */
	public static final int STATUS_SENT = 3;

	/** item状态-2-播放中 */
	public static final int STATUS_PLAYING = 2;

	/** item状态-3-播放暂停 */
	public static final int STATUS_PAUSING = 3;

	/** item状态-4-接收中 */
	public static final int STATUS_RECEIVE = 4;

	/** item状态-5-下载中 */
	public static final int STATUS_DOWNLOADING = 5;

	/** item状态-6-下载失败 */
	public static final int STATUS_DOWNLOAD_FAILED = 6;

	/** item状态-7-已下载 */
	public static final int STATUS_DOWNLOADED = 7;

	/** item状态-8-push 保存本地 */
	public static final int STATUS_PUSH = 8;

	/** item状态-9-自动保存中 */
	public static final int STATUS_SAVING = 9;

	/** item状态-10-自动保存失败 */
	public static final int STATUS_SAVE_FAILED = 10;
	
	/** 留言ID*/
	private String messageId;
	
	/** 设备序列号*/
	private String deviceSerial;
	
	/** 设备名称*/
	private String deviceName;
	
	/** 时长*/
	private int duration;
	
	/** 留言类型*/
	private int contentType;
	
	/** 留言方向*/
	private int msgDirection;
	
	/** 发送人类型*/
	private int senderType;
	
	/** 发送者名称*/
	private String senderName;
	
	/** 发送者图片*/
	private String msgPicUrl;

    /** 留言云端地址 */
    private String cloudServerUrl;

	/**
	 * Separate from itemStatus and playStatus; no code in this class derives one of them from
	 * another.
	 */
	private int status;

	/**
	 * Times are plain strings that are copied and parcelled as they are, with no parsing.
	 */
	private String createTime;
	
	private String updateTime;
	
	/**
	 * An int rather than a boolean, so it carries whatever number it is set to.
	 */
	private int isDeviceDel;
	
	private int intRev;
	
	private String strRev;
	/**本地留言文件路径*/
	private String localFilePath;
	
	/**
	 * Has no getter or setter here; it is set only by copy or by the Parcel constructor.
	 */
	private int itemStatus;
	
	/**
	 * Starts at 1 for objects built with the no-argument constructor. The Parcel constructor and
	 * copy replace it with the source value, even 0.
	 */
	private int channelNo = 1;

	/**
	 * Like itemStatus, reachable only through copy and parcelling.
	 */
	private int playStatus;

	private int volumeHeight;

    /**
     * Leaves every field at its Java default except channelNo, which starts at 1. Callers fill the
     * rest through setters.
     */
    public LeaveInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not declaration order:
     * msgPicUrl and cloudServerUrl come before senderName. Parcel data carries no field tags, so
     * any change to one method's order must be mirrored in the other. Otherwise values land in the
     * wrong fields.
     */
    protected LeaveInfo(Parcel in) {
        messageId = in.readString();
        deviceSerial = in.readString();
        deviceName = in.readString();
        duration = in.readInt();
        contentType = in.readInt();
        msgDirection = in.readInt();
        senderType = in.readInt();
        msgPicUrl = in.readString();
        cloudServerUrl = in.readString();
        senderName = in.readString();
        status = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        isDeviceDel = in.readInt();
        intRev = in.readInt();
        strRev = in.readString();
        localFilePath = in.readString();
        itemStatus = in.readInt();
        // Overwrites the default of 1 with the value that was sent.
        channelNo = in.readInt();
        playStatus = in.readInt();
        volumeHeight = in.readInt();
    }

    /**
     * Android looks up this public static field by name when it rebuilds a LeaveInfo from a
     * Parcel. It must therefore keep this name and stay public.
     */
    public static final Creator<LeaveInfo> CREATOR = new Creator<LeaveInfo>() {
        @Override
        public LeaveInfo createFromParcel(Parcel in) {
            return new LeaveInfo(in);
        }

        @Override
        public LeaveInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new LeaveInfo[size];
        }
    };

    public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getContentType() {
		return contentType;
	}

	/**
	 * Accepts any int; nothing checks it against CONTENT_TYPE_VOICE or CONTENT_TYPE_VIDEO.
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getMsgDirection() {
		return msgDirection;
	}

	public void setMsgDirection(int msgDirection) {
		this.msgDirection = msgDirection;
	}

	public int getSenderType() {
		return senderType;
	}

	public void setSenderType(int senderType) {
		this.senderType = senderType;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getMsgPicUrl() {
		return msgPicUrl;
	}

	public void setMsgPicUrl(String msgPicUrl) {
		this.msgPicUrl = msgPicUrl;
	}

    public void setCloudServerUrl(String cloudServerUrl) {
        this.cloudServerUrl = cloudServerUrl;
    }

    public String getCloudServerUrl() {
        return cloudServerUrl;
    }

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getIsDeviceDel() {
		return isDeviceDel;
	}

	public void setIsDeviceDel(int isDeviceDel) {
		this.isDeviceDel = isDeviceDel;
	}

	public int getIntRev() {
		return intRev;
	}

	public void setIntRev(int intRev) {
		this.intRev = intRev;
	}

	public String getStrRev() {
		return strRev;
	}

	public void setStrRev(String strRev) {
		this.strRev = strRev;
	}
	
	/**
	 * Overwrites all 21 fields of this object with those of leaveInfo, including channelNo,
	 * localFilePath and the status fields. A null argument leaves this object unchanged. Strings
	 * are shared by reference and every other field is a primitive, so setting a field on either
	 * object afterwards does not affect the other.
	 */
	public void copy(LeaveInfo leaveInfo)
	{
		if(leaveInfo != null)
		{
			this.messageId =  leaveInfo.messageId;
			this.deviceSerial = leaveInfo.deviceSerial;
			this.deviceName = leaveInfo.deviceName;
			this.duration = leaveInfo.duration;
			this.contentType = leaveInfo.contentType;
			this.msgDirection = leaveInfo.msgDirection;
			this.senderType = leaveInfo.senderType;
			this.msgPicUrl = leaveInfo.msgPicUrl;
            this.cloudServerUrl = leaveInfo.cloudServerUrl;
			this.senderName = leaveInfo.senderName;
			this.status = leaveInfo.status;
			this.createTime = leaveInfo.createTime;
			this.updateTime = leaveInfo.updateTime;
			this.isDeviceDel = leaveInfo.isDeviceDel;
			this.intRev = leaveInfo.intRev;
			this.strRev = leaveInfo.strRev;
			this.localFilePath = leaveInfo.localFilePath;
			this.itemStatus = leaveInfo.itemStatus;
			this.channelNo = leaveInfo.channelNo;
			this.playStatus = leaveInfo.playStatus;
			this.volumeHeight = leaveInfo.volumeHeight;
		}
	}

    @Override
    public int describeContents() {
        // Zero means the parcelled data contains no file descriptors.
        return 0;
    }

    /**
     * The flags argument is ignored. writeString accepts null and the matching readString returns
     * null, so unset text fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeInt(duration);
        dest.writeInt(contentType);
        dest.writeInt(msgDirection);
        dest.writeInt(senderType);
        dest.writeString(msgPicUrl);
        // Written between msgPicUrl and senderName, which matches the Parcel constructor's read
        // order rather than declaration order.
        dest.writeString(cloudServerUrl);
        dest.writeString(senderName);
        dest.writeInt(status);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(isDeviceDel);
        dest.writeInt(intRev);
        dest.writeString(strRev);
        dest.writeString(localFilePath);
        dest.writeInt(itemStatus);
        dest.writeInt(channelNo);
        dest.writeInt(playStatus);
        // Must stay the last write, because volumeHeight is the last value the Parcel constructor
        // reads.
        dest.writeInt(volumeHeight);
    }
}
