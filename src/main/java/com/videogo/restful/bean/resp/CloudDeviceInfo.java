/*
 * Cloud storage record for one camera, identified by serial and channelNo. It holds the plan
 * fields (cloudType, serviceType, recordPlan and its display text), the space figures, day counts,
 * times and flags. Every field has only a setter, and each setter stores its argument unchanged
 * with no range or format check.
 */
package com.videogo.restful.bean.resp;

/** The cloud storage service of a camera: its plan, space, days and state. */
public class CloudDeviceInfo {
    /**
     * id is a long record id, kept apart from the camera identity held in serial and channelNo.
     */
    private long id;
    private String serial;
    private int channelNo;
    private String ownerId;
    /**
     * totalSize is a long, while usedSize and lockedSize are doubles, so used and locked space can
     * hold fractions that the total cannot.
     */
    private long totalSize;
    private double usedSize;
    private double lockedSize;
    private int totalDays;
    private int coverType;
    private int enable;
    /**
     * The create, update and expire times and the expire date are kept as raw strings, with no
     * parsing and no check that they agree.
     */
    private String createTime;
    private String updateTime;
    private String expireTime;
    private String expireDate;
    private int cloudType;
    /**
     * serviceType is a string while cloudType is an int, and the two are stored independently of
     * each other.
     */
    private String serviceType;
    private String recordPlan;
    /**
     * Display text kept beside recordPlan; setting one never updates the other.
     */
    private String recordPlanDisplay;
    private int status;
    private int validDate;
    private String firstFileDate;
    private String uuid;
    /**
     * currentTime is a long number, unlike the string times above, so it cannot be compared with
     * them without conversion.
     */
    private long currentTime;
    /**
     * freeCloud and tryCloud are plain int flags stored as given, and the class does not tie them
     * to cloudType or status.
     */
    private int freeCloud;
    private int tryCloud;

    public void setId(long id) {
        this.id = id;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUsedSize(double usedSize) {
        this.usedSize = usedSize;
    }

    public void setLockedSize(double lockedSize) {
        this.lockedSize = lockedSize;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setRecordPlan(String recordPlan) {
        this.recordPlan = recordPlan;
    }

    public void setRecordPlanDisplay(String recordPlanDisplay) {
        this.recordPlanDisplay = recordPlanDisplay;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValidDate(int validDate) {
        this.validDate = validDate;
    }

    public void setFirstFileDate(String firstFileDate) {
        this.firstFileDate = firstFileDate;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setFreeCloud(int freeCloud) {
        this.freeCloud = freeCloud;
    }

    public void setTryCloud(int tryCloud) {
        this.tryCloud = tryCloud;
    }
}
