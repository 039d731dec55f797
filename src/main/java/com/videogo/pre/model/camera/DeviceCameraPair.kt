/*
 * Pairs a device with an optional camera and exposes flat identifiers read from both. The serial
 * and database id come from the device. Channel number and type come from the camera and fall back
 * to -1 when it is null.
 */
package com.videogo.pre.model.camera

import com.videogo.device.DeviceInfoEx
import com.videogo.device.IDeviceInfo

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

import unnamed.CameraBaseInfo

class DeviceCameraPair(
        @NotNull
        val device: IDeviceInfo,
        @Nullable
        val camera: CameraBaseInfo?
) {
    @NotNull
    fun getDeviceSerial(): String {
        return device.deviceSerial
    }
    
    fun getDeviceDbId(): Long {
        return device.dbId
    }
    
    fun getChannelNo(): Int {
        return camera?.index ?: -1
    }
    
    fun getChannelType(): Int {
        return camera?.type ?: -1
    }
    
    /**
     * Any device that is not a DeviceInfoEx counts as local.
     */
    fun isLocalDevice(): Boolean{
        return device !is DeviceInfoEx
    }
}
