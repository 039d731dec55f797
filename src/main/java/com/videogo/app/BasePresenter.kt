/*
 * Presenter base that tracks every Rx subscription it starts in one CompositeSubscription and
 * unsubscribes them all when the lifecycle reaches ON_DESTROY.
 */
package com.videogo.app

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

open class BasePresenter : BaseContract.Presenter {

    private val subscriptions = CompositeSubscription()

    fun <T> subscribe(observable: Observable<T>, subscriber: Subscriber<T>) {
        val subscription = observable.subscribe(subscriber)
        subscriptions.add(subscription)
    }

    fun <T> subscribeOnIo(observable: Observable<T>, subscriber: Subscriber<T>) {
        // Work runs on the io scheduler and results arrive on the main thread.
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), subscriber)
    }

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {
        // After this, the composite unsubscribes anything added later at once.
        subscriptions.unsubscribe()

    }
}
