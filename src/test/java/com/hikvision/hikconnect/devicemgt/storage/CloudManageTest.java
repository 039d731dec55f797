/*
 * Opens the cloud-storage screen from the device settings page through SettingsTestSupport helpers
 * and sets the plan that the server reports. It then fetches the page that the screen's WebView
 * last loaded and hands the page's first link to the WebView client. Each test checks the page
 * text and the cloudServiceStatus that DeviceManager2 holds for the device's serial.
 */
package com.hikvision.hikconnect.devicemgt.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicemgt.DeviceSettingActivity;
import com.hikvision.hikconnect.devicemgt.SettingsTestSupport;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DeviceManager2;

/** The cloud-storage page of a device: unpaid unless a plan is set, and its answer reaches the device. */
@RunWith(RobolectricTestRunner.class)
public class CloudManageTest extends SettingsTestSupport {

    /**
     * Reads the whole response body as UTF-8; try-with-resources closes the stream even when
     * reading fails.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the screen from the settings page, has the server's plan set to the status, loads the page and follows its link back. */
    private String visit(int plan) throws Exception {
        DeviceSettingActivity settings = open(DeviceSettingActivity.class, "com.videogo.EXTRA_DEVICE_ID");
        click(settings, R.id.cloud_storage_layout);
        // The settings row starts the screen for a result, and that intent is the one opened here.
        CloudManageActivity activity = open(shadowOf(settings).getNextStartedActivityForResult().intent);
        // Set after the screen opens but before the fetch below, so the fetched page can reflect
        // this plan.
        device.settings.put("cloudServiceStatus", plan);
        WebView web = activity.getWebView();
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        // First href in the page; the page is the assertion message, so a failed match prints what
        // was served.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        // The attribute text escapes & as &amp;, so it is unescaped before the client sees the
        // URL; the client must claim the link by returning true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));
        return page;
    }

    @Test
    public void unpaidDeviceStaysUnpaid() throws Exception {
        assertTrue(visit(0).contains("Not activated"));
        // Plan 0 leaves the stored status at 0.
        assertEquals(0, DeviceManager2.getInstance().getDeviceBySerial(device.serial).getCloudServiceStatus());
    }

    @Test
    public void planSetByTheTestReachesTheDevice() throws Exception {
        assertTrue(visit(1).contains("In service"));
        // Plan 1 reaches both fields: status 1 and cloudType 1.
        assertEquals(1, DeviceManager2.getInstance().getDeviceBySerial(device.serial).getCloudServiceStatus());
        assertEquals(1, DeviceManager2.getInstance().getDeviceBySerial(device.serial).cloudType);
    }
}
