/*
 * Decoding runs as a loop: once the preview surface exists, the camera is opened and previewing
 * starts. requestFrame asks for a single frame, crops it to the scan frame and decodes it on a new
 * thread; back on the UI thread it either hands the text to handleResult or asks for the next
 * frame. A gallery picture goes through the same decoder in onActivityResult. The volatile handled
 * flag is the shared stop signal: the first decoded text sets it, which ends the frame loop and
 * makes later results no-ops. A QrCodeEvent closes the screen.
 */
package com.hikvision.hikconnect.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.netconnect.SmartAddCameraActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmAddDeviceActivity;
import com.hikvision.hikconnect.pre.alarmhost.activity.SearchDefendIdActivity;
import com.videogo.main.RootActivity;
import com.videogo.scan.camera.open.CameraFacing;
import com.videogo.widget.TitleBar;
import com.zijunlin.Zxing.Demo.view.ViewfinderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.InputStream;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.CameraDescriptor;
import unnamed.DeviceAddState;
import unnamed.QrCodeEvent;
import unnamed.ScanFrameRect;

/**
 * Scans a QR code from the camera (inside the scan frame) or from a picture in the gallery. Opened
 * by an alarm host (with "com.videogo.EXTRA_DEFEND_SUBSYSID") it reads a wireless peripheral's
 * serial and opens the add-peripheral screen; "tips" lets the serial be typed in instead. Else it
 * reads a device's label (serial, verify code and model, one per line) and opens the screen that
 * adds the device.
 */
public class QrCodeCaptureActivity extends RootActivity implements SurfaceHolder.Callback {

    /**
     * Request code of the image picker; onActivityResult ignores every other request.
     */
    private static final int REQUEST_GALLERY = 1;

    TextView mDetectorTips;
    LinearLayout mMaskLayout;
    TextView mTips;
    TitleBar mTitleBar;
    View mGalleryBtn;
    CheckBox mFlashSwitch;
    FrameLayout mRootLayout;
    Button mBtnKnow;
    ViewfinderView viewfinderView;
    TextView mTextResultView;

