/*
 * A device and channel key built in one of two ways: by serial and channel, or by database id,
 * channel and type. Fields the chosen constructor skips keep their defaults. The setters are
 * protected, and the no-argument constructor is internal for the Parcelable reader.
 */
package com.videogo.pre.model.camera

import org.parceler.Parcel

@Parcel
open class SimpleDeviceCameraPair internal constructor() {
    var deviceSerial: String = ""
        protected set
    var deviceDbId: Long = -1
        protected set
    var channelNo: Int = 0
        protected set
    var channelType: Int = 0
        protected set
    
    constructor(deviceSerial: String, channelNo: Int) : this() {
        this.deviceSerial = deviceSerial
        this.channelNo = channelNo
    }
    
    constructor(deviceDbId: Long, channelNo: Int, channelType: Int) : this() {
        this.deviceDbId = deviceDbId
        this.channelNo = channelNo
        this.channelType = channelType
    }
    
    /**
     * Only the three-argument constructor or parceling changes deviceDbId from -1. For example,
     * (5L, 1, 0) gives true, while (serial, 1) gives false.
     */
    fun isLocal(): Boolean {
        return deviceDbId != -1L
    }
}
