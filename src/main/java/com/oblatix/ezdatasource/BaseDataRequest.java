/*
 * Runs a request's reads on a shared worker pool and hands the outcome to listeners on the main
 * thread. Subclasses supply get() and override rawLocal and rawRemote, which local() and remote()
 * call with null. The three async methods wrap get(), then local() followed by remote(), or
 * remote() alone. Each async call returns at once, and its work and callbacks happen later.
 */
package com.oblatix.ezdatasource;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the repositories' requests: local() reads through rawLocal, remote() through rawRemote;
 * the async forms run on a shared executor and report on the UI thread.
 */
public abstract class BaseDataRequest<T, E extends Throwable> implements DataRequest<T, E> {
    /**
     * Static, so every request of every subclass shares one cached pool that creates threads as
     * needed and reuses idle ones.
     */
    protected static final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper once, when the class loads.
     */
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public T local() {
        // Without an override, rawLocal returns its argument, so local() yields null.
        return rawLocal(null);
    }

    @Override
    public T remote() throws E {
        return rawRemote(null);
    }

    protected T rawLocal(T local) {
        return local;
    }

    protected T rawRemote(T local) throws E {
        return local;
    }

    protected T wrap(T data) {
        return data;
    }

    protected void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline, before this method returns; on any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sUiHandler.post(runnable);
        }
    }

    @Override
    public void asyncGet(final AsyncListener<T, E> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is labelled LOCAL whatever path get() took.
                    final T data = get();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(data, From.LOCAL);
                            }
                        });
                    }
                } catch (Throwable e) {
                    // Any Throwable, including runtime errors that are not of type E, goes to
                    // onError.
                    postError(listener, e);
                }
            }
        });
    }

    @Override
    public void asyncGet(final AsyncFlowListener<T, E> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // local() and remote() run in order on the same worker thread, and both
                    // callbacks go to the one main handler, so onLocal is delivered before
                    // onRemote or onError.
                    final T local = local();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLocal(local);
                            }
                        });
                    }
                    // If remote() throws, onLocal has already been delivered and onRemote is
                    // skipped; if local() throws, remote() is never tried.
                    final T remote = remote();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRemote(remote);
                            }
                        });
                    }
                } catch (final Throwable e) {
                    // With a null listener the reads still run; only the delivery is skipped.
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {
                                listener.onError((E) e);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void asyncRemote(final AsyncListener<T, E> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = remote();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(data, From.REMOTE);
                            }
                        });
                    }
                } catch (Throwable e) {
                    postError(listener, e);
                }
            }
        });
    }

    private void postError(final AsyncListener<T, E> listener, final Throwable e) {
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    listener.onError((E) e);
                }
            });
        }
    }
}
