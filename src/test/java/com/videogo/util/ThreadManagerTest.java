/*
 * Runs a task on ThreadManager's default pool, calls stopAll, and then submits to both the default
 * pool and b(), waiting for both tasks to run, so the pools must accept work after being stopped.
 * CountDownLatch hands results from the pool threads back to the test thread, with every wait
 * limited to 5 seconds.
 */
package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @Test
    public void poolsRunTasksAgainAfterStopAll() throws Exception {
        final CountDownLatch first = new CountDownLatch(1);
        // Written on the pool thread before countDown, so the test thread sees the name once await
        // returns true.
        final String[] thread = new String[1];
        ThreadManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                thread[0] = Thread.currentThread().getName();
                first.countDown();
            }
        });
        assertTrue(first.await(5, TimeUnit.SECONDS));
        // Threads of the default pool carry the DEFAULT_POOL prefix in their names.
        assertTrue(thread[0].startsWith("DEFAULT_POOL"));

        // logout stops every pool, the next login submits to the same pools again
        ThreadManager.stopAll();
        // One count per pool, so the await succeeds only if both tasks ran within 5 seconds of
        // each other.
        final CountDownLatch second = new CountDownLatch(2);
        ThreadManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                second.countDown();
            }
        });
        ThreadManager.b().a(new Runnable() {
            @Override
            public void run() {
                second.countDown();
            }
        });
        assertTrue(second.await(5, TimeUnit.SECONDS));
        assertEquals(0, second.getCount());
    }
}
