/*
 * A lazily created singleton TaskExecutor that forwards disk-IO posting, main-thread posting and
 * main-thread checks to a replaceable delegate, which starts as a DefaultTaskExecutor. Both static
 * Executor fields call getInstance on every execute, so they follow whatever delegate is current.
 */
package unnamed;

import android.arch.core.executor.DefaultTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

/**
 * 任务执行器,对外提供了{@link TaskExecutor}的接口,实际工作交给{@link #delegate}
 * <p>
 * 该类采用单例模式
 * <p>
 * 其中{@link #mainThreadExecutor}负责在主线程运行,而{@link #diskIoExecutor}
 * 运行在IO线程
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ArchExecutorWrapper extends TaskExecutor {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ArchExecutorWrapper instance;

    private ArchExecutorWrapper() {
        // The defaultExecutor initializer runs before this constructor body, so delegate is never
        // null after construction.
        delegate = defaultExecutor;
    }

    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };

    private static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };

    private TaskExecutor defaultExecutor = new DefaultTaskExecutor();
    public TaskExecutor delegate;

    public static ArchExecutorWrapper getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ArchExecutorWrapper.class) {
            if (instance == null) {
                instance = new ArchExecutorWrapper();
            }
        }

        return instance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
