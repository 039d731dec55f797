package com.hikvision.hikconnect.pre.alarmhost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmMainActivity;
import com.videogo.pre.http.core.RetrofitFactory;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AlarmHostPaths;
import stubs.server.CloudServer;
import stubs.server.CloudState;
import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.IndexHolder;

/** The alarm host screen, through the stand-in cloud server's transmission. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHostTest {
    private static final String HOST = "A40000001";
    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        System.setProperty("cloud.url", server.baseUrl);
        AppSettings.baseUrlOverride = server.baseUrl;
        AppSettings.init(RuntimeEnvironment.getApplication());
        RetrofitFactory.clearCache();
        CloudState.Account account = server.state.addAccount("alarm" + server.state.newId(), "secret12", "", "");
        server.state.devices.get(HOST).owner = account.userName;
        server.state.devices.get(HOST).online = true;
        CloudRepository.getInstance().setSessionId(server.state.openSession(account, "test-terminal").id);
        AppSettings.getInstance().currentDeviceSerial = HOST;
    }

    private static AlarmHostPaths.Host host() {
        return AlarmHostPaths.host(server.state, HOST);
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // advancing the clock also runs the frames that lay out the list
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    @Test
    public void hostScreenShowsZonesAndArmsSubSystem() throws Exception {
        host().zone(2).zoneName = "Back door";
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), "Back door");
            }
        });

        // the guard selector's "away" position
        EventBus.getDefault().post(new IndexHolder(0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host().subSystem(1).guardType == 1;
            }
        });
        assertEquals(0, host().subSystem(2).guardType);
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
