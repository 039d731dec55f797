/*
 * Boots the app under Robolectric and follows its startup path. The Application's onCreate hands
 * itself to the ClientHolder and AppStartupManager singletons. The launcher activity then finishes
 * without starting anything. The main tab activity, built directly, drives its tab bar from
 * EventBus events and keeps a reference to itself on the application until it is destroyed.
 */
package com.hikvision.hikconnect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.CameraListActivity;
import com.hikvision.hikconnect.login.LoadingActivity;
import com.videogo.eventbus.UnreadMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppStartupManager;
import unnamed.ClientHolder;
import unnamed.MainTabEvent;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The Application runs its whole onCreate; the launcher then closes at the signature check. */
    @Test
    public void applicationStartsAndLauncherClosesAtSignatureCheck() {
        CustomApplication application = (CustomApplication) RuntimeEnvironment.getApplication();
        // assertSame requires both singletons to hold the exact Application instance the runner
        // created.
        assertSame(application, ClientHolder.getInstance().application);
        assertSame(application, AppStartupManager.getInstance().application);

        LoadingActivity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // setup() runs create, start and resume, and by then the launcher must already be
        // finishing. It must also not have asked the application to start any other activity.
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    /** Behind the check the main tab opens with its three tabs and the camera list, switches on request and marks unread messages. */
    @Test
    public void mainTabOpensBehindTheCheck() {
        CustomApplication application = (CustomApplication) RuntimeEnvironment.getApplication();
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = controller.get();
        assertSame(main, application.mainTabActivity);
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        assertEquals(3, bar.getChildCount());
        assertTrue(bar.getChildAt(MainTabActivity.TAB_CAMERA).isSelected());
        // Opening the main tab starts the camera list, so that is the first started activity
        // recorded on the application's shadow.
        assertEquals(CameraListActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        // A MainTabEvent posted on the default bus must move the selection from the camera tab to
        // the mine tab. The check happens straight after posting, with no looper idling in
        // between.
        EventBus.getDefault().post(new MainTabEvent(MainTabActivity.TAB_MINE));
        assertTrue(bar.getChildAt(MainTabActivity.TAB_MINE).isSelected());
        assertFalse(bar.getChildAt(MainTabActivity.TAB_CAMERA).isSelected());

        View badge = bar.getChildAt(MainTabActivity.TAB_MESSAGE).findViewById(R.id.main_tab_badge);
        // A sticky UnreadMessageEvent shows the badge on the message tab at once, and clicking
        // that tab hides it again.
        EventBus.getDefault().postSticky(new UnreadMessageEvent());
        assertEquals(View.VISIBLE, badge.getVisibility());
        bar.getChildAt(MainTabActivity.TAB_MESSAGE).performClick();
        assertEquals(View.GONE, badge.getVisibility());

        // destroy() runs the activity's teardown, after which the application must no longer hold
        // it.
        controller.destroy();
        assertNull(application.mainTabActivity);
    }
}
