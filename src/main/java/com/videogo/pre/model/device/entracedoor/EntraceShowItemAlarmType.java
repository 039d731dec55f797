/*
 * Maps an access-control log code, given as a major and minor number pair, to a detailed alarm
 * subtype, each with a label string resource and an icon drawable. It lists finer variants than
 * EntraceSelectMainAlarmType, and each of that enum's seven code pairs also appears here, so one
 * log code can resolve in both enums. getEntraceAlarmType is the lookup from a raw code pair to a
 * constant, returning null for unknown pairs.
 */
package com.videogo.pre.model.device.entracedoor;

import com.videogosdk.R;

/**
 * 门禁报警子类型
 */
public enum EntraceShowItemAlarmType {
	
	/**
	 * Each major and minor pair in this list is unique, so a lookup can match at most one
	 * constant. Several constants share an icon, such as the three open-door variants, so the icon
	 * alone does not identify the subtype.
	 */
	OPEN_DOOR_LOCK(5, 21, R.string.open_door_lock, R.drawable.open_alarm),// 开门（锁）
	OPEN_DOOR_ABNORMAL(5, 27, R.string.open_door_abnormal, R.drawable.open_alarm),// 开门（门未正常关闭）
	OPEN_DOOR_TIMEOUT(5, 28, R.string.open_door_timeout, R.drawable.open_alarm),// 开门超时
	CLOSE_DOOR(5, 22, R.string.close_door_lock, R.drawable.close_alarm),// 关门（锁）
	POWER_ON(2, 1024, R.string.device_power_on_activate, R.drawable.electrify_alarm), // 设备上电（激活设备）
	TAMPER_ALARM(1, 1028, R.string.tamper_alarm_item, R.drawable.tamper_alarm), // 防拆报警
	TAMPER_RESUME(1, 1029, R.string.tamper_alarm_resume, R.drawable.tamper_alarm),// 防拆报警恢复
	CARD_TAMPER_ALARM(1, 1030, R.string.card_tamper_alarm, R.drawable.tamper_alarm),// 读卡器防拆
	CARD_TAMPER_RESUME(1, 1031, R.string.card_tamper_resume, R.drawable.tamper_alarm),// 读卡器防拆恢复
	SECURITY_TAMPER_ALARM(1, 1039, R.string.security_tamper_alarm, R.drawable.tamper_alarm),// 安全模块防拆报警
	SECURITY_TAMPER_RESUME(1, 1040, R.string.security_tamper_resume, R.drawable.tamper_alarm),// 安全模块防拆报警恢复
	INPUT_ALARM(1, 1032, R.string.input_alarm, R.drawable.input_alarm),// 报警输入
	INPUT_RESUME(1, 1033, R.string.input_resume, R.drawable.input_alarm),// 报警恢复

	/**
	 * The card-verification subtypes all use major 5 with minor values between 3 and 36,
	 * interleaved with the door and fingerprint minors, so the minor alone is enough to tell them
	 * apart only within major 5.
	 */
	CARD_PWD_FAIL(5, 3, R.string.card_pwd_fail, R.drawable.card_alarm), // 卡加密码验证失败（刷卡密码验证失败）
	CARD_PWD_TIMEOUT(5, 4, R.string.card_pwd_timeout, R.drawable.card_alarm),// 卡加密码验证超时（刷卡密码验证超时）
	CARD_PWD_OVER_TIME(5, 5, R.string.card_pwd_over_time, R.drawable.card_alarm),// 卡密码验证超次（刷卡密码验证超过次数）
	CARD_NO_RIGHT(5, 6, R.string.card_no_right, R.drawable.card_alarm), // 卡号无权限（此卡被锁定，或者没有权限）
	CARD_INVALID_PERIOD(5, 7, R.string.acrd_invalide_period, R.drawable.card_alarm), // 无效时段（不在有效时段内）
	CARD_OUT_OF_DATE(5, 8, R.string.card_out_of_date, R.drawable.card_alarm), // 卡过期
	ILLEGAL_CARD(5, 9, R.string.card_null, R.drawable.card_alarm), // 卡不存在
	CARD_SNEAK_FAIL(5, 10, R.string.card_sneak_fail, R.drawable.card_alarm), // 卡尝试次数超上限
	CARD_NOT_BELONG_MULTI_GROUP(5, 12, R.string.card_not_belong_multigroup, R.drawable.card_alarm), // 此卡不属于多重认证组	如果是多重认证，卡片不属于多重认证组
	CARD_INVALID_MULTI_VERIFY(5, 13, R.string.vard_invalide_multiverify, R.drawable.card_alarm), // 无效多重认证	卡不在有效多重认证时段
	CARD_MULTI_VERIFY_SUPER_RIGHT_FAIL(5, 14, R.string.card_multi_super_right_fail, R.drawable.card_alarm), // 超级密码验证失败	超级密码认证
	CARD_MULTI_VERIFY_REMOTE_RIGHT_FAIL(5, 15, R.string.card_multi_remote_right_fail, R.drawable.card_alarm), // 远程验证失败	远程认证
	CARD_MULTI_VERIFY_NEED_REMOTE_OPEN(5, 33, R.string.card_multi_need_remote_open, R.drawable.card_alarm), // 等待远程验证（开门）
	CARD_MULTI_VERIFY_REPEAT_VERIFY(5, 35, R.string.card_multi_repeat_verify, R.drawable.card_alarm), // 多重认证重复认证
	CARD_MULTI_VERIFY_TIMEOUT(5, 36, R.string.card_multi_verify_timeout, R.drawable.card_alarm), // 多重认证超时
	
