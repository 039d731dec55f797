/*
 * Maps an access-control log code, given as a major and minor number pair, to one of seven
 * selectable alarm categories, each carrying a label string resource and an icon drawable.
 * getEntraceAlarmType turns a raw code pair into its constant, or null when no category matches.
 */
package com.videogo.pre.model.device.entracedoor;

import com.videogosdk.R;

/**
 * 门禁报警类型
 */
public enum EntraceSelectMainAlarmType {
	
	OPEN_DOOR(5, 21, R.string.open_door, R.drawable.open_alarm),// 开门
	CLOSE_DOOR(5, 22, R.string.close_door, R.drawable.close_alarm),// 关门
	POWER_ON(2, 1024, R.string.device_power_on, R.drawable.electrify_alarm), // 设备上电
	TAMPER_ALARM(1, 1028, R.string.tamper_alarm, R.drawable.tamper_alarm), // 防拆报警
	ILLEGAL_CARD(5, 9, R.string.illegal_card, R.drawable.card_alarm), // 非法卡号
	ILLEGAL_FINGERPRINT(5, 39, R.string.illegal_fingerprint, R.drawable.fingerprint_alarm),// 非法指纹
	INPUT_ALARM(1, 1032, R.string.alarm_input, R.drawable.input_alarm);// 报警输入

	public int logMajor;
	public int logMinjor;
	/**
	 * typeName holds an R.string resource id for the label, not the text itself, and resId holds
	 * an R.drawable id for the icon.
	 */
	public int typeName;
	public int resId;

	EntraceSelectMainAlarmType(int major, int minjor, int type, int resId) {
		this.logMajor = major;
		this.logMinjor = minjor;
		this.typeName = type;
		this.resId = resId;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose major and minor
	 * both match, so (5, 22) gives CLOSE_DOOR, while (5, 27) gives null because no category here
	 * uses minor 27.
	 */
	public static EntraceSelectMainAlarmType getEntraceAlarmType(int major, int minjor) {
		for (EntraceSelectMainAlarmType type : EntraceSelectMainAlarmType.values()) {
			if (type.logMinjor == minjor && type.logMajor == major) {
				return type;
			}
		}
		return null;
	}
}
