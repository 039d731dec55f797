/*
 * Describes one file to upload: path, name, device id, size, progress and a state taken from the
 * UPLOAD_ constants. A work queue drives it through taskBegin, taskOn and taskEnd, which forward
 * to the attached UploadTaskManager, and taskOn then runs upload. Byte counts arrive through
 * readSize, which records them and asks the manager to report progress when the whole percentage
 * changes. Until setUploadManager is called, these callbacks reach no manager and readSize records
 * nothing.
 */
package com.hikvision.hikconnect.fileupdate.util;

import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import unnamed.ReadListener;
import unnamed.UploadListener;
import unnamed.UploadTaskManager;
import unnamed.WorkFactory;

public class UploadFile implements Serializable, ReadListener, WorkFactory.WorkTask {
	private static final long serialVersionUID = -5219663161232566369L;

	public static final int UPLOAD_WAITTING_UPLOAD = 0; // 等待上传
	public static final int UPLOAD_UPLOAD_PREPARE = 1; // 准备上传
	public static final int UPLOAD_UPLOADING = 2; // 上传中
	public static final int UPLOAD_SUCCESS = 3; // 上传成功
	public static final int UPLOAD_FAILURE = 4; // 上传失败
	public static final int UPLOAD_CANCEL = 5; // 上传取消
	public static final int UPLOAD_SUSPEND = 6; // 上传暂停
	public static final int UPLOAD_WAIT_COMMAND = 7; // 等待CMD命令

	/** 要上传文件类型 */
	public long fileType = 99;
	/**
	 * Starts at UPLOAD_WAITTING_UPLOAD; getStateString turns these values into log text.
	 */
	public int uploadState = UPLOAD_WAITTING_UPLOAD;
	public long skipSize = 0;
	public String formatDate = ""; // 定义上传，未上传，上传成功显示时间
	public int errorNum = 0; // 错误码
	/** 存储额外信息 */
	public Object tag = null;
	// 文件上传名字
	private String path = null;
	private String finalName = null;
	private String deviceID = "";
	private File file = null;
	private String internalName = null;
	protected UploadTaskManager manager = null;

	private long uploadSize = 0;
	private int percent = 0;

	private boolean cleared = false;
	private boolean cancelAble = true;

	/**
	 * The last percentage sent through notifyFileProgress; readSize compares against it so an
	 * unchanged value is not sent again.
	 */
	public int oldPercent = 0;

	/**
	 * 构造函数
	 */
	public UploadFile() {
	}

	public UploadFile(String uploadPath) throws FileNotFoundException {
		setFile(new File(uploadPath));
		// A missing path leaves file null and throws, so an instance built this way has an
		// existing file, a path and a name when construction ends.
		if( !getFile().exists() )
        {
            setFile(null);
            throw new FileNotFoundException(uploadPath + " not exit");
        }
		setPath(uploadPath);
		// The name is the file's last path segment, not the whole path.
		setFileName(getFile().getName());
	}

	public void setUploadManager(UploadTaskManager workManager) {
		manager = workManager;
		LogUtil.d("setUploadManager", getDeviceID());
	}

	/** 得到上传文件大小 */
	public long getFileSize() {
		// 0 when no file is attached, which getUploadPercent treats as keeping the previous
		// percent.
		return (getFile() != null) ? getFile().length() : 0;
	}

	public void setUploadPath(String uploadPath) {
		setPath(uploadPath);
	}

	/**
	 * 设置上传起始位置
	 * @param offset 起始位置偏移量
	 * @return true = 成功;  false = 失败
	 */
	public boolean setUploadOffsetSize(long offset) {
		// Always returns false, so every offset request reports failure.
		return false;
	}

	/**
	 * 设置上传回调，该接口用于通知上传进度
	 * @param listener
	 */
	public void setUploadLisenter(UploadListener listener) {
	}
		
	/** 执行上传任务 */
	protected void upload() {
	}

	/** 上传暂停 */
	public void suspendUpload() {
	}

	/** 上传继续 */
	public void continueUpload() {
	}