	/**
	 * The fingerprint subtypes use major 5 with minors 39 to 49, skipping 40, 43 and 46, for which
	 * a lookup returns null.
	 */
	ILLEGAL_FINGERPRINT_COMPARE_FAIL(5, 39, R.string.fingerprint_compass_fail, R.drawable.fingerprint_alarm),// 指纹比对失败
	ILLEGAL_FINGERPRINT_VERIFY_FAIL(5, 41, R.string.fingerprint_verify_fail, R.drawable.fingerprint_alarm),// 指纹认证失败
	ILLEGAL_FINGERPRINT_VERIFY_TIMEOUT(5, 42, R.string.fingerprint_verify_timeout, R.drawable.fingerprint_alarm),// 指纹认证超时
	ILLEGAL_FINGERPRINT_PASSWORD_VERIFY_FAIL(5, 44, R.string.fingerprint_pwd_verify_fail, R.drawable.fingerprint_alarm),// 指纹加密码认证失败
	ILLEGAL_FINGERPRINT_PASSWORD_VERIFY_TIMEOUT(5, 45, R.string.fomherprint_pwd_verify_timeout, R.drawable.fingerprint_alarm),// 指纹加密码认证超时
	ILLEGAL_FINGERPRINT_PASSWORD_FAIL(5, 47, R.string.fingerprint_pwd_fail, R.drawable.fingerprint_alarm),// 指纹加密码失败
	ILLEGAL_FINGERPRINT_PASSWORD_TIMEOUT(5, 48, R.string.fingerprint_pwd_timeout, R.drawable.fingerprint_alarm),// 指纹加密码超时
	ILLEGAL_FINGERPRINT_INEXISTENCE(5, 49, R.string.fingerprint_inexistence, R.drawable.fingerprint_alarm);// 指纹不存在
	

	/**
	 * These public fields are read directly rather than through getters; typeName holds an
	 * R.string id and resId an R.drawable id.
	 */
	public int logMajor;
	public int logMinjor;
	public int typeName;
	public int resId;

	EntraceShowItemAlarmType(int major, int minjor, int type, int resId) {
		this.logMajor = major;
		this.logMinjor = minjor;
		this.typeName = type;
		this.resId = resId;
	}

	/**
	 * Walks values() in declaration order and compares both numbers, since the same minor can
	 * appear under different majors. For example, (1, 1029) returns TAMPER_RESUME, while (5, 11)
	 * returns null because no constant has minor 11, so callers must handle null.
	 */
	public static EntraceShowItemAlarmType getEntraceAlarmType(int major, int minjor) {
		for (EntraceShowItemAlarmType type : EntraceShowItemAlarmType.values()) {
			if (type.logMinjor == minjor && type.logMajor == major) {
				return type;
			}
		}
		return null;
	}
}
