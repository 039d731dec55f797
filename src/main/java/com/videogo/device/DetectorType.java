/*
 * Maps each alarm detector kind to an icon resource, a type code, a display code and a lookup key.
 * Static lookups find a constant by key or by type and fall back to NORMAL. NORMAL has empty type
 * and display codes.
 */
package com.videogo.device;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.videogosdk.R;

import unnamed.AppSettings;
import unnamed.DevicePicManager;

/**
 * 报警设备类型 <br/>
 */
public enum DetectorType {

    /**
     * 红外探测器
     */
    PIR(R.drawable.device_infrared, "T001", "T1", "PIR"),
    /**
     * 磁力探测器
     */
    MAGNETOMETER(R.drawable.device_door, "T002", "T2", "MAGNETOMETER"),
    /**
     * 紧急按钮
     */
    CALLHELP(R.drawable.device_callhelp, "T003", "T3", "CALLHELP"),
    /**
     * 火灾探测器
     */
    FIRE(R.drawable.device_smoke, "T004", "T4", "FIRE"),
    /**
     * 窗帘探测器
     */
    CURTAIN(R.drawable.device_curtain, "T005", "T5", "CURTAIN"),
    /**
     * 移动磁力探测器
     */
    MOVE_MAGNETOMETER(R.drawable.device_move_magnetometer, "T006", "T6", "MOVE_MAGNETOMETER"),
    /**
     * 气体探测器
     */
    GAS(R.drawable.device_gas, "T008", "T8", "GAS"),
    /**
     * 报警灯
     */
    ALERTOR(R.drawable.device_alertor, "T009", "T9", "ALERTOR"),
    /**
     * 水浸探测器
     */
    WATERLOGGING(R.drawable.device_water, "T010", "T10", "WATERLOGGING"),
    /**
     * 报警遥控器
     */
    TELECONTROL(R.drawable.device_remote, "K002", "K2", "TELECONTROL"),
    /**
     * 探测器通用类型 （通道下的驱动类型，没有细分为具体的报警设备）
     */
    NORMAL(R.drawable.device_normal, "", "", "NORMAL");

    /**
     * Supplies the application context whose resources getDrawable loads from.
     */
    private AppSettings mLocalInfo = AppSettings.getInstance();
    private DevicePicManager mDevicePicManager = DevicePicManager.getInstance();
    private int drawableResId;
    /**
     * Codes such as "T001" or "K002"; NORMAL's is empty.
     */
    private String type;
    // 产品定义的展示类型 T1是红外探测器，T2是门磁探测器
    private String showType;
    // 图片KEY
    private String key;

    private DetectorType(int drawableResId, String type, String showType, String key) {
        this.drawableResId = drawableResId;
        this.type = type;
        this.showType = showType;
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    public final String getType() {
        return type;
    }

    public final String getShowType() {
        return showType;
    }

    /**
     * An id of 0 falls back to the generic detector icon.
     */
    public final int getDrawableResId() {
        return drawableResId != 0 ? drawableResId : R.drawable.device_normal;
    }

    /**
     * The drawable always comes from the app's own resources for getDrawableResId().
     */
    public final Drawable getDrawable(String url, String params) {
        return mLocalInfo.appContext.getResources().getDrawable(getDrawableResId());
    }

    public final Drawable getDrawable(String url) {
        return this.getDrawable(url, null);
    }

    /**
     * 根据key获取DetectorType
     */
    public static DetectorType getDetectorType(String key) {
        // Matches case-insensitively and the first match wins, so "pir" gives PIR; a null, empty
        // or unknown key gives NORMAL.
        DetectorType[] typeArray = DetectorType.values();
        DetectorType tempType = DetectorType.NORMAL;
        if (!TextUtils.isEmpty(key)) {
            for (DetectorType type : typeArray) {
                if (key.equalsIgnoreCase(type.getKey())) {
                    tempType = type;
                    break;
                }
            }
        }
        return tempType;
    }

    /**
     * 根据type获取DetectorType
     */
    public static DetectorType getDetectorTypeByType(String type) {
        // Same as the key lookup but on the type code: "t004" gives FIRE. An empty input skips the
        // loop, so it never matches NORMAL's empty type.
        DetectorType[] typeArray = DetectorType.values();
        DetectorType tempType = DetectorType.NORMAL;
        if (!TextUtils.isEmpty(type)) {
            for (DetectorType _type : typeArray) {
                if (type.equalsIgnoreCase(_type.getType())) {
                    tempType = _type;
                    break;
                }
            }
        }
        return tempType;
    }

    /**
     * 判断是否为探测器
     */
    public static boolean isDetectorType(String type) {
        // Unlike the lookups, this compares case-sensitively: "T001" is true but "t001" is false.
        // Empty input is false, so NORMAL's empty type never counts as a detector.
        boolean result = false;
        if (!TextUtils.isEmpty(type)) {
            DetectorType[] detectorType = values();
            for (DetectorType t : detectorType) {
                if (type.equals(t.getType())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
