/*
 * Custom FrameLayout that acts as a view in the contract without an activity or fragment of its
 * own. It joins the lifecycle of its context when that context is a SupportActivity, keeps its
 * presenter in a PresenterHolder, binds an observer presenter to that lifecycle, and on ON_DESTROY
 * unregisters both the presenter and itself. With any other context there is no lifecycle, so
 * nothing is bound.
 */
package com.videogo.app

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.support.v4.app.SupportActivity
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import unnamed.PresenterHolder

@SuppressLint("RestrictedApi")
open class BaseLayout<T> : FrameLayout, BaseContract.BaseView<T>, LifecycleObserver {

    private val presenterHolder: PresenterHolder<T>

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        presenterHolder = PresenterHolder(context)
        // Registering itself is what makes onDestroy below run when the activity is destroyed.
        getLifecycle()?.addObserver(this)
    }

    fun getLifecycle(): Lifecycle? {
        // Null for any context that is not a SupportActivity, such as a wrapped context; every
        // caller uses ?. so lifecycle work is then skipped.
        return if (context is SupportActivity) (context as SupportActivity).lifecycle else null
    }

    open var presenter: T?
        get() = presenterHolder.presenter
        set(value) {
            presenterHolder.presenter = value
            // 如果是presenter是LifecycleObserver的实现
            // 将presenter绑定到lifecycle中
            if (value != null && value is LifecycleObserver) {
                getLifecycle()?.addObserver(value)
            }
        }

    final override fun showLoading() {
        presenterHolder.showLoading()
    }

    final override fun hideLoading() {
        presenterHolder.hideLoading()
    }

    final override fun showToast(msg: String) {
        presenterHolder.showToast(msg)
    }

    final override fun showMessage(code: Int) {
        presenterHolder.showMessage(code)
    }

    final override fun close() {
        // Closing means detaching from the parent; the cast assumes that parent is a ViewGroup.
        if (parent != null) {
            (parent as ViewGroup).removeView(this@BaseLayout)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Drops the presenter first, then this layout, so neither stays registered with the
        // activity lifecycle.
        if (presenter != null) {
            if (context is SupportActivity && presenter is LifecycleObserver) {
                getLifecycle()?.removeObserver((presenter as LifecycleObserver))
            }
        }
        getLifecycle()?.removeObserver(this)
    }
}
