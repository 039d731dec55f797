/*
 * Static calls that reach the cloud for one device, picked by its serial. Most paths end in
 * refreshDevice. It fetches the device from CloudRepository and stops with an exception when the
 * server has none. Otherwise it stores the device in the DeviceManager2 cache, has CameraListCtrl
 * load the cameras of the cached device, and returns the cached object. addDevice registers the
 * serial with its verify code before that refresh, and b, syncCameraInfo and checkDevice are plain
 * refreshes. searchDeviceWithMode posts a serial search with a chosen user type.
 */
package com.videogo.cameralist;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.exception.ExtraException;
import com.videogo.restful.bean.req.SearchInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.devicemgr.SearchBySerialReq;
import com.videogo.restful.model.devicemgr.SearchBySerialResp;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraListCtrl;
import unnamed.CloudRepository;
import unnamed.DeviceManager2;

/**
 * Cloud calls on one device of the account: read it again from the server and bring the
 * cached device and its cameras up to date.
 */
public final class CameraMgtCtrl {

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private CameraMgtCtrl() {
    }

    /** Links cameras fetched for a device to that device (its id and name). */
    public static void a(DeviceInfoEx deviceInfoEx, List<CameraInfoEx> cameras) {
        // A null device or null list leaves every camera untouched, with no exception.
        if (deviceInfoEx == null || cameras == null) {
            return;
        }
        // Each camera object is changed in place, so every holder of these objects sees the new id
        // and name; the list itself keeps its order and size.
        for (CameraInfoEx camera : cameras) {
            camera.setDeviceID(deviceInfoEx.getDeviceId());
            camera.setDeviceName(deviceInfoEx.getName());
        }
    }

    /** The device as the server knows it now, or null when the server has no such device. */
    public static DeviceInfoEx getCameraInfo(String deviceSerial) throws VideoGoNetSDKException, ExtraException {
        return CloudRepository.getInstance().getDeviceInfo(deviceSerial);
    }

    /**
     * Reads the device and its cameras again and puts them into the device cache.
     *
     * @throws ExtraException (code 2) when the server does not know the device
     */
    public static DeviceInfoEx refreshDevice(String deviceSerial) throws VideoGoNetSDKException, ExtraException {
        DeviceInfoEx deviceInfoEx = getCameraInfo(deviceSerial);
        // Nothing is written to the device cache on this path, so a missing device leaves the
        // cache as it was.
        if (deviceInfoEx == null) {
            throw new ExtraException("device not found: " + deviceSerial, 2);
        }
        // The cache is updated first, so the lookup on the next line gets the fresh object for
        // this serial when loading its cameras.
        DeviceManager2.getInstance().addDeviceInfo(deviceInfoEx, false);
        CameraListCtrl.getDeviceCameraList(DeviceManager2.getInstance().getDeviceBySerial(deviceSerial));
        // The cache is read again rather than returning deviceInfoEx, so callers get the object
        // the cache holds for the serial after the update and camera load.
        return DeviceManager2.getInstance().getDeviceBySerial(deviceSerial);
    }

    public static DeviceInfoEx b(String deviceSerial) throws VideoGoNetSDKException, ExtraException {
        // Same refresh as refreshDevice, with the same exceptions.
        return refreshDevice(deviceSerial);
    }

    public static DeviceInfoEx syncCameraInfo(String deviceSerial) throws VideoGoNetSDKException, ExtraException {
        // Same refresh as refreshDevice; nothing else is synced here.
        return refreshDevice(deviceSerial);
    }

    /** Looks the device up at the cloud by its serial, as a logged-in user (user type 0). */
    public static SearchDeviceInfo searchDevice(String deviceSerial) throws VideoGoNetSDKException {
        return searchDeviceWithMode(deviceSerial, 0);
    }

    public static SearchDeviceInfo searchDeviceWithMode(String deviceSerial, int userType) throws VideoGoNetSDKException {
        // The request carries only the serial and the user type; SearchBySerialReq builds the post
        // parameters from it.
        SearchInfo info = new SearchInfo();
        info.setDeviceSerial(deviceSerial);
        info.setUserType(userType);
        // SearchBySerialResp parses the answer, and its result is cast to SearchDeviceInfo, so the
        // response object must produce that type.
        return (SearchDeviceInfo) CloudRepository.getInstance().restClient.postInfo(new SearchBySerialReq().buidParams(info),
                "/api/device/search", new SearchBySerialResp());
    }

    /** Adds the device to the account with the verify code on its label, then reads it into the device cache. */
    public static DeviceInfoEx addDevice(String deviceSerial, String verifyCode) throws VideoGoNetSDKException, ExtraException {
        // The two empty lists are passed fresh and never read here. If the add throws, no refresh
        // runs and the cache is not touched.
        CloudRepository.getInstance().addDevice(deviceSerial, verifyCode, 0, new ArrayList<CameraInfoEx>(),
                new ArrayList<DeviceInfoEx>());
        // The refresh makes the just-added device and its cameras visible in the cache, and it
        // throws code 2 if the server still does not list the serial.
        return refreshDevice(deviceSerial);
    }

    public static DeviceInfoEx checkDevice(String deviceSerial, int type) throws VideoGoNetSDKException, ExtraException {
        // type is not used; the call is the same refresh as refreshDevice.
        return refreshDevice(deviceSerial);
    }
}
