/*
 * Checks the About screen's version check end to end: the server publishes a release newer than
 * the app, whose checksum matches a package already sitting in Downloads. Tapping the version row
 * opens the update screen, whose button offers install rather than download. Tapping it must start
 * an activity with a content URI and a read grant. Activity checking is on while the update screen
 * opens and off for the install tap.
 */
package com.hikvision.hikconnect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.localmgt.about.AboutActivity;
import com.hikvision.hikconnect.update.UpdateActivity;
import com.videogo.util.MD5Util;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MinePaths;

/** The version check of the About screen: a newer release opens the update screen, which installs it. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest extends AccountTestSupport {

    /** The package already downloaded goes to the installer through the app's file provider. */
    @Test
    public void newerReleaseOpensUpdateAndInstallsTheDownload() throws Exception {
        // The file is named as the release URL ends, so the update screen can find this download.
        File apk = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Oblatix.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "the new client".getBytes());
        MinePaths.Release release = new MinePaths.Release();
        // The version is set high so the check counts it as newer.
        release.version = "99.0.0";
        release.url = server.baseUrl + "/Oblatix.apk";
        // The checksum is taken from the file itself, so the published value matches the copy on
        // disk.
        release.md5 = MD5Util.getFileMD5(apk);
        release.changeLog = "Faster live view";
        MinePaths.publish(state(), release);
        // starting a screen the manifest lacks fails, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.version_check_layout);
        UpdateActivity update = open(nextScreen(about));
        Button install = (Button) update.findViewById(R.id.update_btn);
        assertEquals(update.getString(R.string.update_install_txt), install.getText().toString());

        // The installer screen is not in the app's manifest, so the check is turned off again
        // before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(update, R.id.update_btn);
        Intent installer = shadowOf(update).getNextStartedActivity();
        assertEquals("content", installer.getData().getScheme());
        // A nonzero AND means the read-grant flag is set, whatever other flags the intent carries.
        assertNotEquals(0, installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
