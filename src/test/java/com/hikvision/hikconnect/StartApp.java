/*
 * Launches one activity of the app with native graphics and reports what it shows. startServer
 * runs once, first, and publishes the servers' addresses as system properties before the
 * application reads them. start picks the activity, builds its intent with any extras and drives
 * it through setup. It then idles the main looper so posted work runs, walks the view tree for
 * texts and draws the decor view into a bitmap.
 */
package com.hikvision.hikconnect;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.panel.PanelCloud;
import stubs.push.PushServer;
import stubs.server.CloudServer;

/**
 * Starts the program under Robolectric (not a test: its name keeps it out of the test run).
 * The stand-in cloud server starts on 127.0.0.1 and the app reaches it through the system
 * property cloud.url (the stand-in panel cloud through panel.url, the push server through
 * push.server); then the manifest's launcher
 * activity starts with the Application, or the activity named by -Dstart.activity (with String
 * extras from -Dstart.extras=key=value,key=value).
 * It prints the visible texts of the screen, writes a PNG of it (-Dstart.screenshot, by default
 * start-screen.png in the temporary directory) and whether the activity finished.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // The push server is started with the cloud server's state object, so both serve from the
        // same data.
        CloudServer server = CloudServer.start();
        System.setProperty("cloud.url", server.baseUrl);
        System.out.println("[start] cloud server: " + System.getProperty("cloud.url"));
        System.setProperty("panel.url", PanelCloud.launch().url());
        System.setProperty("push.server", PushServer.start(server.state).address);
    }

    @Test
    public void start() throws Exception {
        // An empty or unset property means the manifest's launcher activity.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            // Only activities of this package are queried; when several are launchers, the first
            // match is used.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            assertFalse("the manifest names no launcher activity", launchers.isEmpty());
            name = launchers.get(0).activityInfo.name;
        }
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        // Entries without '=' or starting with it are skipped; everything after the first '=' is
        // the value, e.g. a=b=c gives key a and value b=c. An unset property yields one empty
        // entry, which is skipped.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        System.out.println("[start] application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("[start] activity: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the activity posted during setup before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[start] visible texts:" + (texts.length() == 0 ? " (none)" : texts));
        File png = new File(System.getProperty("start.screenshot",
                new File(System.getProperty("java.io.tmpdir"), "start-screen.png").getPath()));
        // A zero-sized decor view cannot become a bitmap, so the screenshot is skipped.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screenshot: " + png.getAbsolutePath());
        } else {
            System.out.println("[start] screenshot: none (the window was never laid out)");
        }
        System.out.println("[start] finished: " + activity.isFinishing());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are collected as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
