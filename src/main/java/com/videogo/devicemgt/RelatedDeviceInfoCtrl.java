/*
 * Builds an empty list, has CloudRepository fill it with the detectors of the given serial, and
 * returns it.
 */
package com.videogo.devicemgt;

import com.videogo.device.PeripheralInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloudRepository;

/** Reads from the cloud the devices related to a device (its detectors and other peripherals). */
public class RelatedDeviceInfoCtrl {

    public static List<PeripheralInfo> queryRelatedDevices(String deviceSerial) throws VideoGoNetSDKException {
        List<PeripheralInfo> peripherals = new ArrayList<PeripheralInfo>();
        // The list is filled in place, and any VideoGoNetSDKException from the load reaches the
        // caller unchanged.
        CloudRepository.getInstance().loadDetectors(peripherals, deviceSerial);
        return peripherals;
    }
}
