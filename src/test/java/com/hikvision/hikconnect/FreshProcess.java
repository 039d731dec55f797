/*
 * Prepares each test's application state as a Robolectric plugin. It stops the app's thread pool,
 * waits up to three seconds for every other thread with app code on its stack to finish, then
 * resets two static fields by reflection. Waiting before the reset keeps a leftover background
 * task from reaching the old statics after they are replaced.
 */
package com.hikvision.hikconnect;

import java.lang.reflect.Field;

import com.videogo.util.ThreadManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps static state from one test to the next, while the Application expects a new
 * process: before each Application is set up, the default event bus that the last one installed
 * is dropped, so that CustomApplication.onCreate can install its own again.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // the last test's pool threads would otherwise post into the gap
        ThreadManager.stopAll();
        // The wait is bounded: a thread that never ends delays setup by three seconds instead of
        // hanging the run, and an interrupt ends the wait early.
        long end = System.currentTimeMillis() + 3000;
        while (appCodeRunsElsewhere() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        try {
            // Butterknife's static debouncing flag is set back to true, since a click in the
            // previous test may have left it false, and the next first click would then be
            // ignored.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed field in either library fails setup at once instead of carrying state into
            // the next test.
            throw new IllegalStateException(e);
        }
    }

    /** whether another thread still runs the app's code (a pool task, an Rx worker, a plain thread) */
    private static boolean appCodeRunsElsewhere() {
        // Takes the stacks of all live threads except the current one; a single frame whose class
        // is in one of the app's package prefixes counts as app code.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : entry.getValue()) {
                String type = frame.getClassName();
                if (type.startsWith("com.hikvision.hikconnect.") || type.startsWith("com.videogo.") || type.startsWith("com.elvoro.")
                        || type.startsWith("com.oblatix.ezdatasource.") || type.startsWith("unnamed.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
