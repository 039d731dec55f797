/*
 * Activity base that implements the shared view contract by forwarding loading, toast and message
 * calls to a PresenterHolder built in onCreate, and closes by finishing itself. A presenter passed
 * to setPresenter is stored in the holder and, if it is a LifecycleObserver, added to this
 * activity's lifecycle; onDestroy removes it again.
 */
package com.videogo.app

import android.arch.lifecycle.LifecycleObserver
import android.os.Bundle
import com.videogo.main.RootActivity
import unnamed.PresenterHolder

open class BaseActivity<T> : RootActivity(), BaseContract.BaseView<T> {

    private lateinit var presenterHolder: PresenterHolder<T>

    private val presenter: T?
        get() = presenterHolder.presenter

    /**
     * Call only after onCreate, since before then the lateinit holder is unset and any access
     * throws.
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
        presenterHolder = PresenterHolder(this)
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
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!this::presenterHolder.isInitialized) return
        if (presenter != null && presenter is LifecycleObserver) {
            lifecycle.removeObserver(presenter as LifecycleObserver)
        }
    }
}
