/*
 * Tests QrCodeCaptureActivity in two modes: detector mode, opened with a subsystem id and the
 * detector flag, and plain mode. In detector mode, a QR code drawn into a synthetic preview frame
 * must be decoded and lead to the add-detector screen, and the tips link must lead to typing the
 * serial by hand. In plain mode, a label's text is split into DeviceAddState before the camera add
 * screen opens. Robolectric's camera and surface are driven by hand, because no real preview
 * exists.
 */
package com.hikvision.hikconnect.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.netconnect.SmartAddCameraActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmAddDeviceActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.SearchDefendIdActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.DeviceAddState;

/** Scanning a detector's QR code with the camera inside the scan frame, or typing its serial instead; scanning a device's label. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest {

    /**
     * Subsystem 2 should be passed on to whichever screen the scan opens.
     */
    private static QrCodeCaptureActivity open() {
        Intent intent = new Intent()
                .putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", 2)
                .putExtra("com.videogoEXTRA_IS_DETECTOR", true);
        return Robolectric.buildActivity(QrCodeCaptureActivity.class, intent).setup().get();
    }

    /** A camera preview frame (NV21) of width x height showing the code on white, near its middle. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // A 150 by 150 pixel image of the text's QR code.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 150, 150);
        // NV21 size is a luma plane of width*height bytes plus half as much chroma, which is
        // 460800 bytes for 640x480; every byte is set to 255, so the luma is white.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the luma plane is written: the module at (x, y) goes to row y+110 and
                    // column x+240, so at 640x480 the code covers columns 240 to 389 and rows 110
                    // to 259.
                    frame[(y + 110) * width + x + 240] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void codeSeenByTheCameraOpensTheAddDetectorScreenWithItsSerial() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back camera as id 0, so the activity has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        QrCodeCaptureActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detect_tips).getVisibility());
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric creates no surface by itself, so surfaceCreated is called on each callback
        // to make the activity open the camera and start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = activity.camera;
        assertNotNull(camera);
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the 640x480 frame, since the frame is read with these
        // dimensions.
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);

        // Decoding may finish off the main thread, so the loop idles the main looper and polls for
        // a started activity for up to 15 seconds, sleeping 20 ms between tries.
        shadowOf(camera).invokePreviewCallback(frameShowing("DET123456", 640, 480));
        Intent next = null;
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(AlarmAddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DET123456", next.getStringExtra("key_serial_num"));
        assertEquals(2, next.getIntExtra("key_sub_system_id", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeviceLabelOpensTheAddScreenWithItsSerialAndVerifyCode() {
        // Opened with no extras, so the detector tips stay hidden.
        QrCodeCaptureActivity activity = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tips).getVisibility());
        // Three CRLF-ended lines hold the serial, the verify code and the model, and each is
        // stored in DeviceAddState.
        activity.handleResult("C10000001\r\nABCDEF\r\nIPC-1000\r\n");
        assertEquals(SmartAddCameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("C10000001", DeviceAddState.getInstance().deviceId);
        assertEquals("ABCDEF", DeviceAddState.getInstance().deviceCode);
        assertEquals("IPC-1000", DeviceAddState.getInstance().deviceModel);
    }

    @Test
    public void maskClosesOnIKnowAndTipsLetTheSerialBeTyped() {
        QrCodeCaptureActivity activity = open();
        activity.findViewById(R.id.btn_know_in_mask_captrue).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.mask_capture_layout).getVisibility());
        // Runs work that closing the mask posted, before the tips are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tips).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDefendIdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", -1));
    }
}
