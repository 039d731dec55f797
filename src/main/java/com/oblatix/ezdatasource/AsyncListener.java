/*
 * Only onResult must be written; errors are dropped unless onError is overridden.
 */
package com.oblatix.ezdatasource;

/**
 * Receives the result or the error of an asynchronous request, on the UI thread.
 */
public abstract class AsyncListener<T, E extends Throwable> {
    public abstract void onResult(T result, From from);

    public void onError(E error) {
    }
}
