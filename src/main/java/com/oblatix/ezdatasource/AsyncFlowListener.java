/*
 * Every callback is an empty default, so subclasses override only what they need; BaseDataRequest
 * calls onLocal before onRemote or onError.
 */
package com.oblatix.ezdatasource;

/**
 * Receives the local result, then the remote one, or the error of an asynchronous request.
 */
public abstract class AsyncFlowListener<T, E extends Throwable> {
    public void onLocal(T result) {
    }

    public void onRemote(T result) {
    }

    public void onError(E error) {
    }
}
