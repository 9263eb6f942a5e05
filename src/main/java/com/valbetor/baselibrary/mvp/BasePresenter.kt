/*
 * Base for presenters that drive a BaseView. The view, lifecycle provider and context are lateinit
 * and must be set before any method uses them. Both checks read context and report failure through
 * the view.
 */
package com.valbetor.baselibrary.mvp

import android.content.Context
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.utils.NetworkUtils
import com.trello.rxlifecycle.LifecycleProvider

open class BasePresenter<T : BaseView> {

    lateinit var mView: T
    val view: T get() = mView
    fun setView(view: T) {
        mView = view
    }
    lateinit var lifecycleProvider: LifecycleProvider<*>
    lateinit var context: Context

    fun checkNetwork(): Boolean {
        if (NetworkUtils.isNetworkConnected(context)) {
            return true
        } else {
            // With no connection, the view gets a BaseException with code -1 and the net_error
            // text, and the caller gets false.
            mView.showError(BaseException(-1, context.getString(R.string.net_error)))
            return false
        }
    }

    fun checkNetworkAndRefresh(): Boolean {
        if (NetworkUtils.isNetworkConnected(context)) {
            // Unlike checkNetwork, a live connection also calls the view's checkNetwork callback.
            mView.checkNetwork()
            return true
        } else {
            mView.showError(BaseException(-1, context.getString(R.string.net_error)))
            return false
        }
    }

}
