/*
 * get, local and remote read synchronously; the async forms deliver the same reads to listeners
 * instead of returning them. Only get and remote may throw E.
 */
package com.oblatix.ezdatasource;

/**
 * A request for one piece of data that can be read from the local store, from the remote source,
 * or both, synchronously or asynchronously.
 */
public interface DataRequest<T, E extends Throwable> {
    T get() throws E;

    T local();

    T remote() throws E;

    void asyncGet(AsyncListener<T, E> listener);

    void asyncGet(AsyncFlowListener<T, E> listener);

    void asyncRemote(AsyncListener<T, E> listener);
}
