/*
 * Holds the caller details of a video intercom call (building, floor, zone, unit and door-station
 * numbers, device type and lock number) as a plain Serializable bean whose public fields can also
 * be read and written through matching getters and setters.
 */
package com.videogo.pre.model.device.doorbell;

import java.io.Serializable;

/**
 * 可视对讲主叫信息
 */
public class CallerInfo implements Serializable {
	public int buildingNo; // 楼栋号
	public int floorNo;/* 楼层号 */
	public int zoneNo;/* 区分码 */
	public int unitNo; // 单元号
	public int devNo;/* 门口机编号 */
	public int devType;
	/**
	 * Unlike the other int fields, which start at 0, lockNum starts at -1 and keeps that value
	 * until setLockNum is called.
	 */
	public int lockNum = -1;
	
	public int getBuildingNo() {
		return buildingNo;
	}

	public void setBuildingNo(int buildingNo) {
		this.buildingNo = buildingNo;
	}

	public int getFloorNo() {
		return floorNo;
	}

	public void setFloorNo(int floorNo) {
		this.floorNo = floorNo;
	}

	public int getZoneNo() {
		return zoneNo;
	}

	public void setZoneNo(int zoneNo) {
		this.zoneNo = zoneNo;
	}

	public int getUnitNo() {
		return unitNo;
	}

	public void setUnitNo(int unitNo) {
		this.unitNo = unitNo;
	}

	public int getDevNo() {
		return devNo;
	}

	public void setDevNo(int devNo) {
		this.devNo = devNo;
	}

	public int getDevType() {
		return devType;
	}

	public void setDevType(int devType) {
		this.devType = devType;
	}
	
	public int getLockNum() {
		return lockNum;
	}

	public void setLockNum(int lockNum) {
		this.lockNum = lockNum;
	}

}