    private Unbinder unbinder;
    /**
     * Passed on to either peripheral screen; 0 when the extra is absent.
     */
    private int subSystemId;
    /**
     * Set by the presence of the sub-system extra, whatever its value; it alone chooses between
     * peripheral and device-label handling of a result.
     */
    private boolean forDetector;
    private CameraDescriptor cameraDescriptor;
    /**
     * Non-null only between a successful open and closeCamera; frame callbacks compare against it
     * to drop frames from a camera that has since been closed.
     */
    Camera camera;
    /**
     * Volatile because decoder threads read it while the UI thread sets it; once true it is never
     * reset here, so this screen delivers at most one result.
     */
    private volatile boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_capture_page);
        unbinder = ButterKnife.bind(this);
        subSystemId = getIntent().getIntExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", 0);
        // hasExtra decides the mode because the default 0 above cannot tell an absent extra from a
        // sent 0.
        forDetector = getIntent().hasExtra("com.videogo.EXTRA_DEFEND_SUBSYSID");
        mTips.setVisibility(forDetector ? View.VISIBLE : View.GONE);
        boolean isDetector = getIntent().getBooleanExtra("com.videogoEXTRA_IS_DETECTOR", false);
        mDetectorTips.setVisibility(isDetector ? View.VISIBLE : View.GONE);
        mTitleBar.setTitle(R.string.scan_title_txt);
        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_GALLERY);
            }
        });
        mFlashSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFlash(isChecked);
            }
        });
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground; only a new
        // surfaceCreated opens it again.
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QrCodeEvent event) {
        finish();
    }

    /**
     * Dismisses the first-use mask, or leaves scanning for SearchDefendIdActivity, where the
     * serial can be typed, passing on the same sub-system.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_know_in_mask_captrue) {
            mMaskLayout.setVisibility(View.GONE);
        } else if (id == R.id.tips) {
            Intent intent = new Intent(this, SearchDefendIdActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", subSystemId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Camera 0's facing and orientation feed the descriptor that ScanFrameRect uses to
            // place the frame.
            Camera.getCameraInfo(0, info);
            cameraDescriptor = new CameraDescriptor(0, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? CameraFacing.FRONT : CameraFacing.BACK, info.orientation);
            viewfinderView.frame = scanFrame(null).getFramingRect();
            viewfinderView.invalidate();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Starts the decode loop; nothing is decoded before this first request.
            requestFrame();
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases what was opened and shows
            // a message instead of scanning.
            closeCamera();
            mTextResultView.setText(R.string.scan_camera_unavailable);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame reaches a
            // released camera; nulling the field makes setFlash and requestFrame no-ops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void setFlash(boolean on) {
        // With the camera closed, the switch change is dropped and is not applied when the camera
        // reopens.
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the light on for as long as the preview runs.
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** Asks the camera for one preview frame and decodes it; an unreadable frame asks again. */
    private void requestFrame() {
        if (camera == null || handled) {
            return;
        }
        // One-shot delivers a single frame, so the loop goes on only because the result handler
        // calls requestFrame again.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera cam) {
                // A frame from a camera that was closed or replaced since the request is dropped,
                // which ends that loop.
                if (cam != camera) {
                    return;
                }
                final Camera.Size size = cam.getParameters().getPreviewSize();
                // The crop is in preview coordinates, because data is the raw preview frame, not
                // the screen image.
                final Rect frame = scanFrame(new Point(size.width, size.height)).getFramingRectInPreview();
                // Decoding happens off the UI thread on one new thread per frame, yet only one
                // runs at a time because the next frame is requested after this one finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the framed rectangle is read, unmirrored (false); e.g. a 1280x720
                        // preview with a 400x400 frame at 440,160 decodes just those 160000
                        // luminance bytes.
                        final String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                                frame.left, frame.top, frame.width(), frame.height(), false));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (text != null) {
                                    handleResult(text);
                                } else {
                                    requestFrame();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /** The scan frame on this screen, and in a preview of the given size. */
    private ScanFrameRect scanFrame(Point previewSize) {
        Point screen = new Point(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        return new ScanFrameRect(this, cameraDescriptor, screen, previewSize);
    }

    /** Reads a QR code from the picture; null when there is none. */
    static String decode(LuminanceSource source) {
        try {
            // HybridBinarizer turns the luminance into black and white before QRCodeReader
            // searches it for a code.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            // Any exception, including finding no code, becomes null, so callers only retry or
            // report.
            return null;
        }
    }

    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, filled row by row with a stride equal to the width; e.g.
        // 1000x800 gives 800000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream gives null for data that is not an image, which ends up as the no-code
            // message below.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            bitmap = null;
        }
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            mTextResultView.setText(R.string.scan_no_code);
        } else {
            handleResult(text);
        }
    }

    /** Opens the add-peripheral screen with the serial read from the code, or the add-device screen with the label's lines. */
    void handleResult(String text) {
        // Guards against a second result, e.g. a frame decode that finishes after a gallery pick
        // was already handled.
        if (handled) {
            return;
        }
        handled = true;
        String serial = text.trim();
        mTextResultView.setText(serial);
        if (!forDetector) {
            // Lines are split on any run of line breaks plus surrounding spaces, so SN1\r\n ABC
            // \nM1 gives SN1, ABC and M1; a one-line code leaves the verify code empty and the
            // model null.
            String[] lines = serial.split("\\s*[\\r\\n]+\\s*");
            // The label goes through the shared DeviceAddState singleton, not through intent
            // extras, before the add-device screen starts.
            DeviceAddState.getInstance().deviceId = lines[0];
            DeviceAddState.getInstance().deviceCode = lines.length > 1 ? lines[1] : "";
            DeviceAddState.getInstance().deviceModel = lines.length > 2 ? lines[2] : null;
            startActivity(new Intent(this, SmartAddCameraActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(this, AlarmAddDeviceActivity.class);
        // The whole trimmed text is the peripheral serial; it is not split into lines.
        intent.putExtra("key_serial_num", serial);
        intent.putExtra("key_sub_system_id", subSystemId);
        startActivity(intent);
        finish();
    }
}
