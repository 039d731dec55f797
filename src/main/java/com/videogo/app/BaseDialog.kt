/*
 * Dialog fragment form of the view contract: it creates a PresenterHolder from its host activity
 * in onCreate, forwards loading, toast and message calls to it, and closes by dismissing itself.
 */
package com.videogo.app

import android.arch.lifecycle.LifecycleObserver
import android.os.Bundle
import android.support.v4.app.DialogFragment
import unnamed.PresenterHolder

open class BaseDialog<T> : DialogFragment(), BaseContract.BaseView<T> {

    private lateinit var presenterHolder: PresenterHolder<T>

    private val presenter: T?
        get() = presenterHolder.presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // activity!! throws if the dialog is not attached; onCreate normally runs after
        // attachment.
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
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guard keeps the presenter getter from touching the unset lateinit when onCreate never
        // ran.
        if (!this::presenterHolder.isInitialized) return
        if (presenter != null && presenter is LifecycleObserver) {
            lifecycle.removeObserver(presenter as LifecycleObserver)
        }
    }
}
