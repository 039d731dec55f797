/*
 * Runs one background computation per instance on a shared thread pool and hands progress and the
 * result to callbacks on the main thread. executeOnExecutor moves the task from PENDING to
 * RUNNING, calls onPreExecute on the calling thread, stores the params in the worker and submits
 * the FutureTask. The worker runs doInBackground at background priority and posts the result
 * through a main-looper handler. That handler calls onCancelled or onPostExecute and then marks
 * the task FINISHED. If the task is cancelled before the worker starts, done() posts a null
 * result, so the cancel callback still runs.
 */
package com.videogo.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.videogo.util.LogUtil;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Params is the argument type, Progress the type of published progress values, and Result the type
 * that doInBackground returns.
 */
public abstract class HikAsyncTask<Params, Progress, Result> {
    private static final String TAG = HikAsyncTask.class.getSimpleName();

    private static final int CPU_COUNT;
    private static final int CORE_POOL_SIZE;
    private static final int MAXIMUM_POOL_SIZE;
    private static final ThreadFactory sThreadFactory;
    private static final BlockingQueue<Runnable> sPoolWorkQueue;

    /**
     * execute() submits here, so tasks run in parallel; SERIAL_EXECUTOR passes work to this same
     * pool one item at a time.
     */
    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR;

    /**
     * The what codes that InternalHandler dispatches on.
     */
    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;

    /**
     * Created lazily by getHandler and shared by every task.
     */
    private static InternalHandler sHandler;
    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    /**
     * Volatile because the calling thread writes RUNNING and the main thread writes FINISHED.
     */
    public volatile Status status = Status.PENDING;
    /**
     * Set by cancel(); publishProgress checks it, and the handler checks it to choose onCancelled
     * over onPostExecute.
     */
    public final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set as soon as the worker starts, so done() posts a result only for tasks whose worker never
     * ran.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    private final WorkerCallable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;

    /**
     * Wraps each command so that when it finishes, even by throwing, the next queued command goes
     * to the pool; a non-null active means one command is in flight.
     */
    static final class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();

        Runnable active;

        @Override
        public final synchronized void execute(final Runnable command) {
            tasks.offer(new Runnable() {
                @Override
                public final void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // A new chain is started only when idle; otherwise the finally block of the running
            // wrapper picks up this command.
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * Synchronized together with execute so that active and the deque change as one step.
         */
        protected final synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onCancelled() {
    }

    /**
     * The flag is set before the future is cancelled so that a result still posted goes to
     * onCancelled; cancel(true) interrupts a running worker, and the call returns false if the
     * future has already completed or been cancelled.
     */
    public final boolean cancel() {
        mCancelled.set(true);
        return mFuture.cancel(true);
    }

    public final HikAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Only a PENDING task may run, so each instance executes once; a second call throws whether
     * the task is running or finished.
     */
    public final HikAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
            Params... params) {
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        status = Status.RUNNING;

        onPreExecute();

        // The params must be stored before submission, because the worker reads them on the pool
        // thread.
        mWorker.params = params;
        exec.execute(mFuture);

        return this;
    }

    /**
     * Values are queued to the main thread and reach onProgressUpdate later; after cancel() they
     * are dropped.
     */
    protected final void publishProgress(Progress... values) {
        if (!mCancelled.get()) {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                    new TaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * The class lock makes sure only one handler is ever created.
     */
    private static Handler getHandler() {
        synchronized (HikAsyncTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    /**
     * The result is wrapped as a one-element data array and returned unchanged, so the worker's
     * call() can return it.
     */
    private Result postResult(Result result) {
        Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT,
                new TaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    static {
        // With 4 processors this gives a core pool of 5 threads and a maximum of 9.
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

        sThreadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public final Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
            }
        };

        // The queue holds at most 128 tasks; when it is full and all 9 threads (for 4 processors)
        // are busy, ThreadPoolExecutor's default policy rejects the submission with an exception.
        sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1,
                TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
        SERIAL_EXECUTOR = new SerialExecutor();
    }

    /**
     * Bound to the main looper whatever thread first creates it, so every callback runs on the
     * main thread.
     */
    static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    if (result.task.mCancelled.get()) {
                        result.task.onCancelled();
                    } else {
                        // data[0] is the single value that postResult wrapped.
                        result.task.onPostExecute(result.data[0]);
                    }
                    // Set after the callback, whether the task completed or was cancelled.
                    result.task.status = Status.FINISHED;
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Carries the params from executeOnExecutor to call() on the pool thread.
     */
    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    /**
     * Pairs a task with its payload: the progress values, or the result as a one-element array.
     */
    static final class TaskResult<Data> {
        final HikAsyncTask task;
        final Data[] data;

        TaskResult(HikAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public HikAsyncTask() {
        mWorker = new WorkerCallable<Params, Result>() {
            @Override
            public final Result call() throws Exception {
                mTaskInvoked.set(true);
                Result result = null;
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                // The result is posted from inside call(), so delivery does not wait for done().
                result = postResult(doInBackground(params));
                return result;
            }
        };

        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            protected final void done() {
                // Runs on completion, cancellation or failure. Only when the worker never started
                // does it post: get() then throws CancellationException and null is posted, which
                // leads to onCancelled.
                try {
                    if (!mTaskInvoked.get()) {
                        postResult(get());
                    }
                } catch (InterruptedException e) {
                    LogUtil.b(TAG, e);
                } catch (ExecutionException e) {
                    // An exception from doInBackground is rethrown here, on the thread that runs
                    // done().
                    throw new RuntimeException(
                            "An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    if (!mTaskInvoked.get()) {
                        postResult(null);
                    }
                }
            }
        };
    }
}
