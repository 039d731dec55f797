/*
 * Feeds JSON device and camera lists through the response parsers and their conversion methods,
 * then checks what DeviceInfoEx and CameraInfoEx derive from the raw fields. The devices helper
 * wraps fragments in a list response with resultCode 0, so every test shares one parse path. The
 * tests cover model lookup by name prefix, ability parsing from supportExt including bad input,
 * and copyFrom keeping client-side state while taking the server's fields. The last test
 * initialises HCNetSDK before any device call.
 */
package com.videogo.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hikvision.netsdk.HCNetSDK;
import com.videogo.camera.CameraInfoEx;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.model.cameramgr.GetCameraListResp;
import com.videogo.restful.model.cameramgr.GetDeviceListResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The cloud's device list as the models read it: model, online state, abilities, cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoExTest {

    /**
     * Takes one or more comma-joined device objects without the enclosing brackets. The cast
     * relies on parse returning the item list for a list response.
     */
    private static List<DeviceInfoEx> devices(String devicesJson) throws Exception {
        @SuppressWarnings("unchecked")
        List<DeviceItem> items = (List<DeviceItem>) new GetDeviceListResp().parse(
                "{\"resultCode\":0,\"deviceInfos\":[" + devicesJson + "]}");
        List<DeviceInfoEx> result = new java.util.ArrayList<DeviceInfoEx>();
        for (DeviceItem item : items) {
            result.add(item.convToDeviceInfo());
        }
        return result;
    }

    @Test
    public void deviceListGivesModelStatusAndAbilities() throws Exception {
        // The first device has status 1, one channel, and abilities given both as strings and as a
        // number. The second has status 2, eight channels, no name and no supportExt.
        List<DeviceInfoEx> list = devices(
                "{\"deviceSerial\":\"C12345678\",\"name\":\"Hall\",\"fullModel\":\"DS-2CD2032-I\",\"status\":1,"
                        + "\"channelNumber\":1,\"supportExt\":{\"support_talk\":\"3\",\"support_p2p_mode\":1,"
                        + "\"support_modify_detectorguard\":\"0,1\"}},"
                        + "{\"deviceSerial\":\"N87654321\",\"fullModel\":\"DS-7608NI-E2\",\"status\":2,\"channelNumber\":8}");
        DeviceInfoEx camera = list.get(0);
        DeviceInfoEx recorder = list.get(1);

        assertEquals(DeviceModel.IPC, camera.getDeviceModel());
        assertTrue(camera.getDeviceModel().isCamera());
        assertTrue(camera.isOnline());
        // The string "3" is read as the number 3, and isSupportTalk reports that non-zero value as
        // true.
        assertEquals(3, camera.getSupportValue("support_talk"));
        assertTrue(camera.isSupportTalk());
        // A comma list comes back as its raw text from getSupportString.
        assertEquals("0,1", camera.getSupportString("support_modify_detectorguard"));
        assertEquals("Hall", camera.getDeviceName());

        assertEquals(DeviceModel.NVR, recorder.getDeviceModel());
        assertFalse(recorder.isOnline());
        // Eight channels make it multi-channel; the one-channel camera is used for the
        // single-channel checks.
        assertTrue(recorder.isMultiChannel());
        // no name: the model and serial are shown
        assertEquals("DS-7608NI-E2(N87654321)", recorder.getDeviceName());
        // no abilities reported
        assertEquals(0, recorder.getSupportValue("support_talk"));
        assertNull(recorder.getSupportString("support_talk"));
    }

    @Test
    public void modelLookupTakesLongestPrefix() {
        // Both "CS-A1C" and "CS-A1" prefix the first name, and the longer one wins. The lowercase
        // name on the next line shows that matching ignores case. An unknown name or null gives
        // OTHER rather than throwing.
        assertEquals(DeviceModel.A1C, DeviceModel.fromModel("CS-A1C-A0-2WP"));
        assertEquals(DeviceModel.A1, DeviceModel.fromModel("cs-a1-32w"));
        assertEquals(DeviceModel.W2S, DeviceModel.fromModel("CS-W2S-EU"));
        assertEquals(DeviceModel.OTHER, DeviceModel.fromModel("XYZ-1"));
        assertEquals(DeviceModel.OTHER, DeviceModel.fromModel(null));
    }

    @Test
    public void abilitiesAreReadAgainWhenSupportFieldsChange() {
        DeviceInfoEx device = new DeviceInfoEx();
        device.setSupportExt("{\"support_ptz\":\"1\",\"support_disk\":\"x\"}");
        assertTrue(device.isSupportPtz());
        // a value that is not a number counts as not supported
        assertEquals(0, device.getSupportValue("support_disk"));
        // Setting supportExt again replaces the parsed abilities, so the earlier "1" does not
        // linger.
        device.setSupportExt("{\"support_ptz\":\"0\"}");
        assertFalse(device.isSupportPtz());
        // broken JSON: no abilities
        device.setSupportExt("{broken");
        // A failed parse also drops the earlier values, so every lookup reads 0.
        assertEquals(0, device.getSupportValue("support_ptz"));
    }

    @Test
    public void reloadedDeviceKeepsLocalStateAndCameras() throws Exception {
        // cached is the device already held in memory, and fresh is the server's newer copy with
        // status 0 and a recorder model.
        DeviceInfoEx cached = devices("{\"deviceSerial\":\"C1\",\"fullModel\":\"DS-2CD\",\"status\":1}").get(0);
        @SuppressWarnings("unchecked")
        List<CameraItem> items = (List<CameraItem>) new GetCameraListResp().parse(
                "{\"resultCode\":0,\"cameraInfos\":[{\"cameraId\":\"id1\",\"deviceSerial\":\"C1\",\"channelNo\":1,"
                        + "\"status\":1,\"shareType\":2,\"permission\":8}]}");
        CameraInfoEx cam = items.get(0).convToCameraInfo();
        cached.setCameraList(Collections.singletonList(cam));
        // No list response fills these two fields, so they show whether copyFrom overwrites state
        // kept on the client.
        cached.isPreRealPlayed = true;
        cached.operationCode = "op";

        DeviceInfoEx fresh = devices("{\"deviceSerial\":\"C1\",\"fullModel\":\"DS-7604NI\",\"status\":0}").get(0);
        // copyFrom takes status and model from fresh but keeps the flags and the camera list set
        // above.
        cached.copyFrom(fresh);

        assertFalse(cached.isOnline());
        assertEquals(DeviceModel.NVR, cached.getDeviceModel());
        assertTrue(cached.isPreRealPlayed);
        assertEquals("op", cached.operationCode);
        // Cameras are found by channel number: channel 1 is the one camera, and channel 2 has
        // none, so the lookup gives null.
        assertSame(cam, cached.getCameraInfo(1));
        assertNull(cached.getCameraInfo(2));

        // the shared camera allows only what its permission bits say
        assertTrue(cam.isShared());
        assertEquals(1, cam.getPermission(3));
        assertEquals(0, cam.getPermission(4));
    }

    @Test
    public void loginStaysWhileAnotherChannelPlays() throws Exception {
        // The SDK is initialised first because the device calls below go through it.
        HCNetSDK.getInstance().NET_DVR_Init();
        DeviceInfoEx recorder = new DeviceInfoEx();
        recorder.setAddresses("", 0, "192.168.1.64", 8000, 0, "", 0, 1, 0);
        recorder.setUserPassword("abcd1234");
        int loginId = recorder.F(1);
        assertEquals(loginId, recorder.F(2));

        recorder.G(1);
        assertEquals(loginId, recorder.getLoginId());
        recorder.G(2);
        assertEquals(-1, recorder.getLoginId());
    }
}
