/*
 * Keeps a registry of named worker pools, each a lazily built fixed-size ThreadPoolExecutor whose
 * daemon threads die after 30 idle seconds. The accessors look a name up in the shared POOLS map
 * under its lock and create the pool on the first request, so every caller asking for a name gets
 * the same ThreadPool, and the size given at that first creation sticks. Stopping a pool shuts its
 * executor down and forgets it, and the next execute or submit builds a new one. Pools from
 * createSinglePool and c() are not registered and so are not reached by stopAll.
 */
package com.videogo.util;

import com.videogo.constant.Constant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's named worker pools.
 */
public class ThreadManager {

    /**
     * Guarded by synchronizing on the map itself; entries are never removed, only their executors
     * stopped.
     */
    private static final Map<String, ThreadPool> POOLS = new HashMap<String, ThreadPool>();

    /** A pool of worker threads; a stopped pool is made anew on its next use. */
    public static class ThreadPool {
        private final String name;
        private final int size;
        /**
         * Null until first use and again after shutdown; read and replaced only inside
         * synchronized methods.
         */
        private ExecutorService executor;

        ThreadPool(String name, int size) {
            this.name = name;
            this.size = size;
        }

        private synchronized ExecutorService executor() {
            // Builds on first use or after a stop; each new executor gets a new counter, so thread
            // names start again at name-1.
            if (executor == null || executor.isShutdown()) {
                final AtomicInteger count = new AtomicInteger();
                // Core and maximum are both size and the queue is unbounded, so the pool never
                // runs more than size threads and extra tasks wait, e.g. a one-thread pool runs
                // its tasks one at a time in submission order; the core threads may also time out
                // after 30 idle seconds.
                executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                                // Daemon threads do not keep the process's JVM alive on their own.
                                t.setDaemon(true);
                                return t;
                            }
                        });
                ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
            }
            return executor;
        }

        public void execute(Runnable task) {
            if (task != null) {
                // A null task is ignored here; the executor would otherwise reject it with an
                // exception.
                executor().execute(task);
            }
        }

        public void a(Runnable task) {
            execute(task);
        }

        public Future<?> b(Runnable task) {
            // Null for a null task; otherwise the Future lets the caller wait for or cancel the
            // task.
            return task == null ? null : executor().submit(task);
        }

        /** Stops the running tasks and drops the queued ones. */
        public synchronized void a() {
            shutdown();
        }

        public synchronized void shutdown() {
            if (executor != null) {
                // shutdownNow interrupts running tasks and discards queued ones; a task that
                // ignores interrupts keeps running on its thread.
                executor.shutdownNow();
                // Clearing the field makes the next execute build a fresh executor.
                executor = null;
            }
        }
    }

    public static ThreadPool getPool(String name) {
        synchronized (POOLS) {
            ThreadPool pool = POOLS.get(name);
            if (pool == null) {
                // A pool first created here always has one thread; a later named() call for the
                // same name with a larger size still returns this one-thread pool.
                pool = new ThreadPool(name, 1);
                POOLS.put(name, pool);
            }
            return pool;
        }
    }

    /**
     * The size only applies when the name is new; an existing pool is returned unchanged whatever
     * size is passed.
     */
    private static ThreadPool named(String name, int size) {
        synchronized (POOLS) {
            ThreadPool pool = POOLS.get(name);
            if (pool == null) {
                pool = new ThreadPool(name, size);
                POOLS.put(name, pool);
            }
            return pool;
        }
    }

    public static ThreadPool a(String name) {
        return getPool(name);
    }

    public static ThreadPool createSinglePool(String name) {
        // Not stored in POOLS, so each call makes a separate pool that stopAll does not reach;
        // whoever holds it must stop it.
        return new ThreadPool(name, 1);
    }

    public static ThreadPool getDefaultPool() {
        return named("DEFAULT_POOL", Constant.THREAD_COUNT);
    }

    public static ThreadPool getThreadPool() {
        return getDefaultPool();
    }

    public static ThreadPool getBackgroundPool() {
        return named("BACKGROUND_POOL", Constant.THREAD_COUNT);
    }

    public static ThreadPool getWorkerPool() {
        return named("WORKER_POOL", Constant.THREAD_COUNT);
    }

    public static ThreadPool getHuaweiPool() {
        return named("HUAWEI_POOL", 1);
    }

    /** Download pool. */
    public static ThreadPool a() {
        return named("DOWNLOAD_POOL", Constant.THREAD_BASE);
    }

    /** Play pool. */
    public static ThreadPool b() {
        return named("PLAY_POOL", Constant.THREAD_COUNT);
    }

    /** A new pool for the pre-play tasks; the caller stops it with {@link ThreadPool#a()}. */
    public static ThreadPool c() {
        // Every call makes another unregistered pool with its own threads.
        return new ThreadPool("PRE_PLAY_POOL", Constant.THREAD_BASE);
    }

    /** Data pool. */
    public static ThreadPool d() {
        // The same pool object as getDefaultPool and getThreadPool return.
        return getDefaultPool();
    }

    /** Single pool for statistics and settings writes. */
    public static ThreadPool e() {
        return named("SINGLE_POOL", 1);
    }

    /** Stops the tasks of every pool; the pools start again on their next use. */
    public static void stopAll() {
        synchronized (POOLS) {
            for (ThreadPool pool : POOLS.values()) {
                // Holds the POOLS lock while each pool takes its own lock; no ThreadPool method
                // takes the POOLS lock, so the two locks are always taken in this order.
                pool.shutdown();
            }
        }
    }

    public static void shutdown() {
        stopAll();
    }
}
