/*
 * Fragment form of the view contract, matching the activity version: the holder is built from the
 * host activity in onCreate, view calls are forwarded to it, and a presenter given to setPresenter
 * is bound to the fragment's lifecycle until onDestroy.
 */
package com.videogo.app

import android.arch.lifecycle.LifecycleObserver
import android.os.Bundle
import com.videogo.main.RootFragment
import unnamed.PresenterHolder

open class BaseFragment<T> : RootFragment(), BaseContract.BaseView<T> {

    private lateinit var presenterHolder: PresenterHolder<T>

    private val presenter: T?
        get() = presenterHolder.presenter

    /**
     * Call only after onCreate; the lateinit holder is unset before then.
     */
    fun setPresenter(value: T?) {
        presenterHolder.presenter = value
        // 如果是presenter是LifecycleObserver的实现
        // 将presenter绑定到lifecycle中
        if (value != null && value is LifecycleObserver) {
            lifecycle.addObserver(value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenterHolder = PresenterHolder(activity!!)
        super.onCreate(savedInstanceState)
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
        // Each ?. makes this a no-op when detached, and commitAllowingStateLoss avoids the
        // exception a plain commit throws after state is saved.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!this::presenterHolder.isInitialized) return
        if (presenter != null && presenter is LifecycleObserver) {
            lifecycle.removeObserver(presenter as LifecycleObserver)
        }
    }
}
