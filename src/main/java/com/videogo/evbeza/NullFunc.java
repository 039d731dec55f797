/*
 * An RxJava function that maps every input to null; call never uses the stored PyroDbManager.
 */
package com.videogo.evbeza;

import rx.functions.Func1;

public final class NullFunc implements Func1
{
    final PyroDbManager manager;
    public NullFunc(PyroDbManager pyroDbManager)
    {
        manager = pyroDbManager;
    }

    @Override
    public Object call(Object obj)
    {
        return null;
    }

}
