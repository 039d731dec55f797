/*
 * Pairs the alarm host screen's presenter and view interfaces. The view calls the presenter with
 * the device serial plus subsystem, zone or device indexes. The presenter answers through the
 * view's show, update and failure methods. Both interfaces are package-private, so only this
 * package can implement or use them.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import com.videogo.app.BaseContract;
import com.videogo.pre.model.device.alarmhost.RelayInfo;
import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.videogo.pre.model.device.alarmhost.WirelessSirenInfo;

import java.util.List;

public class AlarmMainActivityContract {

    /**
     * Each call carries the device serial or device ids needed for its request, so the presenter
     * keeps no selection of its own.
     */
    interface Presenter extends BaseContract.Presenter {

        /**
         * The activity computes guardType as 0 or 1 by flipping the zone's current value.
         */
        void setZoneGuard(String deviceSerial, int zoneIdx, int guardType);

        /**
         * The activity sends guard types 0, 1 or 2 for the whole subsystem.
         */
        void setSubSystemGuard(String deviceSerial, int subsysIdx, int guardType);

        /**
         * 清除报警信息
         */
        void clearAlarm(String deviceSerial, int subsysIdx);

        /**
         * 更新无线中继转发器
         */
        void updateRelay(String deviceSerial, int systemIdx, RelayInfo info);

        /**
         * 更新无线声光报警器
         */
        void updateSiren(String deviceSerial, WirelessSirenInfo info);

        /**
         * 绑定无线设备
         */
        void bindWirelessDevices(int deviceId, int deviceType, List<WirelessDeviceWrapper> oldList);

        /**
         * 加载子系统
         */
        void loadSubSystems(String deviceSerial, int subSystemIdx, boolean show, boolean isPull);

        /**
         * 加载子系统列表
         */
        void loadSubSystemList(String deviceSerial, boolean type);

    }

    /**
     * The activity implements these methods and redraws its lists after each model change.
     */
    interface AlarmMainView extends BaseContract.BaseView {

        void showSubSystems(List<SubSystemInfo> subSystems, boolean isAlarmHost);

        void hideRefreshing();

        void showDeviceDetail(int errorCode);

        /**
         * 显示 加载状态
         */
        void showLoadingState(int state);

        /**
         * 刷新 防区列表
         */
        void refreshZoneList();

        /**
         * 更新 防区 布撤防状态
         *
         * @param zoneIdx   防区索引
         * @param guardType 布撤防类型
         */
        void updateZoneGuardType(int zoneIdx, int guardType);

        /**
         * 显示 子系统操作失败
         */
        void showSwitchFailed();

        /**
         * 设置 无线设备
         */
        void setWirelessDevices(List<WirelessDeviceWrapper> list);

        /**
         * 更新 子系统布撤防状态
         */
        void updateGuardType(int guardType);

        /**
         * 显示 子系统布撤防失败
         */
        void showGuardSwitchFailed();

        /**
         * 显示 清除警报失败
         */
        void showDeleteAlarmFailed();
    }
}
