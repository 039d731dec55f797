/*
 * An RxJava subscriber whose onNext, onCompleted and onError all do nothing; it only keeps the
 * PyroDbManager passed to it.
 */
package com.videogo.evbeza;

import rx.Subscriber;

public final class EmptySubscriber extends Subscriber
{
    final PyroDbManager manager;

    public EmptySubscriber(PyroDbManager pyroDbManager)
    {
        manager = pyroDbManager;
    }

    @Override
    public void onNext(Object obj) { }

    @Override
    public void onCompleted() { }

    @Override
    public void onError(Throwable e) { }

}
