/*
 * Carries one sub-system between the host's JSON and Android components. writeToParcel flattens
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Booleans travel as 1 or 0, and the zone list as a Serializable
 * ArrayList. subsysIdx is public, while the other fields are private with getters; only name,
 * guard type and the two delays have setters.
 */
package com.videogo.pre.model.device.alarmhost;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One sub-system of an alarm host: its guard type (0 disarmed, 1 away, 2 stay), delays in seconds,
 * what it supports, and its zones (only for the sub-system asked for).
 */
public class SubSystemInfo implements Parcelable {
    /**
     * The only public field; it is written first into the Parcel.
     */
    public int subsysIdx;
    private String subSystemName;
    private int enableType;
    private int guardType;
    private int inDelayTime;
    private int outDelayTime;
    private int maxDelayTime;
    private boolean supportDelay;
    private boolean processSubSystem;
    private int singleZoneEnable;
    private int extDevEnable;
    private int zoneAddEnable;
    private List<ZoneStatus> zoneStatusList;

    /**
     * A public no-argument constructor, so JSON converters and callers can create an empty
     * instance.
     */
    public SubSystemInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field on one side only
     * shifts every later value; for example, guardType would then receive enableType's int.
     */
    @SuppressWarnings("unchecked")
    protected SubSystemInfo(Parcel in) {
        subsysIdx = in.readInt();
        subSystemName = in.readString();
        enableType = in.readInt();
        guardType = in.readInt();
        inDelayTime = in.readInt();
        outDelayTime = in.readInt();
        maxDelayTime = in.readInt();
        // Any int other than 1 turns into false, matching the 1 or 0 that writeToParcel stores.
        supportDelay = in.readInt() == 1;
        processSubSystem = in.readInt() == 1;
        singleZoneEnable = in.readInt();
        extDevEnable = in.readInt();
        zoneAddEnable = in.readInt();
        // The cast is unchecked because readSerializable returns a plain Serializable; a null
        // written for a missing list comes back as null.
        zoneStatusList = (List<ZoneStatus>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subsysIdx);
        dest.writeString(subSystemName);
        dest.writeInt(enableType);
        dest.writeInt(guardType);
        dest.writeInt(inDelayTime);
        dest.writeInt(outDelayTime);
        dest.writeInt(maxDelayTime);
        dest.writeInt(supportDelay ? 1 : 0);
        dest.writeInt(processSubSystem ? 1 : 0);
        dest.writeInt(singleZoneEnable);
        dest.writeInt(extDevEnable);
        dest.writeInt(zoneAddEnable);
        // Copies into an ArrayList because the List interface itself is not Serializable; a null
        // list is written as null.
        dest.writeSerializable(zoneStatusList == null ? null : new ArrayList<>(zoneStatusList));
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding the object from a
     * Parcel.
     */
    public static final Creator<SubSystemInfo> CREATOR = new Creator<SubSystemInfo>() {
        @Override
        public SubSystemInfo createFromParcel(Parcel in) {
            return new SubSystemInfo(in);
        }

        @Override
        public SubSystemInfo[] newArray(int size) {
            return new SubSystemInfo[size];
        }
    };

    public int getSubsysIdx() {
        return subsysIdx;
    }

    public String getSubSystemName() {
        return subSystemName;
    }

    public void setSubSystemName(String subSystemName) {
        this.subSystemName = subSystemName;
    }

    public int getEnableType() {
        return enableType;
    }

    public int getGuardType() {
        return guardType;
    }

    /**
     * No range check is made, so values outside 0 to 2 are stored as given.
     */
    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public int getInDelayTime() {
        return inDelayTime;
    }

    public void setInDelayTime(int inDelayTime) {
        this.inDelayTime = inDelayTime;
    }

    public int getOutDelayTime() {
        return outDelayTime;
    }

    public void setOutDelayTime(int outDelayTime) {
        this.outDelayTime = outDelayTime;
    }

    public int getMaxDelayTime() {
        return maxDelayTime;
    }

    public boolean isSupportDelay() {
        return supportDelay;
    }

    public boolean isProcessSubSystem() {
        return processSubSystem;
    }

    public int getSingleZoneEnable() {
        return singleZoneEnable;
    }

    public int getExtDevEnable() {
        return extDevEnable;
    }

    public int getZoneAddEnable() {
        return zoneAddEnable;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it affect this
     * object; null when the source had none.
     */
    public List<ZoneStatus> getZoneStatusList() {
        return zoneStatusList;
    }
}
