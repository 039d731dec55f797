/*
 * Checks the screen that shows a Wi-Fi network as a QR code for a camera to scan. Setup loads the
 * app settings and sets an empty Wi-Fi scan list. Each test fills in the name, password and
 * encryption, taps generate, and decodes the shown bitmap with ZXing to compare the exact payload
 * or the parsed SSID and password. The tests also check that the scanned button moves setup on to
 * the connecting screen, and that back returns to the input form.
 */
package com.hikvision.hikconnect.localmgt.confwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.AutoWifiConnectingActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppSettings;
import unnamed.DeviceAddState;

/** Wi-Fi setup by a QR code shown to the camera: the code carries the network, then setup goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.elvoro.iVMS.app.CustomApplication.class)
public class WifiQrCodeTest {

    @Before
    public void noNetworksScanned() {
        // the settings the screens read, as the Application sets them up
        AppSettings.init(RuntimeEnvironment.getApplication());
        // An empty scan list means no nearby networks are found for the form.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
    }

    /**
     * Pixels are copied row by row with a stride of the bitmap width, then binarized and decoded;
     * a 300 by 300 code fills 90,000 ints. decode throws if no code is found, so the test fails
     * rather than comparing a blank.
     */
    private static String read(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    @Test
    public void codeCarriesTheNetworkAndScannedGoesOnToConnecting() throws Exception {
        // The mode given here, 0, is what DeviceAddState is expected to hold after the scanned
        // button.
        Intent intent = new Intent().putExtra("com.videogo.EXTRA_QRSCAN_MODE", 0);
        WiFiQRGenrateActivity activity = Robolectric.buildActivity(WiFiQRGenrateActivity.class, intent).setup().get();
        TextView generate = (TextView) activity.findViewById(R.id.wifi_generate_textview);
        ((EditText) activity.findViewById(R.id.wifi_name_edittext)).setText("Home");
        // With the default encryption, generate stays disabled until both name and password are
        // filled.
        assertFalse(generate.isEnabled());
        ((EditText) activity.findViewById(R.id.wifi_password_edittext)).setText("secret12");
        assertTrue(generate.isEnabled());

        // The row opens the encryption picker and wpaLayout chooses WPA; idle() runs the posted
        // updates before the label is read.
        activity.findViewById(R.id.encryption_type_tablerow).performClick();
        activity.wpaLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WPA/WPA2", ((TextView) activity.findViewById(R.id.encryption_type_textview)).getText().toString());

        generate.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qr_image_layout).getVisibility());
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        // Fields come in the order T, S, P, each ended by a semicolon.
        assertEquals("WIFI:T:WPA;S:Home;P:secret12;", read(code));

        // The scanned button starts the connecting screen and records step 1 in DeviceAddState.
        activity.findViewById(R.id.scaned_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoWifiConnectingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, DeviceAddState.getInstance().step);
        assertEquals(0, DeviceAddState.getInstance().mode);
    }

    /** A scanner reads back a network name and password that hold the code's separators. */
    @Test
    public void codeCarriesANetworkWhoseNameAndPasswordHoldSeparators() throws Exception {
        WiFiQRGenrateActivity activity = Robolectric.buildActivity(WiFiQRGenrateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.wifi_name_edittext)).setText("Home;2");
        ((EditText) activity.findViewById(R.id.wifi_password_edittext)).setText("se:cret;12");
        activity.findViewById(R.id.encryption_type_tablerow).performClick();
        activity.wpaLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.wifi_generate_textview).performClick();
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        // ZXing's parser removes backslash escapes, so getting the raw values back shows the
        // separators were escaped in the code.
        WifiParsedResult network = (WifiParsedResult) ResultParser.parseResult(
                new Result(read(code), null, null, BarcodeFormat.QR_CODE));
        assertEquals("Home;2", network.getSsid());
        assertEquals("se:cret;12", network.getPassword());
    }

    @Test
    public void openNetworkNeedsNoPasswordAndBackReturnsToTheForm() throws Exception {
        WiFiQRGenrateActivity activity = Robolectric.buildActivity(WiFiQRGenrateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.wifi_name_edittext)).setText("Cafe");
        activity.findViewById(R.id.encryption_type_tablerow).performClick();
        // With no encryption the password field is disabled, and the name alone enables generate.
        activity.noneLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText password = (EditText) activity.findViewById(R.id.wifi_password_edittext);
        assertFalse(password.isEnabled());
        TextView generate = (TextView) activity.findViewById(R.id.wifi_generate_textview);
        assertTrue(generate.isEnabled());

        generate.performClick();
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        // An open network is written as nopass with an empty P field.
        assertEquals("WIFI:T:nopass;S:Cafe;P:;", read(code));
        // Back from the code view goes to the input form and leaves the activity open.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_layout).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
