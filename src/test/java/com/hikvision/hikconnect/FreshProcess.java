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
        long end = System.currentTimeMillis() + 3000;
        while (appCodeRunsElsewhere() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** whether a thread of ThreadManager's pools still runs a task */
    private static boolean appCodeRunsElsewhere() {
        java.util.Set<String> pools;
        try {
            Field field = ThreadManager.class.getDeclaredField("POOLS");
            field.setAccessible(true);
            pools = new java.util.HashSet<>(((java.util.Map<String, ?>) field.get(null)).keySet());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            String thread = entry.getKey().getName();
            for (String pool : pools) {
                if (thread.startsWith(pool + "-")) {
                    for (StackTraceElement frame : entry.getValue()) {
                        if (!frame.getClassName().startsWith("java.")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
