package com.hikvision.hikconnect.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.model.accountmgr.LoginReq;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import stubs.server.CloudServer;
import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CloudRepository;

/**
 * Shared by the account tests: one stand-in cloud server for the run, the app pointed at it, no
 * session left from another test, and helpers to type, click and wait for the app's answers.
 */
public abstract class AccountTestSupport {
    protected static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = CloudServer.start();
        }
        System.setProperty("cloud.url", server.baseUrl);
    }

    @Before
    public void pointAppAtServer() throws Exception {
        System.setProperty("cloud.url", server.baseUrl);
        AppSettings.baseUrlOverride = server.baseUrl;
        RetrofitFactory.clearCache();
        CloudRepository.getInstance().setSessionId("");
        AppSettings.getInstance().regionInfo = "";
        AppSettings.getInstance().oauth = "";
        // each test has its own storage folders; the file provider would keep the first test's
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The app's background tasks of this test (those after a login) end with it, before the next Application starts. */
    @After
    public void stopAppTasks() {
        ThreadManager.stopAll();
    }

    protected static CloudState state() {
        return server.state;
    }

    /** A new account with a name unique in this run. */
    protected static CloudState.Account account(String prefix, String password, String phone, String email) {
        return state().addAccount(prefix + state().newId(), password, phone, email);
    }

    /** An IPC of the owner on the server, with one camera; both carry the name. */
    protected static CloudState.Device addDevice(String owner, String name) {
        CloudState.Device device = new CloudState.Device();
        device.serial = "C" + state().newId() + "00000";
        device.name = name;
        device.model = "DS-2CD2000";
        device.type = "IPC";
        device.owner = owner;
        CloudState.Camera camera = new CloudState.Camera();
        camera.channelNo = 1;
        camera.name = name;
        device.cameras.add(camera);
        synchronized (state()) {
            state().devices.put(device.serial, device);
        }
        return device;
    }

    /** Logs in through the app's own client, as the login screens do. */
    protected static void loginAs(String account, String password) throws Exception {
        LoginInfo info = new LoginInfo();
        info.setAccount(account);
        info.setPassword(MD5Util.md5(password));
        info.setFeatureCode(AppSettings.getInstance().getHardwareCode());
        info.setCuName("test phone");
        CloudRepository.getInstance().login(new LoginReq().buidParams(info));
    }

    protected static boolean hasSession(String userName) {
        synchronized (state()) {
            for (CloudState.Session session : state().sessions.values()) {
                if (session.userName.equals(userName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown row of the list with the name, or null. */
    protected static View rowNamed(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name_tv);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    protected static Intent nextScreen(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
