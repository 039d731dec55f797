/*
 * Parcelable holder of one device channel's cloud-storage plan and usage data. Plain getters and
 * setters store values with no checks. writeToParcel serializes the 25 fields, and the Parcel
 * constructor reads them back in the same order. CREATOR calls that constructor to rebuild
 * instances.
 */
package com.videogo.pre.model.cloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云存储设备信息
 */
public class CloudDeviceInfo implements Parcelable {
    
    /**
     * Each field is written with the Parcel call that matches its Java type. Changing a type means
     * changing both writeToParcel and the Parcel constructor.
     */
    private long id;
    private String serial;        // 设备序列号
    private int channelNo;        // 通道号
    private String ownerId;       // 主账号
    /**
     * totalSize is a whole-number long, while usedSize and lockedSize are doubles that may carry
     * fractions; this class converts no units.
     */
    private long totalSize;       // 总容量
    private double usedSize;      // 已使用容量
    private double lockedSize;    // 已锁定容量
    private int totalDays;       // 录像保存天数
    private int coverType;       // 覆盖方式
    /**
     * enable, cloudType, status, validDate, freeCloud and tryCloud are raw ints; this class gives
     * them no meaning or range.
     */
    private int enable;
    /**
     * Time and date fields are kept as the strings set, never parsed, unlike currentTime, which is
     * a long.
     */
    private String createTime;    // 创建时间
    private String updateTime;    // 更新时间
    private String expireTime;    // 套餐到期时间
    private String expireDate;    // 套餐到期日期
    private int cloudType;
    private String serviceType;   // 套餐类型
    private String recordPlan;    // 录像计划
    private String recordPlanDisplay; // 录像计划的显示内容
    private int status;
    private int validDate;
    private String firstFileDate; // 第一次录像日期
    private String uuid;
    private long currentTime;
    private int freeCloud;       // 是否免费云存储
    private int tryCloud;        // 免费试用状态
    
    /**
     * Leaves every number at zero and every string null until the setters fill them.
     */
    public CloudDeviceInfo() {
    }
    
    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public String getSerial() {
        return serial;
    }
    
    public void setSerial(String serial) {
        this.serial = serial;
    }
    
    public int getChannelNo() {
        return channelNo;
    }
    
    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
    
    public String getOwnerId() {
        return ownerId;
    }
    
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    
    public long getTotalSize() {
        return totalSize;
    }
    
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
    
    public double getUsedSize() {
        return usedSize;
    }
    
    public void setUsedSize(double usedSize) {
        this.usedSize = usedSize;
    }
    
    public double getLockedSize() {
        return lockedSize;
    }
    
    public void setLockedSize(double lockedSize) {
        this.lockedSize = lockedSize;
    }
    
    public int getTotalDays() {
        return totalDays;
    }
    
    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }
    
    public int getCoverType() {
        return coverType;
    }
    
    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }
    
    public int getEnable() {
        return enable;
    }
    
    public void setEnable(int enable) {
        this.enable = enable;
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
    
    public String getExpireTime() {
        return expireTime;
    }
    
    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
    
    public String getExpireDate() {
        return expireDate;
    }
    
    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
    
    public int getCloudType() {
        return cloudType;
    }
    
    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }
    
    public String getServiceType() {
        return serviceType;
    }
    
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
    
    public String getRecordPlan() {
        return recordPlan;
    }
    
    public void setRecordPlan(String recordPlan) {
        this.recordPlan = recordPlan;
    }
    
    public String getRecordPlanDisplay() {
        return recordPlanDisplay;
    }
    
    public void setRecordPlanDisplay(String recordPlanDisplay) {
        this.recordPlanDisplay = recordPlanDisplay;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public int getValidDate() {
        return validDate;
    }
    
    public void setValidDate(int validDate) {
        this.validDate = validDate;
    }
    
    public String getFirstFileDate() {
        return firstFileDate;
    }
    
    public void setFirstFileDate(String firstFileDate) {
        this.firstFileDate = firstFileDate;
    }
    
    public String getUuid() {
        return uuid;
    }
    
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    
    public long getCurrentTime() {
        return currentTime;
    }
    
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
    
    public int getTryCloud() {
        return tryCloud;
    }
    
    public void setTryCloud(int tryCloud) {
        this.tryCloud = tryCloud;
    }
    
    public int getFreeCloud() {
        return freeCloud;
    }
    
    public void setFreeCloud(int freeCloud) {
        this.freeCloud = freeCloud;
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: the Parcel constructor must read the same types in
        // the same sequence, or every later value shifts. A new field needs a matching write and
        // read at the same position.
        dest.writeLong(this.id);
        // Parcel's writeString accepts null and readString gives it back as null, so null strings
        // survive the round trip.
        dest.writeString(this.serial);
        dest.writeInt(this.channelNo);
        dest.writeString(this.ownerId);
        dest.writeLong(this.totalSize);
        dest.writeDouble(this.usedSize);
        dest.writeDouble(this.lockedSize);
        dest.writeInt(this.totalDays);
        dest.writeInt(this.coverType);
        dest.writeInt(this.enable);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.expireTime);
        dest.writeString(this.expireDate);
        dest.writeInt(this.cloudType);
        dest.writeString(this.serviceType);
        dest.writeString(this.recordPlan);
        dest.writeString(this.recordPlanDisplay);
        dest.writeInt(this.status);
        dest.writeInt(this.validDate);
        dest.writeString(this.firstFileDate);
        dest.writeString(this.uuid);
        dest.writeLong(this.currentTime);
        // freeCloud is written before tryCloud, following the field order rather than the order of
        // the accessors above.
        dest.writeInt(this.freeCloud);
        dest.writeInt(this.tryCloud);
    }
    
    /**
     * Reads in exactly the order written above; it is protected, so other classes outside the
     * package rebuild instances through CREATOR.
     */
    protected CloudDeviceInfo(Parcel in) {
        this.id = in.readLong();
        this.serial = in.readString();
        this.channelNo = in.readInt();
        this.ownerId = in.readString();
        this.totalSize = in.readLong();
        this.usedSize = in.readDouble();
        this.lockedSize = in.readDouble();
        this.totalDays = in.readInt();
        this.coverType = in.readInt();
        this.enable = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.expireTime = in.readString();
        this.expireDate = in.readString();
        this.cloudType = in.readInt();
        this.serviceType = in.readString();
        this.recordPlan = in.readString();
        this.recordPlanDisplay = in.readString();
        this.status = in.readInt();
        this.validDate = in.readInt();
        this.firstFileDate = in.readString();
        this.uuid = in.readString();
        this.currentTime = in.readLong();
        this.freeCloud = in.readInt();
        this.tryCloud = in.readInt();
    }
    
    /**
     * Android looks up this public static field by the name CREATOR when unparceling.
     */
    public static final Creator<CloudDeviceInfo> CREATOR = new Creator<CloudDeviceInfo>() {
        @Override
        public CloudDeviceInfo createFromParcel(Parcel source) {
            return new CloudDeviceInfo(source);
        }
        
        @Override
        public CloudDeviceInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new CloudDeviceInfo[size];
        }
    };
}
