/*
 * Declares the contract between views and presenters: what every view can be asked to show or do,
 * and a presenter whose callbacks run from lifecycle events once it is registered as an observer.
 */
package com.videogo.app

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent

interface BaseContract {

    interface BaseView<T> {

        fun showLoading()

        fun hideLoading()

        fun showToast(msg: String)

        fun showMessage(code: Int)

        fun close()
    }

    interface Presenter : LifecycleObserver {

        /**
         * Each annotation maps one lifecycle event to the method below it.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate()

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart()

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume()

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause()

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop()

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy()
    }
}