	/** 上传取消 */
	public void cancelUpload(int reason) {
	}
	
	@Override
	public void readSize(int percent, long size, long totalSize) {
		// Without a manager the size is not recorded and no progress is sent.
		if (manager != null) {
			manager.readSize(percent, size, totalSize);
			setUploadSize(size);
		}
		// 当两次进度不一样时，进行通知
		if (manager != null && Math.abs(oldPercent - getUploadPercent()) > 0) {
			manager.notifyFileProgress(this);
			oldPercent = this.percent;
		}
	}

	@Override
	public void taskBegin(WorkFactory.WorkQueue workQueue, WorkFactory.WorkTask wormTask) {
		if (manager != null) {
			UploadTaskManager taskManager = manager;
			// The manager's counter is reset before its taskBegin, and then its listener, if any,
			// is told the task started.
			taskManager.counter = 0;
			taskManager.taskBegin();
			if (taskManager.listener != null) {
				taskManager.listener.onTaskStart(taskManager);
			}
		}
	}

	@Override
	public void taskOn(WorkFactory.WorkQueue workQueue, WorkFactory.WorkTask wormTask) {
		// The manager's step for a running file is static; the instance check only gates the call.
		if (manager != null)
			UploadTaskManager.noOp();
		// upload runs whether or not a manager is attached.
		upload();
	}

	@Override
	public void taskEnd(WorkFactory.WorkQueue workQueue, WorkFactory.WorkTask wormTask) {
		if (manager != null)
			manager.taskEnd();
	}

	public int getUploadPercent() {
		if (getUploadSize() >= 0 && getFileSize() > 0) {
			// Whole-number percentage by integer division, e.g. 999 of 1000 bytes gives 99; with
			// no file size the previous value is returned.
			percent = (int) (getUploadSize() * 100 / getFileSize());
		}
		return percent;
	}

	public String getStateString(int state) {
		String info = "";

		switch (state) {
		case UPLOAD_WAITTING_UPLOAD:
			info = "wait upload";
			break;
		case UPLOAD_UPLOAD_PREPARE:
			info = "upload prepare";
			break;
		case UPLOAD_UPLOADING:
			info = "uploading";
			break;
		case UPLOAD_SUCCESS:
			info = "upload success";
			break;
		case UPLOAD_FAILURE:
			info = "upload fail";
			break;
		case UPLOAD_CANCEL:
			info = "upload cancel";
			break;
		case UPLOAD_SUSPEND:
			info = "upload suspend";
			break;
		case UPLOAD_WAIT_COMMAND:
			info = "upload wait command";
			break;
		// Unknown states map to an empty string.
		default:
			break;
		}
		return info;
	}

	public String getErrorString() {
		return "no_error";
	}

	public String getFileName() {
		String gbkName = "";
		try {
			// Each UTF-8 byte becomes one ISO-8859-1 char, and CommonUtil.toUtf8 reverses this;
			// with no name set, finalName is null and this throws NullPointerException.
			gbkName = new String(finalName.getBytes("UTF-8"), "iso-8859-1"); // UTF-8字节按iso-8859-1转成字符串
		} catch (UnsupportedEncodingException e) {
			gbkName = "";
			e.printStackTrace();
		}
		return gbkName;
	}

    public String getFileRealName()
    {
        // The name as set, without the byte mapping getFileName applies.
        return finalName;
    }
    
	public void setFileName(String fileName) {
		finalName = fileName;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public void setPath( String p ) 
	{
		path = p;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String ID) {
		deviceID = ID;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	public long getUploadSize() {
		return uploadSize;
	}

	public void setUploadSize(long uploadSize) {
		this.uploadSize = uploadSize;
	}

	public boolean isCleared() {
		return cleared;
	}

	public void setCleared(boolean cleared) {
		this.cleared = cleared;
	}

	public boolean isCancelAble() {
		return cancelAble;
	}

	public void setCancelAble(boolean cancelAble) {
		this.cancelAble = cancelAble;
	}

}
